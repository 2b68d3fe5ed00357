/*
 * Builds a glyph line from a new list holding another line's glyphs, keeping its start and end,
 * and adds a block move of glyphs within that list.
 */
package com.itextpdf.typography.ordering.thai;

import com.itextpdf.io.font.otf.Glyph;
import com.itextpdf.io.font.otf.GlyphLine;

import java.util.ArrayList;
import java.util.List;

public class ThaiCluster extends GlyphLine {


    /**
     * Copies every glyph from index 0 up to size, not only the range between start and end.
     */
    private static List<Glyph> constructGlyphList(GlyphLine glyphLine) {
        List<Glyph> newGlyphs = new ArrayList<Glyph>();
        for (int i = 0; i < glyphLine.size(); i++) {
            newGlyphs.add(glyphLine.get(i));
        }
        return newGlyphs;
    }
    public ThaiCluster(GlyphLine glyphLine) {
        super(constructGlyphList(glyphLine), glyphLine.start, glyphLine.end);
    }

    // Performs a memmove for elements in the glyphs array of GlyphLine
    public void memMove(int dest, int source, int count) {
        // The source run is buffered first so overlapping ranges still move correctly: moving 2
        // glyphs from index 3 to index 4 reads glyphs 3 and 4 before index 4 is overwritten.
        List<Glyph> temp = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            temp.add(glyphs.get(source+i));
        }
        for (int i = 0; i < count; i++) {
            glyphs.set(dest+i, temp.get(i));
        }
    }
}
