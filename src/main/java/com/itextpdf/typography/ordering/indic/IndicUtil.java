package com.itextpdf.typography.ordering.indic;

import com.itextpdf.io.font.otf.Glyph;

public class IndicUtil {

    /**
     * isRa matches only these exact code points; a code point next to one of them is not treated
     * as Ra.
     */
    private static final int[] raChars = new int[] { 0x0930, 0x09B0, 0x09F0, 0x0A30, 0x0AB0, 0x0B30, 0x0BB0,
            0x0C30, 0x0CB0, 0x0D30, 0x0DBB, 0x179A };

    /**
     * Each flag is a bit 1L << category, so every category used here must lie in 0..63.
     */
    public static final long MEDIAL_FLAGS = IndicUtil.flag(17) | IndicUtil.flag(31);

    /**
     * MEDIAL_FLAGS is part of this set, so isConsonant is also true for both medial categories.
     */
    public static final long CONSONANT_FLAGS = IndicUtil.flag(1) | IndicUtil.flag(16) |
            MEDIAL_FLAGS | IndicUtil.flag(2) | IndicUtil.flag(11) |
            IndicUtil.flag(12);

    // Joiner categories: ZWJ, ZWNJ
    public static final long JOINER_FLAGS = IndicUtil.flag(6) | IndicUtil.flag(5);

    public static final long HALANT_OR_COENG_FLAGS = IndicUtil.flag(4) | IndicUtil.flag(14);

    public static boolean inRange(int u, int lo, int hi) {
        return u >= lo && u <= hi;
    }

    public static boolean inRanges(int u, int lo1, int hi1, int lo2, int hi2) {
        return inRange(u, lo1, hi1) || inRange(u, lo2, hi2);
    }

    public static boolean inRanges(int u, int lo1, int hi1, int lo2, int hi2, int lo3, int hi3) {
        return inRange(u, lo1, hi1) || inRange(u, lo2, hi2) || inRange(u, lo3, hi3);
    }

    /**
     * Java masks a long shift count to its low 6 bits, so flag(64) equals flag(0).
     */
    public static long flag(int category) {
        return (1L << category);
    }

    /**
     * Both ends are inclusive: flagRange(2, 4) = flag(5) - flag(2) = 32 - 4 = 28, bits 2, 3 and 4.
     * cat1 must not exceed cat2 + 1; flagRange(3, 2) is 0.
     */
    public static long flagRange(int cat1, int cat2) {
        return flag(cat2 + 1) - flag(cat1);
    }


    public static boolean isRa(int u) {
        for (int raChar : raChars) {
            if (u == raChar) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same bit layout as flag, so a category of 64 or more wraps around.
     */
    public static boolean isOneOf(int category, long flags) {
        return ((1L << category) & flags) != 0;
    }


    public static boolean isJoiner(Glyph glyph, int category) {
        return isOneOf(category, JOINER_FLAGS);
    }

    public static boolean isConsonant(Glyph glyph, int category) {
        return isOneOf(category, CONSONANT_FLAGS);
    }

    public static boolean isHalantOrCoeng(int category) {
        return isOneOf(category, HALANT_OR_COENG_FLAGS);
    }

    // Maps a character type to the corresponding typography category.
    public static int convertCharacterTypeToTypographyType(int type) {
        // Type 17, negative types and anything above 30 have no case and map to 0, the same result
        // as type 15.
        switch (type) {
        case 0:
            return 2;
        case 1:
            return 9;
        case 2:
            return 5;
        case 3:
            return 8;
        case 4:
            return 6;
        case 5:
            return 7;
        case 6:
            return 12;
        case 7:
            return 11;
        case 8:
            return 10;
        case 9:
            return 13;
        case 10:
            return 14;
        case 11:
            return 15;
        case 12:
            return 29;
        case 13:
            return 27;
        case 14:
            return 28;
        case 15:
            return 0;
        case 16:
            return 1;
        case 18:
            return 3;
        case 19:
            return 4;
        case 20:
            return 17;
        case 21:
            return 22;
        case 22:
            return 18;
        case 23:
            return 16;
        case 24:
            return 21;
        case 25:
            return 25;
        case 26:
            return 23;
        case 27:
            return 24;
        case 28:
            return 26;
        case 29:
            return 20;
        case 30:
            return 19;
        default:
            return 0;
        }
    }
}
