package com.itextpdf.typography.shaping;

import com.itextpdf.commons.utils.MessageFormatUtil;
import com.itextpdf.io.font.FontProgram;
import com.itextpdf.io.font.TrueTypeFont;
import com.itextpdf.io.font.otf.FeatureRecord;
import com.itextpdf.io.font.otf.Glyph;
import com.itextpdf.io.font.otf.GlyphLine;
import com.itextpdf.io.font.otf.GlyphPositioningTableReader;
import com.itextpdf.io.font.otf.GlyphSubstitutionTableReader;
import com.itextpdf.io.font.otf.LanguageRecord;
import com.itextpdf.io.font.otf.OpenTableLookup;
import com.itextpdf.io.font.otf.OpenTypeFontTableReader;
import com.itextpdf.io.font.otf.OpenTypeGdefTableReader;
import com.itextpdf.io.util.EnumUtil;
import com.itextpdf.io.util.TextUtil;
import com.itextpdf.licensekey.LicenseKey;
import com.itextpdf.licensekey.LicenseKeyProduct;
import com.itextpdf.licensekey.LicenseKeyProductFeature;
import com.itextpdf.typography.config.IFeaturesConfig;
import com.itextpdf.typography.config.TypographyConfigurator;
import com.itextpdf.typography.ordering.indic.IndicCluster;
import com.itextpdf.typography.ordering.indic.IndicConfig;
import com.itextpdf.typography.ordering.indic.IndicFeatures;
import com.itextpdf.typography.ordering.indic.IndicShaper;
import com.itextpdf.typography.ordering.thai.ThaiCluster;
import com.itextpdf.typography.ordering.thai.ThaiShaper;

import java.text.Normalizer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A class that does text shaping to a {@link GlyphLine} in some way.
 */
@Deprecated
public class Shaper {

    /**
     * The logger instance.
     */
    private static final Logger logger = LoggerFactory.getLogger(Shaper.class);
    private static final Set<Character.UnicodeScript> supportedScripts = Collections.unmodifiableSet(new HashSet<Character.UnicodeScript>(Arrays.asList(
            Character.UnicodeScript.ARMENIAN, Character.UnicodeScript.CYRILLIC, Character.UnicodeScript.GEORGIAN,
            Character.UnicodeScript.GREEK, Character.UnicodeScript.LATIN, Character.UnicodeScript.RUNIC,
            Character.UnicodeScript.OGHAM, Character.UnicodeScript.ARABIC, Character.UnicodeScript.BENGALI,
            Character.UnicodeScript.DEVANAGARI, Character.UnicodeScript.GUJARATI, Character.UnicodeScript.GURMUKHI,
            Character.UnicodeScript.HEBREW, Character.UnicodeScript.KANNADA, Character.UnicodeScript.KHMER,
            Character.UnicodeScript.MALAYALAM, Character.UnicodeScript.ORIYA, Character.UnicodeScript.TAMIL,
            Character.UnicodeScript.TELUGU, Character.UnicodeScript.THAI)));
    private static final int[] ARABIC_LETTERS_WHICH_HAVE_ONLY_ISOLATED_AND_FINAL_FORMS =
            new int[]{0x0627, 0x0629, 0x062F, 0x0630, 0x0631, 0x0632, 0x0648};

    /**
     * Maps Unicode scripts to their OpenType script tags.
     */
    private static final Map<Character.UnicodeScript, String[]> otfScriptTags = new HashMap<>();

