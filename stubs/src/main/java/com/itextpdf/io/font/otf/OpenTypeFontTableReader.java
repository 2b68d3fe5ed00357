/*
 * Stand-in for the engine's OpenType layout table reader (not available here): reads the script,
 * feature and lookup lists that GSUB and GPOS share. Language systems other than a script's default
 * one, feature variations and mark filtering sets are left out.
 */
package com.itextpdf.io.font.otf;

import com.itextpdf.io.font.TrueTypeFont;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public abstract class OpenTypeFontTableReader {
    private static final int FLAG_IGNORE_BASE_GLYPHS = 2;
    private static final int FLAG_IGNORE_LIGATURES = 4;
    private static final int FLAG_IGNORE_MARKS = 8;

    private final TrueTypeFont font;
    private final ByteBuffer data;
    private final Map<String, LanguageRecord> defaultLanguages = new HashMap<>();
    private final List<FeatureRecord> featureRecords = new ArrayList<>();
    private final List<OpenTableLookup> lookups = new ArrayList<>();

    protected OpenTypeFontTableReader(TrueTypeFont font, byte[] table) {
        this.font = font;
        this.data = ByteBuffer.wrap(table);
        readScripts(readUShort(4));
        readFeatures(readUShort(6));
        readLookups(readUShort(8));
    }

    /**
     * Gets the default language system of a script, or null when the table lacks the script.
     */
    public LanguageRecord getLanguageRecord(String scriptTag) {
        return defaultLanguages.get(scriptTag);
    }

    public List<FeatureRecord> getFeatureRecords() {
        return featureRecords;
    }

    /**
     * Gets the lookups of the features, each once, in lookup list order.
     */
    public List<OpenTableLookup> getLookups(FeatureRecord[] features) {
        TreeSet<Integer> indexes = new TreeSet<>();
        for (FeatureRecord feature : features) {
            for (int index : feature.lookups) {
                indexes.add(index);
            }
        }
        List<OpenTableLookup> result = new ArrayList<>();
        for (int index : indexes) {
            result.add(lookups.get(index));
        }
        return result;
    }

    public Glyph getGlyph(int glyphId) {
        return font.getGlyphByCode(glyphId);
    }

    /**
     * Whether a lookup with this flag passes over the glyph, by its GDEF class.
     */
    public boolean isSkip(int glyphId, int lookupFlag) {
        int glyphClass = font.getGdefTable().getGlyphClassTable().getOtfClass(glyphId);
        // Only the three ignore bits are tested here. The flag's high byte is not looked at,
        // although in OpenType it makes a lookup skip marks of another attachment class.
        return (glyphClass == 1 && (lookupFlag & FLAG_IGNORE_BASE_GLYPHS) != 0)
                || (glyphClass == 2 && (lookupFlag & FLAG_IGNORE_LIGATURES) != 0)
                || (glyphClass == 3 && (lookupFlag & FLAG_IGNORE_MARKS) != 0);
    }

    /**
     * Gets the index of the first glyph after the given one that a lookup with this flag does not
     * skip, or the line's end when there is none before it.
     */
    int getNextGlyph(GlyphLine line, int index, int lookupFlag) {
        do {
            index++;
        } while (index < line.end && isSkip(line.get(index).getCode(), lookupFlag));
        return index;
    }

    /**
     * Reads one lookup of the table.
     *
     * @param lookupType the lookup's type
     * @param lookupFlag the lookup's flag
     * @param subtableOffsets the offsets of its subtables from the start of the table
     */
    protected abstract OpenTableLookup readLookup(int lookupType, int lookupFlag, int[] subtableOffsets);

    protected int readUShort(int offset) {
        return data.getShort(offset) & 0xFFFF;
    }

    protected int readInt(int offset) {
        return data.getInt(offset);
    }

    /**
     * Reads a coverage table: the glyph ids in coverage index order.
     */
    protected int[] readCoverage(int offset) {
        int count = readUShort(offset + 2);
        if (readUShort(offset) == 1) {
            return readUShorts(offset + 4, count);
        }
        List<Integer> glyphs = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            int range = offset + 4 + i * 6;
            for (int glyph = readUShort(range); glyph <= readUShort(range + 2); glyph++) {
                glyphs.add(glyph);
            }
        }
        return glyphs.stream().mapToInt(Integer::intValue).toArray();
    }

    protected int[] readUShorts(int offset, int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = readUShort(offset + i * 2);
        }
        return values;
    }

    private String readTag(int offset) {
        byte[] tag = new byte[4];
        data.get(offset, tag);
        return new String(tag, StandardCharsets.US_ASCII);
    }

    private void readScripts(int scriptList) {
        for (int i = 0; i < readUShort(scriptList); i++) {
            int record = scriptList + 2 + i * 6;
            int script = scriptList + readUShort(record + 4);
            if (readUShort(script) != 0) {
                int langSys = script + readUShort(script);
                LanguageRecord language = new LanguageRecord();
                language.features = readUShorts(langSys + 6, readUShort(langSys + 4));
                defaultLanguages.put(readTag(record), language);
            }
        }
    }

    private void readFeatures(int featureList) {
        for (int i = 0; i < readUShort(featureList); i++) {
            int record = featureList + 2 + i * 6;
            int feature = featureList + readUShort(record + 4);
            FeatureRecord featureRecord = new FeatureRecord();
            featureRecord.tag = readTag(record);
            featureRecord.lookups = readUShorts(feature + 4, readUShort(feature + 2));
            featureRecords.add(featureRecord);
        }
    }

    private void readLookups(int lookupList) {
        for (int i = 0; i < readUShort(lookupList); i++) {
            int lookup = lookupList + readUShort(lookupList + 2 + i * 2);
            int[] subtableOffsets = readUShorts(lookup + 6, readUShort(lookup + 4));
            for (int j = 0; j < subtableOffsets.length; j++) {
                subtableOffsets[j] += lookup;
            }
            lookups.add(readLookup(readUShort(lookup), readUShort(lookup + 2), subtableOffsets));
        }
    }
}
