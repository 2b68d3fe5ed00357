/*
 * Static helpers for code-point range tests, a lookup against a fixed list of twelve code points,
 * and bit-mask tests on category numbers. A category c is stored as bit c of a long, so a set of
 * categories is the OR of their flags and a membership test is a single AND. The masks are built
 * once at class load from IndicCategory values, and isJoiner, isConsonant and isHalantOrCoeng each
 * test a category against one of them. convertCharacterTypeToTypographyType is separate: it maps
 * java.lang.Character general-category values to another numbering.
 */
package com.itextpdf.typography.ordering.indic;

import com.itextpdf.io.font.otf.Glyph;

public class IndicUtil {

    /**
     * isRa scans these twelve values one by one and stops at the first equal value, so their order
     * does not matter.
     */
    private static final int[] raChars = new int[] { 0x0930, 0x09B0, 0x09F0, 0x0A30, 0x0AB0, 0x0B30, 0x0BB0,
            0x0C30, 0x0CB0, 0x0D30, 0x0DBB, 0x179A };

    /**
     * Declared before CONSONANT_FLAGS, which folds this mask in, because static fields initialise
     * in textual order.
     */
    public static final long MEDIAL_FLAGS = IndicUtil.flag(IndicCategory.OT_CM) | IndicUtil.flag(IndicCategory.OT_CM2);

    public static final long CONSONANT_FLAGS = IndicUtil.flag(IndicCategory.OT_C) | IndicUtil.flag(IndicCategory.OT_Ra) |
            MEDIAL_FLAGS | IndicUtil.flag(IndicCategory.OT_V) | IndicUtil.flag(IndicCategory.OT_PLACEHOLDER) |
            IndicUtil.flag(IndicCategory.OT_DOTTEDCIRCLE);

    // Joiner categories: ZWJ, ZWNJ
    public static final long JOINER_FLAGS = IndicUtil.flag(IndicCategory.OT_ZWJ) | IndicUtil.flag(IndicCategory.OT_ZWNJ);

    public static final long HALANT_OR_COENG_FLAGS = IndicUtil.flag(IndicCategory.OT_H) | IndicUtil.flag(IndicCategory.OT_Coeng);

    /**
     * Both bounds are inclusive, so inRange(5, 5, 5) is true; if lo is greater than hi, nothing
     * matches.
     */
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
     * Java keeps only the low six bits of a long shift count, so categories must lie in 0 to 63 to
     * get distinct bits; flag(64) equals flag(0).
     */
    public static long flag(int category) {
        return (1L << category);
    }

    /**
     * Sets bits cat1 through cat2 inclusive by subtracting one power of two from another, e.g.
     * flagRange(2, 4) = 32 - 4 = 28, which is bits 2, 3 and 4; cat1 must not exceed cat2.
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
     * Uses the same bit encoding as flag, so isOneOf(c, flag(c)) is true and a zero mask matches
     * nothing.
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
        // as CONTROL.
        switch (type) {
        // Each case returns a different value, and together the cases cover 0 to 29 exactly once
        // each; only CONTROL shares its 0 with the default.
        case Character.UNASSIGNED:
            return 2;
        case Character.UPPERCASE_LETTER:
            return 9;
        case Character.LOWERCASE_LETTER:
            return 5;
        case Character.TITLECASE_LETTER:
            return 8;
        case Character.MODIFIER_LETTER:
            return 6;
        case Character.OTHER_LETTER:
            return 7;
        case Character.NON_SPACING_MARK:
            return 12;
        case Character.ENCLOSING_MARK:
            return 11;
        case Character.COMBINING_SPACING_MARK:
            return 10;
        case Character.DECIMAL_DIGIT_NUMBER:
            return 13;
        case Character.LETTER_NUMBER:
            return 14;
        case Character.OTHER_NUMBER:
            return 15;
        case Character.SPACE_SEPARATOR:
            return 29;
        case Character.LINE_SEPARATOR:
            return 27;
        case Character.PARAGRAPH_SEPARATOR:
            return 28;
        case Character.CONTROL:
            return 0;
        case Character.FORMAT:
            return 1;
        case Character.PRIVATE_USE:
            return 3;
        case Character.SURROGATE:
            return 4;
        case Character.DASH_PUNCTUATION:
            return 17;
        case Character.START_PUNCTUATION:
            return 22;
        case Character.END_PUNCTUATION:
            return 18;
        case Character.CONNECTOR_PUNCTUATION:
            return 16;
        case Character.OTHER_PUNCTUATION:
            return 21;
        case Character.MATH_SYMBOL:
            return 25;
        case Character.CURRENCY_SYMBOL:
            return 23;
        case Character.MODIFIER_SYMBOL:
            return 24;
        case Character.OTHER_SYMBOL:
            return 26;
        case Character.INITIAL_QUOTE_PUNCTUATION:
            return 20;
        case Character.FINAL_QUOTE_PUNCTUATION:
            return 19;
        default:
            return 0;
        }
    }
}
