/*
 * Stand-in for the engine's glyph (not available here): glyph id, code point, text and the
 * positioning values of a kerning copy. Widths and bounding boxes are left out.
 */
package com.itextpdf.io.font.otf;

import java.util.Arrays;
import java.util.Objects;

public class Glyph {
    private final int code;
    private final int unicode;
    private final char[] chars;
    private final int xPlacement;
    private final int yPlacement;
    private final int xAdvance;
    private final int yAdvance;
    private final int anchorDelta;

    /**
     * Creates a glyph for a glyph id and the text it stands for; a text of one code point is its
     * code point, any other text leaves it without one.
     */
    public Glyph(int code, String text) {
        this.code = code;
        this.unicode = text.codePointCount(0, text.length()) == 1 ? text.codePointAt(0) : -1;
        this.chars = text.isEmpty() ? null : text.toCharArray();
        this.xPlacement = 0;
        this.yPlacement = 0;
        this.xAdvance = 0;
        this.yAdvance = 0;
        this.anchorDelta = 0;
    }

    public Glyph(Glyph glyph) {
        this(glyph, glyph.xPlacement, glyph.yPlacement, glyph.xAdvance, glyph.yAdvance, glyph.anchorDelta);
    }

    public Glyph(Glyph glyph, int xPlacement, int yPlacement, int xAdvance, int yAdvance, int anchorDelta) {
        this.code = glyph.code;
        this.unicode = glyph.unicode;
        this.chars = glyph.chars;
        this.xPlacement = xPlacement;
        this.yPlacement = yPlacement;
        this.xAdvance = xAdvance;
        this.yAdvance = yAdvance;
        this.anchorDelta = anchorDelta;
    }

    public int getCode() {
        return code;
    }

    public int getUnicode() {
        return unicode;
    }

    public boolean hasValidUnicode() {
        return unicode > -1;
    }

    public char[] getChars() {
        return chars;
    }

    /**
     * Gets the glyph's text: its chars, else its code point, else an empty string.
     */
    public String getUnicodeString() {
        if (chars != null) {
            return new String(chars);
        }
        return hasValidUnicode() ? new String(Character.toChars(unicode)) : "";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Glyph other = (Glyph) obj;
        return code == other.code && unicode == other.unicode && Arrays.equals(chars, other.chars)
                && xPlacement == other.xPlacement && yPlacement == other.yPlacement && xAdvance == other.xAdvance
                && yAdvance == other.yAdvance && anchorDelta == other.anchorDelta;
    }

    @Override
    public int hashCode() {
        return Objects.hash(code, unicode, Arrays.hashCode(chars), xPlacement, yPlacement, xAdvance, yAdvance,
                anchorDelta);
    }
}
