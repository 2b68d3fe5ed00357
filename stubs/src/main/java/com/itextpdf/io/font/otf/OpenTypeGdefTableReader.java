/*
 * Stand-in for the engine's GDEF reader (not available here): the glyph class definitions only.
 * Attachment points, ligature carets and mark sets are left out.
 */
package com.itextpdf.io.font.otf;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class OpenTypeGdefTableReader {
    private final GlyphClassTable glyphClassTable = new GlyphClassTable();

    /**
     * @param gdef the table's bytes, or null for a font without GDEF: every glyph is then of class 0
     */
    public OpenTypeGdefTableReader(byte[] gdef) {
        if (gdef == null) {
            return;
        }
        ByteBuffer data = ByteBuffer.wrap(gdef);
        int classDef = data.getShort(4) & 0xFFFF;
        if (classDef == 0) {
            return;
        }
        int format = data.getShort(classDef) & 0xFFFF;
        if (format == 1) {
            int startGlyph = data.getShort(classDef + 2) & 0xFFFF;
            int count = data.getShort(classDef + 4) & 0xFFFF;
            for (int i = 0; i < count; i++) {
                glyphClassTable.classes.put(startGlyph + i, data.getShort(classDef + 6 + i * 2) & 0xFFFF);
            }
        } else {
            int count = data.getShort(classDef + 2) & 0xFFFF;
            for (int i = 0; i < count; i++) {
                int range = classDef + 4 + i * 6;
                for (int glyph = data.getShort(range) & 0xFFFF; glyph <= (data.getShort(range + 2) & 0xFFFF); glyph++) {
                    glyphClassTable.classes.put(glyph, data.getShort(range + 4) & 0xFFFF);
                }
            }
        }
    }

    public GlyphClassTable getGlyphClassTable() {
        return glyphClassTable;
    }

    /**
     * The GDEF glyph classes: 1 base, 2 ligature, 3 mark, 4 component, 0 none.
     */
    public static class GlyphClassTable {
        private final Map<Integer, Integer> classes = new HashMap<>();

        public int getOtfClass(int glyphId) {
            return classes.getOrDefault(glyphId, 0);
        }

        public boolean isMarkOtfClass(int glyphId) {
            return getOtfClass(glyphId) == 3;
        }
    }
}
