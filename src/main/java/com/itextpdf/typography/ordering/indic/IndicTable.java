/*
 * Looks up two ICU properties of a code point, its Indic syllabic category and its Indic
 * positional category, and a switch turns each ICU value into this library's own constant.
 * getCategories runs both lookups and packs the two results into one int: syllabic in the low
 * byte, positional shifted left by 8. A caller can keep both in one field and split them again
 * with a mask and a shift. Any ICU value without a case falls to the default branch, OTHER on the
 * syllabic side and NOT_APPLICABLE on the positional side, so every code point, assigned or not,
 * gets a result.
 */
package com.itextpdf.typography.ordering.indic;

import com.ibm.icu.lang.UCharacter;
import com.ibm.icu.lang.UProperty;

/**
 * Packs the Unicode Indic syllabic and positional categories of a code point into one value.
 */
public final class IndicTable {

    /**
     * Private so the class cannot be instantiated; it holds only static lookups.
     */
    private IndicTable() {
    }

    /**
     * Gets the categories of a code point.
     *
     * @param u code point
     * @return the syllabic category in the low byte and the positional category from bit 8 up.
     */
    public static int getCategories(int u) {
        // getIntPropertyValue gives ICU's own int for the property, which only the matching switch
        // below interprets; callers only ever see the translated constants.
        int syllabic = getSyllabicCategory(UCharacter.getIntPropertyValue(u, UProperty.INDIC_SYLLABIC_CATEGORY));
        int positional = getMatraCategory(UCharacter.getIntPropertyValue(u, UProperty.INDIC_POSITIONAL_CATEGORY));
        // The two fields stay apart only while each syllabic constant fits in 8 bits. For example,
        // a syllabic value of 7 and a positional value of 3 give 7 | (3 << 8) = 7 | 768 = 775;
        // value & 0xFF gives 7 back and value >> 8 gives 3.
        return syllabic | (positional << 8);
    }

    /**
     * Maps ICU's IndicSyllabicCategory values one to one onto IndicSyllabicCategory constants;
     * each case returns at once, so their order carries no meaning.
     */
    private static int getSyllabicCategory(int icuValue) {
        switch (icuValue) {
            case UCharacter.IndicSyllabicCategory.AVAGRAHA:
                return IndicSyllabicCategory.INDIC_SYLLABIC_CATEGORY_AVAGRAHA;
            case UCharacter.IndicSyllabicCategory.BINDU:
                return IndicSyllabicCategory.INDIC_SYLLABIC_CATEGORY_BINDU;
            case UCharacter.IndicSyllabicCategory.BRAHMI_JOINING_NUMBER:
                return IndicSyllabicCategory.INDIC_SYLLABIC_CATEGORY_BRAHMI_JOINING_NUMBER;
            case UCharacter.IndicSyllabicCategory.CANTILLATION_MARK:
                return IndicSyllabicCategory.INDIC_SYLLABIC_CATEGORY_CANTILLATION_MARK;
            case UCharacter.IndicSyllabicCategory.CONSONANT:
                return IndicSyllabicCategory.INDIC_SYLLABIC_CATEGORY_CONSONANT;
            case UCharacter.IndicSyllabicCategory.CONSONANT_DEAD:
                return IndicSyllabicCategory.INDIC_SYLLABIC_CATEGORY_CONSONANT_DEAD;
            case UCharacter.IndicSyllabicCategory.CONSONANT_FINAL:
                return IndicSyllabicCategory.INDIC_SYLLABIC_CATEGORY_CONSONANT_FINAL;
            case UCharacter.IndicSyllabicCategory.CONSONANT_HEAD_LETTER:
                return IndicSyllabicCategory.INDIC_SYLLABIC_CATEGORY_CONSONANT_HEAD_LETTER;
            case UCharacter.IndicSyllabicCategory.CONSONANT_MEDIAL:
                return IndicSyllabicCategory.INDIC_SYLLABIC_CATEGORY_CONSONANT_MEDIAL;
            case UCharacter.IndicSyllabicCategory.CONSONANT_PLACEHOLDER:
                return IndicSyllabicCategory.INDIC_SYLLABIC_CATEGORY_CONSONANT_PLACEHOLDER;
            case UCharacter.IndicSyllabicCategory.CONSONANT_PRECEDING_REPHA:
                return IndicSyllabicCategory.INDIC_SYLLABIC_CATEGORY_CONSONANT_PRECEDING_REPHA;
            case UCharacter.IndicSyllabicCategory.CONSONANT_SUBJOINED:
                return IndicSyllabicCategory.INDIC_SYLLABIC_CATEGORY_CONSONANT_SUBJOINED;
            case UCharacter.IndicSyllabicCategory.CONSONANT_SUCCEEDING_REPHA:
                return IndicSyllabicCategory.INDIC_SYLLABIC_CATEGORY_CONSONANT_SUCCEEDING_REPHA;
            case UCharacter.IndicSyllabicCategory.GEMINATION_MARK:
                return IndicSyllabicCategory.INDIC_SYLLABIC_CATEGORY_GEMINATION_MARK;
            case UCharacter.IndicSyllabicCategory.INVISIBLE_STACKER:
                return IndicSyllabicCategory.INDIC_SYLLABIC_CATEGORY_INVISIBLE_STACKER;
            case UCharacter.IndicSyllabicCategory.JOINER:
                return IndicSyllabicCategory.INDIC_SYLLABIC_CATEGORY_JOINER;
            case UCharacter.IndicSyllabicCategory.MODIFYING_LETTER:
                return IndicSyllabicCategory.INDIC_SYLLABIC_CATEGORY_MODIFYING_LETTER;
            case UCharacter.IndicSyllabicCategory.NON_JOINER:
                return IndicSyllabicCategory.INDIC_SYLLABIC_CATEGORY_NON_JOINER;
            case UCharacter.IndicSyllabicCategory.NUKTA:
                return IndicSyllabicCategory.INDIC_SYLLABIC_CATEGORY_NUKTA;
            case UCharacter.IndicSyllabicCategory.NUMBER:
                return IndicSyllabicCategory.INDIC_SYLLABIC_CATEGORY_NUMBER;
            case UCharacter.IndicSyllabicCategory.NUMBER_JOINER:
                return IndicSyllabicCategory.INDIC_SYLLABIC_CATEGORY_NUMBER_JOINER;
            case UCharacter.IndicSyllabicCategory.PURE_KILLER:
                return IndicSyllabicCategory.INDIC_SYLLABIC_CATEGORY_PURE_KILLER;
            case UCharacter.IndicSyllabicCategory.REGISTER_SHIFTER:
                return IndicSyllabicCategory.INDIC_SYLLABIC_CATEGORY_REGISTER_SHIFTER;
            case UCharacter.IndicSyllabicCategory.TONE_LETTER:
                return IndicSyllabicCategory.INDIC_SYLLABIC_CATEGORY_TONE_LETTER;
            case UCharacter.IndicSyllabicCategory.TONE_MARK:
                return IndicSyllabicCategory.INDIC_SYLLABIC_CATEGORY_TONE_MARK;
            case UCharacter.IndicSyllabicCategory.VIRAMA:
                return IndicSyllabicCategory.INDIC_SYLLABIC_CATEGORY_VIRAMA;
            case UCharacter.IndicSyllabicCategory.VISARGA:
                return IndicSyllabicCategory.INDIC_SYLLABIC_CATEGORY_VISARGA;
            case UCharacter.IndicSyllabicCategory.VOWEL:
                return IndicSyllabicCategory.INDIC_SYLLABIC_CATEGORY_VOWEL;
            case UCharacter.IndicSyllabicCategory.VOWEL_DEPENDENT:
                return IndicSyllabicCategory.INDIC_SYLLABIC_CATEGORY_VOWEL_DEPENDENT;
            case UCharacter.IndicSyllabicCategory.VOWEL_INDEPENDENT:
                return IndicSyllabicCategory.INDIC_SYLLABIC_CATEGORY_VOWEL_INDEPENDENT;
            // ICU's Other, and any syllabic category without a case here, ends up as OTHER rather
            // than failing.
            default:
                return IndicSyllabicCategory.INDIC_SYLLABIC_CATEGORY_OTHER;
        }
    }

