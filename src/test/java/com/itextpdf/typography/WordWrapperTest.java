/*
 * Checks that "hello world" can break at 6, just past the space, and at 11, its length.
 */
package com.itextpdf.typography;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import org.junit.jupiter.api.Test;

public class WordWrapperTest {

    @Test
    public void breaksAfterSpaceAndAtEnd() {
        assertEquals(Arrays.asList(6, 11), WordWrapper.getPossibleBreaks("hello world"));
    }
}
