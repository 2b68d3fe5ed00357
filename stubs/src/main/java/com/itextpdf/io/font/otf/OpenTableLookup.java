/*
 * Stand-in for the engine's OpenType lookup (not available here): applies the substitutions of its
 * subtables to a glyph line, passing over the glyphs that its lookup flag skips. A lookup without
 * subtables changes nothing.
 */
package com.itextpdf.io.font.otf;

import java.util.List;
import java.util.Map;

public class OpenTableLookup {
    static final int SINGLE = 1;
    static final int MULTIPLE = 2;
    static final int LIGATURE = 4;

    private final OpenTypeFontTableReader reader;
    private final int lookupFlag;
    private final List<Subtable> subtables;

    OpenTableLookup(OpenTypeFontTableReader reader, int lookupFlag, List<Subtable> subtables) {
        this.reader = reader;
        this.lookupFlag = lookupFlag;
        this.subtables = subtables;
    }

    /**
     * Applies the lookup from start to end; end moves as glyphs come and go.
     */
    public boolean transformLine(GlyphLine line) {
        boolean changed = false;
        line.idx = line.start;
        while (line.idx < line.end) {
            changed |= transformOne(line);
        }
        return changed;
    }

    /**
     * Applies the lookup at idx and moves idx past what it handled.
     *
     * @return whether the line changed
     */
    public boolean transformOne(GlyphLine line) {
        if (line.idx >= line.end) {
            return false;
        }
        boolean changed = false;
        if (!reader.isSkip(line.get(line.idx).getCode(), lookupFlag)) {
            for (Subtable subtable : subtables) {
                if (substitute(subtable, line)) {
                    changed = true;
                    break;
                }
            }
        }
        line.idx++;
        return changed;
    }

    public boolean hasSubstitution(int glyphId) {
        for (Subtable subtable : subtables) {
            if (subtable.substitutions.containsKey(glyphId)) {
                return true;
            }
        }
        return false;
    }

    private boolean substitute(Subtable subtable, GlyphLine line) {
        int[][] entry = subtable.substitutions.get(line.get(line.idx).getCode());
        if (entry == null) {
            return false;
        }
        if (subtable.type == SINGLE) {
            line.substituteOneToOne(reader, entry[0][0]);
            return true;
        }
        if (subtable.type == MULTIPLE) {
            line.substituteOneToMany(reader, entry[0]);
            return true;
        }
        for (int[] ligature : entry) {
            if (matchesComponents(line, ligature)) {
                line.substituteManyToOne(reader, lookupFlag, ligature.length - 1, ligature[0]);
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the glyphs after idx that the flag does not skip are the ligature's components.
     */
    private boolean matchesComponents(GlyphLine line, int[] ligature) {
        int j = line.idx;
        for (int k = 1; k < ligature.length; k++) {
            j = reader.getNextGlyph(line, j, lookupFlag);
            if (j >= line.end || line.get(j).getCode() != ligature[k]) {
                return false;
            }
        }
        return true;
    }

    /**
     * The substitutions of one subtable by covered glyph id: for a single substitution the new
     * glyph, for a multiple one the new glyphs, for a ligature one each ligature's glyph followed by
     * its other components.
     */
    static final class Subtable {
        final int type;
        final Map<Integer, int[][]> substitutions;

        Subtable(int type, Map<Integer, int[][]> substitutions) {
            this.type = type;
            this.substitutions = substitutions;
        }
    }
}
