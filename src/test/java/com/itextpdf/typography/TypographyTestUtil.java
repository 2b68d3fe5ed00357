/*
 * Gives the tests fonts, glyph lines and access to Shaper's private methods. loadFont reads the
 * shipped font list once and builds a new TrueTypeFont from the chosen bytes on each call.
 * toGlyphLine and getUnicodes convert between text and glyph lines. callShaper finds a static
 * Shaper method by name and argument count and invokes it through reflection; extractFeatures uses
 * it to fill an ordered feature map.
 */
package com.itextpdf.typography;

import com.itextpdf.io.font.TrueTypeFont;
import com.itextpdf.io.font.otf.Glyph;
import com.itextpdf.io.font.otf.GlyphLine;
import com.itextpdf.io.font.otf.OpenTableLookup;
import com.itextpdf.typography.shaping.Shaper;
import com.itextpdf.typography.util.TypographyShippedFontsUtil;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the shipped fonts and reaches the shaping that {@link Shaper#applyOtfScript} runs behind
 * its licence check.
 */
public final class TypographyTestUtil {
    /**
     * Indexes into the list loadFont reads; each must stay within that list's size.
     */
    public static final int NOTO_SANS_ARABIC = 0;
    public static final int NOTO_SERIF_DEVANAGARI = 8;
    public static final int NOTO_SERIF_HEBREW = 12;
    public static final int NOTO_SERIF_KHMER = 16;
    public static final int NOTO_SERIF_THAI = 24;

    /**
     * Filled by the first loadFont call and reused after that, so the font files are read only
     * once.
     */
    private static List<byte[]> shippedFonts;

    private TypographyTestUtil() {
    }

    public static TrueTypeFont loadFont(int index) throws IOException {
        if (shippedFonts == null) {
            shippedFonts = TypographyShippedFontsUtil.loadShippedFonts();
        }
        return new TrueTypeFont(shippedFonts.get(index));
    }

    public static GlyphLine toGlyphLine(TrueTypeFont font, String text) {
        List<Glyph> glyphs = new ArrayList<>();
        // Each glyph is added as getGlyph returns it, without a check, so the text must be one the
        // font covers.
        text.codePoints().forEach(codePoint -> glyphs.add(font.getGlyph(codePoint)));
        return new GlyphLine(glyphs);
    }

    public static int[] getUnicodes(GlyphLine line) {
        int[] unicodes = new int[line.size()];
        for (int i = 0; i < unicodes.length; i++) {
            unicodes[i] = line.get(i).getUnicode();
        }
        return unicodes;
    }

    /**
     * Calls Shaper's private extractFeatures, as applyOtfScript does after the check.
     */
    public static Map<String, List<OpenTableLookup>> extractFeatures(TrueTypeFont font,
            Character.UnicodeScript script) throws Exception {
        // LinkedHashMap keeps the features in the order extractFeatures puts them in; the script
        // tag it returns is dropped here.
        Map<String, List<OpenTableLookup>> features = new LinkedHashMap<>();
        callShaper("extractFeatures", font, script, features);
        return features;
    }

    /**
     * Calls one of Shaper's private methods by name.
     */
    public static Object callShaper(String name, Object... arguments) throws Exception {
        // The first method whose name and parameter count match is taken, so overloads with the
        // same count cannot be told apart.
        for (Method method : Shaper.class.getDeclaredMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == arguments.length) {
                method.setAccessible(true);
                try {
                    // The null receiver means only static methods can be called.
                    return method.invoke(null, arguments);
                } catch (InvocationTargetException e) {
                    // Unwraps the reflection wrapper so a test sees the exception the method
                    // itself threw.
                    throw (Exception) e.getCause();
                }
            }
        }
        throw new NoSuchMethodException(name);
    }
}
