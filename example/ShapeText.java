/*
 * Shapes the text given as the first argument the way a host layout engine would prepare it. The
 * text becomes code points, and the shipped fonts at even indexes are tried in turn until
 * getGlyphs finds a glyph for every code point; those glyphs form the GlyphLine. The script of the
 * first character outside COMMON and INHERITED is reported as supported or not, and then
 * applyOtfScript is tried on the line. A LicenseKeyException is printed rather than ending the
 * run. The bidi types and line breaks are taken from the code points and the text, not from the
 * shaped line.
 */
import com.itextpdf.commons.actions.sequence.SequenceId;
import com.itextpdf.io.font.TrueTypeFont;
import com.itextpdf.io.font.otf.Glyph;
import com.itextpdf.io.font.otf.GlyphLine;
import com.itextpdf.licensekey.LicenseKeyException;
import com.itextpdf.typography.WordWrapper;
import com.itextpdf.typography.bidi.BidiCharacterMap;
import com.itextpdf.typography.shaping.Shaper;
import com.itextpdf.typography.util.TypographyShippedFontsUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Does the host's part for one text, as the layout engine that loads the library would: picks a
 * shipped font, builds the glyph line and calls the library, printing each result.
 */
public class ShapeText {

    public static void main(String[] args) throws IOException {
        if (args.length == 0) {
            System.out.println("usage: java -cp <classes and dependencies> example/ShapeText.java <text>");
            return;
        }
        String text = args[0];
        int[] codePoints = text.codePoints().toArray();

        // The regular faces stand at the even indexes.
        List<byte[]> fonts = TypographyShippedFontsUtil.loadShippedFonts();
        TrueTypeFont font = null;
        List<Glyph> glyphs = null;
        // The loop stops at the first font that covers the whole text, and font keeps the last one
        // tried.
        for (int i = 0; i < fonts.size() && glyphs == null; i += 2) {
            font = new TrueTypeFont(fonts.get(i));
            glyphs = getGlyphs(font, codePoints);
        }
        if (glyphs == null) {
            System.out.println("No shipped font has a glyph for every character of the text.");
            return;
        }
        GlyphLine glyphLine = new GlyphLine(glyphs);

        Character.UnicodeScript script = getScript(codePoints);
        System.out.println(script + (Shaper.getSupportedScripts().contains(script)
                ? " is supported" : " is not supported"));
        try {
            // The return value is not used: the result is printed from glyphLine itself, read back
            // after the call.
            Shaper.applyOtfScript(font, glyphLine, script);
            System.out.println("Shaped: " + glyphLine);
        } catch (LicenseKeyException e) {
            System.out.println("Shaping refused: " + e.getMessage());
        }
        System.out.println("Bidi types: " + Arrays.toString(
                BidiCharacterMap.getCharacterTypes(codePoints, 0, codePoints.length, new SequenceId(), null)));
        System.out.println("Line breaks: " + WordWrapper.getPossibleBreaks(text));
    }

    /**
     * Returns null as soon as one code point has no glyph, so a partial list never reaches the
     * caller; an empty text gives an empty list.
     */
    private static List<Glyph> getGlyphs(TrueTypeFont font, int[] codePoints) {
        List<Glyph> glyphs = new ArrayList<>();
        for (int codePoint : codePoints) {
            Glyph glyph = font.getGlyph(codePoint);
            if (glyph == null) {
                return null;
            }
            glyphs.add(glyph);
        }
        return glyphs;
    }

    /**
     * The script of the first character that belongs to one.
     */
    private static Character.UnicodeScript getScript(int[] codePoints) {
        for (int codePoint : codePoints) {
            Character.UnicodeScript script = Character.UnicodeScript.of(codePoint);
            if (script != Character.UnicodeScript.COMMON && script != Character.UnicodeScript.INHERITED) {
                return script;
            }
        }
        // Reached when every character is COMMON or INHERITED, as for "123", or when the text is
        // empty.
        return Character.UnicodeScript.COMMON;
    }
}
