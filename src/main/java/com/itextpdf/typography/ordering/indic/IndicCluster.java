/*
 * Keeps a TypographyCluster's glyphs as IndicGlyph objects for Indic shaping; an IndicGlyph built
 * from a plain Glyph is classified at once by IndicShaper.setIndicProperties. The constructors
 * wrap incoming glyphs, copy and the factory overrides return Indic types, and memMove shifts runs
 * of glyphs in place.
 */
package com.itextpdf.typography.ordering.indic;

import com.itextpdf.io.font.otf.Glyph;
import com.itextpdf.io.font.otf.GlyphLine;
import com.itextpdf.typography.ordering.TypographyCluster;
import com.itextpdf.typography.ordering.TypographyGlyph;

import java.util.ArrayList;
import java.util.List;

public class IndicCluster extends TypographyCluster {

    /**
     * Glyph unicode for previous glyph from original text.
     */
    private int previousGlyphUnicode = -1;

    /**
     * Wraps every glyph anew, even one that is already an IndicGlyph, so each glyph is classified
     * again.
     */
    public IndicCluster(List<Glyph> glyphs, int originalGlyphLineStart, int originalGlyphLineEnd, String actualText) {
        super(constructIndicGlyphList(glyphs), originalGlyphLineStart, originalGlyphLineEnd, actualText);
    }

    /**
     * Keeps existing IndicGlyph objects together with their category, position and mask, and wraps
     * only the others.
     */
    public IndicCluster(GlyphLine glyphLine, int start, int end, String actualText) {
        super(glyphLine, start, end);
        List<Glyph> otGlyphs = new ArrayList<Glyph>();
        for (Glyph glyph : glyphs) {
            otGlyphs.add(glyph instanceof IndicGlyph
                    ? glyph
                    : new IndicGlyph(glyph));
        }
        this.setGlyphs(otGlyphs);

        this.originalGlyphLineStart = start;
        this.originalGlyphLineEnd = end;
        this.clusterActualText = actualText;
    }

    public static List<Glyph> constructIndicGlyphList(List<Glyph> glyphs) {
        List<Glyph> newGlyphs = new ArrayList<>();
        for (Glyph glyph : glyphs) {
            newGlyphs.add(new IndicGlyph(glyph));
        }
        return newGlyphs;
    }

    @Override
    public GlyphLine copy(int left, int right) {
        // The constructor sets the original bounds to the copy's own start and end, so the next
        // two lines restore them from this cluster.
        GlyphLine gl = super.copy(left, right);
        IndicCluster copy = new IndicCluster(gl, gl.getStart(), gl.getEnd(), getClusterActualText());
        copy.originalGlyphLineStart = this.originalGlyphLineStart;
        copy.originalGlyphLineEnd = this.originalGlyphLineEnd;
        return copy;
    }

    @Override
    public TypographyGlyph createGlyphForSubstitution(Glyph glyph, TypographyGlyph oldGlyph) {
        // The substitute inherits the old glyph's category, position and mask rather than being
        // classified afresh.
        return new IndicGlyph(glyph, oldGlyph.category, oldGlyph.position, oldGlyph.mask);
    }

    @Override
    public TypographyGlyph createComplexGlyph(Glyph glyph) {
        return new IndicGlyph(glyph);
    }

    public IndicCluster setPreviousGlyphUnicode(int previousGlyphUnicode) {
        this.previousGlyphUnicode = previousGlyphUnicode;
        return this;
    }

    @Override
    public TypographyCluster createCluster(List<Glyph> glyphs, int originalGlyphLineStart, int originalGlyphLineEnd, String actualText) {
        return new IndicCluster(glyphs, originalGlyphLineStart, originalGlyphLineEnd, actualText);
    }

    /**
     * Goes through a temporary list so that overlapping ranges move correctly: with a, b, c, d,
     * memMove(1, 0, 2) gives a, a, b, d, not the a, a, a, d of a direct copy. Indices outside the
     * list throw IndexOutOfBoundsException.
     */
    void memMove(int dest, int source, int count) {
        List<Glyph> temp = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            temp.add(glyphs.get(source + i));
        }

        for (int i = 0; i < count; i++) {
            glyphs.set(dest + i, temp.get(i));
        }
    }

    int getPreviousGlyphUnicode() {
        return previousGlyphUnicode;
    }


    public static class IndicGlyph extends TypographyGlyph {

        public IndicGlyph(Glyph glyph) {
            super(glyph);
            IndicShaper.setIndicProperties(this);
        }

        public IndicGlyph(Glyph glyph, int category, int indicPos, int mask) {
            super(glyph, category, indicPos, mask);
        }

    }

}
