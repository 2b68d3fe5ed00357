/*
 * Constant product name plus major and minor version numbers, together 2.0.
 */
package com.itextpdf.typography.util;

public class CalligraphProductInfo {
	public static final String PRODUCT_NAME = "pdfCalligraph";
	public static final int PRODUCT_MAJOR = 2;
	public static final int PRODUCT_MINOR = 0;
}
