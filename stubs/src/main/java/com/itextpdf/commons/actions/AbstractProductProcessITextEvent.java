/*
 * Stand-in for the engine's product event base class (not available here): holds what an event is
 * made with. The event bus, confirmation and reporting are left out.
 */
package com.itextpdf.commons.actions;

import com.itextpdf.commons.actions.confirmations.EventConfirmationType;
import com.itextpdf.commons.actions.contexts.IMetaInfo;
import com.itextpdf.commons.actions.data.ProductData;
import com.itextpdf.commons.actions.sequence.SequenceId;

public abstract class AbstractProductProcessITextEvent {
    private final SequenceId sequenceId;
    private final ProductData productData;
    private final IMetaInfo metaInfo;
    private final EventConfirmationType confirmationType;

    protected AbstractProductProcessITextEvent(SequenceId sequenceId, ProductData productData, IMetaInfo metaInfo,
            EventConfirmationType confirmationType) {
        // Null product data is accepted here; the engine's event throws on it.
        this.sequenceId = sequenceId;
        this.productData = productData;
        this.metaInfo = metaInfo;
        this.confirmationType = confirmationType;
    }

    public ProductData getProductData() {
        return productData;
    }
}
