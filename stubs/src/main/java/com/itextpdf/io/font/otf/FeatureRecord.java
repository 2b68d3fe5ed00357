/*
 * Stand-in for the engine's OpenType feature record (not available here): a feature's tag and the
 * indexes of its lookups.
 */
package com.itextpdf.io.font.otf;

public class FeatureRecord {
    public String tag;
    int[] lookups;
}
