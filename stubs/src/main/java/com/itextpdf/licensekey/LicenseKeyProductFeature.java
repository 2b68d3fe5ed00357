/*
 * Stand-in for the licence module's product feature (not available here); features are not checked.
 */
package com.itextpdf.licensekey;

public class LicenseKeyProductFeature {
}
