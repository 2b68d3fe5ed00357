/*
 * Checks how ClusterCreatorUtil cuts a Devanagari glyph line into syllable clusters and how it
 * wraps a range into one cluster. Each check asserts a cluster's bounds in the original line and
 * its actual text.
 */
package com.itextpdf.typography.clustering;

import static com.itextpdf.typography.TypographyTestUtil.loadFont;
import static com.itextpdf.typography.TypographyTestUtil.toGlyphLine;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.itextpdf.io.font.otf.GlyphLine;
import com.itextpdf.typography.TypographyTestUtil;
import com.itextpdf.typography.clustering.indic.IndicClusterCreationHelper;
import com.itextpdf.typography.clustering.myanmar.MyanmarClusterCreationHelper;
import com.itextpdf.typography.ordering.TypographyCluster;

import java.util.List;
import org.junit.jupiter.api.Test;

public class ClusterCreatorUtilTest {

    @Test
    public void splitsSyllablesWithRangesAndActualText() throws Exception {
        // NA, MA, then SA, VIRAMA, TA and the E sign: the virama binds SA and TA into one
        // syllable, so six glyphs make three clusters.
        GlyphLine line = toGlyphLine(loadFont(TypographyTestUtil.NOTO_SERIF_DEVANAGARI),
                "\u0928\u092E\u0938\u094D\u0924\u0947");

        List<TypographyCluster> clusters = ClusterCreatorUtil.splitTypographyGlyphLineIntoClusters(line,
                new IndicClusterCreationHelper());

        assertEquals(3, clusters.size());
        assertCluster(clusters.get(0), 0, 1, "\u0928");
        assertCluster(clusters.get(1), 1, 2, "\u092E");
        assertCluster(clusters.get(2), 2, 6, "\u0938\u094D\u0924\u0947");
        assertEquals(4, clusters.get(2).size());
    }

    @Test
    public void trailingAccentMarksStayInTheirSyllable() throws Exception {
        // KA with two marks after it; the marks must not start a cluster of their own.
        GlyphLine line = toGlyphLine(loadFont(TypographyTestUtil.NOTO_SERIF_DEVANAGARI), "\u0915\u0951\u0952");

        List<TypographyCluster> clusters = ClusterCreatorUtil.splitTypographyGlyphLineIntoClusters(line,
                new IndicClusterCreationHelper());

        assertEquals(1, clusters.size());
        assertCluster(clusters.get(0), 0, 3, "\u0915\u0951\u0952");
    }

    @Test
    public void rangeStartAndActualTextPartsCarryIntoClusters() throws Exception {
        GlyphLine line = toGlyphLine(loadFont(TypographyTestUtil.NOTO_SERIF_DEVANAGARI), "\u0915\u0928\u092E");
        // start = 1 makes the split begin at NA, so KA at index 0 is in no cluster, and the bounds
        // stay in the line's own indexes.
        line.start = 1;
        // The actual text "m" over MA replaces MA's own character in that cluster's text.
        line.setActualText(2, 3, "m");

        List<TypographyCluster> clusters = ClusterCreatorUtil.splitTypographyGlyphLineIntoClusters(line,
                new IndicClusterCreationHelper());

        assertEquals(2, clusters.size());
        assertCluster(clusters.get(0), 1, 2, "\u0928");
        assertCluster(clusters.get(1), 2, 3, "m");
    }

    @Test
    public void wrapsWholeRangeIntoOneCluster() throws Exception {
        GlyphLine line = toGlyphLine(loadFont(TypographyTestUtil.NOTO_SERIF_DEVANAGARI), "\u0915\u0915\u0915");
        // end = 2 leaves the third KA out of the wrapped cluster.
        line.end = 2;

        TypographyCluster cluster = ClusterCreatorUtil.wrapTypographyGlyphLineIntoSingleCluster(line,
                new MyanmarClusterCreationHelper());

        assertCluster(cluster, 0, 2, "\u0915\u0915");
        assertEquals(2, cluster.size());
    }

    /**
     * Start and end form a half-open range, as start 2 and end 6 for the four-glyph cluster show.
     */
    private static void assertCluster(TypographyCluster cluster, int start, int end, String actualText) {
        assertEquals(start, cluster.originalGlyphLineStart);
        assertEquals(end, cluster.originalGlyphLineEnd);
        assertEquals(actualText, cluster.getClusterActualText());
    }
}