    static {
        otfScriptTags.put(Character.UnicodeScript.ARABIC, new String[]{"arab"});
        otfScriptTags.put(Character.UnicodeScript.ARMENIAN, new String[]{"armn"});
        otfScriptTags.put(Character.UnicodeScript.BENGALI, new String[]{"bng2", "beng"});
        otfScriptTags.put(Character.UnicodeScript.CYRILLIC, new String[]{"cyrl"});
        otfScriptTags.put(Character.UnicodeScript.DEVANAGARI, new String[]{"dev2", "deva"});
        otfScriptTags.put(Character.UnicodeScript.GEORGIAN, new String[]{"geor"});
        otfScriptTags.put(Character.UnicodeScript.GREEK, new String[]{"grek"});
        otfScriptTags.put(Character.UnicodeScript.GUJARATI, new String[]{"gjr2", "gujr"});
        otfScriptTags.put(Character.UnicodeScript.GURMUKHI, new String[]{"gur2", "guru"});
        otfScriptTags.put(Character.UnicodeScript.HEBREW, new String[]{"hebr"});
        otfScriptTags.put(Character.UnicodeScript.KANNADA, new String[]{"knd2", "knda"});
        otfScriptTags.put(Character.UnicodeScript.KHMER, new String[]{"khmr"});
        otfScriptTags.put(Character.UnicodeScript.LATIN, new String[]{"latn"});
        otfScriptTags.put(Character.UnicodeScript.MALAYALAM, new String[]{"mlm2", "mlym"});
        otfScriptTags.put(Character.UnicodeScript.OGHAM, new String[]{"ogam"});
        otfScriptTags.put(Character.UnicodeScript.ORIYA, new String[]{"ory2", "orya"});
        otfScriptTags.put(Character.UnicodeScript.RUNIC, new String[]{"runr"});
        otfScriptTags.put(Character.UnicodeScript.TAMIL, new String[]{"tml2", "taml"});
        otfScriptTags.put(Character.UnicodeScript.TELUGU, new String[]{"tel2", "telu"});
        otfScriptTags.put(Character.UnicodeScript.THAI, new String[]{"thai"});
        otfScriptTags.put(Character.UnicodeScript.BALINESE, new String[]{"bali"});
        otfScriptTags.put(Character.UnicodeScript.BOPOMOFO, new String[]{"bopo"});
        otfScriptTags.put(Character.UnicodeScript.BRAILLE, new String[]{"brai"});
        otfScriptTags.put(Character.UnicodeScript.BUGINESE, new String[]{"bugi"});
        otfScriptTags.put(Character.UnicodeScript.BUHID, new String[]{"buhd"});
        otfScriptTags.put(Character.UnicodeScript.CARIAN, new String[]{"cari"});
        otfScriptTags.put(Character.UnicodeScript.CHAM, new String[]{"cham"});
        otfScriptTags.put(Character.UnicodeScript.CHEROKEE, new String[]{"cher"});
        otfScriptTags.put(Character.UnicodeScript.COPTIC, new String[]{"copt"});
        otfScriptTags.put(Character.UnicodeScript.DESERET, new String[]{"dsrt"});
        otfScriptTags.put(Character.UnicodeScript.ETHIOPIC, new String[]{"ethi"});
        otfScriptTags.put(Character.UnicodeScript.GLAGOLITIC, new String[]{"glag"});
        otfScriptTags.put(Character.UnicodeScript.GOTHIC, new String[]{"goth"});
        otfScriptTags.put(Character.UnicodeScript.HANGUL, new String[]{"hang", "jamo"});
        otfScriptTags.put(Character.UnicodeScript.HANUNOO, new String[]{"hano"});
        otfScriptTags.put(Character.UnicodeScript.HIRAGANA, new String[]{"kana"});
        otfScriptTags.put(Character.UnicodeScript.JAVANESE, new String[]{"java"});
        otfScriptTags.put(Character.UnicodeScript.KATAKANA, new String[]{"kana"});
        otfScriptTags.put(Character.UnicodeScript.KAYAH_LI, new String[]{"kali"});
        otfScriptTags.put(Character.UnicodeScript.KHAROSHTHI, new String[]{"khar"});
        otfScriptTags.put(Character.UnicodeScript.LAO, new String[]{"lao "});
        otfScriptTags.put(Character.UnicodeScript.LEPCHA, new String[]{"lepc"});
        otfScriptTags.put(Character.UnicodeScript.LIMBU, new String[]{"limb"});
        otfScriptTags.put(Character.UnicodeScript.LINEAR_B, new String[]{"linb"});
        otfScriptTags.put(Character.UnicodeScript.LYCIAN, new String[]{"lyci"});
        otfScriptTags.put(Character.UnicodeScript.LYDIAN, new String[]{"lydi"});
        otfScriptTags.put(Character.UnicodeScript.MONGOLIAN, new String[]{"mong"});
        otfScriptTags.put(Character.UnicodeScript.MYANMAR, new String[]{"mymr"});
        otfScriptTags.put(Character.UnicodeScript.NEW_TAI_LUE, new String[]{"talu"});
        otfScriptTags.put(Character.UnicodeScript.NKO, new String[]{"nko "});
        otfScriptTags.put(Character.UnicodeScript.OL_CHIKI, new String[]{"olck"});
        otfScriptTags.put(Character.UnicodeScript.OLD_ITALIC, new String[]{"ital"});
        otfScriptTags.put(Character.UnicodeScript.OLD_PERSIAN, new String[]{"xpeo"});
        otfScriptTags.put(Character.UnicodeScript.OSMANYA, new String[]{"osma"});
        otfScriptTags.put(Character.UnicodeScript.PHAGS_PA, new String[]{"phag"});
        otfScriptTags.put(Character.UnicodeScript.PHOENICIAN, new String[]{"phnx"});
        otfScriptTags.put(Character.UnicodeScript.REJANG, new String[]{"rjng"});
        otfScriptTags.put(Character.UnicodeScript.SAURASHTRA, new String[]{"saur"});
        otfScriptTags.put(Character.UnicodeScript.SHAVIAN, new String[]{"shaw"});
        otfScriptTags.put(Character.UnicodeScript.SINHALA, new String[]{"sinh"});
        otfScriptTags.put(Character.UnicodeScript.SUNDANESE, new String[]{"sund"});
        otfScriptTags.put(Character.UnicodeScript.SYLOTI_NAGRI, new String[]{"sylo"});
        otfScriptTags.put(Character.UnicodeScript.SYRIAC, new String[]{"syrc"});
        otfScriptTags.put(Character.UnicodeScript.TAGALOG, new String[]{"tglg"});
        otfScriptTags.put(Character.UnicodeScript.TAGBANWA, new String[]{"tagb"});
        otfScriptTags.put(Character.UnicodeScript.TAI_LE, new String[]{"tale"});
        otfScriptTags.put(Character.UnicodeScript.THAANA, new String[]{"thaa"});
        otfScriptTags.put(Character.UnicodeScript.TIBETAN, new String[]{"tibt"});
        otfScriptTags.put(Character.UnicodeScript.TIFINAGH, new String[]{"tfng"});
        otfScriptTags.put(Character.UnicodeScript.UGARITIC, new String[]{"ugar"});
        otfScriptTags.put(Character.UnicodeScript.VAI, new String[]{"vai "});
        otfScriptTags.put(Character.UnicodeScript.YI, new String[]{"yi  "});
    }

