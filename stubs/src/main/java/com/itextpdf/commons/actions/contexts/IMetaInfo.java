/*
 * Stand-in for the engine's meta information marker interface (not available here).
 */
package com.itextpdf.commons.actions.contexts;

public interface IMetaInfo {
}
