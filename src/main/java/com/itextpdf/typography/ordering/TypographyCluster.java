package com.itextpdf.typography.ordering;

import com.itextpdf.io.font.otf.Glyph;
import com.itextpdf.io.font.otf.GlyphLine;
import com.itextpdf.io.font.otf.OpenTypeFontTableReader;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

/**
 * Represents cluster of glyphs.
 *
 */
public abstract class TypographyCluster extends GlyphLine {

    /**
     * Represents start index of GlyphLine region from original text to be
     * rendered by this TypographyCluster instance.
     */
    public int originalGlyphLineStart; // inclusive

    /**
     * Represents end index of GlyphLine region from original text to be rendered
     * by this TypographyCluster instance.
     */
    public int originalGlyphLineEnd; // exclusive
    protected String clusterActualText;

    /**
     *  Creates {@link TypographyCluster} instance based on List<Glyph> object.
     *
     * @param glyphs
     *            initial glyphs.
     * @param originalGlyphLineStart start index of initial GlyphLine
     * @param originalGlyphLineEnd end index of initial GlyphLine
     * @param actualText actual text of the cluster
     */
    public TypographyCluster(List<Glyph> glyphs, int originalGlyphLineStart, int originalGlyphLineEnd,
                             String actualText) {
        super(glyphs);
        this.originalGlyphLineStart = originalGlyphLineStart;
        this.originalGlyphLineEnd = originalGlyphLineEnd;
        this.clusterActualText = actualText;
    }

    /**
     * Creates {@link TypographyCluster} instance based on GlyphLine object.
     *
     * @param glyphLine
     *            initial glyph line. Must not be null.
     * @param start
     *            glyph line region start index (inclusive)
     * @param end
     *            glyph line region stop index (exclusive)
     * @param actualText actual text of the cluster
     */
    public TypographyCluster(GlyphLine glyphLine, int start, int end, String actualText) {
        super(glyphLine, start, end);
        this.originalGlyphLineStart = start;
        this.originalGlyphLineEnd = end;
        this.clusterActualText = actualText;
    }

    /**
     * Creates {@link TypographyCluster} instance based on GlyphLine object.
     *
     * @param glyphLine
     *            initial glyph line. Must not be null.
     * @param start
     *            glyph line region start index (inclusive)
     * @param end
     *            glyph line region stop index (exclusive)
     */
    public TypographyCluster(GlyphLine glyphLine, int start, int end) {
        super(glyphLine, start, end);
        this.originalGlyphLineStart = start;
        this.originalGlyphLineEnd = end;
    }

    @Override
    public Glyph get(int pos) {
        // plain glyphs are lazily replaced by their complex counterparts
        if (!(glyphs.get(pos) instanceof TypographyGlyph)) {
            // Writes the wrapped glyph back into the list, so each position is converted at most
            // once and later reads see the same object.
            glyphs.set(pos, this.createComplexGlyph(glyphs.get(pos)));
        }
        return glyphs.get(pos);
    }

    @Override
    public void substituteManyToOne(OpenTypeFontTableReader tableReader, int lookupFlag, int rightPartLen,
            int substitutionGlyphIndex) {
        // The old glyph is captured before the superclass replaces it, so its category, position
        // and mask can be passed to the new glyph.
        TypographyGlyph oldGlyph = (TypographyGlyph) this.get(this.getIdx());
        super.substituteManyToOne(tableReader, lookupFlag, rightPartLen, substitutionGlyphIndex);
        // The superclass leaves the index on the resulting ligature, which is replaced by a
        // complex glyph flagged as both ligated and substituted.
        glyphs.set(this.getIdx(), this.createGlyphForSubstitution(glyphs.get(getIdx()), oldGlyph).setLigated()
                .setSubstituted());
    }

    @Override
    public void substituteOneToOne(OpenTypeFontTableReader tableReader, int substitutionGlyphIndex) {
        TypographyGlyph oldGlyph = (TypographyGlyph) this.get(this.getIdx());
        super.substituteOneToOne(tableReader, substitutionGlyphIndex);
        glyphs.set(this.getIdx(), this.createGlyphForSubstitution(glyphs.get(getIdx()), oldGlyph).setSubstituted());
    }

