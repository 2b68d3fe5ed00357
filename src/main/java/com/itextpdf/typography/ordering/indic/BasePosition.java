/*
 * Int codes for IndicConfig's basePosition: KhmerConfig uses BASE_POS_FIRST, every other config
 * BASE_POS_LAST.
 */
package com.itextpdf.typography.ordering.indic;

final class BasePosition {
    public static final int BASE_POS_FIRST = 0;
    public static final int BASE_POS_LAST_SINHALA = 1;
    public static final int BASE_POS_LAST = 2;

    private BasePosition() {
    }

}
