/*
 * Stand-in for the engine's OpenType language system record (not available here): the indexes of
 * its features in the table's feature list.
 */
package com.itextpdf.io.font.otf;

public class LanguageRecord {
    public int[] features;
}
