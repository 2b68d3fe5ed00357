package com.itextpdf.typography.actions.data;

import com.itextpdf.commons.actions.data.ProductData;

public final class PdfCalligraphProductData {
    public static final String PDF_CALLIGRAPH_PRODUCT_NAME = "pdfCalligraph";

    private static final String PDF_CALLIGRAPH_VERSION = "5.0.2";

    private static final int PDF_CALLIGRAPH_COPYRIGHT_SINCE = 2000;
    private static final int PDF_CALLIGRAPH_COPYRIGHT_TO = 2025;

    private static final ProductData PDF_CALLIGRAPH_PRODUCT_DATA = new ProductData(
            PDF_CALLIGRAPH_PRODUCT_NAME,
            PDF_CALLIGRAPH_PRODUCT_NAME,
            PDF_CALLIGRAPH_VERSION,
            PDF_CALLIGRAPH_COPYRIGHT_SINCE,
            PDF_CALLIGRAPH_COPYRIGHT_TO);

    /**
     * Private so the class is never instantiated; callers only use the static instance.
     */
    private PdfCalligraphProductData() {
        // Empty constructor.
    }

    public static ProductData getInstance() {
        return PDF_CALLIGRAPH_PRODUCT_DATA;
    }
}
