/*
 * Myanmar helpers: an inclusive range test, and a consonant test that delegates to IndicUtil, so
 * category numbers are read as IndicUtil bit positions.
 */
package com.itextpdf.typography.ordering.myanmar;

import com.itextpdf.io.font.otf.Glyph;
import com.itextpdf.typography.ordering.indic.IndicUtil;

public class MyanmarUtil {

    private MyanmarUtil() {

    }

    public static boolean inRange(int u, int lo, int hi) {
        return u >= lo && u <= hi;
    }

    public static boolean isConsonant(Glyph glyph, int category) {
        return IndicUtil.isConsonant(glyph, category);
    }

}
