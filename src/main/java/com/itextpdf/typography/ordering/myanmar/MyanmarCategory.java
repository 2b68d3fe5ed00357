/*
 * Defines Myanmar category numbers as char constants and turns them into a regular expression over
 * one letter per category. The static block fills a map from category number to letter,
 * getCategoryRegexChar looks letters up, and getSyllableRegex assembles sub-patterns from those
 * letters into one alternation. A run of categories written as a string of these letters can then
 * be matched against the pattern to find syllables. The map is filled at class load, before any
 * pattern can be built.
 */
package com.itextpdf.typography.ordering.myanmar;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MyanmarCategory {

    /**
     * OT_V and OT_SM share the value 8, so a lookup for OT_SM returns the letter 'V'.
     */
    public static final char OT_X = 0; /* Other               */
    public static final char OT_A = 10;
    public static final char OT_As = 18; /* Asat                */
    public static final char OT_C = 1; /* Consonant           */
    public static final char OT_D = 19; /* Digit               */
    public static final char OT_D0 = 20; /* Digit_0 */
    public static final char OT_DB = 3; /* Dot Below           */
    public static final char OT_GB = 11; /* Generic Base Placeholder   */
    public static final char OT_H = 4; /* Halant              */
    public static final char OT_IV = 2; /* Independent Vowel   */
    public static final char OT_MH = 21; /* Medial Ha           */
    public static final char OT_MR = 22; /* Medial Ra           */
    public static final char OT_MW = 23; /* Medial Wa           */
    public static final char OT_MY = 24; /* Medial Ya           */
    public static final char OT_PT = 25; /* Tone mark           */
    public static final char OT_V = 8; /* Visarga             */
    public static final char OT_VAbv = 26; /* Vowel Above         */
    public static final char OT_VBlw = 27; /* Vowel Below         */
    public static final char OT_VPre = 28; /* Vowel Pre           */
    public static final char OT_VPst = 29; /* Vowel Post          */
    public static final char OT_VS = 30; /* Variation Selector  */
    public static final char OT_ZWJ = 6; /* Zero width joiner   */
    public static final char OT_ZWNJ = 5; /* Zero width non-joiner */
    public static final char OT_Ra = 16; /* Ra */
    public static final char OT_P = 31; /* Punctuation */
    public static final char OT_M = 7; /* Matra               */
    public static final char OT_SM = 8; /* Syllable Modifier   */

    private MyanmarCategory() {

    }

    /**
     * Holds 25 entries with distinct letters, so each letter in the pattern stands for exactly one
     * category value; OT_M has no entry.
     */
    private static final Map<Integer, Character> categoryRegexChars;

    static {
        categoryRegexChars = new LinkedHashMap<Integer, Character>();
        // The int cast makes every key an Integer, so a get with an int argument, which boxes to
        // Integer, finds it; char keys would box to Character and never match.
        categoryRegexChars.put((int) OT_A, 'A');
        categoryRegexChars.put((int) OT_As, 's');
        categoryRegexChars.put((int) OT_C, 'C');
        categoryRegexChars.put((int) OT_D, 'D');
        categoryRegexChars.put((int) OT_D0, '0');
        categoryRegexChars.put((int) OT_DB, 'B');
        categoryRegexChars.put((int) OT_GB, 'G');
        categoryRegexChars.put((int) OT_H, 'H');
        categoryRegexChars.put((int) OT_IV, 'I');
        categoryRegexChars.put((int) OT_MH, 'M');
        categoryRegexChars.put((int) OT_MR, 'R');
        categoryRegexChars.put((int) OT_MW, 'W');
        categoryRegexChars.put((int) OT_MY, 'Y');
        categoryRegexChars.put((int) OT_PT, 'P');
        categoryRegexChars.put((int) OT_V, 'V');
        categoryRegexChars.put((int) OT_VAbv, 'b');
        categoryRegexChars.put((int) OT_VBlw, 'l');
        categoryRegexChars.put((int) OT_VPre, 'r');
        categoryRegexChars.put((int) OT_VPst, 't');
        categoryRegexChars.put((int) OT_VS, 'S');
        categoryRegexChars.put((int) OT_ZWJ, 'Z');
        categoryRegexChars.put((int) OT_ZWNJ, 'N');
        categoryRegexChars.put((int) OT_Ra, 'a');
        categoryRegexChars.put((int) OT_P, 'p');
        categoryRegexChars.put((int) OT_X, 'X');
    }

    /**
     * Unboxes the map value, so a category with no entry, such as OT_M or any number outside the
     * table, throws NullPointerException instead of returning a default.
     */
    public static char getCategoryRegexChar(int category) {
        return categoryRegexChars.get(category);
    }

    public static String getSyllableRegex() {

        String a = String.valueOf(getCategoryRegexChar(OT_A));
        String as = String.valueOf(getCategoryRegexChar(OT_As));
        String c = String.valueOf(getCategoryRegexChar(OT_C));
        String d = String.valueOf(getCategoryRegexChar(OT_D));
        String d0 = String.valueOf(getCategoryRegexChar(OT_D0));
        String db = String.valueOf(getCategoryRegexChar(OT_DB));
        String gb = String.valueOf(getCategoryRegexChar(OT_GB));
        String h = String.valueOf(getCategoryRegexChar(OT_H));
        String iv = String.valueOf(getCategoryRegexChar(OT_IV));
        String mh = String.valueOf(getCategoryRegexChar(OT_MH));
        String mr = String.valueOf(getCategoryRegexChar(OT_MR));
        String mw = String.valueOf(getCategoryRegexChar(OT_MW));
        String my = String.valueOf(getCategoryRegexChar(OT_MY));
        String pt = String.valueOf(getCategoryRegexChar(OT_PT));
        String v = String.valueOf(getCategoryRegexChar(OT_V));
        String vAbv = String.valueOf(getCategoryRegexChar(OT_VAbv));
        String vBlw = String.valueOf(getCategoryRegexChar(OT_VBlw));
        String vPre = String.valueOf(getCategoryRegexChar(OT_VPre));
        String vPst = String.valueOf(getCategoryRegexChar(OT_VPst));
        String vs = String.valueOf(getCategoryRegexChar(OT_VS));
        String zwj = String.valueOf(getCategoryRegexChar(OT_ZWJ));
        String zwnj = String.valueOf(getCategoryRegexChar(OT_ZWNJ));
        String ra = String.valueOf(getCategoryRegexChar(OT_Ra));
        String p = String.valueOf(getCategoryRegexChar(OT_P));

        String j = "(" + zwj + "|" + zwnj + ")"; // joiners

        String k = "((" + ra + as + h + "))"; // prefix (Ra + Asat + Halant)

        String c_ = "(" + c + "|" + ra + ")"; // consonant
        // Each medial is optional, but the order is fixed: Y, R, W, medial Ha, then at most one
        // Asat. Medials that appear in any other order fail this group.
        String medial_group = "(" + my + "?" + mr + "?" + mw + "?" + mh + "?" + as + "?)"; // medial group

        String main_vowel_group = "(" + vPre + "*" + vAbv + "*" + vBlw + "*" + a + "*(" + db + as + "?)?)"; // main vowel signs
        String post_vowel_group = "(" + vPst + mh + "?" + as + "*" + vAbv + "*" + a + "*(" + db + as + "?)?)"; // post vowel signs
        String pwo_tone_group = "(" + pt + a + "*" + db + "?" + as + "?)"; // tones
        // Every element is optional or starred, so the complex tail, and with it syllable_tail,
        // can match nothing at all.
        String complex_syllable_tail = "(" + as + "*" + medial_group + main_vowel_group + post_vowel_group + "*" + pwo_tone_group + "*" + v + "*" + j + "?)"; // complex syllable tail
        String syllable_tail = "((" + h + "|" + complex_syllable_tail + "))"; // syllable tail

        // Example: Ra, Asat, Halant, consonant, pre-base vowel is written "asHCr"; k? takes "asH",
        // c_ takes "C", and the main vowel group in the tail takes "r". The base may be a
        // consonant, Ra, independent vowel, digit or placeholder, and each Halant followed by a
        // consonant or independent vowel adds a stacked member.
        String consonant_syllable = "(" + k + "?(" + c_ + "|" + iv + "|" + d + "|" + gb + ")" + vs + "?(" + h + "(" + c_ + "|" + iv + ")" + vs + "?)*" + syllable_tail + ")";

        String punctuation_cluster = "(" + p + v + ")";

        // No base is needed here, and because all three parts are optional this alternative can
        // match an empty string.
        String broken_cluster = "(" + k + "?" + vs + "?" + syllable_tail + ")";

        // Java tries alternatives from left to right, so at a given start a consonant syllable is
        // preferred and broken_cluster is used only when the three earlier alternatives fail.
        return "(" + consonant_syllable + "|" + j + "|" + punctuation_cluster + "|" + broken_cluster + ")";

    }

}
