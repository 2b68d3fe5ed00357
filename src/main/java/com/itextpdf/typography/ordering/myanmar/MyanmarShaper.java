/*
 * Assigns Myanmar categories and positions to glyphs and reorders one consonant syllable by those
 * positions. setMyanmarProperties runs from the MyanmarGlyph constructor and combines a table
 * lookup on the code point with explicit overrides. initialReorderingConsonantSyllable then reads
 * each glyph's category and position, rewrites the positions of the reph prefix, of the glyphs
 * before the base, of the base and of the glyphs after it, and sorts the cluster. Properties must
 * therefore be set before reordering, and every glyph in the cluster must be a MyanmarGlyph or the
 * casts throw ClassCastException.
 */
package com.itextpdf.typography.ordering.myanmar;

import com.itextpdf.typography.ordering.indic.IndicPosition;
import com.itextpdf.typography.ordering.indic.IndicTable;

public abstract class MyanmarShaper {

    private MyanmarShaper() {

    }

    public static void initialReorderingConsonantSyllable(MyanmarCluster cluster) {

        int start = 0;
        int end = cluster.size();

        int basePos;
        int newRephPos;
        boolean hasReph = false;

        basePos = end;
        int limit = start;

        // Ra + Asat + Halant at the start of the syllable
        // have reph:
        if (start + 3 <= end &&
                ((MyanmarCluster.MyanmarGlyph) cluster.get(start)).category == MyanmarCategory.OT_Ra &&
                ((MyanmarCluster.MyanmarGlyph) cluster.get(start + 1)).category == MyanmarCategory.OT_As &&
                ((MyanmarCluster.MyanmarGlyph) cluster.get(start + 2)).category == MyanmarCategory.OT_H)
        {
            // With the prefix present, the base search starts at index 3, and basePos stays 0 if
            // no consonant follows.
            limit += 3;
            basePos = start;
            hasReph = true;
        }

        // not have reph:
        if (!hasReph)
            basePos = limit;

        // The first glyph from limit onward whose category is in the consonant mask becomes the
        // base; if there is none, basePos stays 0 with or without the prefix. Example: categories
        // H, C, VBlw with no prefix give basePos 1.
        for (int i = limit; i < end; i++) {
            if (MyanmarUtil.isConsonant(cluster.get(i), ((MyanmarCluster.MyanmarGlyph) cluster.get(i)).category)) {
                basePos = i;
                break;
            }
        }

        newRephPos = IndicPosition.POS_AFTER_MAIN;//Reph positioned after the main consonant.

        // Only the three prefix glyphs get the reph position; without the prefix this loop runs
        // zero times.
        for (int i = start; i < start + (hasReph ? 3 : 0); i++)
            ((MyanmarCluster.MyanmarGlyph) cluster.get(i)).position = newRephPos;

        // Glyphs before the base
        int i;
        // Glyphs between the prefix and the base get POS_PRE_C, so they stay in front of the base.
        for (i = (hasReph ? 3 : 0); i < basePos; i++)
            ((MyanmarCluster.MyanmarGlyph) cluster.get(i)).position = IndicPosition.POS_PRE_C;

        // Guards an empty cluster and a bare three-glyph prefix, where i equals end. With a prefix
        // and no consonant, i is 3 and that glyph becomes the base anyway. Example: with no prefix
        // and the base at 2, glyphs 0 and 1 get POS_PRE_C, glyph 2 gets POS_BASE_C, and the scan
        // below starts at 3.
        if (i < end) {
            ((MyanmarCluster.MyanmarGlyph) cluster.get(i)).position = IndicPosition.POS_BASE_C;
            i++;
        }

        // State: POS_AFTER_MAIN until the first below-base vowel, POS_BELOW_C after it, and
        // POS_AFTER_SUB once a glyph that is neither A nor VBlw follows.
        int prebase_reordering_tone_position = IndicPosition.POS_AFTER_MAIN;

        // Positions of the glyphs after the base
        for (int j = i; j < end; j++) {

            // Medial Ra goes before the base
            if (((MyanmarCluster.MyanmarGlyph) cluster.get(j)).category == MyanmarCategory.OT_MR) {
                ((MyanmarCluster.MyanmarGlyph) cluster.get(j)).position = IndicPosition.POS_PRE_C;
            } else {

                // Only glyphs whose existing position is at least POS_BASE_C are reassigned; lower
                // ones keep the position that setMyanmarProperties gave them, while medial Ra is
                // moved regardless.
                if (((MyanmarCluster.MyanmarGlyph) cluster.get(j)).position >= IndicPosition.POS_BASE_C) {

                    // First below-base vowel
                    if (prebase_reordering_tone_position == IndicPosition.POS_AFTER_MAIN
                            && ((MyanmarCluster.MyanmarGlyph) cluster.get(j)).category == MyanmarCategory.OT_VBlw) {
                        // Trace after a base: a VBlw sets the state and its own position to
                        // POS_BELOW_C; a following A gets POS_BEFORE_SUB without changing the
                        // state; a second VBlw gets POS_BELOW_C; a VPst then moves the state and
                        // its position to POS_AFTER_SUB. An A seen before any VBlw falls through
                        // to the else branch and gets POS_AFTER_MAIN.
                        prebase_reordering_tone_position = IndicPosition.POS_BELOW_C;
                        ((MyanmarCluster.MyanmarGlyph) cluster.get(j)).position = prebase_reordering_tone_position;

                    }
                    // category A after a below-base vowel
                    else if (prebase_reordering_tone_position == IndicPosition.POS_BELOW_C
                            && ((MyanmarCluster.MyanmarGlyph) cluster.get(j)).category == MyanmarCategory.OT_A)
                        ((MyanmarCluster.MyanmarGlyph) cluster.get(j)).position = IndicPosition.POS_BEFORE_SUB;

                    else if (prebase_reordering_tone_position == IndicPosition.POS_BELOW_C
                            && ((MyanmarCluster.MyanmarGlyph) cluster.get(j)).category == MyanmarCategory.OT_VBlw)
                        ((MyanmarCluster.MyanmarGlyph) cluster.get(j)).position = prebase_reordering_tone_position;

                    else if (prebase_reordering_tone_position == IndicPosition.POS_BELOW_C
                            && ((MyanmarCluster.MyanmarGlyph) cluster.get(j)).category != MyanmarCategory.OT_A) {
                        // Any other glyph after the below-base vowels
                        prebase_reordering_tone_position = IndicPosition.POS_AFTER_SUB;
                        ((MyanmarCluster.MyanmarGlyph) cluster.get(j)).position = prebase_reordering_tone_position;

                    } else {
                        // Otherwise take the current position.
                        ((MyanmarCluster.MyanmarGlyph) cluster.get(j)).position = prebase_reordering_tone_position;
                    }

                }

            }

        }

        // Applies the positions written above by reordering the cluster's glyphs according to
        // them.
        cluster.sortByPosition();
    }


