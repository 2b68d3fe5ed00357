/*
 * Stand-in for the licence module's refusal (not available here).
 */
package com.itextpdf.licensekey;

public class LicenseKeyException extends RuntimeException {

    public LicenseKeyException(String message) {
        super(message);
    }
}
