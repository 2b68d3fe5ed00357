package com.itextpdf.typography.ordering.indic;

import com.itextpdf.io.font.FontProgram;
import com.itextpdf.io.font.TrueTypeFont;
import com.itextpdf.io.font.otf.Glyph;
import com.itextpdf.io.font.otf.GlyphLine;
import com.itextpdf.io.font.otf.OpenTableLookup;
import com.itextpdf.io.font.otf.OpenTypeFontTableReader;
import com.itextpdf.typography.clustering.ClusterCreatorUtil;
import com.itextpdf.typography.clustering.indic.IndicClusterCreationHelper;
import com.itextpdf.typography.ordering.TypographyCluster;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class IndicShaper {
    private IndicShaper() {
    }

    public static GlyphLine indicDecompose(FontProgram font, GlyphLine glyphLine) {
        List<Glyph> decomposedGlyphs = new ArrayList<>();
        int initialIdx = glyphLine.getIdx();

        for (int i = glyphLine.getStart(); i < glyphLine.getEnd(); i++) {
            // Glyphs without a valid Unicode value are never split.
            if (glyphLine.get(i).hasValidUnicode()) {
                int curGlyphUnicode = glyphLine.get(i).getUnicode();
                switch (curGlyphUnicode) {
                    //Khmer
                    case '\u17BE': {
                        substituteIfPossible(glyphLine, i, font, new int[]{'\u17C1', '\u17BE'});
                        // After a split, i + 1 holds the vowel again; stepping over it keeps the
                        // same vowel from being split over and over.
                        i++;
                        break;
                    }
                    case '\u17BF': {
                        substituteIfPossible(glyphLine, i, font, new int[]{'\u17C1', '\u17BF'});
                        i++;
                        break;
                    }
                    case '\u17C0': {
                        substituteIfPossible(glyphLine, i, font, new int[]{'\u17C1', '\u17C0'});
                        i++;
                        break;
                    }
                    case '\u17C4': {
                        substituteIfPossible(glyphLine, i, font, new int[]{'\u17C1', '\u17C4'});
                        i++;
                        break;
                    }
                    case '\u17C5': {
                        substituteIfPossible(glyphLine, i, font, new int[]{'\u17C1', '\u17C5'});
                        i++;
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
        }
        // The line is changed in place; its cursor is put back so callers see it where it was.
        glyphLine.setIdx(initialIdx);
        return new GlyphLine(decomposedGlyphs);
    }

    /**
     * Splits the start..end range of a glyph line into its syllables.
     *
     * @param glyphLine the glyph line to split
     * @return the syllables, each with its range in the line and its actual text
     */
    public static List<IndicCluster> splitIndicGlyphLineIntoClusters(GlyphLine glyphLine) {
        List<IndicCluster> clusters = new ArrayList<>();
        for (TypographyCluster cluster : ClusterCreatorUtil.splitTypographyGlyphLineIntoClusters(glyphLine,
                new IndicClusterCreationHelper())) {
            clusters.add((IndicCluster) cluster);
        }
        return clusters;
    }

    public static void setIndicProperties(IndicCluster cluster) {
        for (int i = 0; i < cluster.size(); i++) {
            setIndicProperties((IndicCluster.IndicGlyph) cluster.get(i));
        }
    }

    public static void setIndicProperties(IndicCluster.IndicGlyph glyph) {
        if (!glyph.hasValidUnicode()) {
            return;
        }

        int u = glyph.getUnicode();
        int type = IndicTable.getCategories(u);
        // The low 7 bits hold the category and the bits from 8 up hold the position; bit 7 is
        // dropped. For example 0x0407 gives cat 7 and pos 4.
        int cat = type & 0x7F;
        int pos = type >> 8;

        // Code point overrides replace the table category, and the first matching branch wins.
        if (IndicUtil.inRanges(u, '\u0951', '\u0952', '\u1CD0', '\u1CD2', '\u1CD4', '\u1CE1') ||
                u == '\u1CF4') {
            cat = IndicCategory.OT_A;
        } else if (IndicUtil.inRange(u, '\u0953', '\u0954')) {
            cat = IndicCategory.OT_SM;
        } else if (IndicUtil.inRanges(u, '\u0A72', '\u0A73', '\u1CF5', '\u1CF6')) {
            cat = IndicCategory.OT_C;
        } else if (IndicUtil.inRange(u, '\u1CE2', '\u1CE8')) {
            cat = IndicCategory.OT_A;
        } else if (u == '\u1CED') {
            cat = IndicCategory.OT_A;
        } else if (IndicUtil.inRanges(u, '\uA8F2', '\uA8F7', '\u1CE9', '\u1CEC', '\u1CEE', '\u1CF1')) {
            cat = IndicCategory.OT_Symbol;
        } else if (IndicUtil.inRange(u, '\u17CD', '\u17D1') || u == '\u17CB' || u == '\u17D3' || u == '\u17DD') {
            // OT_M sends these signs through matraPosition below, as top matras.
            cat = IndicCategory.OT_M;
            pos = IndicMatraCategory.INDIC_MATRA_CATEGORY_TOP;
        } else if (u == '\u17C6') {
            cat = IndicCategory.OT_N;
        } else if (u == '\u17D2') {
            cat = IndicCategory.OT_Coeng;
        } else if (IndicUtil.inRange(u, '\u2010', '\u2011')) {
            cat = IndicCategory.OT_PLACEHOLDER;
        } else if (u == '\u25CC') {
            cat = IndicCategory.OT_DOTTEDCIRCLE;
        } else if (u == '\uA982') {
            cat = IndicCategory.OT_SM;
        } else if (u == '\uA9BE') {
            cat = IndicCategory.OT_CM2;
        } else if (u == '\uA9BD') {
            cat = IndicCategory.OT_M;
            pos = IndicMatraCategory.INDIC_MATRA_CATEGORY_RIGHT;
        }

        // The check uses the category before Ra is changed to OT_Ra, so Ra still gets consonant
        // position POS_BASE_C.
        if ((IndicUtil.flag(cat) & IndicUtil.CONSONANT_FLAGS) != 0) {
            pos = IndicPosition.POS_BASE_C;

            // Ra gets its own category.
            if (IndicUtil.isRa(u)) {
                cat = IndicCategory.OT_Ra;
            }
        } else if (cat == IndicCategory.OT_M) {
            pos = IndicPosition.matraPosition(u, pos);
        } else if ((IndicUtil.flag(cat) & (IndicUtil.flag(IndicCategory.OT_SM) | IndicUtil.flag(IndicCategory.OT_VD) |
                IndicUtil.flag(IndicCategory.OT_A) | IndicUtil.flag(IndicCategory.OT_Symbol))) != 0) {
            pos = IndicPosition.POS_SMVD;
        }

        // Set last, so it overrides any position computed above.
        if (u == 0x0B01) {
            pos = IndicPosition.POS_BEFORE_SUB;
        }

        // Glyphs without a valid Unicode value keep their earlier category and position.
        glyph.category = cat;
        glyph.position = pos;
    }

    /**
     * Acts only for BASE_POS_LAST. Each consonant at POS_BASE_C is re-positioned by probing the
     * font's features next to a virama.
     */
    public static void updateConsonantPositions(TrueTypeFont fontProgram, IndicCluster cluster, IndicConfig indicConfig,
                                                List<OpenTableLookup> blwf, List<OpenTableLookup> pstf, List<OpenTableLookup> pref) {
        if (indicConfig.getBasePosition() != BasePosition.BASE_POS_LAST) {
            return;
        }

        Glyph virama = getViramaGlyph(fontProgram, indicConfig);
        if (virama != null) {
            for (int i = 0; i != cluster.size(); ++i) {
                if (((IndicCluster.IndicGlyph) cluster.get(i)).position == IndicPosition.POS_BASE_C) {
                    Glyph consonant = cluster.get(i);
                    ((IndicCluster.IndicGlyph) cluster.get(i)).position = consonantPositionFromFace(consonant, virama, indicConfig, blwf, pstf, pref);
                }
            }
        }
    }

    public static void initialReordering(IndicCluster cluster, IndicConfig config, List<OpenTableLookup> rphf,
                                         List<OpenTableLookup> pref, boolean isOldSpec, Character.UnicodeScript script) {
        int start = 0;
        int end = cluster.size();
        int base = end;
        boolean hasReph = false;

        int limit = start;
        // The reph test reads cluster.get(start + 2), so it needs at least three glyphs. The
        // implicit mode needs the third glyph not to be a joiner; the explicit mode needs a ZWJ.
        if (config.getRephPosition() != RephPosition.REPH_POS_DONT_CARE && cluster.size() >= 3 &&
                (((config.getRephMode() == RephMode.REPH_MODE_IMPLICIT) &&
                        !IndicUtil.isJoiner(cluster.get(start + 2),
                                ((IndicCluster.IndicGlyph) cluster.get(start + 2)).category)) ||
                        (config.getRephMode() == RephMode.REPH_MODE_EXPLICIT &&
                                ((IndicCluster.IndicGlyph) cluster.get(start + 2)).category == IndicCategory.OT_ZWJ))) {

            // Arrays.asList accepts the null third element; outside the explicit mode only the first
            // two glyphs are probed, because wouldSubstitute takes subList(0, 2).
            List<Glyph> glyphs = Arrays.asList(cluster.get(0),
                    cluster.get(1),
                    (config.getRephMode() == RephMode.REPH_MODE_EXPLICIT) ? cluster.get(2) : null);
            if (wouldSubstitute(rphf, glyphs, 2) ||
                    (config.getRephMode() == RephMode.REPH_MODE_EXPLICIT && wouldSubstitute(rphf, glyphs, 3))) {
                // Skips the reph glyphs and any joiners after them. Base starts at start for now
                // and is searched for past limit below.
                limit += 2;
                while (limit < (end) &&
                        IndicUtil.isJoiner(cluster.get(limit),
                                ((IndicCluster.IndicGlyph) cluster.get(limit)).category)) {
                    limit++;
                }
                base = start;
                hasReph = true;
            }
        } else if (config.getRephMode() == RephMode.REPH_MODE_LOG_REPHA &&
                ((IndicCluster.IndicGlyph) cluster.get(start)).category == IndicCategory.OT_Repha) {
            limit++;
            while (limit < end &&
                    IndicUtil.isJoiner(cluster.get(limit),
                            ((IndicCluster.IndicGlyph) cluster.get(limit)).category)) {
                limit++;
            }
            base = start;
            hasReph = true;
        }

        int i;
        switch (config.getBasePosition()) {
            case BasePosition.BASE_POS_FIRST:
                assert config.getRephMode() == RephMode.REPH_MODE_VIS_REPHA;
                assert !hasReph;
                base = start;
                for (i = base + 1; i < end; ++i)
                    if (IndicUtil.isConsonant(cluster.get(i),
                            ((IndicCluster.IndicGlyph) cluster.get(i)).category))
                        ((IndicCluster.IndicGlyph) cluster.get(i)).position = IndicPosition.POS_BELOW_C;
                break;
            case BasePosition.BASE_POS_LAST_SINHALA: {
                if (!hasReph) {
                    base = limit;
                }

                for (i = limit; i < end; ++i)
                    if (IndicUtil.isConsonant(cluster.get(i),
                            ((IndicCluster.IndicGlyph) cluster.get(i)).category)) {
                        if ((limit < i) && ((IndicCluster.IndicGlyph) cluster.get(i - 1)).category == IndicCategory.OT_ZWJ) {
                            break;
                        }
                        base = i;
                    }

                for (i = base + 1; i < end; ++i) {
                    if (IndicUtil.isConsonant(cluster.get(i),
                            ((IndicCluster.IndicGlyph) cluster.get(i)).category))
                        ((IndicCluster.IndicGlyph) cluster.get(i)).position = IndicPosition.POS_BELOW_C;
                }
            }
            break;
            case BasePosition.BASE_POS_LAST: {
                i = end;
                boolean seenBelow = false;
                // Scans backward from the last glyph, so an empty cluster fails on
                // cluster.get(-1). Below-base and post-base consonants are passed over as base
                // candidates, but once a below-base one has been seen, a post-base one becomes the
                // base. A ZWJ right after a Halant ends the scan.
                do {
                    i--;
                    if (IndicUtil.isConsonant(cluster.get(i),
                            ((IndicCluster.IndicGlyph) cluster.get(i)).category)) {
                        if (((IndicCluster.IndicGlyph) cluster.get(i)).position != IndicPosition.POS_BELOW_C &&
                                (((IndicCluster.IndicGlyph) cluster.get(i)).position != IndicPosition.POS_POST_C || seenBelow)) {
                            base = i;
                            break;
                        } else {
                            if (((IndicCluster.IndicGlyph) cluster.get(i)).position == IndicPosition.POS_BELOW_C) {
                                seenBelow = true;
                            }
                            base = i;
                        }
                    } else if (start < i && ((IndicCluster.IndicGlyph) cluster.get(i)).category == IndicCategory.OT_ZWJ &&
                            ((IndicCluster.IndicGlyph) cluster.get(i - 1)).category == IndicCategory.OT_H) {
                        break;
                    }
                } while (i > limit);
                break;
            }
            default:
                throw new IllegalStateException();
        }

        // A reph with nothing after it but joiners is the whole syllable, so it is treated as an
        // ordinary base. For example Ra plus Halant alone gives limit 2 and base 0, so hasReph is
        // cleared.
        if (hasReph && base == start && limit - base <= 2) {
            hasReph = false;
        }

        /* Clamp the positions of everything before the base. */
        for (i = start; i < base; ++i)
            ((IndicCluster.IndicGlyph) cluster.get(i)).position = Math.min(IndicPosition.POS_PRE_C, ((IndicCluster.IndicGlyph) cluster.get(i)).position);
        if (base < end)
            ((IndicCluster.IndicGlyph) cluster.get(base)).position = IndicPosition.POS_BASE_C;
        // Only the first post-base matra is used.
        for (i = base + 1; i < end; ++i)
            if (((IndicCluster.IndicGlyph) cluster.get(i)).category == IndicCategory.OT_M) {

                /* Mark the first consonant after the first post-base matra. */
                for (int j = i + 1; j < end; ++j)
                    if (IndicUtil.isConsonant(cluster.get(j), ((IndicCluster.IndicGlyph) cluster.get(j)).category)) {
                        ((IndicCluster.IndicGlyph) cluster.get(j)).position = IndicPosition.POS_FINAL_C;
                        break;
                    }
                break;
            }
        /* Mark the Reph. */
        if (hasReph)
            ((IndicCluster.IndicGlyph) cluster.get(start)).position = IndicPosition.POS_RA_TO_BECOME_REPH;

        /* For the old spec, move the first post-base Halant after the last consonant. */
        if (isOldSpec) {
            // In Malayalam a later Halant does not stop the search, so only a consonant ends it.
            boolean disallowDoubleHalants = script != Character.UnicodeScript.MALAYALAM;

            for (i = base + 1; i < end; ++i)
                if (((IndicCluster.IndicGlyph) cluster.get(i)).category == IndicCategory.OT_H) {
                    int j;
                    for (j = end - 1; j > i; --j)
                        if (IndicUtil.isConsonant(cluster.get(j),
                                ((IndicCluster.IndicGlyph) cluster.get(j)).category) ||
                                (disallowDoubleHalants && ((IndicCluster.IndicGlyph) cluster.get(j)).category == IndicCategory.OT_H)) {
                            break;
                        }
                    if (((IndicCluster.IndicGlyph) cluster.get(j)).category != IndicCategory.OT_H &&
                            j > i) {
                        /* Move Halant to after last consonant. */
                        Glyph t = cluster.get(i);
                        // Shifts glyphs i+1..j down by one and puts the Halant at j. For example i
                        // = 2, j = 5 moves glyphs 3..5 to 2..4. If the search stopped on another
                        // Halant, or ran down to i, nothing moves.
                        cluster.memMove(i, i + 1, j - i);
                        cluster.set(j, t);
                    }
                    break;
                }
        }

        /* Attach joiners, nuktas, medials, halants etc. to the position of the preceding char. */
        int last_pos = 0;
        // Attached glyphs take the position of the last unattached glyph before them; glyphs at
        // POS_SMVD never update last_pos, and a leading attached glyph gets 0.
        for (i = start; i < end; ++i)
            if ((IndicUtil.flag(((IndicCluster.IndicGlyph) cluster.get(i)).category) &
                    (IndicUtil.JOINER_FLAGS |
                            IndicUtil.flag(IndicCategory.OT_N) |
                            IndicUtil.flag(IndicCategory.OT_RS) |
                            IndicUtil.MEDIAL_FLAGS |
                            IndicUtil.HALANT_OR_COENG_FLAGS)) != 0) {
                ((IndicCluster.IndicGlyph) cluster.get(i)).position = last_pos;
                if (((IndicCluster.IndicGlyph) cluster.get(i)).category == IndicCategory.OT_H && ((IndicCluster.IndicGlyph) cluster.get(i)).position == IndicPosition.POS_PRE_M) {
                    /* A Halant does not move with a left matra; take the position before the matras. */
                    for (int j = i; j > start; --j)
                        if (((IndicCluster.IndicGlyph) cluster.get(j - 1)).position != IndicPosition.POS_PRE_M) {
                            ((IndicCluster.IndicGlyph) cluster.get(i)).position = ((IndicCluster.IndicGlyph) cluster.get(j - 1)).position;
                            break;
                        }
                }
            } else {
                if (((IndicCluster.IndicGlyph) cluster.get(i)).position != IndicPosition.POS_SMVD)
                    last_pos = ((IndicCluster.IndicGlyph) cluster.get(i)).position;
            }

        /* For post-base consonants let them own anything until before the
         * next post-base consonant. */
        int last = base;
        // Glyphs between one post-base consonant and the next, if below POS_SMVD, take the
        // later consonant's position so they sort with it. A matra restarts the span
        // without lending its position.
        for (i = base + 1; i < end; ++i)
            if (IndicUtil.isConsonant(cluster.get(i), ((IndicCluster.IndicGlyph) cluster.get(i)).category)) {
                for (int j = last + 1; j < i; ++j)
                    if (((IndicCluster.IndicGlyph) cluster.get(j)).position < IndicPosition.POS_SMVD)
                        ((IndicCluster.IndicGlyph) cluster.get(j)).position = ((IndicCluster.IndicGlyph) cluster.get(i)).position;
                last = i;
            } else if (((IndicCluster.IndicGlyph) cluster.get(i)).category == IndicCategory.OT_M) {
                last = i;
            }

        // Sorting moves glyphs, so every position must be final before this line, and the base
        // index has to be found again afterwards.
        cluster.sortByPosition();

        /* Find the base again after sorting. */
        base = end;
        for (i = start; i < end; ++i)
            if (((IndicCluster.IndicGlyph) cluster.get(i)).position == IndicPosition.POS_BASE_C) {
                base = i;
                break;
            }

        // Masks are fetched by feature index.
        int[] maskArray = new int[IndicFeatures.INDIC_NUM_FEATURES];
        for (i=0; i<maskArray.length; i++) {
            maskArray[i] = IndicFeatures.getMask(i);
        }

        /* Reph */
        for (i = start; i < end && ((IndicCluster.IndicGlyph) cluster.get(i)).position == IndicPosition.POS_RA_TO_BECOME_REPH; ++i)
            ((IndicCluster.IndicGlyph) cluster.get(i)).mask |= maskArray[IndicFeatures.RPHF];

        /* Setup masks now */
        {
            int mask;

            /* Pre-base */
            mask = maskArray[IndicFeatures.HALF];
            // Under the new spec with BLWF_MODE_PRE_AND_POST, pre-base glyphs also get the BLWF mask.
            if (!isOldSpec && config.getBlwfMode() == BlwfMode.BLWF_MODE_PRE_AND_POST) {
                mask |= maskArray[IndicFeatures.BLWF];
            }
            for (i = start; i < base; ++i)
                ((IndicCluster.IndicGlyph) cluster.get(i)).mask |= mask;

            /* Base */
            mask = 0;
            if (base < end)
                ((IndicCluster.IndicGlyph) cluster.get(base)).mask |= mask;

            /* Post-base */
            mask = maskArray[IndicFeatures.BLWF] | maskArray[IndicFeatures.ABVF] | maskArray[IndicFeatures.PSTF];
            for (i = base + 1; i < end; ++i)
                ((IndicCluster.IndicGlyph) cluster.get(i)).mask |= mask;
        }

        /* Pre-GSUB string reordering */
        if (isOldSpec && script == Character.UnicodeScript.DEVANAGARI) {
            /* Old-spec eyelash Ra: Ra followed by Halant before the base,
             * unless a ZWJ follows, gets the below-base form mask. */

            for (i = start; i + 1 < base; ++i)
                if (((IndicCluster.IndicGlyph) cluster.get(i)).category == IndicCategory.OT_Ra &&
                        ((IndicCluster.IndicGlyph) cluster.get(i + 1)).category == IndicCategory.OT_H &&
                        (i + 2 == base || ((IndicCluster.IndicGlyph) cluster.get(i + 2)).category != IndicCategory.OT_ZWJ)) {
                    ((IndicCluster.IndicGlyph) cluster.get(i)).mask |= maskArray[IndicFeatures.BLWF];
                    ((IndicCluster.IndicGlyph) cluster.get(i + 1)).mask |= maskArray[IndicFeatures.BLWF];
                }
        }

        {
            int pref_len = config.getPrefLen();
            // Probing happens only when at least pref_len glyphs follow the base. Only the first
            // window that would substitute is marked; the inner i++ covers all pref_len glyphs of
            // it.
            if (base + pref_len < end) {
                assert 1 <= pref_len && pref_len <= 2;
                for (i = base + 1; i + pref_len - 1 < end; ++i) {
                    List<Glyph> glyphs = new ArrayList<>();
                    for (int j = 0; j < pref_len; ++j) {
                        glyphs.add(cluster.get(i + j));
                    }
                    if (wouldSubstitute(pref, glyphs, pref_len)) {
                        for (int j = 0; j < pref_len; ++j) {
                            ((IndicCluster.IndicGlyph) cluster.get(i++)).mask |= maskArray[IndicFeatures.PREF];
                        }
                        break;
                    }
                }
            }
        }

        /* Scan back from each joiner to the preceding consonant; a non-joiner disables half forms */
        for (i = start + 1; i < end; ++i) {
            if (IndicUtil.isJoiner(cluster.get(i), ((IndicCluster.IndicGlyph) cluster.get(i)).category)) {
                boolean nonJoiner = ((IndicCluster.IndicGlyph) cluster.get(i)).category == IndicCategory.OT_ZWNJ;
                int j = i;

                do {
                    j--;
                    if (nonJoiner) {
                        ((IndicCluster.IndicGlyph) cluster.get(j)).mask &= ~maskArray[IndicFeatures.HALF];
                    }
                } while (j > start && !IndicUtil.isConsonant(cluster.get(j),
                        ((IndicCluster.IndicGlyph) cluster.get(j)).category));
            }
        }
    }

    public static void finalReordering(IndicCluster cluster, IndicConfig config, Character.UnicodeScript script) {
        int start = 0;
        int end = cluster.size();

        boolean try_pref = true;

        /* Find the base: the first glyph at or after the base position. */
        int base = start;
        // The base is the first glyph at POS_BASE_C or beyond. If that glyph lies past POS_BASE_C
        // and is not at start, the base steps back one.
        while (base < end) {
            if (((IndicCluster.IndicGlyph) cluster.get(base)).position < IndicPosition.POS_BASE_C) {
                base++;
                continue;
            }
            if (try_pref && base + 1 < end && config.getPrefLen() == 2) {
            }
            if (start < base && ((IndicCluster.IndicGlyph) cluster.get(base)).position > IndicPosition.POS_BASE_C) {
                base--;
            }
            break;
        }
        // When no glyph reached POS_BASE_C and the last glyph is a ZWJ, that glyph is passed
        // over.
        if (base == end && start < base &&
                IndicUtil.isOneOf(((IndicCluster.IndicGlyph) cluster.get(base - 1)).category, IndicUtil.flag(IndicCategory.OT_ZWJ))) {
            base--;
        }
        if (base < end) {
            // The base never steps back past start.
            while (start < base && IndicUtil.isOneOf(((IndicCluster.IndicGlyph) cluster.get(base)).category,
                    IndicUtil.flag(IndicCategory.OT_N) | IndicUtil.HALANT_OR_COENG_FLAGS)) {
                base--;
            }
        }

        /* Move pre-base matras towards the base. */
        if (start + 1 < end && start < base) {
            // start + 1 < end guarantees end >= 2, so base - 2 is at least 0 when base == end.
            int new_pos = base == end ? base - 2 : base - 1;
            // Malayalam and Tamil skip this search, so pre-base matras go right before the base.
            if (script != Character.UnicodeScript.MALAYALAM && script != Character.UnicodeScript.TAMIL) {
                while (new_pos > start &&
                        !IndicUtil.isOneOf(((IndicCluster.IndicGlyph) cluster.get(new_pos)).category,
                                IndicUtil.flag(IndicCategory.OT_M) | IndicUtil.HALANT_OR_COENG_FLAGS)) {
                    new_pos--;
                }
                // A Halant counts as a target only when it is not at POS_PRE_M; a following
                // joiner is taken in as well. Otherwise new_pos falls back to start, and nothing
                // moves.
                if (IndicUtil.isHalantOrCoeng(((IndicCluster.IndicGlyph) cluster.get(new_pos)).category) &&
                        ((IndicCluster.IndicGlyph) cluster.get(new_pos)).position != IndicPosition.POS_PRE_M) {
                    if (new_pos + 1 < end && IndicUtil.isJoiner(cluster.get(new_pos + 1),
                            ((IndicCluster.IndicGlyph) cluster.get(new_pos + 1)).category)) {
                        new_pos++;
                    }
                } else {
                    new_pos = start;
                }
            }

            // Each pre-matra found is moved to new_pos and new_pos then drops by one, so several
            // pre-matras keep their relative order. The base shifts down when a matra passes over
            // it.
            if (start < new_pos && ((IndicCluster.IndicGlyph) cluster.get(new_pos)).position != IndicPosition.POS_PRE_M) {
                for (int i = new_pos; i > start; i--) {
                    if (((IndicCluster.IndicGlyph) cluster.get(i - 1)).position == IndicPosition.POS_PRE_M) {
                        int old_pos = i - 1;
                        if (old_pos < base && base <= new_pos)
                            base--;

                        Glyph tmp = cluster.get(old_pos);
                        cluster.memMove(old_pos, old_pos + 1, new_pos - old_pos);
                        cluster.set(new_pos, tmp);
                        new_pos--;
                    }
                }
            } else {
                for (int i = start; i < base && ((IndicCluster.IndicGlyph) cluster.get(i)).position != IndicPosition.POS_PRE_M; i++) {
                }
            }
        }

        /* Move the Reph to its final place. */
        if (start + 1 < end &&
                ((IndicCluster.IndicGlyph) cluster.get(start)).position == IndicPosition.POS_RA_TO_BECOME_REPH &&
                ((IndicCluster.IndicGlyph) cluster.get(start)).category != IndicCategory.OT_Repha) {
            int new_reph_pos = start + 1;
            int reph_pos = config.getRephPosition();
            // Checked only when assertions are enabled.
            assert (reph_pos != RephPosition.REPH_POS_DONT_CARE);

            boolean gotoRephStep5 = false; // gotoRephStep5 used to prevent GOTO in java
            if (reph_pos == RephPosition.REPH_POS_AFTER_POST) {
                gotoRephStep5 = true;
            }

            boolean gotoRephMove = false;
            if (!gotoRephStep5) {
                /* Look for a Halant before the base. */
                for (new_reph_pos = start + 1;
                     new_reph_pos < base &&
                             !IndicUtil.isHalantOrCoeng(((IndicCluster.IndicGlyph) cluster.get(new_reph_pos)).category);
                     new_reph_pos++)
                    ;

                if (new_reph_pos < base &&
                        IndicUtil.isHalantOrCoeng(((IndicCluster.IndicGlyph) cluster.get(new_reph_pos)).category)) {
                    /* If ZWJ or ZWNJ follow this halant, reorder to after it. */
                    if (new_reph_pos + 1 < base && IndicUtil.isJoiner(cluster.get(new_reph_pos + 1),
                            ((IndicCluster.IndicGlyph) cluster.get(new_reph_pos + 1)).category)) {
                        new_reph_pos++;
                    }
                    gotoRephMove = true;
                }

                // REPH_POS_AFTER_MAIN puts the reph after the base and after every following glyph
                // up to POS_AFTER_MAIN.
                if (!gotoRephMove && reph_pos == RephPosition.REPH_POS_AFTER_MAIN) {
                    for (new_reph_pos = base; new_reph_pos + 1 < end &&
                            ((IndicCluster.IndicGlyph) cluster.get(new_reph_pos + 1)).position <= IndicPosition.POS_AFTER_MAIN;
                         new_reph_pos++)
                        ;

                    if (new_reph_pos < end) {
                        gotoRephMove = true;
                    }
                }

                if (!gotoRephMove &&
                        reph_pos == RephPosition.REPH_POS_AFTER_SUB) {
                    // REPH_POS_AFTER_SUB puts the reph before the first following glyph at
                    // POS_POST_C, POS_AFTER_POST or POS_SMVD.
                    for (new_reph_pos = base; new_reph_pos + 1 < end &&
                            (IndicUtil.flag(((IndicCluster.IndicGlyph) cluster.get(new_reph_pos + 1)).position) &
                            (IndicUtil.flag(IndicPosition.POS_POST_C) |
                                    IndicUtil.flag(IndicPosition.POS_AFTER_POST) |
                                    IndicUtil.flag(IndicPosition.POS_SMVD))) == 0;
                         new_reph_pos++)
                        ;

                    if (new_reph_pos < end) {
                        gotoRephMove = true;
                    }
                }
            }

            // This step is always reached for REPH_POS_AFTER_POST, and otherwise when no earlier step
            // placed the reph.
            if (!gotoRephMove) {
                /* Look for a Halant before the base again. */
                for (new_reph_pos = start + 1; new_reph_pos < base &&
                        !IndicUtil.isHalantOrCoeng(((IndicCluster.IndicGlyph) cluster.get(new_reph_pos)).category);
                     new_reph_pos++) {
                }

                if (new_reph_pos < base &&
                        IndicUtil.isHalantOrCoeng(((IndicCluster.IndicGlyph) cluster.get(new_reph_pos)).category)) {
                    /* If ZWJ or ZWNJ follow this halant, reorder to after it. */
                    if (new_reph_pos + 1 < base && IndicUtil.isJoiner(cluster.get(new_reph_pos + 1),
                            ((IndicCluster.IndicGlyph) cluster.get(new_reph_pos + 1)).category)) {
                        new_reph_pos++;
                    }
                    gotoRephMove = true;
                }
            }

            if (!gotoRephMove) {
                /* Otherwise go to the end, skipping glyphs at the end position. */
                for (new_reph_pos = end - 1; new_reph_pos > start && ((IndicCluster.IndicGlyph) cluster.get(new_reph_pos)).position == IndicPosition.POS_SMVD; ) {
                    new_reph_pos--;
                }
                gotoRephMove = true;
            }

            /* Move Reph. */
            IndicCluster.IndicGlyph reph = ((IndicCluster.IndicGlyph) cluster.get(start));
            // Shifts glyphs start+1..new_reph_pos down by one and puts the reph last. The base
            // index drops if the reph moved past it.
            cluster.memMove(start, start + 1, new_reph_pos - start);
            cluster.set(new_reph_pos, reph);

            if (start < base && base <= new_reph_pos)
                base--;
        }

        int[] maskArray = new int[IndicFeatures.INDIC_NUM_FEATURES];
        for (int i = 0; i < maskArray.length; i++) {
            maskArray[i] = IndicFeatures.getMask(i);
        }

        /* Move a substituted pre-base reordering consonant before the base. */
        if (try_pref && base + 1 < end) {
            int pref_len = config.getPrefLen();
            for (int i = base + 1; i < end; i++)
                if ((((IndicCluster.IndicGlyph) cluster.get(i)).mask & maskArray[IndicFeatures.PREF]) != 0) {
                    if (((IndicCluster.IndicGlyph) cluster.get(i)).substituted() &&
                            pref_len == 1 ^ ((IndicCluster.IndicGlyph) cluster.get(i)).ligatedAndDidntMultiply()) {
                        int new_pos = base;

                        if (script != Character.UnicodeScript.MALAYALAM && script != Character.UnicodeScript.TAMIL) {

                            // Walks back from the base to just after the nearest matra or
                            // Halant/Coeng glyph, or to start if there is none.
                            for (new_pos = base; new_pos > start &&
                                    !IndicUtil.isOneOf(((IndicCluster.IndicGlyph) cluster.get(new_pos - 1)).category,
                                            IndicUtil.flag(IndicCategory.OT_M) | IndicUtil.HALANT_OR_COENG_FLAGS);) {
                                new_pos--;
                            }

                            // A matra between the base and the moved glyph pulls the
                            // target one place further back.
                            if ((new_pos > start && ((IndicCluster.IndicGlyph) cluster.get(new_pos - 1)).category == IndicCategory.OT_M)) {
                                int old_pos = i;
                                for (int j = base + 1; j < old_pos; j++) {
                                    if (((IndicCluster.IndicGlyph) cluster.get(j)).category == IndicCategory.OT_M) {
                                        new_pos--;
                                        break;
                                    }
                                }
                            }
                        }

                        // After a Halant followed by a joiner, the glyph goes after the joiner.
                        if ((new_pos > start && IndicUtil.isHalantOrCoeng(((IndicCluster.IndicGlyph) cluster.get(new_pos - 1)).category)) &&
                                (new_pos < end && IndicUtil.isJoiner(cluster.get(new_pos),
                                        ((IndicCluster.IndicGlyph) cluster.get(new_pos)).category))) {
                            new_pos++;
                        }

                        /* Move */
                        int old_pos = i;
                        Glyph tmp = cluster.get(old_pos);
                        // Shifts glyphs new_pos..old_pos-1 up by one and puts the glyph at
                        // new_pos. The base index rises if it was passed.
                        cluster.memMove(new_pos + 1, new_pos, old_pos - new_pos);
                        cluster.set(new_pos, tmp);

                        if (new_pos <= base && base < old_pos)
                            base++;
                    }
                    break;
                }
        }

        /* Apply 'init' to the Left Matra if it's a word start. */
        if (((IndicCluster.IndicGlyph) cluster.get(start)).position == IndicPosition.POS_PRE_M) {
            boolean bSetInitMask = false;
            if (-1 == cluster.getPreviousGlyphUnicode()) {
                bSetInitMask = true;
            } else {
                long mask1 = IndicUtil.flag(IndicUtil.convertCharacterTypeToTypographyType(Character.getType((char) cluster.getPreviousGlyphUnicode())));
                long mask2 = IndicUtil.flagRange(IndicUtil.convertCharacterTypeToTypographyType(Character.FORMAT), IndicUtil.convertCharacterTypeToTypographyType(Character.NON_SPACING_MARK));
                if (0 == (mask1 & mask2)) {
                    bSetInitMask = true;
                }
            }

            if (bSetInitMask) {
                ((IndicCluster.IndicGlyph) cluster.get(start)).mask |= maskArray[IndicFeatures.INIT];
            }
        }
    }

    /**
     * Runs every lookup on a copy of the first glyphCount glyphs and returns true if any of them
     * changed it. Each lookup sees the changes made by earlier ones. A null feature gives false,
     * and glyphCount above glyphs.size() makes subList throw.
     */
    private static boolean wouldSubstitute(List<OpenTableLookup> feature, List<Glyph> glyphs, int glyphCount) {
        boolean substitute = false;
        if (feature != null) {
            GlyphLine simulate = new GlyphLine(new ArrayList<>(glyphs.subList(0, glyphCount)),
                    0,
                    glyphCount);
            for (OpenTableLookup g : feature)
                if (g.transformLine(simulate)) {
                    substitute = true;
                }
        }
        return substitute;
    }

    private static boolean isLigated(Glyph glyph, char category) {
        return glyph.getChars() != null && glyph.getChars().length > 1;
    }

    /**
     * May return null when the font has no glyph for the virama; the caller then leaves positions
     * unchanged.
     */
    private static Glyph getViramaGlyph(TrueTypeFont fontProgram, IndicConfig indicConfig) {
        return fontProgram.getGlyph(indicConfig.getVirama());
    }

    /**
     * Order decides the result: blwf gives POS_BELOW_C before pstf gives POS_POST_C, and pref
     * gives POS_POST_C only after both fail. With pref_len 1 the consonant is probed alone.
     */
    private static int consonantPositionFromFace(Glyph consonant, Glyph virama, IndicConfig config,
                                                 List<OpenTableLookup> blwf, List<OpenTableLookup> pstf, List<OpenTableLookup> pref) {
        // The consonant's position is decided by which features would substitute it next to a virama.
        List<Glyph> glyphs = Arrays.asList(virama, consonant, virama);

        if (wouldSubstitute(blwf, glyphs, 2) ||
                wouldSubstitute(blwf, glyphs.subList(1, glyphs.size()), 2)) {
            return IndicPosition.POS_BELOW_C;
        }

        if (wouldSubstitute(pstf, glyphs, 2) ||
                wouldSubstitute(pstf, glyphs.subList(1, glyphs.size()), 2)) {
            return IndicPosition.POS_POST_C;
        }

        int pref_len = config.getPrefLen();
        if ((pref_len == 2 && (
                wouldSubstitute(pref, glyphs, 2) ||
                        wouldSubstitute(pref, glyphs.subList(1, glyphs.size()), 2))) ||
                (pref_len == 1 && wouldSubstitute(pref, glyphs.subList(1, glyphs.size()), 1))) {
            return IndicPosition.POS_POST_C;
        }

        return IndicPosition.POS_BASE_C;
    }

    /**
     * Needs a TrueTypeFont with a GPOS reader, and every replacement code point must map to a
     * glyph with code above 0; otherwise the line is left unchanged.
     */
    private static void substituteIfPossible(GlyphLine glyphLine, int idx, FontProgram font, int[] substGlyphUnicodes) {
        OpenTypeFontTableReader reader = font instanceof TrueTypeFont ? ((TrueTypeFont) font).getGposTable() : null;
        if (reader == null) {
            return;
        }
        int[] substGlyphIds = new int[substGlyphUnicodes.length];
        for (int i = 0; i < substGlyphUnicodes.length; i++) {
            Glyph substGlyph = font.getGlyph(substGlyphUnicodes[i]);
            if (substGlyph == null || substGlyph.getCode() <= 0) {
                return;
            }
            substGlyphIds[i] = substGlyph.getCode();
        }
        glyphLine.setIdx(idx);
        Glyph previousGlyph = glyphLine.get(idx);
        glyphLine.substituteOneToMany(reader, substGlyphIds);
        // The original character becomes the actual text of the new glyphs, so extracted text
        // keeps the single source character.
        glyphLine.setActualText(idx, glyphLine.getIdx() + 1, previousGlyph.getUnicodeString());
    }
}
