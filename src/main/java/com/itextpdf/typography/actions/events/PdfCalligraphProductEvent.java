/*
 * Defines the product-process event that pdfCalligraph reports for script shaping. Instances come
 * only from createShapeScriptsEvent, which tags each one with the shape-scripts type and ties it
 * to the pdfCalligraph product data.
 */
package com.itextpdf.typography.actions.events;

import com.itextpdf.commons.actions.AbstractProductProcessITextEvent;
import com.itextpdf.commons.actions.confirmations.EventConfirmationType;
import com.itextpdf.commons.actions.contexts.IMetaInfo;
import com.itextpdf.commons.actions.sequence.SequenceId;
import com.itextpdf.typography.actions.data.PdfCalligraphProductData;

public final class PdfCalligraphProductEvent extends AbstractProductProcessITextEvent {
    public static final String SHAPE_SCRIPTS = "shape-scripts";

    private final String eventType;

    private PdfCalligraphProductEvent(final SequenceId sequenceId, final IMetaInfo metaInfo, final String eventType) {
        // Every event reports against the shared pdfCalligraph product data with ON_CLOSE
        // confirmation, and the sequence id and meta info pass through unchanged.
        super(sequenceId, PdfCalligraphProductData.getInstance(), metaInfo, EventConfirmationType.ON_CLOSE);
        this.eventType = eventType;
    }

    public static PdfCalligraphProductEvent createShapeScriptsEvent(final SequenceId sequenceId,
            final IMetaInfo metaInfo) {
        return new PdfCalligraphProductEvent(sequenceId, metaInfo, SHAPE_SCRIPTS);
    }

    public String getEventType() {
        return eventType;
    }
}
