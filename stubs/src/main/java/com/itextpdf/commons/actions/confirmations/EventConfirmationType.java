/*
 * Stand-in for the engine's event confirmation kinds (not available here): only the one used.
 */
package com.itextpdf.commons.actions.confirmations;

public enum EventConfirmationType {
    ON_CLOSE
}
