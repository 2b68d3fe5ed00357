/*
 * Stand-in for the engine's text helpers (not available here): UTF-32 conversions only.
 */
package com.itextpdf.io.util;

public final class TextUtil {

    private TextUtil() {
    }

    public static char[] convertFromUtf32(int codePoint) {
        return Character.toChars(codePoint);
    }

    public static int[] convertToUtf32(String text) {
        return text.codePoints().toArray();
    }
}
