/*
 * Stand-in for the engine's GPOS reader (not available here). Its features and lookups are read, so
 * they are found and applied, but they position nothing: positions only feed the PDF renderer,
 * which is not here.
 */
package com.itextpdf.io.font.otf;

import com.itextpdf.io.font.TrueTypeFont;

import java.util.Collections;

public class GlyphPositioningTableReader extends OpenTypeFontTableReader {

    public GlyphPositioningTableReader(TrueTypeFont font, byte[] gpos) {
        super(font, gpos);
    }

    @Override
    protected OpenTableLookup readLookup(int lookupType, int lookupFlag, int[] subtableOffsets) {
        return new OpenTableLookup(this, lookupFlag, Collections.<OpenTableLookup.Subtable>emptyList());
    }
}
