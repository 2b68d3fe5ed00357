package com.itextpdf.typography.clustering.myanmar;

import com.itextpdf.io.font.otf.Glyph;
import com.itextpdf.io.font.otf.GlyphLine;
import com.itextpdf.typography.clustering.IClusterCreationHelper;
import com.itextpdf.typography.ordering.TypographyCluster;
import com.itextpdf.typography.ordering.TypographyGlyph;
import com.itextpdf.typography.ordering.myanmar.MyanmarCategory;
import com.itextpdf.typography.ordering.myanmar.MyanmarCluster;

import java.util.List;

/**
 * The implementation of {@link IClusterCreationHelper} for Myanmar script
 *
 */
public class MyanmarClusterCreationHelper implements IClusterCreationHelper {

    /**
     * Maps a numeric glyph category to the character MyanmarCategory uses for it in the syllable
     * pattern.
     */
    @Override
    public char getCategoryRegexChar(final int category) {
        return MyanmarCategory.getCategoryRegexChar(category);
    }

    @Override
    public String getSyllableRegex() {
        return MyanmarCategory.getSyllableRegex();
    }

    /**
     * Wraps a plain glyph so it can carry Myanmar category and position data.
     */
    @Override
    public TypographyGlyph createComplexGlyph(Glyph glyph) {
        return new MyanmarCluster.MyanmarGlyph(glyph);
    }

    /**
     * The original range is given apart from the list, since the list's bounds may not match its
     * place in the source line.
     */
    @Override
    public TypographyCluster createCluster(List<Glyph> glyphs, int originalGlyphLineStart, int originalGlyphLineEnd,
                                           String actualText) {
        return new MyanmarCluster(glyphs, originalGlyphLineStart, originalGlyphLineEnd, actualText);
    }

    @Override
    public TypographyCluster createCluster(GlyphLine glyphLine, int originalGlyphLineStart, int originalGlyphLineEnd,
                                           String actualText) {
        return new MyanmarCluster(glyphLine, originalGlyphLineStart, originalGlyphLineEnd, actualText);
    }
}