    @Override
    public void substituteOneToMany(OpenTypeFontTableReader tableReader, int[] substGlyphIds) {
        TypographyGlyph oldGlyph = (TypographyGlyph) this.get(this.getIdx());
        super.substituteOneToMany(tableReader, substGlyphIds);
        for (int i = 0; i < substGlyphIds.length; i++) {
            // The resulting glyphs are indexed backwards from getIdx(). All of them take on the
            // old glyph's data and are marked substituted but not ligated.
            glyphs.set(this.getIdx() - i,
                    this.createGlyphForSubstitution(glyphs.get(getIdx() - i), oldGlyph).setSubstituted());
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Falls through to the cast only when the superclass has accepted obj as equal.
        if (!super.equals(obj)) {
            return false;
        }
        TypographyCluster other = (TypographyCluster) obj;

        return originalGlyphLineEnd == other.originalGlyphLineEnd
                && originalGlyphLineStart == other.originalGlyphLineStart
                && Objects.equals(this.clusterActualText, other.clusterActualText);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Uses the same fields as equals, so equal clusters get equal hash codes.
        result = 31 * result + originalGlyphLineStart;
        result = 31 * result + originalGlyphLineEnd;
        result = 31 * result + Objects.hashCode(this.clusterActualText);
        return result;
    }

    /**
     * Creates complex glyph for the script this cluster applies to for
     * substitution performed on.
     *
     * @param glyph
     *            new glyph that has been created as a result of substitution
     * @param oldGlyph
     *            glyph that has been substituted by new one
     *
     * @return typography glyph instance for the script this cluster applies
     *         to.
     *
     * @see TypographyGlyph
     */
    public abstract TypographyGlyph createGlyphForSubstitution(Glyph glyph, TypographyGlyph oldGlyph);

    /**
     * Creates complex glyph for the script this cluster applies to.
     *
     * @param glyph  basic {@link Glyph} instance to be converted to {@link TypographyGlyph}.
     *
     * @return typography glyph instance for the script this cluster applies
     *         to.
     *
     * @see TypographyGlyph
     */
    public abstract TypographyGlyph createComplexGlyph(Glyph glyph);

    /**
     * Creates new {@link TypographyCluster} instance for the script this
     * cluster applies to.
     * <p>
     * Start and end values may be not equal to zero and list length respectively even if we actually use sublist.
     * We need other values to know exactly where we were on initial GlyphLine
     *
     *
     * @param glyphs list of glyphs for newly creating cluster.
     * @param originalGlyphLineStart start index of initial GlyphLine
     * @param originalGlyphLineEnd end index of initial GlyphLine
     * @param actualText actual text of the cluster
     *
     * @return typography cluster instance for the script this cluster applies
     *         to.
     *
     * @see TypographyGlyph
     */
    public abstract TypographyCluster createCluster(List<Glyph> glyphs, int originalGlyphLineStart,
                                       int originalGlyphLineEnd, String actualText);


    /**
     * Stable sort by position. Equal positions keep their relative order. Every glyph must already
     * be a TypographyGlyph, because raw glyphs in the list make the comparator throw.
     */
    public void sortByPosition() {
        Collections.sort(glyphs, new Comparator<Glyph>() {
            @Override
            public int compare(Glyph o1, Glyph o2) {
                if (o1 instanceof TypographyGlyph && o2 instanceof TypographyGlyph) {
                    TypographyGlyph first = (TypographyGlyph) o1;
                    TypographyGlyph second = (TypographyGlyph) o2;

                    if (first.position == second.position) {
                        return 0;
                    }

                    if (first.position < second.position) {
                        return -1;
                    }

                    return 1;
                }

                // Raw glyphs are only converted through get(), so the sort fails here if any glyph
                // has not yet been read through get().
                throw new IllegalStateException();

            }
        });
    }

    public String getClusterActualText() {
        return clusterActualText;
    }

}
