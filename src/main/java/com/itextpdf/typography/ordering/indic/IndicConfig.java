/*
 * Holds one script's fixed shaping settings: a virama code point, an old-spec flag, base, reph and
 * below-base modes, and a pref length. getConfig turns a Character.UnicodeScript into a new
 * instance of the matching nested subclass, whose no-argument constructor passes constants to the
 * protected one. All fields are final, so a config never changes after construction.
 */
package com.itextpdf.typography.ordering.indic;

import com.itextpdf.commons.utils.MessageFormatUtil;

public abstract class IndicConfig {
    /**
     * False only in KhmerConfig.
     */
    protected final boolean hasOldSpec;
    /**
     * A code point in the script's own range, such as 0x094D, which isDeva accepts.
     */
    protected final int virama;
    /**
     * basePosition and blwfMode hold BasePosition and BlwfMode codes; rephPosition and rephMode
     * hold codes named in RephPosition and RephMode.
     */
    protected final int basePosition;
    protected final int rephPosition;
    protected final int rephMode;
    protected final int blwfMode;
    /**
     * Every config here passes 2.
     */
    protected final int prefLen;

    protected IndicConfig(boolean hasOldSpec, int virama, int basePosition, int rephPosition, int rephMode, int blwfMode, int prefLen) {
        this.hasOldSpec = hasOldSpec;
        this.virama = virama;
        this.basePosition = basePosition;
        this.rephPosition = rephPosition;
        this.rephMode = rephMode;
        this.blwfMode = blwfMode;
        this.prefLen = prefLen;
    }

    /**
     * Each call builds a new object. A null script makes the enum switch throw
     * NullPointerException, and any script without a case, Sinhala included, throws
     * IllegalArgumentException naming that script.
     */
    public static IndicConfig getConfig(Character.UnicodeScript unicodeScript) {
        switch (unicodeScript) {
            case DEVANAGARI:
                return new DevanagariConfig();
            case TAMIL:
                return new TamilConfig();
            case GURMUKHI:
                return new GurmukhiConfig();
            case KANNADA:
                return new KannadaConfig();
            case KHMER:
                return new KhmerConfig();
            case ORIYA:
                return new OdiaConfig();
            case BENGALI:
                return new BengaliConfig();
            case MALAYALAM:
                return new MalayalamConfig();
            case GUJARATI:
                return new GujaratiConfig();
            case TELUGU:
                return new TeluguConfig();
            default:
                throw new IllegalArgumentException(MessageFormatUtil.format("Config was not found for {0}", unicodeScript));
        }
    }


    public boolean hasOldSpec() {
        return hasOldSpec;
    }

    public int getBasePosition() {
        return basePosition;
    }

    public int getRephPosition() {
        return rephPosition;
    }

    public int getRephMode() {
        return rephMode;
    }

    public int getBlwfMode() {
        return blwfMode;
    }

    public int getPrefLen() {
        return prefLen;
    }

    public int getVirama() {
        return virama;
    }

    /**
     * Devanagari and Gujarati differ only in their virama.
     */
    public static class DevanagariConfig extends IndicConfig {
        public DevanagariConfig() {
            super(true, 0x094D, BasePosition.BASE_POS_LAST, RephPosition.REPH_POS_BEFORE_POST,
                    RephMode.REPH_MODE_IMPLICIT, BlwfMode.BLWF_MODE_PRE_AND_POST, 2);
        }
    }

    /**
     * Tamil, Kannada and Telugu are the configs with REPH_POS_AFTER_POST.
     */
    public static class TamilConfig extends IndicConfig {
        public TamilConfig() {
            super(true, 0x0BCD, BasePosition.BASE_POS_LAST, RephPosition.REPH_POS_AFTER_POST,
                    RephMode.REPH_MODE_IMPLICIT, BlwfMode.BLWF_MODE_PRE_AND_POST, 2);
        }
    }

    /**
     * Gurmukhi alone uses REPH_POS_BEFORE_SUB.
     */
    public static class GurmukhiConfig extends IndicConfig {
        public GurmukhiConfig() {
            super(true, 0x0A4D, BasePosition.BASE_POS_LAST, RephPosition.REPH_POS_BEFORE_SUB,
                    RephMode.REPH_MODE_IMPLICIT, BlwfMode.BLWF_MODE_PRE_AND_POST, 2);
        }
    }

    /**
     * Kannada and Telugu alone use BLWF_MODE_POST_ONLY.
     */
    public static class KannadaConfig extends IndicConfig {
        public KannadaConfig() {
            super(true, 0x0CCD, BasePosition.BASE_POS_LAST, RephPosition.REPH_POS_AFTER_POST,
                    RephMode.REPH_MODE_IMPLICIT, BlwfMode.BLWF_MODE_POST_ONLY, 2);
        }
    }

    /**
     * Odia and Malayalam are the two configs with REPH_POS_AFTER_MAIN.
     */
    public static class OdiaConfig extends IndicConfig {
        public OdiaConfig() {
            super(true, 0x0B4D, BasePosition.BASE_POS_LAST, RephPosition.REPH_POS_AFTER_MAIN,
                    RephMode.REPH_MODE_IMPLICIT, BlwfMode.BLWF_MODE_PRE_AND_POST, 2);
        }
    }

    /**
     * Bengali alone uses REPH_POS_AFTER_SUB.
     */
    public static class BengaliConfig extends IndicConfig {
        public BengaliConfig() {
            super(true, 0x09CD, BasePosition.BASE_POS_LAST, RephPosition.REPH_POS_AFTER_SUB,
                    RephMode.REPH_MODE_IMPLICIT, BlwfMode.BLWF_MODE_PRE_AND_POST, 2);
        }
    }

    /**
     * The only config with REPH_MODE_LOG_REPHA.
     */
    public static class MalayalamConfig extends IndicConfig {
        public MalayalamConfig() {
            super(true, 0x0D4D, BasePosition.BASE_POS_LAST, RephPosition.REPH_POS_AFTER_MAIN,
                    RephMode.REPH_MODE_LOG_REPHA, BlwfMode.BLWF_MODE_PRE_AND_POST, 2);
        }
    }

    /**
     * The only config with REPH_MODE_EXPLICIT.
     */
    public static class TeluguConfig extends IndicConfig {
        public TeluguConfig() {
            super(true, 0x0C4D, BasePosition.BASE_POS_LAST, RephPosition.REPH_POS_AFTER_POST,
                    RephMode.REPH_MODE_EXPLICIT, BlwfMode.BLWF_MODE_POST_ONLY, 2);
        }
    }

    public static class GujaratiConfig extends IndicConfig {
        public GujaratiConfig() {
            super(true, 0x0ACD, BasePosition.BASE_POS_LAST, RephPosition.REPH_POS_BEFORE_POST,
                    RephMode.REPH_MODE_IMPLICIT, BlwfMode.BLWF_MODE_PRE_AND_POST, 2);
        }
    }

    /**
     * Set apart from all the others by hasOldSpec false, BASE_POS_FIRST, REPH_POS_DONT_CARE and
     * REPH_MODE_VIS_REPHA.
     */
    public static class KhmerConfig extends IndicConfig {
        public KhmerConfig() {
            super(false, 0x17D2, BasePosition.BASE_POS_FIRST, RephPosition.REPH_POS_DONT_CARE,
                    RephMode.REPH_MODE_VIS_REPHA, BlwfMode.BLWF_MODE_PRE_AND_POST, 2);
        }
    }

}
