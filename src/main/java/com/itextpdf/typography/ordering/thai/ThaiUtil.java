package com.itextpdf.typography.ordering.thai;

/**
 * Code point helpers for splitting SARA AM.
 */
final class ThaiUtil {

    private ThaiUtil() {
    }

    /**
     * Thai SARA AM, U+0E33, or its Lao counterpart, U+0EB3.
     */
    static boolean isSaraAm(int u) {
        return u == 0x0E33 || u == 0x0EB3;
    }

    /**
     * NIKHAHIT, the first half of SARA AM.
     */
    static int nikhahitFromSaraAm(int u) {
        // 0x0E33 + 0x1A = 0x0E4D and 0x0EB3 + 0x1A = 0x0ECD; meant only for values isSaraAm
        // accepts.
        return u + 0x1A;
    }

    /**
     * SARA AA, the second half of SARA AM.
     */
    static int saraAAFromSaraAm(int u) {
        // 0x0E33 - 1 = 0x0E32, and 0x0EB3 - 1 = 0x0EB2.
        return u - 1;
    }

    /**
     * The marks written above the consonant that NIKHAHIT must come before.
     */
    static boolean isToneMark(int u) {
        // Lao marks stand 0x80 above their Thai counterparts.
        int thai = u >= 0x0E80 ? u - 0x80 : u;
        return thai == 0x0E31 || (thai >= 0x0E34 && thai <= 0x0E37) || (thai >= 0x0E47 && thai <= 0x0E4E);
    }
}
