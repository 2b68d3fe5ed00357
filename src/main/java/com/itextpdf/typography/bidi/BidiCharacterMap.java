/*
 * Translates code points into the numeric bidi character types used by the bidi algorithm by
 * looking up each code point's Java directionality in a fixed table. getCharacterType handles one
 * code point and falls back to the Other Neutrals type when the directionality has no slot in the
 * table. getCharacterTypes applies it across a range of an array.
 */
package com.itextpdf.typography.bidi;

import com.itextpdf.commons.actions.contexts.IMetaInfo;
import com.itextpdf.commons.actions.sequence.SequenceId;
import com.itextpdf.commons.utils.MessageFormatUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility class for dealing with character data used in the bidi algorithm.
 */
public class BidiCharacterMap {

    private static final Logger LOGGER = LoggerFactory.getLogger(BidiCharacterMap.class);

    /**
     * The 19 slots cover the Character directionality constants 0 through 18; any value outside
     * that range, such as DIRECTIONALITY_UNDEFINED (-1), is handled by the fallback in
     * getCharacterType.
     */
    private static final int MAP_SIZE = 19;

    private static final byte[] directionalityMap;

    // Maps Character.getDirectionality values to the standardized bidi character types.
    static {
        // Each Character constant indexes its own slot, but the stored type values follow a
        // different order, so the assignments are not sorted by stored value.
        directionalityMap = new byte[MAP_SIZE];
        directionalityMap[Character.DIRECTIONALITY_LEFT_TO_RIGHT] = 0;
        directionalityMap[Character.DIRECTIONALITY_RIGHT_TO_LEFT] = 3;
        directionalityMap[Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC] = 4;
        directionalityMap[Character.DIRECTIONALITY_EUROPEAN_NUMBER] = 8;
        directionalityMap[Character.DIRECTIONALITY_EUROPEAN_NUMBER_SEPARATOR] = 9;
        directionalityMap[Character.DIRECTIONALITY_EUROPEAN_NUMBER_TERMINATOR] = 10;
        directionalityMap[Character.DIRECTIONALITY_ARABIC_NUMBER] = 11;
        directionalityMap[Character.DIRECTIONALITY_COMMON_NUMBER_SEPARATOR] = 12;
        directionalityMap[Character.DIRECTIONALITY_NONSPACING_MARK] = 13;
        directionalityMap[Character.DIRECTIONALITY_BOUNDARY_NEUTRAL] = 14;
        directionalityMap[Character.DIRECTIONALITY_PARAGRAPH_SEPARATOR] = 15;
        directionalityMap[Character.DIRECTIONALITY_SEGMENT_SEPARATOR] = 16;
        directionalityMap[Character.DIRECTIONALITY_WHITESPACE] = 17;
        directionalityMap[Character.DIRECTIONALITY_OTHER_NEUTRALS] = 18;
        directionalityMap[Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING] = 1;
        directionalityMap[Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE] = 2;
        directionalityMap[Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING] = 5;
        directionalityMap[Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE] = 6;
        directionalityMap[Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT] = 7;
    }

    public static byte getCharacterType(int c) {
        // An unmapped directionality surfaces as an out-of-bounds index; the catch turns it into a
        // logged warning and the Other Neutrals type instead of an exception.
        try {
            return directionalityMap[Character.getDirectionality(c)];
        } catch (final ArrayIndexOutOfBoundsException ignored) {
            LOGGER.warn(MessageFormatUtil.format(
                    "The direction for this character has not been detected: code point {0}. " +
                            "The Other Neutrals algorithm will be used.",
                    c));
            // Falls back to Other Neutrals, the type stored for DIRECTIONALITY_OTHER_NEUTRALS.
            return 18;
        }
    }

    /**
     * Returns the types for data[start, end), indexed from zero in the result; id and metaInfo are
     * not read here.
     */
    public static byte[] getCharacterTypes(final int[] data, final int start, final int end,
                                           final SequenceId id, final IMetaInfo metaInfo) {

        // With end equal to start the result is an empty array, while end below start makes len
        // negative and array creation throws NegativeArraySizeException.
        int len = end - start;
        byte[] ret = new byte[len];
        for (int i = start; i < end; i++) {
            ret[i - start] = BidiCharacterMap.getCharacterType(data[i]);
        }

        return ret;
    }
}
