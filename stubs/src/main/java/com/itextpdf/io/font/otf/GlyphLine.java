/*
 * Stand-in for the engine's glyph line (not available here): a list of glyphs with a working range
 * start..end, a cursor idx, actual text runs, and the substitutions that lookups make through it.
 * Everything that serves the PDF renderer is left out.
 */
package com.itextpdf.io.font.otf;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class GlyphLine {
    public int start;
    public int end;
    public int idx;
    protected List<Glyph> glyphs;
    /**
     * Null, or one entry a glyph: the actual text run the glyph belongs to, or null. A run is one
     * object, shared by all its glyphs.
     */
    private List<ActualText> actualText;

    public GlyphLine() {
        this(new ArrayList<Glyph>());
    }

    public GlyphLine(List<Glyph> glyphs) {
        this(glyphs, 0, glyphs.size());
    }

    public GlyphLine(List<Glyph> glyphs, int start, int end) {
        this.glyphs = glyphs;
        this.start = start;
        this.end = end;
    }

    /**
     * Holds the other line's glyphs start..end, with their actual text, as the range 0..end-start.
     */
    public GlyphLine(GlyphLine other, int start, int end) {
        this.glyphs = new ArrayList<>(other.glyphs.subList(start, end));
        if (other.actualText != null) {
            this.actualText = new ArrayList<>(other.actualText.subList(start, end));
        }
        this.start = 0;
        this.end = end - start;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public int size() {
        return glyphs.size();
    }

    public Glyph get(int index) {
        return glyphs.get(index);
    }

    public void set(int index, Glyph glyph) {
        glyphs.set(index, glyph);
    }

    public void add(Glyph glyph) {
        add(glyphs.size(), glyph);
    }

    /**
     * Inserts a glyph without actual text; the range is left as it is.
     */
    public void add(int index, Glyph glyph) {
        glyphs.add(index, glyph);
        if (actualText != null) {
            actualText.add(index, null);
        }
    }

    /**
     * Appends the other line's start..end glyphs with their actual text.
     */
    public void add(GlyphLine other) {
        if (other.actualText != null && actualText == null) {
            actualText = newActualTextList(glyphs.size());
        }
        for (int i = other.start; i < other.end; i++) {
            glyphs.add(other.glyphs.get(i));
            if (actualText != null) {
                actualText.add(other.actualText == null ? null : other.actualText.get(i));
            }
        }
    }

    /**
     * Takes a new list of glyphs, without actual text, as the range 0..size.
     */
    public void setGlyphs(List<Glyph> glyphs) {
        // Keeps the caller's list itself; the engine's GlyphLine copies it.
        this.glyphs = glyphs;
        this.actualText = null;
        this.start = 0;
        this.end = glyphs.size();
    }

    public GlyphLine copy(int left, int right) {
        return new GlyphLine(this, left, right);
    }

    public void replaceContent(GlyphLine other) {
        // Shares the other line's lists rather than copying them into this line's own, as the
        // engine's GlyphLine does.
        glyphs = other.glyphs;
        actualText = other.actualText;
        start = other.start;
        end = other.end;
    }

    public void setActualText(int left, int right, String text) {
        if (actualText == null) {
            actualText = newActualTextList(glyphs.size());
        }
        ActualText run = new ActualText(text);
        for (int i = left; i < right; i++) {
            actualText.set(i, run);
        }
    }

    /**
     * Replaces the glyph at idx with the glyph of the given id, keeping the old text.
     */
    public void substituteOneToOne(OpenTypeFontTableReader tableReader, int substitutionGlyphIndex) {
        // The reader is ignored: the new glyph keeps only the old text, while the engine's
        // GlyphLine takes the reader's glyph and copies the old chars onto it.
        glyphs.set(idx, new Glyph(substitutionGlyphIndex, glyphs.get(idx).getUnicodeString()));
    }

    /**
     * Replaces the glyph at idx with the reader's glyphs for the given ids, which take its actual
     * text run. Leaves idx on the last new glyph, and end grown.
     */
    public void substituteOneToMany(OpenTypeFontTableReader tableReader, int[] substGlyphIds) {
        ActualText run = actualText == null ? null : actualText.get(idx);
        removeGlyph(idx);
        for (int i = 0; i < substGlyphIds.length; i++) {
            add(idx + i, tableReader.getGlyph(substGlyphIds[i]));
            if (actualText != null) {
                actualText.set(idx + i, run);
            }
        }
        idx += substGlyphIds.length - 1;
        end += substGlyphIds.length - 1;
    }

    /**
     * Joins the glyph at idx and the next rightPartLen glyphs that the lookup flag does not skip into
     * the glyph of the given id, whose text joins theirs. Skipped glyphs stay, end shrinks
     * and idx stays on the new glyph.
     */
    public void substituteManyToOne(OpenTypeFontTableReader tableReader, int lookupFlag, int rightPartLen,
            int substitutionGlyphIndex) {
        StringBuilder text = new StringBuilder(glyphs.get(idx).getUnicodeString());
        int j = idx;
        for (int k = 0; k < rightPartLen; k++) {
            j = tableReader.getNextGlyph(this, j, lookupFlag);
            text.append(glyphs.get(j).getUnicodeString());
            removeGlyph(j--);
            end--;
        }
        // Here too the reader's glyph is not used, so a ligature of several code points gets no
        // code point.
        glyphs.set(idx, new Glyph(substitutionGlyphIndex, text.toString()));
    }

    /**
     * The text of start..end; an actual text stands for the glyphs it covers.
     */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        ActualTextIterator iterator = new ActualTextIterator(this, start, end);
        while (iterator.hasNext()) {
            GlyphLinePart part = iterator.next();
            if (part.getActualText() != null) {
                text.append(part.getActualText());
            } else {
                for (int i = part.getStart(); i < part.getEnd(); i++) {
                    text.append(glyphs.get(i).getUnicodeString());
                }
            }
        }
        return text.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GlyphLine other = (GlyphLine) obj;
        return start == other.start && end == other.end && glyphs.equals(other.glyphs)
                && getActualTexts().equals(other.getActualTexts());
    }

    @Override
    public int hashCode() {
        return Objects.hash(start, end, glyphs, getActualTexts());
    }

    /**
     * Gets the actual text run of a glyph, or null.
     */
    ActualText getActualTextRun(int index) {
        return actualText == null ? null : actualText.get(index);
    }

    private List<String> getActualTexts() {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < glyphs.size(); i++) {
            ActualText run = getActualTextRun(i);
            texts.add(run == null ? null : run.value);
        }
        return texts;
    }

    private void removeGlyph(int index) {
        glyphs.remove(index);
        if (actualText != null) {
            actualText.remove(index);
        }
    }

    private static List<ActualText> newActualTextList(int size) {
        List<ActualText> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            list.add(null);
        }
        return list;
    }

    static final class ActualText {
        final String value;

        ActualText(String value) {
            this.value = value;
        }
    }

    public static class GlyphLinePart {
        private final int start;
        private final int end;
        private final String actualText;

        GlyphLinePart(int start, int end, String actualText) {
            this.start = start;
            this.end = end;
            this.actualText = actualText;
        }

        public int getStart() {
            return start;
        }

        public int getEnd() {
            return end;
        }

        public String getActualText() {
            return actualText;
        }
    }
}
