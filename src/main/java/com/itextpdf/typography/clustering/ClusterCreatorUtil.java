/*
 * Splits a glyph line into typography clusters by turning each glyph into a category character and
 * matching the helper's syllable regex over the resulting string. The first pass wraps glyphs
 * through the helper while walking actual-text parts. Each non-empty match then becomes a cluster
 * of its glyphs, with an actual text built from part actual texts or glyph Unicode. A second
 * method wraps a whole line into one cluster without any matching.
 */
package com.itextpdf.typography.clustering;

import com.itextpdf.io.font.otf.ActualTextIterator;
import com.itextpdf.io.font.otf.Glyph;
import com.itextpdf.io.font.otf.GlyphLine;
import com.itextpdf.io.util.TextUtil;
import com.itextpdf.typography.ordering.TypographyCluster;
import com.itextpdf.typography.ordering.TypographyGlyph;
import com.itextpdf.typography.ordering.indic.IndicCluster;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ClusterCreatorUtil {

    private ClusterCreatorUtil() {

    }

    public static List<TypographyCluster> splitTypographyGlyphLineIntoClusters(final GlyphLine originalGlyphLine,
                                                                               final IClusterCreationHelper clusterCreation) {
        List<Glyph> indicGlyphs = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        ActualTextIterator iterator = new ActualTextIterator(originalGlyphLine, originalGlyphLine.getStart(), originalGlyphLine.getEnd());
        // Keyed by the absolute index where a part carrying actual text begins, so the second pass
        // can emit that text once and skip the part's glyphs.
        Map<Integer, GlyphLine.GlyphLinePart> partBeginnings = new HashMap<>();

        while (iterator.hasNext()) {
            GlyphLine.GlyphLinePart part = iterator.next();
            for (int i = part.getStart(); i < part.getEnd(); i++) {
                Glyph oldGlyph = originalGlyphLine.get(i);
                TypographyGlyph typographyGlyph = clusterCreation.createComplexGlyph(oldGlyph);
                indicGlyphs.add(typographyGlyph);
                // Glyphs without valid Unicode become 'X', keeping one character per glyph so
                // match offsets index indicGlyphs directly.
                char typographyCategoryRegexChar = typographyGlyph.hasValidUnicode() ? clusterCreation.getCategoryRegexChar(
                        typographyGlyph.category) : 'X';
                sb.append(typographyCategoryRegexChar);
            }
            if (part.getActualText() != null) {
                partBeginnings.put(part.getStart(), part);
            }
        }

        String str = sb.toString();
        Pattern pattern = Pattern.compile(clusterCreation.getSyllableRegex());
        Matcher matcher = pattern.matcher(str);

        List<TypographyCluster> resultingClusters = new ArrayList<>();
        while (matcher.find()) {
            // Zero-length matches are skipped so that no empty clusters are created.
            if (matcher.start() == matcher.end()) {
                continue;
            }
            StringBuilder actualText = new StringBuilder();
            // Match offsets are relative to the line start, so they are shifted by getStart() to
            // address originalGlyphLine; the loop stops early once actualText becomes null.
            for (int i = originalGlyphLine.getStart() + matcher.start(); i < originalGlyphLine.getStart() + matcher.end()
                    && actualText != null; i++) {
                if (partBeginnings.get(i) != null) {
                    GlyphLine.GlyphLinePart part = partBeginnings.get(i);
                    actualText.append(part.getActualText());
                    // Skips the rest of the part; for a part spanning 3 to 6, i becomes 5 here and
                    // the loop increment moves it to 6.
                    i += part.getEnd() - part.getStart() - 1;
                } else {
                    Glyph glyph = originalGlyphLine.get(i);
                    if (glyph.hasValidUnicode()) {
                        actualText.append(TextUtil.convertFromUtf32(glyph.getUnicode()));
                    } else {
                        // A single glyph without valid Unicode outside an actual-text part drops
                        // the actual text for the whole cluster, which is then passed on as null.
                        actualText = null;
                    }
                }
            }
            // For an Indic cluster that does not start at match offset 0, the Unicode of the glyph
            // just before the cluster is also recorded.
            TypographyCluster newCluster = clusterCreation.createCluster(
                    indicGlyphs.subList(matcher.start(), matcher.end()),
                    originalGlyphLine.getStart() + matcher.start(), originalGlyphLine.getStart() + matcher.end(),
                    actualText != null ? actualText.toString() : null);
            //TODO check possibility of getting rid of casting.
            if (0 != matcher.start() && newCluster instanceof IndicCluster) {
                ((IndicCluster) newCluster).setPreviousGlyphUnicode(indicGlyphs.get(matcher.start() - 1).getUnicode());
            }
            resultingClusters.add(newCluster);
        }
        return resultingClusters;
    }

    public static TypographyCluster wrapTypographyGlyphLineIntoSingleCluster(final GlyphLine originalGlyphLine,
                                                                             final IClusterCreationHelper clusterCreation) {
        // The whole line forms one cluster, and its toString() serves as the actual text.
        return clusterCreation.createCluster(originalGlyphLine, originalGlyphLine.getStart(),
                originalGlyphLine.getEnd(), originalGlyphLine.toString());
    }

}
