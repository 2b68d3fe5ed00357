/*
 * Stand-in for the engine's sequence identifier (not available here): an identity object that
 * groups events of one document. Its numbering and event bookkeeping are left out.
 */
package com.itextpdf.commons.actions.sequence;

public class SequenceId {
}
