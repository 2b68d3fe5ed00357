/*
 * Checks that the shipped fonts are 26 files in regular-then-bold pairs, each one readable by
 * FontBox and by TrueTypeFont.
 */
package com.itextpdf.typography.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.itextpdf.io.font.TrueTypeFont;

import java.util.List;
import org.apache.fontbox.ttf.TTFParser;
import org.apache.pdfbox.io.RandomAccessReadBuffer;
import org.junit.jupiter.api.Test;

public class TypographyShippedFontsUtilTest {

    @Test
    public void loadsRegularThenBoldOfEachFont() throws Exception {
        List<byte[]> fonts = TypographyShippedFontsUtil.loadShippedFonts();

        assertEquals(26, fonts.size());
        for (int i = 0; i < fonts.size(); i++) {
            String name = new TTFParser().parse(new RandomAccessReadBuffer(fonts.get(i))).getName();
            // Even indexes must be Regular and odd ones Bold, read from the name after its first
            // hyphen.
            assertEquals(i % 2 == 0 ? "Regular" : "Bold", name.substring(name.indexOf('-') + 1));
            new TrueTypeFont(fonts.get(i));
        }
        // Pins the order: the thirteenth pair is Thai serif.
        assertEquals("NotoSerifThai-Regular", new TTFParser().parse(new RandomAccessReadBuffer(fonts.get(24))).getName());
    }
}
