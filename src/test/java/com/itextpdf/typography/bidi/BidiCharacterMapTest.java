/*
 * Checks the bidi types of a range of characters and of one unassigned code point.
 */
package com.itextpdf.typography.bidi;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.itextpdf.commons.actions.sequence.SequenceId;

import org.junit.jupiter.api.Test;

public class BidiCharacterMapTest {

    @Test
    public void typesOfLatinHebrewAndDigitInRange() {
        int[] text = "xa\u05D01x".codePoints().toArray();

        // Only indexes 1 to 3 are typed, 'a', alef and '1'; the end index 4 is exclusive, and both
        // 'x' are left out.
        assertArrayEquals(new byte[] {0, 3, 8}, BidiCharacterMap.getCharacterTypes(text, 1, 4, new SequenceId(), null));
    }

    @Test
    public void unassignedCodePointIsOtherNeutral() {
        assertEquals(18, BidiCharacterMap.getCharacterType(0x0378));
    }
}
