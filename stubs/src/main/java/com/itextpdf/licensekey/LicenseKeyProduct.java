/*
 * Stand-in for the licence module's product description (not available here): the product a check
 * is made for.
 */
package com.itextpdf.licensekey;

public class LicenseKeyProduct {
    private final String productName;
    private final int majorVersion;
    private final int minorVersion;
    private final LicenseKeyProductFeature[] features;

    public LicenseKeyProduct(String productName, int majorVersion, int minorVersion,
            LicenseKeyProductFeature[] features) {
        this.productName = productName;
        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
        this.features = features;
    }

    String getProductName() {
        return productName;
    }
}