    private static class Feature {
        String name;
        boolean isGlobal;
        int mask;

        public Feature(String name, boolean isGlobal, int mask) {
            this.name = name;
            this.isGlobal = isGlobal;
            this.mask = mask;
        }
    }

    private static class SubstitutedItem {
        IndicCluster cluster;
        boolean[] usedFeatures;

        public SubstitutedItem(IndicCluster cluster, int numberOfFeatures) {
            this.cluster = cluster;
            this.usedFeatures = new boolean[numberOfFeatures];
        }

        public SubstitutedItem(IndicCluster cluster, boolean[] featuresUsed) {
            this.cluster = cluster;
            this.usedFeatures = featuresUsed.clone();
        }

        public boolean[] getUsedFeatures() {
            return usedFeatures;
        }

        public void setUsedFeature(int i) {
            usedFeatures[i] = true;
        }

        int getNumberOfSubstitutions() {
            int result = 0;

            for (int i = 0; i < usedFeatures.length; i++) {
                if (usedFeatures[i]) {
                    ++result;
                }
            }

            return result;
        }

        int length() {
            return cluster.end - cluster.start;
        }

        @Override
        public int hashCode() {
            int result = cluster.hashCode();
            for (int i = 0; i < usedFeatures.length; i++) {
                result = 31*result + (usedFeatures[i] ? 1 : 0);
            }
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }

            SubstitutedItem other = (SubstitutedItem) obj;

            if (!cluster.equals(other.cluster)) {
                return false;
            }

