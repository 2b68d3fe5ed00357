package com.itextpdf.typography.ordering.thai;

/**
 * One row of a Thai PUA table: a code point with its Windows and Mac private use replacements.
 */
class ThaiPuaMapping {
    final int u;
    final int winPua;
    final int macPua;

    /**
     * Final fields: a row never changes after the table is built.
     */
    ThaiPuaMapping(int u, int winPua, int macPua) {
        this.u = u;
        this.winPua = winPua;
        this.macPua = macPua;
    }
}
