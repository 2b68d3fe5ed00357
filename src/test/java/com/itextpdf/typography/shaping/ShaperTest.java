/*
 * Tests Shaper on the shipped fonts. It covers the licence check of applyOtfScript and
 * applyKerning, the default set of supported scripts, and the script paths for Devanagari, Khmer,
 * Arabic, Thai and Hebrew. Those paths are reached through callShaper and checked by the unicodes,
 * glyph ids and actual text left in the line.
 */
package com.itextpdf.typography.shaping;

import static com.itextpdf.typography.TypographyTestUtil.callShaper;
import static com.itextpdf.typography.TypographyTestUtil.extractFeatures;
import static com.itextpdf.typography.TypographyTestUtil.getUnicodes;
import static com.itextpdf.typography.TypographyTestUtil.loadFont;
import static com.itextpdf.typography.TypographyTestUtil.toGlyphLine;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.itextpdf.io.font.TrueTypeFont;
import com.itextpdf.io.font.otf.ActualTextIterator;
import com.itextpdf.io.font.otf.GlyphLine;
import com.itextpdf.io.font.otf.OpenTableLookup;
import com.itextpdf.licensekey.LicenseKeyException;
import com.itextpdf.typography.TypographyTestUtil;

import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

public class ShaperTest {

    @Test
    public void shapingAndKerningAreRefusedWithoutLicence() throws Exception {
        TrueTypeFont font = loadFont(TypographyTestUtil.NOTO_SERIF_DEVANAGARI);
        GlyphLine line = toGlyphLine(font, "\u0915\u093F");

        // Both calls must throw, and the unicodes read afterwards show that nothing in the line
        // changed before the throw.
        assertThrows(LicenseKeyException.class,
                () -> Shaper.applyOtfScript(font, line, Character.UnicodeScript.DEVANAGARI));
        assertThrows(LicenseKeyException.class, () -> Shaper.applyKerning(font, line));
        assertArrayEquals(new int[] {0x0915, 0x093F}, getUnicodes(line));
    }

    @Test
    public void supportedScriptsAreTheTwentyOfTheSet() {
        Character.UnicodeScript[] expected = {Character.UnicodeScript.ARMENIAN, Character.UnicodeScript.CYRILLIC,
                Character.UnicodeScript.GEORGIAN, Character.UnicodeScript.GREEK, Character.UnicodeScript.LATIN,
                Character.UnicodeScript.RUNIC, Character.UnicodeScript.OGHAM, Character.UnicodeScript.ARABIC,
                Character.UnicodeScript.BENGALI, Character.UnicodeScript.DEVANAGARI,
                Character.UnicodeScript.GUJARATI, Character.UnicodeScript.GURMUKHI, Character.UnicodeScript.HEBREW,
                Character.UnicodeScript.KANNADA, Character.UnicodeScript.KHMER, Character.UnicodeScript.MALAYALAM,
                Character.UnicodeScript.ORIYA, Character.UnicodeScript.TAMIL, Character.UnicodeScript.TELUGU,
                Character.UnicodeScript.THAI};

        // EnumSet.of takes the first value again among the rest; the set drops the duplicate, so
        // it holds exactly the twenty scripts.
        assertEquals(EnumSet.of(expected[0], expected), Shaper.getSupportedScripts());
    }

    @Test
    public void devanagariPreBaseMatraAndRephAreReordered() throws Exception {
        TrueTypeFont font = loadFont(TypographyTestUtil.NOTO_SERIF_DEVANAGARI);
        GlyphLine line = toGlyphLine(font, "\u0915\u093F \u0930\u094D\u0915");

        assertTrue(applyIndicScript(font, line, Character.UnicodeScript.DEVANAGARI));

        assertEquals(0x093F, line.get(0).getUnicode());
        assertEquals(0x0915, line.get(1).getUnicode());
        GlyphLine.GlyphLinePart syllable = new ActualTextIterator(line, 0, 2).next();
        assertEquals(2, syllable.getEnd());
        assertEquals("\u0915\u093F", syllable.getActualText());

        // RA and VIRAMA became one reph glyph and moved after the KA they belong to, to index 4.
        assertEquals(5, line.size());
        assertEquals(0x0915, line.get(3).getUnicode());
        // the reph form is one glyph for Ra and Virama
        assertEquals("\u0930\u094D", line.get(4).getUnicodeString());
        // A glyph carrying two characters has no single valid unicode, though its unicode string
        // keeps both.
        assertFalse(line.get(4).hasValidUnicode());
        // toString gives the text in logical order, not in glyph order.
        assertEquals("\u0915\u093F \u0930\u094D\u0915", line.toString());
    }

    @Test
    public void khmerSplitVowelKeepsItsTextAndPutsItsPreBasePartFirst() throws Exception {
        TrueTypeFont font = loadFont(TypographyTestUtil.NOTO_SERIF_KHMER);
        GlyphLine line = toGlyphLine(font, "\u1780\u17BE");

        assertTrue(applyIndicScript(font, line, Character.UnicodeScript.KHMER));

        // A part 0x17C1 of the split vowel is put before KA while 0x17BE stays after it, yet
        // toString still gives the two original characters.
        assertArrayEquals(new int[] {0x17C1, 0x1780, 0x17BE}, getUnicodes(line));
        assertEquals("\u1780\u17BE", line.toString());
    }

