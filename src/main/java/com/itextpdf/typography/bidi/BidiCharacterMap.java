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

    private static final int MAP_SIZE = 19;

    private static final byte[] directionalityMap;

    // Maps Character.getDirectionality values to the standardized bidi character types.
    static {
        directionalityMap = new byte[MAP_SIZE];
        directionalityMap[0] = 0;
        directionalityMap[1] = 3;
        directionalityMap[2] = 4;
        directionalityMap[3] = 8;
        directionalityMap[4] = 9;
        directionalityMap[5] = 10;
        directionalityMap[6] = 11;
        directionalityMap[7] = 12;
        directionalityMap[8] = 13;
        directionalityMap[9] = 14;
        directionalityMap[10] = 15;
        directionalityMap[11] = 16;
        directionalityMap[12] = 17;
        directionalityMap[13] = 18;
        directionalityMap[14] = 1;
        directionalityMap[15] = 2;
        directionalityMap[16] = 5;
        directionalityMap[17] = 6;
        directionalityMap[18] = 7;
    }

    /**
     * Character.getDirectionality returns -1 for undefined code points and may return values above
     * 18; both hit the catch.
     */
    public static byte getCharacterType(int c) {
        try {
            return directionalityMap[Character.getDirectionality(c)];
        } catch (final ArrayIndexOutOfBoundsException ignored) {
            LOGGER.warn(MessageFormatUtil.format(
                    "The direction for this character has not been detected: code point {0}. " +
                            "The Other Neutrals algorithm will be used.",
                    c));
            // Falls back to Other Neutrals, the type stored at index 13 of the map.
            return 18;
        }
    }

    /**
     * Converts data[start, end) to bidi types; the result has end minus start entries. id and
     * metaInfo are not used here.
     */
    public static byte[] getCharacterTypes(final int[] data, final int start, final int end,
                                           final SequenceId id, final IMetaInfo metaInfo) {

        int len = end - start;
        byte[] ret = new byte[len];
        for (int i = start; i < end; i++) {
            ret[i - start] = BidiCharacterMap.getCharacterType(data[i]);
        }

        return ret;
    }
}
