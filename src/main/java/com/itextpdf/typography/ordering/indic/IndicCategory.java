/*
 * Maps each Indic character category code to one letter, and builds a regular expression over
 * strings of those letters that matches one syllable shape. The static block fills
 * categoryRegexChars when the class loads, and getSyllableRegex reads it back through
 * getCategoryRegexChar to spell each pattern piece. The script tests check whether a code point
 * falls in one script's 128-code-point range, and IndicPosition uses them to place matras.
 */
package com.itextpdf.typography.ordering.indic;

import java.util.LinkedHashMap;
import java.util.Map;

public final class IndicCategory {

    /**
     * Keyed by each OT_ code as an int. Letters are distinct and case matters, as with 'z' for
     * ZWNJ and 'Z' for ZWJ. None is a regex metacharacter, so the pattern pieces need no quoting.
     */
    private static final Map<Integer, Character> categoryRegexChars = new LinkedHashMap<Integer, Character>();

    public static final char OT_X = 0;
    public static final char OT_C = 1;
    public static final char OT_V = 2;
    public static final char OT_N = 3;
    public static final char OT_H = 4;
    public static final char OT_ZWNJ = 5;
    public static final char OT_ZWJ = 6;
    public static final char OT_M = 7;
    public static final char OT_SM = 8;
    public static final char OT_VD = 9;
    public static final char OT_A = 10;
    public static final char OT_PLACEHOLDER = 11;
    public static final char OT_DOTTEDCIRCLE = 12;
    public static final char OT_RS = 13;


    public static final char OT_Coeng = 14;
    public static final char OT_Repha = 15;
    public static final char OT_Ra = 16;
    public static final char OT_CM = 17;
    public static final char OT_Symbol = 18;
    /**
     * The value 31 breaks the run from 0 to 18, so the codes do not form a dense range.
     */
    public static final char OT_CM2 = 31;

    static {
        categoryRegexChars.put((int) OT_X, 'X');
        categoryRegexChars.put((int) OT_C, 'C');
        categoryRegexChars.put((int) OT_V, 'V');
        categoryRegexChars.put((int) OT_N, 'N');
        categoryRegexChars.put((int) OT_H, 'H');
        categoryRegexChars.put((int) OT_ZWNJ, 'z');
        categoryRegexChars.put((int) OT_ZWJ, 'Z');
        categoryRegexChars.put((int) OT_M, 'M');
        categoryRegexChars.put((int) OT_SM, 'S');
        categoryRegexChars.put((int) OT_VD, 'D');
        categoryRegexChars.put((int) OT_A, 'A');
        categoryRegexChars.put((int) OT_PLACEHOLDER, 'P');
        categoryRegexChars.put((int) OT_DOTTEDCIRCLE, 'o');
        categoryRegexChars.put((int) OT_RS, 'r');
        categoryRegexChars.put((int) OT_Coeng, 'v');
        categoryRegexChars.put((int) OT_Repha, 'a');
        categoryRegexChars.put((int) OT_Ra, 'R');
        categoryRegexChars.put((int) OT_CM, 'c');
        categoryRegexChars.put((int) OT_Symbol, 'h');
        categoryRegexChars.put((int) OT_CM2, 's');
    }

    private IndicCategory() {
    }

    /**
     * Unboxes the map entry, so a code with no mapping, such as 19, throws NullPointerException.
     */
    public static char getCategoryRegexChar(int category) {
        return categoryRegexChars.get(category);
    }

