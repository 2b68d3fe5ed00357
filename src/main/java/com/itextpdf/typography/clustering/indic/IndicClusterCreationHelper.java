/*
 * Adapts the cluster-building contract to Indic scripts by handing every call to IndicCategory or
 * to the IndicCluster types. It keeps no fields, so one instance can be shared freely.
 */
package com.itextpdf.typography.clustering.indic;

import com.itextpdf.io.font.otf.Glyph;
import com.itextpdf.io.font.otf.GlyphLine;
import com.itextpdf.typography.clustering.IClusterCreationHelper;
import com.itextpdf.typography.ordering.TypographyCluster;
import com.itextpdf.typography.ordering.TypographyGlyph;
import com.itextpdf.typography.ordering.indic.IndicCategory;
import com.itextpdf.typography.ordering.indic.IndicCluster;

import java.util.List;

/**
 * The implementation of {@link IClusterCreationHelper} for Indic scripts
 *
 */
public class IndicClusterCreationHelper implements IClusterCreationHelper {

    /**
     * Turns a numeric glyph category into the one character that stands for it in the syllable
     * pattern, as IndicCategory defines it.
     */
    @Override
    public char getCategoryRegexChar(final int category) {
        return IndicCategory.getCategoryRegexChar(category);
    }

    @Override
    public String getSyllableRegex() {
        return IndicCategory.getSyllableRegex();
    }

    /**
     * Wraps a plain glyph so it can carry Indic category and position data.
     */
    @Override
    public TypographyGlyph createComplexGlyph(Glyph glyph) {
        return new IndicCluster.IndicGlyph(glyph);
    }

    /**
     * The original start and end are passed apart from the glyphs because a sublist's own bounds
     * need not match its place in the source line.
     */
    @Override
    public TypographyCluster createCluster(List<Glyph> glyphs, int originalGlyphLineStart, int originalGlyphLineEnd,
                                           String actualText) {
        return new IndicCluster(glyphs, originalGlyphLineStart, originalGlyphLineEnd, actualText);
    }

    @Override
    public TypographyCluster createCluster(GlyphLine glyphLine, int originalGlyphLineStart, int originalGlyphLineEnd,
                                           String actualText) {
        return new IndicCluster(glyphLine, originalGlyphLineStart, originalGlyphLineEnd, actualText);
    }


}