            return Arrays.equals(usedFeatures, other.usedFeatures);
        }
    }

    /**
     * Use the system's OTL to account for scripts that utilize ligatures etc.
     */
    @Deprecated
    public static boolean applyOtfScript(TrueTypeFont font, GlyphLine glyphLine, Character.UnicodeScript script) {
        return applyOtfScript(font, glyphLine, script, (Object) null);
    }

    /**
     * Use the system's OTL to account for scripts that utilize ligatures etc
     *
     * @param configurator the typography configurator
     */
    @Deprecated
    public static boolean applyOtfScript(TrueTypeFont font, GlyphLine glyphLine, Character.UnicodeScript script, Object configurator) {
        if (!(configurator instanceof TypographyConfigurator)) {
            configurator = new TypographyConfigurator();
        }
        return applyOtfScript(font, glyphLine, script, (TypographyConfigurator) configurator);
    }

    /**
     * Use the system's OTL to account for scripts that utilize ligatures etc
     *
     * @param configurator the typography configurator
     */
    @Deprecated
    public static boolean applyOtfScript(TrueTypeFont font, GlyphLine glyphLine, Character.UnicodeScript script,
                                         TypographyConfigurator configurator) {
        LicenseKey.scheduledCheck(new LicenseKeyProduct("pdfCalligraph", 2, 0, new LicenseKeyProductFeature[0]));

        Map<String, List<OpenTableLookup>> extractedScriptFeatures = new LinkedHashMap<>();
        String usedScriptTag = extractFeatures(font, script, extractedScriptFeatures);

        IFeaturesConfig featuresConfig = configurator.getFeatureConfig(script);
        if (featuresConfig != null) {
            return applyFeaturesInOrder(glyphLine, extractedScriptFeatures, featuresConfig.listFeatures());
        }

        boolean transformed = false;
        switch (script) {
            case LATIN:
            case GREEK:
            case CYRILLIC:
            case OGHAM:
            case RUNIC:
            case ARMENIAN:
            case GEORGIAN: {
                ArrayList<String> stdRequiredFeatures = new ArrayList<>(Arrays.asList("mark", "mkmk"));
                transformed = applyFeaturesInOrder(glyphLine, extractedScriptFeatures, stdRequiredFeatures);
                // liga and other discretionary ligatures are not applied by default
                break;
            }
            case ARABIC: {
                transformed = applyArabicScript(font, glyphLine, extractedScriptFeatures);
                break;
            }
            case HEBREW: {
                transformed = applyFeaturesInOrder(glyphLine, extractedScriptFeatures, Collections.singletonList("mark"));
                // liga and mkmk are not applied by default
                break;
            }
            case THAI: {
                transformed = applyThaiScript(font, glyphLine, extractedScriptFeatures);
                break;
            }
            case DEVANAGARI:
            case TAMIL:
            case GURMUKHI:
            case ORIYA:
            case BENGALI:
            case MALAYALAM:
            case TELUGU:
            case GUJARATI:
            case KANNADA:
            case KHMER: {
                transformed = applyIndicScript(font, glyphLine, script, usedScriptTag, extractedScriptFeatures);
                break;
            }
            default:
                break;
        }

        return transformed;
    }

    /**
     * Gets a set of {@link Character.UnicodeScript} which is supported by standard Shaper functionality.
     * @return unmodifiable set of scripts
     */
    public static Set<Character.UnicodeScript> getSupportedScripts() {
        return supportedScripts;
    }

    /**
     * Gets a set of {@link Character.UnicodeScript} which is supported by Shaper functionality.
     * @param configurator Describes which features should be applied to script
     * @return unmodifiable set of scripts
     */
    public static Set<Character.UnicodeScript> getSupportedScripts(Object configurator) {
        if (!(configurator instanceof TypographyConfigurator)) {
            return getSupportedScripts();
        }
        return getSupportedScripts((TypographyConfigurator) configurator);
    }

    /**
     * Gets a set of {@link Character.UnicodeScript} which is supported by Shaper functionality.
     * @param configurator Describes which features should be applied to script
     * @return unmodifiable set of scripts
     */
    public static Set<Character.UnicodeScript> getSupportedScripts(TypographyConfigurator configurator) {
        HashSet<Character.UnicodeScript> scripts = new HashSet<>(getSupportedScripts());
        scripts.addAll(configurator.getConfiguredScripts());

        return Collections.unmodifiableSet(scripts);
    }

    private static boolean applyFeaturesInOrder(GlyphLine glyphLine, Map<String, List<OpenTableLookup>> scriptFeatures,
                                                List<String> featuresToApply) {
        boolean transformed = false;
        for (String feature : featuresToApply) {
            if (transformLine(scriptFeatures.get(feature), glyphLine)) {
                transformed = true;
            }
        }
        return transformed;
    }

    private static boolean applyArabicScript(TrueTypeFont font, GlyphLine glyphLine,
                                             Map<String, List<OpenTableLookup>> scriptFeatures) {
        List<OpenTableLookup> init = scriptFeatures.get("init");
        List<OpenTableLookup> medi = scriptFeatures.get("medi");
        List<OpenTableLookup> fina = scriptFeatures.get("fina");
        List<OpenTableLookup> rlig = scriptFeatures.get("rlig");
        boolean transformed = false;

        // words holds pairs of [start, end) indices of the Arabic words in the glyph line
        List<Integer> words = splitArabicGlyphLineIntoWords(glyphLine, init, medi, fina, font.getGdefTable());

        if (applyInitMediFinaShaping(glyphLine, init, medi, fina, font.getGdefTable(), words)) {
            transformed = true;
        }

        int glStart = glyphLine.start;
        int glEnd = glyphLine.end;

        int delta = 0;
        for (int i = 0; i < words.size(); i += 2) {
            int initialGlStart = words.get(i) + delta;
            int initialGlEnd = words.get(i+1) + delta;
            glyphLine.start = initialGlStart;
            glyphLine.end = initialGlEnd;
            if (applyRligFeature(glyphLine, rlig)) {
                transformed = true;
            }
            delta += glyphLine.end - initialGlEnd;
            words.set(i, glyphLine.start);
            words.set(i+1, glyphLine.end);
        }
        glEnd += delta;

        String[] positioning = {"curs", "mark", "mkmk"};
        for (int i = 0; i < words.size(); i += 2) {
            glyphLine.start = words.get(i);
            glyphLine.end = words.get(i+1);
            for (String feature: positioning) {
                if (transformLine(scriptFeatures.get(feature), glyphLine)) {
                    transformed = true;
                }
            }
        }
        glyphLine.start = glStart;
        glyphLine.end = glEnd;
        return transformed;
    }

    private static boolean applyThaiScript(TrueTypeFont font, GlyphLine glyphLine,
                                           Map<String, List<OpenTableLookup>> features) {
        boolean transformed = false;
        List<ThaiCluster> clusters = ThaiShaper.splitThaiGlyphLineIntoClusters(glyphLine);

        for (ThaiCluster cluster : clusters) {
            if (ThaiShaper.preprocessThaiText(font, cluster, features.size() != 0)) {
                transformed = true;
            }
            if (transformLine(features.get("ccmp"), cluster)) {
                transformed = true;
            }

            String[] positioning = {"mark", "mkmk"};
            for (String feature: positioning) {
                if (transformLine(features.get(feature), cluster)) {
                    transformed = true;
                }
            }
        }

        GlyphLine newGlyphLine = new GlyphLine();
        for (int i = 0; i < glyphLine.start; i++) {
            newGlyphLine.add(glyphLine.get(i));
        }
        int newStart = newGlyphLine.size();
        for (ThaiCluster cluster: clusters) {
            newGlyphLine.add(cluster);
        }
        int newEnd = newGlyphLine.size();
        for (int i = glyphLine.end; i < glyphLine.size(); i++) {
            newGlyphLine.add(glyphLine.get(i));
        }

        newGlyphLine.start = newStart;
        newGlyphLine.end = newEnd;
        glyphLine.replaceContent(newGlyphLine);

        return transformed;
    }

    private static boolean applyIndicScript(TrueTypeFont font, GlyphLine glyphLine,
                                             Character.UnicodeScript script, String otfScriptTag,
                                             Map<String, List<OpenTableLookup>> features) {
        boolean transformed = false;
        if (otfScriptTag == null) {
            return transformed;
        }

        unicodeDecompose(font, glyphLine);
        IndicShaper.indicDecompose(font, glyphLine);

        List<IndicCluster> clusters = IndicShaper.splitIndicGlyphLineIntoClusters(glyphLine);
        if (clusters == null || clusters.size() <= 0) return transformed;

        for (int clusterId = 0; clusterId < clusters.size(); clusterId++) {
            IndicCluster cluster = clusters.get(clusterId);
            IndicConfig indicConfig = IndicConfig.getConfig(script);
            boolean isOldSpec = indicConfig.hasOldSpec() && !otfScriptTag.endsWith("2");

            transformLine(features.get("locl"), cluster);
            transformLine(features.get("ccmp"), cluster);

            IndicShaper.updateConsonantPositions(font, cluster, indicConfig, features.get("blwf"), features.get("pstf"), features.get("pref"));
            IndicShaper.initialReordering(cluster, indicConfig, features.get("rphf"), features.get("pref"), isOldSpec, script);

            Feature[] basicShapingForms = {
                    new Feature("nukt", true, IndicFeatures.getMask(IndicFeatures._NUKT)),
                    new Feature("akhn", true, IndicFeatures.getMask(IndicFeatures._AKHN)),
                    new Feature("rphf", false, IndicFeatures.getMask(IndicFeatures.RPHF)),
                    new Feature("rkrf", true, IndicFeatures.getMask(IndicFeatures._RKRF)),
                    new Feature("pref", false, IndicFeatures.getMask(IndicFeatures.PREF)),
                    new Feature("blwf", false, IndicFeatures.getMask(IndicFeatures.BLWF)),
                    new Feature("abvf", false, IndicFeatures.getMask(IndicFeatures.ABVF)),
                    new Feature("half", false, IndicFeatures.getMask(IndicFeatures.HALF)),
                    new Feature("pstf", false, IndicFeatures.getMask(IndicFeatures.PSTF)),
                    new Feature("vatu", true, IndicFeatures.getMask(IndicFeatures._VATU)),
                    new Feature("cjct", true, IndicFeatures.getMask(IndicFeatures._CJCT)),
                    new Feature("cfar", false, IndicFeatures.getMask(IndicFeatures.CFAR))
            };
            for (Feature feature : basicShapingForms) {
                transformLine(features.get(feature.name), feature, cluster);
            }

            IndicShaper.finalReordering(cluster, indicConfig, script);

            Feature[] presentationForms = {
                    new Feature("init", false, IndicFeatures.getMask(IndicFeatures.INIT)),
                    new Feature("pres", true, IndicFeatures.getMask(IndicFeatures._PRES)),
                    new Feature("abvs", true, IndicFeatures.getMask(IndicFeatures._ABVS)),
                    new Feature("blws", true, IndicFeatures.getMask(IndicFeatures._BLWS)),
                    new Feature("psts", true, IndicFeatures.getMask(IndicFeatures._PSTS)),
                    new Feature("haln", true, IndicFeatures.getMask(IndicFeatures._HALN))
            };

            cluster = applyAllFeaturesAtOnceOptimally(cluster, presentationForms, features);
            clusters.set(clusterId, cluster);

            String[] discretionary = {"calt", "clig"};

            for (String feature: discretionary) {
                transformLine(features.get(feature), cluster);
            }

            Feature[] positioning = {
                    new Feature("dist", true, IndicFeatures.getMask(IndicFeatures._DIST)),
                    new Feature("abvm", true, IndicFeatures.getMask(IndicFeatures._ABVM)),
                    new Feature("blwm", true, IndicFeatures.getMask(IndicFeatures._BLWM))
            };
            for (Feature feature : positioning) {
                transformLine(features.get(feature.name), feature, cluster);
            }
        }

        GlyphLine newGlyphLine = new GlyphLine();
        for (int i = 0; i < glyphLine.start; i++) {
            newGlyphLine.add(glyphLine.get(i));
        }

        int newStart = newGlyphLine.size();

        int lastFinish = glyphLine.start;
        for (IndicCluster cluster : clusters) {
            if (cluster.originalGlyphLineStart > lastFinish) {
                for (int j = lastFinish; j < cluster.originalGlyphLineStart; j++)
                    newGlyphLine.add(glyphLine.get(j));
            }
            int startActualTextPos = newGlyphLine.size();
            for (int j = 0; j < cluster.size(); j++)
               newGlyphLine.add(cluster.get(j));
            newGlyphLine.setActualText(startActualTextPos, newGlyphLine.size(), cluster.getClusterActualText());
            lastFinish = cluster.originalGlyphLineEnd;
        }
        // Add ending glyphs of the glyph line
        for (int j = lastFinish; j < glyphLine.end; j++) {
            newGlyphLine.add(glyphLine.get(j));
        }
        int newEnd = newGlyphLine.size();
        for (int j = glyphLine.end; j < glyphLine.size(); j++){
            newGlyphLine.add(glyphLine.get(j));
        }
        newGlyphLine.start = newStart;
        newGlyphLine.end = newEnd;
        glyphLine.replaceContent(newGlyphLine);

        return true;
    }

    @Deprecated
    public static boolean applyKerning(FontProgram fontProgram, GlyphLine text) {
        LicenseKey.scheduledCheck(new LicenseKeyProduct("pdfCalligraph", 2, 0, new LicenseKeyProductFeature[0]));
        boolean transformed = false;
        if (text.size() > 0 && fontProgram != null) {
            for (int iter = 1; iter < text.size(); iter++) {
                int kern = fontProgram.getKerning(text.get(iter - 1), text.get(iter));
                if (kern != 0) {
                    text.set(iter - 1, new Glyph(text.get(iter - 1), 0, 0, kern, 0, 0));
                    transformed = true;
                }
            }
        }
        return transformed;
    }

    /**
     * Extracts and applies a liga feature from OpenType layout.
     *
     * @param font      a {@link TrueTypeFont} instance.
     * @param glyphLine a {@link GlyphLine} instance.
     * @param script    a {@link Character.UnicodeScript} script.
     * @return whether substitution was performed on this GlyphLine.
     */
    @Deprecated
    public static boolean applyLigaFeature(TrueTypeFont font, GlyphLine glyphLine, Character.UnicodeScript script) {

        String[] otfScriptTags = getOtfScriptTags(script);

        GlyphSubstitutionTableReader gsubTable = (GlyphSubstitutionTableReader) font.getGsubTable();

        if (gsubTable != null) {
            List<FeatureRecord> ligaFeatures = new ArrayList<FeatureRecord>();

            if (otfScriptTags != null) {
                LanguageRecord languageRecord = null;
                for (String otfScriptTag : otfScriptTags) {
                    languageRecord = gsubTable.getLanguageRecord(otfScriptTag);

                    if (languageRecord != null) {
                        break;
                    }
                }

                if (languageRecord == null) {
                    return false;
                }

                for (int featureIndex : languageRecord.features) {
                    FeatureRecord feature = gsubTable.getFeatureRecords().get(featureIndex);
                    if (feature.tag.equals("liga")) {
                        ligaFeatures.add(feature);
                    }
                }

            } else {
                for (FeatureRecord featureRecord : gsubTable.getFeatureRecords()) {
                    if (featureRecord.tag.equals("liga")) {
                        ligaFeatures.add(featureRecord);
                    }
                }
            }

            if (ligaFeatures.size() > 0) {
                boolean transformed = false;

                if (glyphLine != null) {
                    List<OpenTableLookup> lookups = gsubTable.getLookups(ligaFeatures.toArray(new FeatureRecord[ligaFeatures.size()]));
                    for (OpenTableLookup lookup : lookups) {
                        if (lookup != null && lookup.transformLine(glyphLine)) {
                            transformed = true;
                        }
                        glyphLine.idx = 0;
                    }
                }

                return transformed;
            }
        }

        return false;
    }

    /**
     * Gets otfScriptTags associated with the given script.
     * <br><br>
     * <p>
     * Do not edit unless adding a new script-language system association.
     * These will be required for script identification in the associated
     * OTL GPOS and GSUB tables.
     *
     * @param script A {@link Character.UnicodeScript} to get otfScriptTags of
     * @return otfScriptTags that correspond to the given script
     */
    private static String[] getOtfScriptTags(Character.UnicodeScript script) {
        String[] otfScriptTags = null;
        if (script != null) {
            otfScriptTags = Shaper.otfScriptTags.get(EnumUtil.throwIfNull(script));
        }

        return otfScriptTags;
    }

    /**
     * Gets all OTL Lookup subtables as well as the otfScriptTag necessary to
     * identify the proper language-system
     *
     * @param font              A {@link TrueTypeFont} program to extract features from
     * @param unicodeScript     A {@link Character.UnicodeScript} to determine which features to extract
     * @param extractedFeatures A map that will be populated with the Feature Tag as the key, and the
     *                          OpenTableLookups associated with the feature as the value.
     * @return actually used otf script tag
     */
    private static String extractFeatures(TrueTypeFont font, Character.UnicodeScript unicodeScript,
                                          Map<String, List<OpenTableLookup>> extractedFeatures) {
        String[] otfScriptTags = getOtfScriptTags(unicodeScript);
        List<String> otfScriptTagsList = new ArrayList<String>();
        if (otfScriptTags != null) {
            otfScriptTagsList.addAll(Arrays.asList(otfScriptTags));
        }
        String dfltScriptTag = "DFLT";

        // Last tag is used as lower priority fallback
        otfScriptTagsList.add(dfltScriptTag);

        // Use GSub features first
        GlyphSubstitutionTableReader gsubTable = (GlyphSubstitutionTableReader) font.getGsubTable();
        String usedScriptTag = extractFeaturesFromTable(gsubTable, otfScriptTagsList, extractedFeatures);
        String finalUsedScriptTag = null;
        if (usedScriptTag != null && !(dfltScriptTag.equals(usedScriptTag))) {
            // A specific script tag was found in GSUB, so GPOS is searched for the same tag first
            otfScriptTagsList = Arrays.asList(usedScriptTag, dfltScriptTag);
            finalUsedScriptTag = usedScriptTag;
        }

        // Then use GPos features
        GlyphPositioningTableReader gposTable = (GlyphPositioningTableReader) font.getGposTable();
        usedScriptTag = extractFeaturesFromTable(gposTable, otfScriptTagsList, extractedFeatures);
        if (finalUsedScriptTag == null) {
            finalUsedScriptTag = usedScriptTag;
        }

        return finalUsedScriptTag;
    }

    private static String extractFeaturesFromTable(OpenTypeFontTableReader table, List<String> otfScriptTagsList,
                                                   Map<String, List<OpenTableLookup>> extractedFeatures) {
        String usedScriptTag = null;
        LanguageRecord languageRecord = null;
        // try to find language record by specified script tag
        if (table != null) {
            for (String scriptTag : otfScriptTagsList) {
                languageRecord = table.getLanguageRecord(scriptTag);
                if (languageRecord != null) {
                    usedScriptTag = scriptTag;
                    break;
                }
            }
        }

        if (languageRecord != null) {
            for (int featureIndex : languageRecord.features) {
                FeatureRecord feature = table.getFeatureRecords().get(featureIndex);

                //return a list of lookups that apply substitutions associated with this feature.
                List<OpenTableLookup> lookups = table.getLookups(new FeatureRecord[]{feature});
                extractedFeatures.put(feature.tag, lookups);
            }
        }

        return usedScriptTag;
    }

    /**
     * Decomposes the characters of a glyphLine to the most basic glyphs possible using gsub table.
     *
     * @param font provides f.e. unicode to glyph mapping for found unicode symbols.
     * @param glyphLine glyphLine to decompose glyphs inside.
     */
    private static void unicodeDecompose(TrueTypeFont font, GlyphLine glyphLine) {
        for (int pos = glyphLine.start; pos < glyphLine.end; pos++) {
            Glyph g = glyphLine.get(pos);
            String unicode = null;
            if (g.hasValidUnicode()) {
                unicode = new String(TextUtil.convertFromUtf32(g.getUnicode()));
            } else if (g.getChars() != null) {
                unicode = new String(g.getChars());
            }
            if (unicode != null) {
                String normalized = Normalizer.normalize(unicode, Normalizer.Form.NFD);
                if (!unicode.equals(normalized)) {
                    glyphLine.idx = pos;
                    int[] unicodeChars = TextUtil.convertToUtf32(normalized);
                    int[] glyphIds = new int[unicodeChars.length];
                    boolean allGlyphsFound = true;
                    for (int i = 0; i < unicodeChars.length; i++) {
                        Glyph glyph = font.getGlyph(unicodeChars[i]);
                        if (glyph != null && glyph.getCode() != 0) {
                            glyphIds[i] = glyph.getCode();
                        } else {
                            allGlyphsFound = false;
                            logger.warn(MessageFormatUtil.format(
                                    "Glyph for unicode {0} was not found in the font", unicodeChars[i]));
                            break;
                        }
                    }
                    if (allGlyphsFound) {
                        glyphLine.substituteOneToMany(font.getGsubTable(), glyphIds);
                    }
                }
            }
        }
    }

    private static boolean applyInitMediFinaShaping(GlyphLine glyphLine, List<OpenTableLookup> init,
                                                    List<OpenTableLookup> medi, List<OpenTableLookup> fina,
                                                    OpenTypeGdefTableReader gdefTableReader, List<Integer> words) {
        if (init == null || medi == null || fina == null) {
            return false;
        }

        boolean transformed = false;

        // Init, medi and fina features are applied to the non-mark glyphs of each word only
        // according to the article https://docs.microsoft.com/en-us/typography/script-development/arabic#character-features

        for (int i = 0; i < words.size(); i += 2) {
            int wordStart = words.get(i);
            int wordEnd = words.get(i + 1);

            List<Integer> nonMarkWordChars = new ArrayList<>();

            for (int charInd = wordStart; charInd < wordEnd; charInd++) {
                boolean isMark = gdefTableReader.getGlyphClassTable().isMarkOtfClass(glyphLine.get(charInd).getCode());
                if (!isMark) {
                    nonMarkWordChars.add(charInd);
                }
            }

            if (nonMarkWordChars.size() > 1) {
                glyphLine.idx = nonMarkWordChars.get(0);
                if (transformOne(init, glyphLine)) {
                    transformed = true;
                }
            }

            for (int k = 1; k < nonMarkWordChars.size() - 1; k++) {
                glyphLine.idx = nonMarkWordChars.get(k);
                if (transformOne(medi, glyphLine)) {
                    transformed = true;
                }
            }

            if (nonMarkWordChars.size() > 1) {
                // Final non-mark glyph of the word
                glyphLine.idx = nonMarkWordChars.get(nonMarkWordChars.size() - 1);
                if (transformOne(fina, glyphLine)) {
                    transformed = true;
                }
            }
        }

        return transformed;
    }

    private static List<Integer> splitArabicGlyphLineIntoWords(GlyphLine glyphLine, List<OpenTableLookup> init,
                                                               List<OpenTableLookup> medi, List<OpenTableLookup> fina,
                                                               OpenTypeGdefTableReader gdefTableReader) {

        List<Integer> words = new ArrayList<>();
        boolean started = false;
        char tatweel = 0x0640;
        boolean finishPostponed = false;

        for (int i = 0; i < glyphLine.size(); i++) {
            Glyph currentGlyph = glyphLine.get(i);
            boolean isMark = gdefTableReader.getGlyphClassTable().isMarkOtfClass(currentGlyph.getCode());
            boolean isNextGlyphMark = (i + 1 < glyphLine.end) && gdefTableReader.getGlyphClassTable().isMarkOtfClass(
                    glyphLine.get(i + 1).getCode());

            boolean isArabic = Character.UnicodeScript.ARABIC.equals(Character.UnicodeScript.of(
                    currentGlyph.getUnicode())) || isMark || tatweel == currentGlyph.getUnicode();

            if (started) {
                boolean letterIsFinal = !isMark && !canArabicLetterBeMedial(currentGlyph.getUnicodeString());

                if ((isNextGlyphMark || !letterIsFinal && !finishPostponed) && isArabic) {
                    if (!finishPostponed) {
                        finishPostponed = letterIsFinal;
                    }
                    continue;
                }

                if (!isArabic) {
                    words.add(i);
                } else {
                    words.add(i + 1);
                }

                // No matter, whether currentGlyph is Arabic or not
                started = false;
                finishPostponed = false;
            } else if (isArabic && canArabicLetterBeMedial(currentGlyph.getUnicodeString())) {
                // Start of the word
                words.add(i);
                started = true;
            }
        }
        if (words.size() % 2 != 0) {
            words.add(glyphLine.size());
        }
        return words;
    }

    private static boolean canArabicLetterBeMedial(String letter) {
        // Get all forms of the arabic letter
        String normalized = Normalizer.normalize(letter, Normalizer.Form.NFKD);
        for (int i = 0; i < normalized.length(); i++) {
            if (Arrays.binarySearch(ARABIC_LETTERS_WHICH_HAVE_ONLY_ISOLATED_AND_FINAL_FORMS, normalized.charAt(i)) >= 0) {
                return false;
            }
        }
        return true;
    }

    private static boolean applyRligFeature(GlyphLine glyphLine, List<OpenTableLookup> rlig) {
        boolean transformed = false;
        if (glyphLine != null && rlig != null) {
            for (OpenTableLookup lookup : rlig) {
                if (lookup != null && lookup.transformLine(glyphLine)) {
                    transformed = true;
                }
            }
        }
        return transformed;
    }

    private static Glyph transform(List<OpenTableLookup> feature, Glyph glyph) {
        if (feature != null) {
            for (OpenTableLookup lookup : feature) {
                if (lookup != null && lookup.hasSubstitution(glyph.getCode())) {
                    GlyphLine gl = new GlyphLine(Arrays.asList(glyph), 0, 1);
                    gl.idx = 0;
                    lookup.transformOne(gl);
                    return gl.get(0);
                }
            }
        }
        return null;
    }

    private static boolean transformLine(List<OpenTableLookup> featureLookups, GlyphLine glyphLine) {
        return transform(featureLookups, glyphLine, false);
    }

    private static boolean transformOne(List<OpenTableLookup> featureLookups, GlyphLine glyphLine) {
        return transform(featureLookups, glyphLine, true);
    }

    private static boolean transform(List<OpenTableLookup> featureLookups, GlyphLine glyphLine, boolean one) {
        boolean transformed = false;
        if (featureLookups != null) {
            for (OpenTableLookup lookup : featureLookups) {
                if (lookup != null) {
                    if (one) {
                        if (lookup.transformOne(glyphLine)) {
                            transformed = true;
                        }
                    } else if (lookup.transformLine(glyphLine)) {
                        transformed = true;
                    }
                }
            }
        }

        return transformed;
    }

    private static boolean transformLine(List<OpenTableLookup> featureLookups, Feature feature, IndicCluster glyphLine) {
        boolean transformed = false;
        if (featureLookups != null) {
            for (OpenTableLookup lookup : featureLookups) {
                if (lookup != null) {
                    if (feature.isGlobal) {
                        if (lookup.transformLine(glyphLine)) {
                            transformed = true;
                        }
                    } else {
                        int originalStart = glyphLine.start;
                        int originalEnd = glyphLine.end;
                        int curStart = originalStart;
                        while (curStart < originalEnd) {
                            while (curStart < originalEnd &&
                                    (((IndicCluster.IndicGlyph)glyphLine.get(curStart)).mask & feature.mask) == 0) {
                                // skip indices that not contains current feature mask
                                ++curStart;
                            }
                            if (curStart < originalEnd) {
                                int curEnd = curStart + 1;
                                while (curEnd < originalEnd &&
                                        (((IndicCluster.IndicGlyph)glyphLine.get(curEnd)).mask & feature.mask) != 0) {
                                    ++curEnd;
                                }

                                glyphLine.start = curStart;
                                glyphLine.end = curEnd;
                                if (lookup.transformLine(glyphLine)) {
                                    transformed = true;
                                }

                                originalEnd += glyphLine.end - curEnd;
                                curStart = glyphLine.end;
                                glyphLine.start = originalStart;
                                glyphLine.end = originalEnd;
                            }
                        }
                    }

                }
            }
        }

        return transformed;
    }

    private static IndicCluster applyAllFeaturesAtOnceOptimally(IndicCluster cluster, Feature[] featureList,
                                                                Map<String, List<OpenTableLookup>> features) {
        SubstitutedItem bestPossibility = null;
        Deque<SubstitutedItem> q = new ArrayDeque<SubstitutedItem>();
        Set<SubstitutedItem> met = new HashSet<SubstitutedItem>();
        met.add(new SubstitutedItem(cluster, featureList.length));
        q.addAll(met);

        while (!q.isEmpty()) {
            SubstitutedItem curItem = q.pop();
            IndicCluster curCluster = curItem.cluster;
            boolean anyTransformation = false;
            for (int i = 0; i < featureList.length; i++) {
                Feature feature = featureList[i];
                if (!curItem.usedFeatures[i]) {
                    IndicCluster initial = (IndicCluster) curCluster.copy(curCluster.start, curCluster.end);
                    boolean transformed = transformLine(features.get(feature.name), feature, initial);

                    if (transformed) {
                        SubstitutedItem possibility = new SubstitutedItem(initial, curItem.getUsedFeatures());
                        possibility.setUsedFeature(i);

                        if (!met.contains(possibility)) {
                            met.add(possibility);
                            q.addLast(possibility);
                            anyTransformation = true;
                        }
                    }
                }
            }
            if (!anyTransformation) {
                bestPossibility = getBetterPossibility(curItem, bestPossibility);
            }
        }

        return bestPossibility == null ? cluster : bestPossibility.cluster;
    }

    private static SubstitutedItem getBetterPossibility(SubstitutedItem curItem, SubstitutedItem bestPossibility) {
        if (null == bestPossibility) {
            return curItem;
        }

        int bestNumfOfSubstitutions = bestPossibility.getNumberOfSubstitutions();
        int curNumfOfSubstitutions = curItem.getNumberOfSubstitutions();

        return ( (bestNumfOfSubstitutions < curNumfOfSubstitutions) ||
                (bestNumfOfSubstitutions == curNumfOfSubstitutions && bestPossibility.length() > curItem.length()) ) ?
                curItem : bestPossibility;
    }

    private Shaper() {

    }

}
