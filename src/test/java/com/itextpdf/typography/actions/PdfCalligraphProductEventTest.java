/*
 * Checks that createShapeScriptsEvent builds an event of type "shape-scripts" whose product data
 * is the shared instance from PdfCalligraphProductData.getInstance.
 */
package com.itextpdf.typography.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.itextpdf.commons.actions.sequence.SequenceId;
import com.itextpdf.typography.actions.data.PdfCalligraphProductData;
import com.itextpdf.typography.actions.events.PdfCalligraphProductEvent;

import org.junit.jupiter.api.Test;

public class PdfCalligraphProductEventTest {

    @Test
    public void shapeScriptsEventCarriesTheSharedProductData() {
        PdfCalligraphProductEvent event = PdfCalligraphProductEvent.createShapeScriptsEvent(new SequenceId(), null);

        assertEquals("shape-scripts", event.getEventType());
        // assertSame checks identity, so a copy with equal content would fail.
        assertSame(PdfCalligraphProductData.getInstance(), event.getProductData());
    }
}
