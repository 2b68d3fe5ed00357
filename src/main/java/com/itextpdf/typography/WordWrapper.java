/*
 * Lists each position in a string where ICU line-break rules allow a line to wrap, in ascending
 * order.
 */
package com.itextpdf.typography;

import com.ibm.icu.text.BreakIterator;

import java.util.ArrayList;
import java.util.List;

public class WordWrapper {

    static public List<Integer> getPossibleBreaks(String text)
    {
        BreakIterator boundary = BreakIterator.getLineInstance();
        boundary.setText(text);

        List<Integer> positions = new ArrayList<>();
        // The scan starts after the initial boundary at 0, so the list holds only break offsets
        // and ends with the text length; empty text gives an empty list.
        for (int end = boundary.next(); end != BreakIterator.DONE; end = boundary.next())
        {
            positions.add(end);
        }
        return  positions;
    }
}
