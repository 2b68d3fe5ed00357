/*
 * Stand-in for the engine's font program (not available here): the glyph lookup and pair kerning
 * that the shaper calls. Metrics, encodings and embedding are left out.
 */
package com.itextpdf.io.font;

import com.itextpdf.io.font.otf.Glyph;

public abstract class FontProgram {

    /**
     * Gets the font's glyph for a code point, or null when the font has none.
     */
    public abstract Glyph getGlyph(int unicode);

    /**
     * Gets the kerning between two glyphs, 0 when the font has none.
     */
    public abstract int getKerning(Glyph first, Glyph second);
}
