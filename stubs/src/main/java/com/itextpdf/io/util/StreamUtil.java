/*
 * Stand-in for the engine's stream helpers (not available here).
 */
package com.itextpdf.io.util;

import java.io.IOException;
import java.io.InputStream;

public final class StreamUtil {

    private StreamUtil() {
    }

    public static byte[] inputStreamToArray(InputStream stream) throws IOException {
        return stream.readAllBytes();
    }
}
