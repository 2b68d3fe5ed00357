/*
 * Stand-in for the engine's TrueType font (not available here). The font file is read by FontBox:
 * the Unicode cmap, the 'kern' table and the raw GSUB, GPOS and GDEF tables, which the readers in
 * the otf package interpret. Metrics, subsetting and embedding are left out.
 */
package com.itextpdf.io.font;

import com.itextpdf.io.font.otf.Glyph;
import com.itextpdf.io.font.otf.GlyphPositioningTableReader;
import com.itextpdf.io.font.otf.GlyphSubstitutionTableReader;
import com.itextpdf.io.font.otf.OpenTypeFontTableReader;
import com.itextpdf.io.font.otf.OpenTypeGdefTableReader;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import org.apache.fontbox.ttf.CmapLookup;
import org.apache.fontbox.ttf.KerningSubtable;
import org.apache.fontbox.ttf.KerningTable;
import org.apache.fontbox.ttf.TTFParser;
import org.apache.fontbox.ttf.TTFTable;
import org.apache.pdfbox.io.RandomAccessReadBuffer;

public class TrueTypeFont extends FontProgram {
    private final CmapLookup cmap;
    private final KerningSubtable kerning;
    private final OpenTypeGdefTableReader gdefTable;
    private final GlyphSubstitutionTableReader gsubTable;
    private final GlyphPositioningTableReader gposTable;

    public TrueTypeFont(byte[] ttf) throws IOException {
        try (org.apache.fontbox.ttf.TrueTypeFont font = new TTFParser().parse(new RandomAccessReadBuffer(ttf))) {
            // The substitutions are this package's own work, not FontBox's.
            font.setEnableGsub(false);
            cmap = font.getUnicodeCmapLookup();
            KerningTable kern = font.getKerning();
            kerning = kern == null ? null : kern.getHorizontalKerningSubtable();
            gdefTable = new OpenTypeGdefTableReader(getTableBytes(font, "GDEF"));
            byte[] gsub = getTableBytes(font, "GSUB");
            gsubTable = gsub == null ? null : new GlyphSubstitutionTableReader(this, gsub);
            byte[] gpos = getTableBytes(font, "GPOS");
            gposTable = gpos == null ? null : new GlyphPositioningTableReader(this, gpos);
        }
    }

    @Override
    public Glyph getGlyph(int unicode) {
        int code = cmap.getGlyphId(unicode);
        return code == 0 ? null : new Glyph(code, new String(Character.toChars(unicode)));
    }

    /**
     * Gets the glyph of a glyph id, carrying the lowest code point the cmap maps to it, if any.
     */
    public Glyph getGlyphByCode(int code) {
        List<Integer> codePoints = cmap.getCharCodes(code);
        return new Glyph(code, codePoints == null || codePoints.isEmpty()
                ? "" : new String(Character.toChars(Collections.min(codePoints))));
    }

    @Override
    public int getKerning(Glyph first, Glyph second) {
        // A null glyph throws here and values stay in font units; the engine's TrueTypeFont gives
        // 0 for null and scales kerning to 1000 units per em.
        return kerning == null ? 0 : kerning.getKerning(first.getCode(), second.getCode());
    }

    public OpenTypeFontTableReader getGsubTable() {
        return gsubTable;
    }

    public OpenTypeFontTableReader getGposTable() {
        return gposTable;
    }

    public OpenTypeGdefTableReader getGdefTable() {
        return gdefTable;
    }

    private static byte[] getTableBytes(org.apache.fontbox.ttf.TrueTypeFont font, String tag) throws IOException {
        TTFTable table = font.getTableMap().get(tag);
        return table == null ? null : font.getTableBytes(table);
    }
}
