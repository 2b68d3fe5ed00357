/*
 * Checks the packed categories IndicTable gives, and the position or category that Indic and
 * Myanmar glyphs take from their character.
 */
package com.itextpdf.typography.ordering.indic;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.itextpdf.io.font.otf.Glyph;
import com.itextpdf.typography.ordering.myanmar.MyanmarCategory;
import com.itextpdf.typography.ordering.myanmar.MyanmarCluster;

import org.junit.jupiter.api.Test;

public class IndicTableTest {

    @Test
    public void packsSyllabicAndPositionalCategories() {
        // The mask keeps only the syllabic part.
        assertEquals(1, IndicTable.getCategories(0x0915) & 0x7F);
        assertEquals(7 | (3 << 8), IndicTable.getCategories(0x093F));
        // Consonant_Medial, and Top_And_Bottom_And_Left, which has no constant of its own
        assertEquals(17 | (15 << 8), IndicTable.getCategories(0x103C));
        // For 'a' the syllabic part is 0, so only the shifted positional value is left.
        assertEquals(15 << 8, IndicTable.getCategories('a'));
    }

    @Test
    public void leftMatrasBecomePreBase() {
        assertEquals(IndicPosition.POS_PRE_M, new IndicCluster.IndicGlyph(new Glyph(1, "\u093F")).position);
        assertEquals(MyanmarCategory.OT_VPre, new MyanmarCluster.MyanmarGlyph(new Glyph(1, "\u1031")).category);
    }
}
