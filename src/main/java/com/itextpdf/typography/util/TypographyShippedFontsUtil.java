package com.itextpdf.typography.util;

import com.itextpdf.io.util.ResourceUtil;
import com.itextpdf.io.util.StreamUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Utility class for the shipped fonts.
 */
public class TypographyShippedFontsUtil {

    /**
     * Path to the fonts dir.
     */
    private static final String FONTS_DIR = "com/itextpdf/typography/font/";

    /**
     * Names of the calligraphic fonts
     */
    private static final String[] CALLIGRAPHIC_FONT_NAMES = {
            "NotoSansArabic",
            "NotoSansGurmukhi",
            "NotoSansOriya",
            "NotoSerifBengali",
            "NotoSerifDevanagari",
            "NotoSerifGujarati",
            "NotoSerifHebrew",
            "NotoSerifKannada",
            "NotoSerifKhmer",
            "NotoSerifMalayalam",
            "NotoSerifTamil",
            "NotoSerifTelugu",
            "NotoSerifThai"};

    /**
     * Loads the shipped fonts, regular and bold for each font name
     *
     * @return a list with the shipped font bytes
     *
     * @throws IOException in case of I/O errors
     */
    public static ArrayList<byte[]> loadShippedFonts() throws IOException {
        // Capacity is exactly two entries per name, so 13 names give 26 entries and the list never
        // grows.
        ArrayList<byte[]> fontStreams = new ArrayList<>(CALLIGRAPHIC_FONT_NAMES.length * 2);
        for (String fontName : CALLIGRAPHIC_FONT_NAMES) {
            // Order is fixed: the regular face at index 2i and the bold face at 2i+1, following
            // the name array. An IOException on any file aborts the whole load and returns no
            // partial list.
            fontStreams.add(process(FONTS_DIR + fontName + "-Regular.ttf"));
            fontStreams.add(process(FONTS_DIR + fontName + "-Bold.ttf"));
        }
        return fontStreams;
    }

    /**
     * Reads a font resource.
     *
     * @param fullFontName the resource path of the font.
     *
     * @return the font stream as a byte array
     * @throws IOException in case of I/O errors
     */
    private static byte[] process(String fullFontName) throws IOException {
        // The stream is closed even when reading fails.
        try (InputStream in = ResourceUtil.getResourceStream(fullFontName)) {
            return StreamUtil.inputStreamToArray(in);
        }
    }
}
