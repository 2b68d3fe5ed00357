/*
 * Defines position codes that rise from POS_START 0 to POS_END 15 in the listed order, and derives
 * a matra's position from its code point and side. matraPosition dispatches on the side to one of
 * four per-side methods. Each of these tests the code point's script with IndicCategory's range
 * checks and returns a position code.
 */
package com.itextpdf.typography.ordering.indic;

/**
 * List of OpenType indic positions.
 */
public final class IndicPosition {
    public static final int POS_START = 0;
    public static final int POS_RA_TO_BECOME_REPH = 1;

    public static final int POS_PRE_M = 2;

    public static final int POS_PRE_C = 3;
    public static final int POS_BASE_C = 4;
    public static final int POS_AFTER_MAIN = 5;
    public static final int POS_ABOVE_C = 6;
    public static final int POS_BEFORE_SUB = 7;
    public static final int POS_BELOW_C = 8;
    public static final int POS_AFTER_SUB = 9;
    public static final int POS_BEFORE_POST = 10;
    public static final int POS_POST_C = 11;
    public static final int POS_AFTER_POST = 12;
    public static final int POS_FINAL_C = 13;
    public static final int POS_SMVD = 14;
    public static final int POS_END = 15;

    private IndicPosition() {
    }

    /**
     * Ignores u, so every left matra gets POS_PRE_M.
     */
    public static int MatraPosLeft(int u) {
        return POS_PRE_M;
    }

    /**
     * The script ranges do not overlap, so the order of the tests does not change the result. Code
     * points outside all eleven ranges get POS_AFTER_SUB.
     */
    public static int MatraPosRight(int u) {
        if (IndicCategory.isDeva(u)) return POS_AFTER_SUB;
        if (IndicCategory.isBeng(u)) return POS_AFTER_POST;
        if (IndicCategory.isGuru(u)) return POS_AFTER_POST;
        if (IndicCategory.isGujr(u)) return POS_AFTER_POST;
        if (IndicCategory.isOrya(u)) return POS_AFTER_POST;
        if (IndicCategory.isTaml(u)) return POS_AFTER_POST;
        // Telugu splits at 0x0C42: 0x0C41 gives POS_BEFORE_SUB and 0x0C43 gives POS_AFTER_SUB.
        if (IndicCategory.isTelu(u)) return u <= 0x0C42 ? POS_BEFORE_SUB : POS_AFTER_SUB;
        // Only 0x0CC3 to 0x0CD6 give POS_AFTER_SUB; 0x0CC0, for example, gives POS_BEFORE_SUB.
        if (IndicCategory.isKnda(u)) return (0x0CC3 <= u && u <= 0x0CD6) ? POS_AFTER_SUB : POS_BEFORE_SUB;
        if (IndicCategory.isMlym(u)) return POS_AFTER_POST;
        if (IndicCategory.isSinh(u)) return POS_AFTER_SUB;
        if (IndicCategory.isKhmr(u)) return POS_AFTER_POST;
        return POS_AFTER_SUB;
    }

    /**
     * Bengali and Malayalam have no branch here and fall through to POS_AFTER_SUB. Odia alone gets
     * POS_AFTER_MAIN.
     */
    public static int MatraPosTop(int u) {
        if (IndicCategory.isDeva(u))
            return POS_AFTER_SUB;
        if (IndicCategory.isGuru(u))
            return POS_AFTER_POST;
        if (IndicCategory.isGujr(u))
            return POS_AFTER_SUB;
        if (IndicCategory.isOrya(u))
            return POS_AFTER_MAIN;
        if (IndicCategory.isTaml(u))
            return POS_AFTER_SUB;
        if (IndicCategory.isTelu(u))
            return POS_BEFORE_SUB;
        if (IndicCategory.isKnda(u))
            return POS_BEFORE_SUB;
        if (IndicCategory.isSinh(u))
            return POS_AFTER_SUB;
        if (IndicCategory.isKhmr(u))
            return POS_AFTER_POST;

        return POS_AFTER_SUB;
    }

    /**
     * Telugu and Kannada alone get POS_BEFORE_SUB for bottom matras.
     */
    public static int MatraPosBottom(int u) {
        if (IndicCategory.isDeva(u)) return POS_AFTER_SUB;
        if (IndicCategory.isBeng(u)) return POS_AFTER_SUB;
        if (IndicCategory.isGuru(u)) return POS_AFTER_POST;
        if (IndicCategory.isGujr(u)) return POS_AFTER_POST;
        if (IndicCategory.isOrya(u)) return POS_AFTER_SUB;
        if (IndicCategory.isTaml(u)) return POS_AFTER_POST;
        if (IndicCategory.isTelu(u)) return POS_BEFORE_SUB;
        if (IndicCategory.isKnda(u)) return POS_BEFORE_SUB;
        if (IndicCategory.isMlym(u)) return POS_AFTER_POST;
        if (IndicCategory.isSinh(u)) return POS_AFTER_SUB;
        if (IndicCategory.isKhmr(u)) return POS_AFTER_POST;
        return POS_AFTER_SUB;
    }

    /**
     * Compound sides share these four numbers, so TOP_AND_RIGHT, being 11, takes the RIGHT branch.
     */
    public static int matraPosition(int u, int side) {
        switch (side) {
            case IndicMatraCategory.INDIC_MATRA_CATEGORY_RIGHT:
                return MatraPosRight(u);
            case IndicMatraCategory.INDIC_MATRA_CATEGORY_TOP:
                return MatraPosTop(u);
            case IndicMatraCategory.INDIC_MATRA_CATEGORY_BOTTOM:
                return MatraPosBottom(u);
            case IndicMatraCategory.INDIC_MATRA_CATEGORY_LEFT:
                return MatraPosLeft(u);
        }
        // Any other side comes back unchanged, so it names a position only by its number:
        // OVERSTRUCK 5 equals POS_AFTER_MAIN and NOT_APPLICABLE 15 equals POS_END.
        return side;
    }
}
