/*
 * Int codes for IndicConfig's blwfMode; only Kannada and Telugu pick BLWF_MODE_POST_ONLY.
 */
package com.itextpdf.typography.ordering.indic;

final class BlwfMode {
    public static final int BLWF_MODE_PRE_AND_POST = 0;
    public static final int BLWF_MODE_POST_ONLY = 1;

    private BlwfMode() {
    }
}