    /**
     * Alternatives are tried left to right. broken_cluster comes last because all its parts are
     * optional and it can match an empty string. Example: the letters CHCM match
     * consonant_syllable, where C and H form one cn-halant_group pair, the second C is the last cn
     * and M is a matra_group.
     */
    public static String getSyllableRegex() {
        //// Syllable regexp

        // The idea is that we append line-category letters to the string and regexp match them.  Note
        // that the order of the regexp matching is very important.
        String C = String.valueOf(getCategoryRegexChar(OT_C));
        String V = String.valueOf(getCategoryRegexChar(OT_V));
        String N = String.valueOf(getCategoryRegexChar(OT_N));
        String H = String.valueOf(getCategoryRegexChar(OT_H));
        String ZWNJ = String.valueOf(getCategoryRegexChar(OT_ZWNJ));
        String ZWJ = String.valueOf(getCategoryRegexChar(OT_ZWJ));
        String M = String.valueOf(getCategoryRegexChar(OT_M));
        String SM = String.valueOf(getCategoryRegexChar(OT_SM));
        String VD = String.valueOf(getCategoryRegexChar(OT_VD));
        String A = String.valueOf(getCategoryRegexChar(OT_A));
        String PLACEHOLDER = String.valueOf(getCategoryRegexChar(OT_PLACEHOLDER));
        String DOTTEDCIRCLE = String.valueOf(getCategoryRegexChar(OT_DOTTEDCIRCLE));
        String RS = String.valueOf(getCategoryRegexChar(OT_RS));
        String Coeng = String.valueOf(getCategoryRegexChar(OT_Coeng));
        String Repha = String.valueOf(getCategoryRegexChar(OT_Repha));
        String Ra = String.valueOf(getCategoryRegexChar(OT_Ra));
        String CM = String.valueOf(getCategoryRegexChar(OT_CM));
        String Symbol = String.valueOf(getCategoryRegexChar(OT_Symbol));
        String CM2 = String.valueOf(getCategoryRegexChar(OT_CM2));


        // Ra counts as a consonant here, so c accepts either a C or an R letter.
        String c = "((" + C + "|" + Ra + "))";
        // All of n is optional: a register shifter, itself optionally after ZWNJ, then zero to two
        // nuktas.
        String n = "(((" + ZWNJ + "?" + RS + ")?(" + N + N + "?)?))";
        String z = "(" + ZWJ + "|" + ZWNJ + ")";
        String h = "(" + H + "|" + Coeng + ")";
        String reph = "((" + Ra + H + "|" + Repha + "))";
        String cn = "(" + c + ZWJ + "?" + n + "?)";
        // Matches the letters ZWJ, halant, ZWJ, Ra, which matra_group allows after a matra in
        // place of a plain halant.
        String forced_rakar = "(" + ZWJ + H + ZWJ + Ra + ")";
        String symbol = "(" + Symbol + N + "?)";

        String matra_group = "(" + z + "{0,3}" + M + N + "?(" + H + "|" + forced_rakar + ")?)";
        // Up to three A marks end the syllable, before up to two VD.
        String syllable_tail = "((" + z + "?" + SM + SM + "?" + ZWNJ + "?)?" + A + "{0,3}" + VD + "{0,2})";
        String place_holder = "(" + PLACEHOLDER + "|" + DOTTEDCIRCLE + ")";
        String halant_group = "((" + z + "?" + h + "(" + ZWJ + N + "?)?))";
        String final_halant_group = "(" + halant_group + "|" + h + ZWNJ + ")";
        String medial_group = "(" + CM + "?" + CM2 + "?)";
        // Either a final halant group, or up to four matra groups optionally led by halant plus
        // ZWJ, then optionally Coeng with a consonant or V. With zero matras the whole group
        // matches empty.
        String halant_or_matra_group = "((" + final_halant_group + "|(" + h + ZWJ + ")?" + matra_group + "{0,4})(" + Coeng + "(" + cn + "|" + V + "))?)";
        // Up to four consonant-halant pairs precede the last consonant, so one syllable chains at
        // most five consonants.
        String consonant_syllable = "(" + Repha + "?(" + cn + halant_group + "){0,4}" + cn + medial_group + halant_or_matra_group + syllable_tail + ")";
        // After the vowel, a lone ZWJ ends the syllable; otherwise up to four halant-consonant
        // pairs may follow.
        String vowel_syllable = "(" + reph + "?" + V + n + "?(" + ZWJ + "|(" + halant_group + cn + "){0,4}" + medial_group + halant_or_matra_group + syllable_tail + "))";
        // Starts from a placeholder with an optional Repha letter, or from a dotted circle with an
        // optional reph of either form.
        String standalone_cluster = "((" + Repha + "?" + PLACEHOLDER + "|" + reph + "?" + DOTTEDCIRCLE + ")" + n + "?(" + halant_group + cn + "){0,4}" + medial_group + halant_or_matra_group + syllable_tail + ")";
        String symbol_cluster = "(" + symbol + syllable_tail + ")";
        // Has no base letter at all, so leftover marks still form a cluster.
        String broken_cluster = "(" + reph + "?" + n + "?(" + halant_group + cn + "){0,4}" + medial_group + halant_or_matra_group + syllable_tail + ")";

        return "(" + consonant_syllable + "|" + vowel_syllable + "|" + standalone_cluster + "|" + symbol_cluster + "|" + broken_cluster + ")";
    }


    public static boolean isDeva(int u) {
        return inHalfBlock(u, 0x0900);
    }

    public static boolean isBeng(int u) {
        return inHalfBlock(u, 0x0980);
    }

    public static boolean isGuru(int u) {
        return inHalfBlock(u, 0x0A00);
    }

    public static boolean isGujr(int u) {
        return inHalfBlock(u, 0x0A80);
    }

    public static boolean isOrya(int u) {
        return inHalfBlock(u, 0x0B00);
    }

    public static boolean isTaml(int u) {
        return inHalfBlock(u, 0x0B80);
    }

    public static boolean isTelu(int u) {
        return inHalfBlock(u, 0x0C00);
    }

    public static boolean isKnda(int u) {
        return inHalfBlock(u, 0x0C80);
    }

    public static boolean isMlym(int u) {
        return inHalfBlock(u, 0x0D00);
    }

    public static boolean isSinh(int u) {
        return inHalfBlock(u, 0x0D80);
    }

    public static boolean isKhmr(int u) {
        return inHalfBlock(u, 0x1780);
    }

    /**
     * Clearing the low seven bits rounds u down to a multiple of 128, so the test holds from base
     * to base + 127. Example: 0x0915 & ~127 is 0x0900, so isDeva(0x0915) is true and
     * isBeng(0x0915) is false.
     */
    private static boolean inHalfBlock(int u, int base) {
        return (u & ~127) == base;
    }
}
