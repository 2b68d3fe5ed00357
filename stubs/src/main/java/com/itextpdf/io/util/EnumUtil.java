/*
 * Stand-in for the engine's enum helper (not available here).
 */
package com.itextpdf.io.util;

public final class EnumUtil {

    private EnumUtil() {
    }

    public static <T> T throwIfNull(T enumValue) {
        if (enumValue == null) {
            throw new NullPointerException("Expected not null enum value but null has been passed");
        }
        return enumValue;
    }
}
