/*
 * Lets a script-specific helper supply the category characters, syllable regex, glyph wrapping and
 * cluster construction that ClusterCreatorUtil needs to split a glyph line into clusters.
 */
package com.itextpdf.typography.clustering;

import com.itextpdf.io.font.otf.Glyph;
import com.itextpdf.io.font.otf.GlyphLine;
import com.itextpdf.typography.ordering.TypographyCluster;
import com.itextpdf.typography.ordering.TypographyGlyph;

import java.util.List;

public interface IClusterCreationHelper {

    char getCategoryRegexChar(int category);

    String getSyllableRegex();

    TypographyGlyph createComplexGlyph(Glyph glyph);

    TypographyCluster createCluster(List<Glyph> glyphs, int start, int end, String actualText);

    TypographyCluster createCluster(GlyphLine text, int start, int end, String actualText);

}
