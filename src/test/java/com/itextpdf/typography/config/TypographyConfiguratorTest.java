/*
 * Checks several things about feature configuration. It covers the feature lists
 * StandardScriptConfig builds, which config TypographyConfigurator keeps for a script, and how a
 * configurator widens the supported scripts. It also checks that a configured feature list drives
 * Shaper's private applyFeaturesInOrder.
 */
package com.itextpdf.typography.config;

import static com.itextpdf.typography.TypographyTestUtil.callShaper;
import static com.itextpdf.typography.TypographyTestUtil.extractFeatures;
import static com.itextpdf.typography.TypographyTestUtil.loadFont;
import static com.itextpdf.typography.TypographyTestUtil.toGlyphLine;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.itextpdf.io.font.TrueTypeFont;
import com.itextpdf.io.font.otf.GlyphLine;
import com.itextpdf.typography.TypographyTestUtil;
import com.itextpdf.typography.shaping.Shaper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import org.junit.jupiter.api.Test;

public class TypographyConfiguratorTest {

    @Test
    public void standardConfigListsFeaturesInFixedOrder() {
        // With only ligatures turned on and smcp prepended, the list already holds mark and mkmk,
        // which no call here asked for.
        StandardScriptConfig latin = new StandardScriptConfig(Collections.singleton(Character.UnicodeScript.LATIN))
                .setLigaturesApplying(true).prependCustomFeature("smcp");
        assertEquals(Arrays.asList("smcp", "liga", "mark", "mkmk"), latin.listFeatures());

        // Each built-in feature lands in a fixed slot whatever the call order. Kerning is set
        // before distances, yet dist comes before kern, and ccmp, set last, comes before liga;
        // custom features stay at the two ends.
        latin.setKerningFeature(true).setDistancesAdjustment(true)
                .setCharacterCompositionDecompositionSubstitution(true).appendCustomFeature("salt");
        assertEquals(Arrays.asList("smcp", "ccmp", "liga", "dist", "kern", "mark", "mkmk", "salt"),
                latin.listFeatures());
    }

    @Test
    public void lastConfigWinsAndConfiguredScriptsAreSupported() {
        AdvancedScriptsConfig advanced = new AdvancedScriptsConfig(
                new HashSet<>(Arrays.asList(Character.UnicodeScript.LATIN, Character.UnicodeScript.MYANMAR)));
        // Both configs claim LATIN; the one added later is what getFeatureConfig returns.
        TypographyConfigurator configurator = new TypographyConfigurator()
                .addFeatureConfig(new LatinScriptConfig())
                .addFeatureConfig(advanced);

        assertSame(advanced, configurator.getFeatureConfig(Character.UnicodeScript.LATIN));
        assertFalse(Shaper.getSupportedScripts().contains(Character.UnicodeScript.MYANMAR));
        // MYANMAR is supported only through the configurator, and the default set stays a subset
        // of the widened one.
        assertTrue(Shaper.getSupportedScripts(configurator).contains(Character.UnicodeScript.MYANMAR));
        assertTrue(Shaper.getSupportedScripts(configurator).containsAll(Shaper.getSupportedScripts()));
    }

    @Test
    public void configuredFeaturesAreAppliedBehindTheCheck() throws Exception {
        TrueTypeFont font = loadFont(TypographyTestUtil.NOTO_SERIF_THAI);
        GlyphLine line = toGlyphLine(font, "\u0E24\u0E45");
        AdvancedScriptsConfig thai = new AdvancedScriptsConfig(Collections.singleton(Character.UnicodeScript.THAI));
        // The list from getFeaturesList is changed in place, and listFeatures then includes liga.
        thai.getFeaturesList().add("liga");
        IFeaturesConfig config = new TypographyConfigurator().addFeatureConfig(thai)
                .getFeatureConfig(Character.UnicodeScript.THAI);

        assertTrue((Boolean) callShaper("applyFeaturesInOrder", line,
                extractFeatures(font, Character.UnicodeScript.THAI), config.listFeatures()));
        // The two Thai characters are now one ligature glyph.
        assertEquals(1, line.size());
    }
}
