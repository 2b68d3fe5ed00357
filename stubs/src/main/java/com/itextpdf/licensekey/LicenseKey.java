/*
 * Stand-in for the licence module (not available here). No licence can be loaded in this build, so
 * every check refuses; nothing lets it pass.
 */
package com.itextpdf.licensekey;

public final class LicenseKey {

    private LicenseKey() {
    }

    public static void scheduledCheck(LicenseKeyProduct product) {
        throw new LicenseKeyException("No licence is loaded for " + product.getProductName());
    }
}