    public static void setMyanmarProperties(MyanmarCluster.MyanmarGlyph glyph) {

        // if no Unicode mapping, skip
        if (!glyph.hasValidUnicode()) return;

        int u = glyph.getUnicode();
        // The returned int is unpacked below into a category and a position.
        int type = IndicTable.getCategories(u);

        // Category is the low seven bits and position is everything from bit 8 up, so bit 7
        // belongs to neither. Example: 0x0501 gives category 1 and position 5.
        int cat = type & 0x7f; // glyphCategory
        int pos = type >> 8;  // unicode position

        // variation selectors
        if (MyanmarUtil.inRange(u, 0xFE00, 0xFE0F)) {
            cat = MyanmarCategory.OT_VS;
        }

        // Specific code points override the table category; this switch leaves the table position
        // unchanged.
        switch (u) {
            case 0x2D:
            case 0xA0:
            case 0xD7:
            case 0x2012:
            case 0x2013:
            case 0x2014:
            case 0x2015:
            case 0x2022:
            case 0x25CC:
            case 0x25FB:
            case 0x25FC:
            case 0x25FD:
            case 0x25FE:
                cat = MyanmarCategory.OT_GB;
                break;

            case 0x1004:
            case 0x101B:
            case 0x105A:
                cat = MyanmarCategory.OT_Ra;
                break;

            case 0x1032:
            case 0x1036:
                cat = MyanmarCategory.OT_A;
                break;

            case 0x1038:
            case 0x1087:
            case 0x1088:
            case 0x1089:
            case 0x108A:
            case 0x108B:
            case 0x108C:
            case 0x108D:
            case 0x108F:
            case 0x109A:
            case 0x109B:
            case 0x109C:
                cat = MyanmarCategory.OT_V;
                break;

            case 0x103A:
                cat = MyanmarCategory.OT_As;
                break;

            case 0x103B:
            case 0x105E:
            case 0x105F:
                cat = MyanmarCategory.OT_MY;
                break;

            case 0x103C:
                cat = MyanmarCategory.OT_MR;
                break;

            case 0x103D:
            case 0x1082:
                cat = MyanmarCategory.OT_MW;
                break;

            case 0x103E:
            case 0x1060:
                cat = MyanmarCategory.OT_MH;
                break;

            case 0x1040:
                cat = MyanmarCategory.OT_D;
                break;

            case 0x1041:
            case 0x1042:
            case 0x1043:
            case 0x1044:
            case 0x1045:
            case 0x1046:
            case 0x1047:
            case 0x1048:
            case 0x1049:
            case 0x1090:
            case 0x1091:
            case 0x1092:
            case 0x1093:
            case 0x1094:
            case 0x1095:
            case 0x1096:
            case 0x1097:
            case 0x1098:
            case 0x1099:
                cat = MyanmarCategory.OT_D;
                break;

            case 0x104A:
            case 0x104B:
                cat = MyanmarCategory.OT_P;
                break;

            case 0x104E:
                cat = MyanmarCategory.OT_C;
                break;

            case 0x1063:
            case 0x1064:
            case 0x1069:
            case 0x106A:
            case 0x106B:
            case 0x106C:
            case 0x106D:
            case 0xAA7B:
                cat = MyanmarCategory.OT_PT;
                break;

            default:
                break;
        }


        // Runs after the overrides, so only code points still classed as OT_M are split, and the
        // split is decided by the table position.
        if (cat == MyanmarCategory.OT_M) {
            // split matras by position
            switch (pos) {
                // A pre-base matra also has its position moved to POS_PRE_M; the other three
                // branches change only the category.
                case IndicPosition.POS_PRE_C: {
                    cat = MyanmarCategory.OT_VPre;
                    pos = IndicPosition.POS_PRE_M;
                }
                break;

                case IndicPosition.POS_ABOVE_C: {
                    cat = MyanmarCategory.OT_VAbv;
                }
                break;

                case IndicPosition.POS_BELOW_C: {
                    cat = MyanmarCategory.OT_VBlw;
                }
                break;

                case IndicPosition.POS_POST_C: {
                    cat = MyanmarCategory.OT_VPst;
                }
                break;

                // A matra with any other position keeps OT_M, which has no letter in
                // MyanmarCategory's regex map.
                default:
                    break;
            }
        }

        // These are the two fields that initialReorderingConsonantSyllable reads.
        glyph.category = cat;
        glyph.position = pos;
    }

}
