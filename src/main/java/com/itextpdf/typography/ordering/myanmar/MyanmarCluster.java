package com.itextpdf.typography.ordering.myanmar;

import com.itextpdf.io.font.otf.Glyph;
import com.itextpdf.io.font.otf.GlyphLine;
import com.itextpdf.typography.ordering.TypographyCluster;
import com.itextpdf.typography.ordering.TypographyGlyph;

import java.util.ArrayList;
import java.util.List;

/**
 * A cluster of logically contiguous glyphs, each wrapped as a {@link MyanmarGlyph} for Myanmar shaping.
 */
public class MyanmarCluster extends TypographyCluster {

    /**
     * @param glyphs                  contiguous glyph list belonging to a single cluster
     * @param originalGlyphLineStart  start index in glyphLine from which glyph has been taken
     * @param originalGlyphLineEnd    end index in glyphLine (exclusive) up to which glyph has been taken
     * @param actualText              cluster actual text
     */
    public MyanmarCluster(List<Glyph> glyphs, int originalGlyphLineStart, int originalGlyphLineEnd, String actualText) {
        // Every glyph is wrapped in a new MyanmarGlyph, even one that already is one, so category
        // and position are recomputed from its Unicode.
        super(constructMyanmarGlyphList(glyphs), originalGlyphLineStart, originalGlyphLineEnd, actualText);
    }

    public MyanmarCluster(GlyphLine glyphLine, int start, int end, String actualText) {
        super(glyphLine, start, end, actualText);
        List<Glyph> myanmarGlyphs = new ArrayList<Glyph>();
        // Glyphs that are already MyanmarGlyph are kept as they are, so their category, position
        // and mask survive. Other glyphs are wrapped.
        for (Glyph glyph : glyphs) {
            if (glyph instanceof MyanmarGlyph) {
                myanmarGlyphs.add(glyph);
            } else {
                myanmarGlyphs.add(new MyanmarGlyph(glyph));
            }
        }
        this.glyphs = new ArrayList<Glyph>(myanmarGlyphs);
        // From here on the range refers to this cluster's own list, 0..size. copy() then
        // overwrites it with the source range.
        originalGlyphLineStart = 0;
        originalGlyphLineEnd = myanmarGlyphs.size();
        this.clusterActualText = actualText;
    }

    public static List<Glyph> constructMyanmarGlyphList(List<Glyph> glyphs) {
        List<Glyph> ret = new ArrayList<Glyph>();
        for (Glyph g : glyphs) {
            ret.add(new MyanmarGlyph(g));
        }
        return ret;
    }

    /**
     * @param glyph    typography glyph
     * @param oldGlyph old Myanmar glyph
     * @return new typography glyph that would substitute old one
     */
    @Override
    public TypographyGlyph createGlyphForSubstitution(Glyph glyph, TypographyGlyph oldGlyph) {
        // The new glyph takes over the old glyph's category, position and mask instead of
        // recomputing them from its own Unicode.
        return new MyanmarGlyph(glyph, oldGlyph.category, oldGlyph.position, oldGlyph.mask);
    }

    @Override
    public TypographyGlyph createComplexGlyph(Glyph glyph) {
        return new MyanmarGlyph(glyph);
    }

    @Override
    public GlyphLine copy(int left, int right) {
        GlyphLine gl = super.copy(left, right);
        MyanmarCluster copy = new MyanmarCluster(gl, gl.getStart(), gl.getEnd(), getClusterActualText());
        // The constructor reset these to 0..size, so the range of this cluster is restored.
        copy.originalGlyphLineStart = originalGlyphLineStart;
        copy.originalGlyphLineEnd = originalGlyphLineEnd;
        return copy;
    }

    @Override
    public TypographyCluster createCluster(List<Glyph> glyphs, int originalGlyphLineStart, int originalGlyphLineEnd, String actualText) {
        return new MyanmarCluster(glyphs, originalGlyphLineStart, originalGlyphLineEnd, actualText);
    }

    /**
     * Stores all properties of a Myanmar glyph
     */
    public static class MyanmarGlyph extends TypographyGlyph {

        public MyanmarGlyph(Glyph glyph) {
            super(glyph);
            // Category and position come from the glyph's Unicode. Without a valid mapping,
            // setMyanmarProperties leaves them unchanged.
            MyanmarShaper.setMyanmarProperties(this);
        }

        /**
         * @param sourceGlyph source glyph
         * @param category    Myanmar category
         * @param position    Myanmar char position
         * @param mask        feature mask
         */
        public MyanmarGlyph(Glyph sourceGlyph, int category, int position, int mask) {
            super(sourceGlyph, category, position, mask);
        }
    }
}
