package com.itextpdf.typography.ordering.thai;

import com.itextpdf.io.font.FontProgram;
import com.itextpdf.io.font.TrueTypeFont;
import com.itextpdf.io.font.otf.Glyph;
import com.itextpdf.io.font.otf.GlyphLine;
import com.itextpdf.io.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class ThaiShaper {

    private static final String SARA_AM = "\u0E33";

    public static List<ThaiCluster> splitThaiGlyphLineIntoClusters(GlyphLine originalGlyphLine) {
        List<ThaiCluster> clusters = new ArrayList<>();
        clusters.add(new ThaiCluster(originalGlyphLine));
        return clusters;
    }

    /**
     * Each row maps a Thai code point to a Windows PUA value and then a Mac PUA value. The
     * all-zero row at the end is scanned like any other row; the loop stops at the array length,
     * not at that row.
     */
    private static final ThaiPuaMapping SD_MAPPINGS[] = {
            // Tone and SaraU mappings (SD)
            new ThaiPuaMapping(0x0E48, 0xF70A, 0xF88B), // [MAI EK]
            new ThaiPuaMapping(0x0E49, 0xF70B, 0xF88E), // [MAI THO]
            new ThaiPuaMapping(0x0E4A, 0xF70C, 0xF891), // [MAI TRI]
            new ThaiPuaMapping(0x0E4B, 0xF70D, 0xF894), // [MAI CHATTAWA]
            new ThaiPuaMapping(0x0E4C, 0xF70E, 0xF897), // [THANTHAKHAT]
            new ThaiPuaMapping(0x0E38, 0xF718, 0xF89B), // [SARA U]
            new ThaiPuaMapping(0x0E39, 0xF719, 0xF89C), // [SARA UU]
            new ThaiPuaMapping(0x0E3A, 0xF71A, 0xF89D), // [PHINTHU]
            new ThaiPuaMapping(0, 0, 0),
    };
    private static final ThaiPuaMapping SDL_MAPPINGS[] = {
            // Tone mappings (SDL)
            new ThaiPuaMapping(0x0E48, 0xF705, 0xF88C), // [MAI EK]
            new ThaiPuaMapping(0x0E49, 0xF706, 0xF88F), // [MAI THO]
            new ThaiPuaMapping(0x0E4A, 0xF707, 0xF892), // [MAI TRI]
            new ThaiPuaMapping(0x0E4B, 0xF708, 0xF895), // [MAI CHATTAWA]
            new ThaiPuaMapping(0x0E4C, 0xF709, 0xF898), // [THANTHAKHAT]
            new ThaiPuaMapping(0, 0, 0),
    };
    private static final ThaiPuaMapping SL_MAPPINGS[] = {
            // Tone mappings (SL)
            new ThaiPuaMapping(0x0E48, 0xF713, 0xF88A), // [MAI EK]
            new ThaiPuaMapping(0x0E49, 0xF714, 0xF88D), // [MAI THO]
            new ThaiPuaMapping(0x0E4A, 0xF715, 0xF890), // [MAI TRI]
            new ThaiPuaMapping(0x0E4B, 0xF716, 0xF893), // [MAI CHATTAWA]
            new ThaiPuaMapping(0x0E4C, 0xF717, 0xF896), // [THANTHAKHAT]
            // Above vowel and mark mappings
            new ThaiPuaMapping(0x0E31, 0xF710, 0xF884), // [MAI HAN-AKAT]
            new ThaiPuaMapping(0x0E34, 0xF701, 0xF885), // [SARA I]
            new ThaiPuaMapping(0x0E35, 0xF702, 0xF886), // [SARA II]
            new ThaiPuaMapping(0x0E36, 0xF703, 0xF887), // [SARA UE]
            new ThaiPuaMapping(0x0E37, 0xF704, 0xF888), // [SARA UEE]
            new ThaiPuaMapping(0x0E47, 0xF712, 0xF889), // [MAITAIKHU]
            new ThaiPuaMapping(0x0E4D, 0xF711, 0xF899), // [NIKHAHIT]
            new ThaiPuaMapping(0, 0, 0),
    };
    private static final ThaiPuaMapping RD_MAPPINGS[] = {
            // RD mappings
            new ThaiPuaMapping(0x0E0D, 0xF70F, 0xF89A), // [YO YING]
            new ThaiPuaMapping(0x0E10, 0xF700, 0xF89E), // [THO THAN]
            new ThaiPuaMapping(0, 0, 0),
    };

    // Initial above state, indexed by consonant type
    private static final int[] THAI_ABOVE_START_STATE = { 0, 1, 0, 0, 3 };

    // Indexed by current above state, then by mark type
    private static final ThaiAboveStateMachineEdge[][] THAI_ABOVE_STATE_MACHINE = {
            { new ThaiAboveStateMachineEdge(0, 3), new ThaiAboveStateMachineEdge(0, 0), new ThaiAboveStateMachineEdge(1, 3) },

            { new ThaiAboveStateMachineEdge(2, 2), new ThaiAboveStateMachineEdge(0, 1), new ThaiAboveStateMachineEdge(3, 2) },

            { new ThaiAboveStateMachineEdge(0, 3), new ThaiAboveStateMachineEdge(0, 2), new ThaiAboveStateMachineEdge(2, 3) },

            { new ThaiAboveStateMachineEdge(0, 3), new ThaiAboveStateMachineEdge(0, 3), new ThaiAboveStateMachineEdge(0, 3) },
    };

    // Initial below state, indexed by consonant type
    private static final int[] THAI_BELOW_START_STATE = { 0, 0, 1, 2, 2 };

    // Indexed by current below state, then by mark type
    private static final ThaiBelowStateMachineEdge[][] THAI_BELOW_STATE_MACHINE = {
            { new ThaiBelowStateMachineEdge(0, 0), new ThaiBelowStateMachineEdge(0, 2), new ThaiBelowStateMachineEdge(0, 0) },

            { new ThaiBelowStateMachineEdge(0, 1), new ThaiBelowStateMachineEdge(4, 2), new ThaiBelowStateMachineEdge(0, 1) },

            { new ThaiBelowStateMachineEdge(0, 2), new ThaiBelowStateMachineEdge(1, 2), new ThaiBelowStateMachineEdge(0, 2) },
    };

    // Looks up the PUA replacement of U for the given action.
    // If the font has a glyph for the Windows or Mac PUA value,
    // that value is returned to be rendered in place of U.
    // Otherwise, U itself is returned.
    private static int thaiPuaShape(int u, int action, FontProgram font) {
        // The action codes are 0 = none, 1 = SD, 2 = SL, 3 = SDL, 4 = RD.
        ThaiPuaMapping puaMappings[] = null;
        switch (action) {
            case 0: return u;
            case 1: puaMappings = SD_MAPPINGS; break;
            case 2: puaMappings = SL_MAPPINGS; break;
            case 3: puaMappings = SDL_MAPPINGS; break;
            case 4: puaMappings = RD_MAPPINGS; break;
            default:
                assert(false);
                return u;
        }
        int i = 0;
        while (i < puaMappings.length) {
            if (puaMappings[i].u == u) {
                Glyph glyph;
                // A glyph code of 0 means the font has no real glyph here, so the PUA value is
                // skipped. The Windows value is tried before the Mac value.
                if ((glyph = font.getGlyph(puaMappings[i].winPua)) != null && glyph.getCode() > 0) {
                    return puaMappings[i].winPua;
                }
                if ((glyph = font.getGlyph(puaMappings[i].macPua)) != null && glyph.getCode() > 0) {
                    return puaMappings[i].macPua;
                }
                break;
            }
            i++;
        }
        return u;
    }

    private static void doThaiPuaShaping(ThaiCluster cluster, TrueTypeFont font) {
        // Before the first consonant, the state is the one for type 4, the type for anything
        // outside the Thai consonant range.
        int above_state = THAI_ABOVE_START_STATE[4];
        int below_state = THAI_BELOW_START_STATE[4];
        int base = cluster.start;

        int action, mt;
        for (int i = cluster.start; i < cluster.end; i++) {
            int ct;
            mt = getMarkType(cluster.get(i).getUnicode());
            if (mt == 3) {
                // We're dealing with a Thai consonant or an unknown mark.
                ct = getConsonantType(cluster.get(i).getUnicode());
                above_state = THAI_ABOVE_START_STATE[ct];
                below_state = THAI_BELOW_START_STATE[ct];
                base = i;
            } else {
                // We're dealing with a Thai combining mark.
                ThaiAboveStateMachineEdge aboveEdge = THAI_ABOVE_STATE_MACHINE[above_state][mt];
                ThaiBelowStateMachineEdge belowEdge = THAI_BELOW_STATE_MACHINE[below_state][mt];

                above_state = aboveEdge.getNextState();
                below_state = belowEdge.getNextState();

                action = aboveEdge.getAction();
                // A non-zero action from the above machine wins over the below one.
                action = action != 0 ? action : belowEdge.getAction();
                if (action == 4) {
                    // RD action replaces the base consonant rather than the mark
                    cluster.set(base, font.getGlyph(thaiPuaShape(cluster.get(base).getUnicode(), action, font)));
                } else {
                    cluster.set(i, font.getGlyph(thaiPuaShape(cluster.get(i).getUnicode(), action, font)));
                }

            }
        }
    }

    // Modifies a text glyphLine for a Thai specific behavior
    public static boolean preprocessThaiText(TrueTypeFont font, ThaiCluster cluster, boolean foundScript) {
        boolean transformed = false;
        int idx = cluster.start;
        while (idx < cluster.end) {
            int u = cluster.get(idx).getUnicode();
            if (! ThaiUtil.isSaraAm(u)) {
                idx++;
                continue;
            }
            transformed = true;
            Glyph nikhahit = font.getGlyph(ThaiUtil.nikhahitFromSaraAm(u));
            // SARA AM is split into NIKHAHIT followed by SARA AA. Inserting one glyph shifts the
            // rest, so end is bumped to keep the range over the same glyphs.
            cluster.add(idx, nikhahit);
            cluster.set(idx + 1, font.getGlyph(ThaiUtil.saraAAFromSaraAm(u)));
            cluster.end++;

            int end = idx + 2;

            // Start offset of SARA AM
            int start = end - 2;
            // The scan goes back over tone marks directly before the NIKHAHIT. The test is start >
            // 0, not start > cluster.start, so it can reach past the cluster start.
            while (start > 0 && ThaiUtil.isToneMark(cluster.get(start - 1).getUnicode())) {
                start--;
            }

            // Example: with [K, TONE, NIKHAHIT, AA] and idx = 2, start ends at 1. NIKHAHIT moves
            // to index 1 and TONE to index 2, giving [K, NIKHAHIT, TONE, AA].
            if (start + 2 < end) {
                // We have some tone marks before SARA AM
                Glyph t = cluster.get(end - 2);
                cluster.memMove(start + 1, start, (end - start) - 2);
                cluster.set(start, t);

                StringBuilder actualTextBuilder = new StringBuilder();
                for (int i = start + 1; i <= end - 2; i++) {
                    actualTextBuilder.append(TextUtil.convertFromUtf32(cluster.get(i).getUnicode()));
                }
                actualTextBuilder.append(SARA_AM);
                // ActualText keeps the original reading order: the tone marks, then SARA AM. This
                // lets text extraction recover the source characters.
                cluster.setActualText(start, end, actualTextBuilder.toString());
            }
        }

        // Do Thai PUA Shaping
        if (!foundScript) {
            doThaiPuaShaping(cluster, font);
        }

        return transformed;
    }

    private static int getMarkType(int u) {
        // Type 0 is an above mark, 1 a below mark, 2 a tone mark and 3 everything else. Type 3
        // starts a new base, and 0 to 2 index the state machine columns.
        if (u == '\u0E31' || inRange(u, '\u0E34','\u0E37') || u == '\u0E47' || inRange(u, '\u0E4D', '\u0E4E')) {
            return 0; // We're dealing with an ABOVE mark
        } else if (inRange(u, '\u0E38', '\u0E3A')) {
            return 1; // We're dealing with a BELOW mark
        } else if (inRange(u, '\u0E48', '\u0E4C')) {
            return 2; // We're dealing with a TONE mark
        } else {
            return 3; // We're dealing with a Thai consonant or an unknown mark.
        }
    }

    // Index into the THAI_*_START_STATE arrays
    private static int getConsonantType(int u) {
        // Types 1 to 3 pick out consonants needing special mark placement. Other consonants in
        // U+0E01..U+0E2E get 0, and all other code points get 4.
        if (u == '\u0E1B' || u == '\u0E1D' || u == '\u0E1F') {
            return 1;
        } else if (u == '\u0E0D' || u == '\u0E10') {
            return 2;
        } else if (u == '\u0E0E' || u == '\u0E0F') {
            return 3;
        } else if (inRange(u, '\u0E01', '\u0E2E')) {
            return 0;
        } else {
            return 4;
        }
    }

    private static boolean inRange(int u, int lo, int hi) {
        int delta = hi - lo;
        // lo <= u <= hi is computed as an offset from lo.
        return (u >= lo) && (u - lo <= delta);
    }
}
