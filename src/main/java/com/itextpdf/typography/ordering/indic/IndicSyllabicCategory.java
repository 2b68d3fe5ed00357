/*
 * Int codes for Unicode Indic syllabic categories, each equal to an IndicCategory code, such as
 * VIRAMA 4 = OT_H and BINDU 8 = OT_SM, so many categories collapse into one code. No value here
 * equals OT_VD, OT_DOTTEDCIRCLE, OT_Coeng, OT_Ra or OT_CM2.
 */
package com.itextpdf.typography.ordering.indic;

final class IndicSyllabicCategory {
    public static final int INDIC_SYLLABIC_CATEGORY_AVAGRAHA = 18;
    public static final int INDIC_SYLLABIC_CATEGORY_BINDU = 8;
    /**
     * Numbers, number joiners, Brahmi joining numbers and consonant placeholders all share 11, the
     * OT_PLACEHOLDER code.
     */
    public static final int INDIC_SYLLABIC_CATEGORY_BRAHMI_JOINING_NUMBER = 11;
    public static final int INDIC_SYLLABIC_CATEGORY_CANTILLATION_MARK = 10;
    /**
     * Plain, dead and head-letter consonants all share 1, the OT_C code.
     */
    public static final int INDIC_SYLLABIC_CATEGORY_CONSONANT = 1;
    public static final int INDIC_SYLLABIC_CATEGORY_CONSONANT_DEAD = 1;
    /**
     * Final, medial and subjoined consonants share 17, the OT_CM code.
     */
    public static final int INDIC_SYLLABIC_CATEGORY_CONSONANT_FINAL = 17;
    public static final int INDIC_SYLLABIC_CATEGORY_CONSONANT_HEAD_LETTER = 1;
    public static final int INDIC_SYLLABIC_CATEGORY_CONSONANT_MEDIAL = 17;
    public static final int INDIC_SYLLABIC_CATEGORY_CONSONANT_PLACEHOLDER = 11;
    public static final int INDIC_SYLLABIC_CATEGORY_CONSONANT_PRECEDING_REPHA = 15;
    public static final int INDIC_SYLLABIC_CATEGORY_CONSONANT_SUBJOINED = 17;
    /**
     * Succeeding repha shares 3, the OT_N code, with NUKTA and TONE_MARK, while preceding repha is
     * 15, the OT_Repha code.
     */
    public static final int INDIC_SYLLABIC_CATEGORY_CONSONANT_SUCCEEDING_REPHA = 3;
    public static final int INDIC_SYLLABIC_CATEGORY_GEMINATION_MARK = 8;
    public static final int INDIC_SYLLABIC_CATEGORY_INVISIBLE_STACKER = 4;
    public static final int INDIC_SYLLABIC_CATEGORY_JOINER = 6;
    /**
     * Modifying letters, tone letters and OTHER are all 0, the OT_X code.
     */
    public static final int INDIC_SYLLABIC_CATEGORY_MODIFYING_LETTER = 0;
    public static final int INDIC_SYLLABIC_CATEGORY_NON_JOINER = 5;
    public static final int INDIC_SYLLABIC_CATEGORY_NUKTA = 3;
    public static final int INDIC_SYLLABIC_CATEGORY_NUMBER = 11;
    public static final int INDIC_SYLLABIC_CATEGORY_NUMBER_JOINER = 11;
    public static final int INDIC_SYLLABIC_CATEGORY_OTHER = 0;
    public static final int INDIC_SYLLABIC_CATEGORY_PURE_KILLER = 4;
    public static final int INDIC_SYLLABIC_CATEGORY_REGISTER_SHIFTER = 13;
    public static final int INDIC_SYLLABIC_CATEGORY_TONE_LETTER = 0;
    public static final int INDIC_SYLLABIC_CATEGORY_TONE_MARK = 3;
    public static final int INDIC_SYLLABIC_CATEGORY_VIRAMA = 4;
    public static final int INDIC_SYLLABIC_CATEGORY_VISARGA = 8;
    public static final int INDIC_SYLLABIC_CATEGORY_VOWEL = 2;
    public static final int INDIC_SYLLABIC_CATEGORY_VOWEL_DEPENDENT = 7;
    public static final int INDIC_SYLLABIC_CATEGORY_VOWEL_INDEPENDENT = 2;

    private IndicSyllabicCategory() {
    }

}
