package com.itextpdf.typography.ordering;

import com.itextpdf.io.font.otf.Glyph;

/**
 * Represents the extension of {@link Glyph} class with additional info used by
 * engine for positioning.
 *
 */
public abstract class TypographyGlyph extends Glyph {
    /**
     * A value of -1 marks a category or position that has not been assigned.
     */
    public int category = -1;
    public int position = -1;
    public int mask = 0x0000;
    private boolean substituted;
    /**
     * The flag is set only by setLigated(), which TypographyCluster calls after a many-to-one
     * substitution; setters never clear it.
     */
    private boolean ligated; //true when the glyph has been assembled as a result of a many-to-one substitution.

    /**
     * Instantiates a new {@link TypographyGlyph} instance based on provided
     * basic glyph object.
     *
     * @param glyph
     *            glyph to configure with new one. Must not be null.
     */
    public TypographyGlyph(Glyph glyph) {
        super(glyph);
    }

    /**
     * Instantiates a new {@link TypographyGlyph} instance based on provided
     * basic glyph object.
     *
     * @param glyph
     *            glyph to configure with new one. Must not be null.
     * @param category
     *            glyph category
     * @param position
     *            glyph position
     * @param mask
     *            glyph mask
     */
    public TypographyGlyph(Glyph glyph, int category, int position, int mask) {
        super(glyph);
        this.category = category;
        this.position = position;
        this.mask = mask;
    }

    /**
     * Marks this complex glyph as substituted.
     *
     * @return {@link TypographyGlyph} instance for append purposes.
     */
    public TypographyGlyph setSubstituted() {
        this.substituted = true;
        return this;
    }

    /**
     * Marks this complex glyph as ligated.
     *
     * @return {@link TypographyGlyph} instance for append purposes.
     */
    public TypographyGlyph setLigated() {
        this.ligated = true;
        return this;
    }

    /**
     * Checks if this complex glyph was ever substituted.
     *
     * @return true if this complex glyph was substituted, false otherwise.
     */
    public boolean substituted() {
        return substituted;
    }
    /**
     * Checks if this complex glyph has been marked as ligated.
     *
     * @return true if this complex glyph is ligated, false otherwise.
     */
    public boolean ligatedAndDidntMultiply() {
        // Returns just the ligated flag, which TypographyCluster sets only after a many-to-one
        // substitution.
        return ligated;
    }


    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Uses the same fields as equals, so equal glyphs get equal hash codes.
        result = 31 * result + category;
        result = 31 * result + position;
        result = 31 * result + mask;
        result = 31 * result + (substituted ? 1 : 0);
        result = 31 * result + (ligated ? 1 : 0);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        TypographyGlyph other = (TypographyGlyph)obj;
        return category == other.category &&
                position == other.position &&
                mask == other.mask &&
                substituted == other.substituted &&
                ligated == other.ligated;
    }

}
