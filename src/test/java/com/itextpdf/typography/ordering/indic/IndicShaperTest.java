/*
 * Checks that a zero width non-joiner before the virama keeps the half-form mask off the first
 * consonant. The masks are read after initial reordering with the font's own rphf and pref
 * lookups.
 */
package com.itextpdf.typography.ordering.indic;

import static com.itextpdf.typography.TypographyTestUtil.extractFeatures;
import static com.itextpdf.typography.TypographyTestUtil.loadFont;
import static com.itextpdf.typography.TypographyTestUtil.toGlyphLine;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.itextpdf.io.font.TrueTypeFont;
import com.itextpdf.io.font.otf.OpenTableLookup;
import com.itextpdf.typography.TypographyTestUtil;

import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

public class IndicShaperTest {

    @Test
    public void nonJoinerClearsHalfFormMaskBackToTheConsonant() throws Exception {
        TrueTypeFont font = loadFont(TypographyTestUtil.NOTO_SERIF_DEVANAGARI);
        Map<String, List<OpenTableLookup>> features = extractFeatures(font, Character.UnicodeScript.DEVANAGARI);
        // Only the HALF bit is compared, so other bits in a glyph's mask do not matter.
        int half = IndicFeatures.getMask(IndicFeatures.HALF);

        IndicCluster joined = reorder("\u0938\u094D\u0924", font, features);
        // The non-joiner sits between SA and VIRAMA.
        IndicCluster nonJoined = reorder("\u0938\u200C\u094D\u0924", font, features);

        assertEquals(half, ((IndicCluster.IndicGlyph) joined.get(0)).mask & half);
        assertEquals(0x0938, nonJoined.get(0).getUnicode());
        assertEquals(0, ((IndicCluster.IndicGlyph) nonJoined.get(0)).mask & half);
    }

    private static IndicCluster reorder(String text, TrueTypeFont font, Map<String, List<OpenTableLookup>> features) {
        // Only the first cluster is reordered; it is changed in place and then returned.
        IndicCluster cluster = IndicShaper.splitIndicGlyphLineIntoClusters(toGlyphLine(font, text)).get(0);
        IndicShaper.initialReordering(cluster, IndicConfig.getConfig(Character.UnicodeScript.DEVANAGARI),
                features.get("rphf"), features.get("pref"), false, Character.UnicodeScript.DEVANAGARI);
        return cluster;
    }
}
