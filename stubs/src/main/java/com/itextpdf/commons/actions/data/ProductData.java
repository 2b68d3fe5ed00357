/*
 * Stand-in for the engine's product description (not available here): holds the names, version and
 * copyright years. Their accessors and the dependency bookkeeping are left out.
 */
package com.itextpdf.commons.actions.data;

public final class ProductData {
    private final String publicProductName;
    private final String productName;
    private final String version;
    private final int sinceCopyrightYear;
    private final int toCopyrightYear;

    public ProductData(String publicProductName, String productName, String version, int sinceCopyrightYear,
            int toCopyrightYear) {
        this.publicProductName = publicProductName;
        this.productName = productName;
        this.version = version;
        this.sinceCopyrightYear = sinceCopyrightYear;
        this.toCopyrightYear = toCopyrightYear;
    }
}
