/*
 * Stand-in for the engine's resource loading (not available here): reads from the class path only.
 */
package com.itextpdf.io.util;

import java.io.IOException;
import java.io.InputStream;

public final class ResourceUtil {

    private ResourceUtil() {
    }

    public static InputStream getResourceStream(String key) throws IOException {
        InputStream stream = ResourceUtil.class.getClassLoader().getResourceAsStream(key);
        // A missing resource throws here, whereas iText's own ResourceUtil returns null.
        if (stream == null) {
            throw new IOException("Resource not found: " + key);
        }
        return stream;
    }
}