    /**
     * Maps ICU's IndicPositionalCategory values onto IndicMatraCategory constants; combined
     * positions such as TOP_AND_LEFT_AND_RIGHT keep constants of their own instead of being split
     * into parts.
     */
    private static int getMatraCategory(int icuValue) {
        switch (icuValue) {
            case UCharacter.IndicPositionalCategory.LEFT:
                return IndicMatraCategory.INDIC_MATRA_CATEGORY_LEFT;
            case UCharacter.IndicPositionalCategory.TOP:
                return IndicMatraCategory.INDIC_MATRA_CATEGORY_TOP;
            case UCharacter.IndicPositionalCategory.BOTTOM:
                return IndicMatraCategory.INDIC_MATRA_CATEGORY_BOTTOM;
            case UCharacter.IndicPositionalCategory.RIGHT:
                return IndicMatraCategory.INDIC_MATRA_CATEGORY_RIGHT;
            case UCharacter.IndicPositionalCategory.BOTTOM_AND_RIGHT:
                return IndicMatraCategory.INDIC_MATRA_CATEGORY_BOTTOM_AND_RIGHT;
            case UCharacter.IndicPositionalCategory.LEFT_AND_RIGHT:
                return IndicMatraCategory.INDIC_MATRA_CATEGORY_LEFT_AND_RIGHT;
            case UCharacter.IndicPositionalCategory.TOP_AND_BOTTOM:
                return IndicMatraCategory.INDIC_MATRA_CATEGORY_TOP_AND_BOTTOM;
            case UCharacter.IndicPositionalCategory.TOP_AND_BOTTOM_AND_RIGHT:
                return IndicMatraCategory.INDIC_MATRA_CATEGORY_TOP_AND_BOTTOM_AND_RIGHT;
            case UCharacter.IndicPositionalCategory.TOP_AND_LEFT:
                return IndicMatraCategory.INDIC_MATRA_CATEGORY_TOP_AND_LEFT;
            case UCharacter.IndicPositionalCategory.TOP_AND_LEFT_AND_RIGHT:
                return IndicMatraCategory.INDIC_MATRA_CATEGORY_TOP_AND_LEFT_AND_RIGHT;
            case UCharacter.IndicPositionalCategory.TOP_AND_RIGHT:
                return IndicMatraCategory.INDIC_MATRA_CATEGORY_TOP_AND_RIGHT;
            case UCharacter.IndicPositionalCategory.OVERSTRUCK:
                return IndicMatraCategory.INDIC_MATRA_CATEGORY_OVERSTRUCK;
            // VISUAL_ORDER_LEFT keeps a constant apart from LEFT, so callers can tell the two
            // kinds of left placement apart.
            case UCharacter.IndicPositionalCategory.VISUAL_ORDER_LEFT:
                return IndicMatraCategory.INDIC_MATRA_CATEGORY_VISUAL_ORDER_LEFT;
            // Code points with no positional category, and ICU values without a case such as
            // TOP_AND_BOTTOM_AND_LEFT, come back as NOT_APPLICABLE.
            default:
                return IndicMatraCategory.INDIC_MATRA_CATEGORY_NOT_APPLICABLE;
        }
    }
}
