package com.itextpdf.typography.ordering.indic;

/**
 * Feature indexes; each one becomes a bit through getMask.
 */
public final class IndicFeatures {
    public static final int _NUKT = 0; /* Nukta forms */
    public static final int _AKHN = 1; /* Akhand ligatures */
    public static final int RPHF = 2; /* Reph form for Ra */
    public static final int _RKRF = 3; /* Vattu variants for Ra */
    public static final int PREF = 4; /* Pre-base (left) Matras */
    public static final int BLWF = 5; /* Below-base Forms */
    public static final int ABVF = 6; /* Above-base Forms */
    public static final int HALF = 7; /* Half forms */
    public static final int PSTF = 8; /* Post-base Forms */
    public static final int _VATU = 9; /* Vattu variants */
    public static final int _CJCT = 10; /* Conjunct forms */
    public static final int CFAR = 11; /* Conjunct form after Ra */
    public static final int INIT = 12; /* Initial Forms */
    public static final int _PRES = 13; /* Pre-base Substitutions */
    public static final int _ABVS = 14; /* Above-base Substitutions */
    public static final int _BLWS = 15; /* Below-base Substitutions */
    public static final int _PSTS = 16; /* Post-base Substitutions */
    public static final int _HALN = 17; /* Halant forms */
    public static final int _DIST = 18; /* Distance Positioning */
    public static final int _ABVM = 19; /* Above-base Matras */
    public static final int _BLWM = 20; /* Below-base Matras */

    /**
     * Indexes 0..20 all fit in one int mask, because 1 << 20 is still positive.
     */
    public static final int INDIC_NUM_FEATURES = 21;
    /**
     * Features with index below 12, up to CFAR, are the basic ones.
     */
    public static final int INDIC_BASIC_FEATURES = 12;

    /**
     * Get corresponding mask for lookup flag.
     *
     * @param indicFeature code for desired feature.
     * @return corresponding mask.
     */
    public static int getMask(int indicFeature) {
        return 1 << indicFeature;
    }

}