    @Test
    public void arabicWordsGetTheirFormsAndLamAlefLigature() throws Exception {
        TrueTypeFont font = loadFont(TypographyTestUtil.NOTO_SANS_ARABIC);
        // Three BEH, a space, LAM and ALEF: six code points that end as five glyphs once LAM and
        // ALEF join.
        GlyphLine line = toGlyphLine(font, "\u0628\u0628\u0628 \u0644\u0627");
        Map<String, List<OpenTableLookup>> features = extractFeatures(font, Character.UnicodeScript.ARABIC);

        assertTrue((Boolean) callShaper("applyArabicScript", font, line, features));

        // glyph ids of NotoSansArabic: beh initial, medial and final
        assertEquals(102, line.get(0).getCode());
        assertEquals(104, line.get(1).getCode());
        assertEquals(101, line.get(2).getCode());
        assertEquals(5, line.size());
        assertEquals(704, line.get(4).getCode());
        assertEquals("\u0644\u0627", line.get(4).getUnicodeString());
    }

    @Test
    public void thaiSaraAmIsSplitAndToneMarkMovedAfterNikhahit() throws Exception {
        TrueTypeFont font = loadFont(TypographyTestUtil.NOTO_SERIF_THAI);
        Map<String, List<OpenTableLookup>> features = extractFeatures(font, Character.UnicodeScript.THAI);
        GlyphLine plain = toGlyphLine(font, "\u0E01\u0E33");
        GlyphLine withTone = toGlyphLine(font, "\u0E01\u0E48\u0E33");

        assertTrue((Boolean) callShaper("applyThaiScript", font, plain, features));
        assertTrue((Boolean) callShaper("applyThaiScript", font, withTone, features));

        // SARA AM, 0x0E33, splits into NIKHAHIT 0x0E4D, which is 0x0E33 + 0x1A, and SARA AA
        // 0x0E32, which is 0x0E33 - 1.
        assertArrayEquals(new int[] {0x0E01, 0x0E4D, 0x0E32}, getUnicodes(plain));
        // With the tone mark 0x0E48, NIKHAHIT goes before it and SARA AA stays last.
        assertArrayEquals(new int[] {0x0E01, 0x0E4D, 0x0E48, 0x0E32}, getUnicodes(withTone));
        ActualTextIterator parts = new ActualTextIterator(withTone, 0, withTone.size());
        parts.next();
        GlyphLine.GlyphLinePart marks = parts.next();
        // The second part spans glyphs 1 to 4 and carries the tone mark and SARA AM as written, so
        // the text survives the split.
        assertEquals(1, marks.getStart());
        assertEquals(4, marks.getEnd());
        assertEquals("\u0E48\u0E33", marks.getActualText());
    }

    @Test
    public void hebrewMarkPositioningIsFoundAndPositionsNothing() throws Exception {
        TrueTypeFont font = loadFont(TypographyTestUtil.NOTO_SERIF_HEBREW);
        GlyphLine line = toGlyphLine(font, "\u05D1\u05B8");
        Map<String, List<OpenTableLookup>> features = extractFeatures(font, Character.UnicodeScript.HEBREW);

        assertFalse(features.get("mark").isEmpty());
        // The Hebrew font has mark lookups, yet applying them returns false and leaves the line
        // equal to a freshly built one.
        assertFalse((Boolean) callShaper("applyFeaturesInOrder", line, features, Collections.singletonList("mark")));
        assertEquals(toGlyphLine(font, "\u05D1\u05B8"), line);
    }

    @Test
    public void ligaFormsThaiLigatureAndFailsForScriptTheFontLacks() throws Exception {
        TrueTypeFont font = loadFont(TypographyTestUtil.NOTO_SERIF_THAI);
        GlyphLine line = toGlyphLine(font, "\u0E24\u0E45");

        // The first call returns false for a script the Thai font does not serve; the second forms
        // the ligature of the two characters.
        assertFalse(Shaper.applyLigaFeature(font, line, Character.UnicodeScript.DEVANAGARI));
        assertTrue(Shaper.applyLigaFeature(font, line, Character.UnicodeScript.THAI));

        assertEquals(1, line.size());
        assertEquals("\u0E24\u0E45", line.get(0).getUnicodeString());
    }

    /**
     * extractFeatures fills the map and returns the script tag, which applyIndicScript needs
     * alongside the script itself.
     */
    private static boolean applyIndicScript(TrueTypeFont font, GlyphLine line, Character.UnicodeScript script)
            throws Exception {
        Map<String, List<OpenTableLookup>> features = new LinkedHashMap<>();
        String scriptTag = (String) callShaper("extractFeatures", font, script, features);
        return (Boolean) callShaper("applyIndicScript", font, line, script, scriptTag, features);
    }
}
