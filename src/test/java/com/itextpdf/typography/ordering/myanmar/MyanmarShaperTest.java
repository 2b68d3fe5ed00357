/*
 * Checks that initial reordering moves a pre-base vowel and medial RA in front of the consonant,
 * on clusters built from glyphs made in the test.
 */
package com.itextpdf.typography.ordering.myanmar;

import static com.itextpdf.typography.TypographyTestUtil.getUnicodes;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import com.itextpdf.io.font.otf.Glyph;
import com.itextpdf.io.font.otf.GlyphLine;
import com.itextpdf.typography.clustering.ClusterCreatorUtil;
import com.itextpdf.typography.clustering.myanmar.MyanmarClusterCreationHelper;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

public class MyanmarShaperTest {

    @Test
    public void preBaseVowelAndMedialRaGoBeforeTheBase() {
        MyanmarCluster vowel = toCluster("\u1000\u1031");
        MyanmarCluster medialRa = toCluster("\u1000\u103C");

        // The cluster is reordered in place, and getUnicodes then reads it.
        MyanmarShaper.initialReorderingConsonantSyllable(vowel);
        MyanmarShaper.initialReorderingConsonantSyllable(medialRa);

        assertArrayEquals(new int[] {0x1031, 0x1000}, getUnicodes(vowel));
        assertArrayEquals(new int[] {0x103C, 0x1000}, getUnicodes(medialRa));
    }

    /**
     * No shipped font has Myanmar glyphs, so the glyph ids are made up.
     */
    private static MyanmarCluster toCluster(String text) {
        List<Glyph> glyphs = new ArrayList<>();
        // Ids run 1, 2, and so on in text order, since glyphs.size() is read before each add.
        text.codePoints().forEach(codePoint -> glyphs.add(new Glyph(glyphs.size() + 1, new String(Character.toChars(codePoint)))));
        // The cast expects a MyanmarCluster from the Myanmar helper; only the first cluster is
        // used.
        return (MyanmarCluster) ClusterCreatorUtil.splitTypographyGlyphLineIntoClusters(new GlyphLine(glyphs),
                new MyanmarClusterCreationHelper()).get(0);
    }
}
