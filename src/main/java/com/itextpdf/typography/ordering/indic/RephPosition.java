package com.itextpdf.typography.ordering.indic;

final class RephPosition {

    // After main consonant.
    public static final int REPH_POS_AFTER_MAIN = 5;
    // Before first below-base consonant.
    public static final int REPH_POS_BEFORE_SUB = 7;
    // After last below base consonant.
    public static final int REPH_POS_AFTER_SUB = 9;
    // Before first post-base consonant.
    public static final int REPH_POS_BEFORE_POST = 10;
    // After last post-base consonant.
    public static final int REPH_POS_AFTER_POST = 12;
    /**
     * 1 is lower than every other reph position listed here.
     */
    public static final int REPH_POS_DONT_CARE = 1;

    private RephPosition() {
    }

}
