/*
 * Stand-in for the engine's actual text iterator (not available here): walks a glyph line range as
 * runs, one part for each actual text run and one for each stretch without actual text between.
 */
package com.itextpdf.io.font.otf;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class ActualTextIterator implements Iterator<GlyphLine.GlyphLinePart> {
    private final GlyphLine glyphLine;
    private final int end;
    private int pos;

    public ActualTextIterator(GlyphLine glyphLine, int start, int end) {
        this.glyphLine = glyphLine;
        this.pos = start;
        this.end = end;
    }

    @Override
    public boolean hasNext() {
        return pos < end;
    }

    @Override
    public GlyphLine.GlyphLinePart next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        int partStart = pos;
        GlyphLine.ActualText run = glyphLine.getActualTextRun(pos);
        while (pos < end && glyphLine.getActualTextRun(pos) == run) {
            pos++;
        }
        return new GlyphLine.GlyphLinePart(partStart, pos, run == null ? null : run.value);
    }
}
