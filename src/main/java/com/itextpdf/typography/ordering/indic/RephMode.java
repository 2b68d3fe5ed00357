/*
 * Four int reph-mode constants, numbered 0 to 3, in a class that cannot be instantiated.
 */
package com.itextpdf.typography.ordering.indic;

final class RephMode {

    public static final int REPH_MODE_IMPLICIT = 0;

    public static final int REPH_MODE_EXPLICIT = 1;

    public static final int REPH_MODE_VIS_REPHA = 2;

    public static final int REPH_MODE_LOG_REPHA = 3;

    private RephMode() {
    }
}
