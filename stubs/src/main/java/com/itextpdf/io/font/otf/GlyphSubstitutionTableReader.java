/*
 * Stand-in for the engine's GSUB reader (not available here). Lookup types 1 (single), 2 (multiple),
 * 4 (ligature) and 7 (extension of those) substitute; the other types are read and substitute
 * nothing.
 */
package com.itextpdf.io.font.otf;

import com.itextpdf.io.font.TrueTypeFont;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GlyphSubstitutionTableReader extends OpenTypeFontTableReader {
    private static final int EXTENSION = 7;

    public GlyphSubstitutionTableReader(TrueTypeFont font, byte[] gsub) {
        super(font, gsub);
    }

    @Override
    protected OpenTableLookup readLookup(int lookupType, int lookupFlag, int[] subtableOffsets) {
        List<OpenTableLookup.Subtable> subtables = new ArrayList<>();
        for (int offset : subtableOffsets) {
            OpenTableLookup.Subtable subtable = readSubtable(lookupType, offset);
            if (subtable != null) {
                subtables.add(subtable);
            }
        }
        return new OpenTableLookup(this, lookupFlag, subtables);
    }

    private OpenTableLookup.Subtable readSubtable(int type, int offset) {
        if (type == EXTENSION) {
            return readSubtable(readUShort(offset + 2), offset + readInt(offset + 4));
        }
        // In this stub, lookup types other than 1, 2, 4 and 7 give no subtable and so substitute
        // nothing, unlike iText's GSUB reader, which also reads alternate, contextual, chaining
        // contextual and reverse chaining lookups.
        if (type != OpenTableLookup.SINGLE && type != OpenTableLookup.MULTIPLE && type != OpenTableLookup.LIGATURE) {
            return null;
        }
        int[] coverage = readCoverage(offset + readUShort(offset + 2));
        Map<Integer, int[][]> substitutions = new HashMap<>();
        for (int i = 0; i < coverage.length; i++) {
            int[][] entry;
            if (type == OpenTableLookup.SINGLE) {
                entry = new int[][] {{readUShort(offset) == 1
                        ? (coverage[i] + readUShort(offset + 4)) & 0xFFFF
                        : readUShort(offset + 6 + i * 2)}};
            } else {
                int set = offset + readUShort(offset + 6 + i * 2);
                entry = type == OpenTableLookup.MULTIPLE
                        ? new int[][] {readUShorts(set + 2, readUShort(set))}
                        : readLigatureSet(set);
            }
            substitutions.put(coverage[i], entry);
        }
        return new OpenTableLookup.Subtable(type, substitutions);
    }

    private int[][] readLigatureSet(int set) {
        int[][] ligatures = new int[readUShort(set)][];
        for (int k = 0; k < ligatures.length; k++) {
            int ligature = set + readUShort(set + 2 + k * 2);
            int componentCount = readUShort(ligature + 2);
            ligatures[k] = new int[componentCount];
            ligatures[k][0] = readUShort(ligature);
            System.arraycopy(readUShorts(ligature + 4, componentCount - 1), 0, ligatures[k], 1, componentCount - 1);
        }
        return ligatures;
    }
}
