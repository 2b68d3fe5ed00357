/*
 * Checks that PortUtil steps a matcher through successive regex matches, giving each match's
 * matcher, then null once none is left, which isSucceed counts as failure.
 */
package com.itextpdf.typography.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;

public class PortUtilTest {

    @Test
    public void walksSuccessiveMatchesThenGivesNull() {
        // "a1b22" holds two digit runs, so the third step must find nothing.
        Matcher matcher = Pattern.compile("\\d+").matcher("a1b22");

        assertEquals("1", PortUtil.initMatch(matcher).group());
        assertEquals("22", PortUtil.nextMatch(matcher).group());
        Matcher last = PortUtil.nextMatch(matcher);
        assertNull(last);
        assertFalse(PortUtil.isSucceed(last));
    }
}
