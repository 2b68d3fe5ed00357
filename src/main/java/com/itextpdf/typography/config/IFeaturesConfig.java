package com.itextpdf.typography.config;

import java.util.List;
import java.util.Set;

/**
 * Describes which OpenType features are applied to the glyphs of some scripts.
 *
 */
public interface IFeaturesConfig {

    /**
     * Gets the scripts this configuration applies to.
     *
     * @return set of {@link Character.UnicodeScript}.
     */
    Set<Character.UnicodeScript> getScripts();

    /**
     * Lists the tags of the features to apply, in the order they are applied.
     *
     * @return list of feature tags.
     */
    List<String> listFeatures();
}
