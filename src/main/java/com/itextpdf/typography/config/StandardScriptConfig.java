package com.itextpdf.typography.config;

import com.itextpdf.io.util.EnumUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The basic implementation of IFeaturesConfig interface for standard scripts.
 * We assume that standard scripts are: Armenian, Cyrillic, Georgian, Greek,
 * Latin, Runic, Ogham scripts.
 *
 */
public class StandardScriptConfig implements IFeaturesConfig {

    private final Set<Character.UnicodeScript> scripts;

    // Some of the features are enabled by default
    // and some of them are disabled by default.
    private boolean ccmp; // Glyph Composition / Decomposition
    private boolean liga; // Standard Ligatures
    private boolean dist; // Distances
    private boolean kern; // Kerning

    // Mark to base and mark to mark positioning
    private boolean mark = true;
    /**
     * mark and mkmk start enabled, while the four flags above start disabled.
     */
    private boolean mkmk = true;

    // For more advanced approach we leave the possibility to put some
    // custom features
    private final Set<String> preCustomFeatures;

    private final Set<String> postCustomFeatures;
    public static final Set<Character.UnicodeScript> STANDARD_SCRIPTS = Collections.unmodifiableSet(
            new LinkedHashSet<>(Arrays.asList(new Character.UnicodeScript[]{Character.UnicodeScript.ARMENIAN,
                    Character.UnicodeScript.CYRILLIC, Character.UnicodeScript.GEORGIAN, Character.UnicodeScript.GREEK,
                    Character.UnicodeScript.LATIN, Character.UnicodeScript.RUNIC, Character.UnicodeScript.OGHAM})));

    /**
     * Creates a new {@link StandardScriptConfig} instance.
     *
     * @param scripts  collection of scripts to be supported by the created
     *                 object.
     */
    public StandardScriptConfig(Set<Character.UnicodeScript> scripts) {
        this.preCustomFeatures = new LinkedHashSet<>();
        this.postCustomFeatures = new LinkedHashSet<>();
        // Copied before the loop, so later changes to the caller's set do not reach this config.
        this.scripts = Collections.unmodifiableSet(new HashSet<>(scripts));
        for (Character.UnicodeScript s : scripts) {
            // A null script throws here. A non-standard script is only logged as an error, and the
            // config is still built with it.
            if (!STANDARD_SCRIPTS.contains(EnumUtil.throwIfNull(s))) {
                Logger logger = LoggerFactory.getLogger(StandardScriptConfig.class);
                logger.error("StandardScriptConfig class is designed for only standard " +
                        "scripts, otherwise it might be incompatible.");
            }
        }

    }

    @Override
    public Set<Character.UnicodeScript> getScripts() {
        return scripts;
    }

    /**
     * Whether or not to apply ligatures. This is turned off by default.
     *
     * @param enabled true to apply false otherwise.
     * @return {@link StandardScriptConfig} instance for append purposes.
     */
    public StandardScriptConfig setLigaturesApplying(boolean enabled) {
        this.liga = enabled;
        return this;
    }

    /**
     * Whether or not to apply character composition / decomposition. This is turned off by default.
     *
     * @param enabled true to apply, false otherwise.
     * @return {@link StandardScriptConfig} instance for append purposes.
     */
    public StandardScriptConfig setCharacterCompositionDecompositionSubstitution(boolean enabled) {
        this.ccmp = enabled;
        return this;
    }

    /**
     * Whether or not to apply kerning. This is turned off by default.
     *
     * @param enabled true to apply false otherwise.
     * @return {@link StandardScriptConfig} instance for append purposes.
     */
    public StandardScriptConfig setKerningFeature(boolean enabled) {
        this.kern = enabled;
        return this;
    }

    /**
     * Whether or not to apply distance adjustment. This is turned off by
     * default.
     *
     * @param enabled true to apply false otherwise.
     * @return {@link StandardScriptConfig} instance for append purposes.
     */
    public StandardScriptConfig setDistancesAdjustment(boolean enabled) {
        this.dist = enabled;
        return this;
    }

    /**
     * Whether or not to apply positioning of combining marks. This is turned on
     * by default.
     *
     * @param enabled true to apply false otherwise.
     * @return {@link StandardScriptConfig} instance for append purposes.
     */
    public StandardScriptConfig setMarkToBasePositioning(boolean enabled) {
        this.mark = enabled;
        return this;
    }

    /**
     * Whether or not to apply positioning of combining marks. This is turned on
     * by default.
     *
     * @param enabled true to apply false otherwise.
     * @return {@link StandardScriptConfig} instance for append purposes.
     */
    public StandardScriptConfig setMarkToMarkPositioning(boolean enabled) {
        this.mkmk = enabled;
        return this;
    }

    /**
     * Allows to define custom feature which will be applied to each glyph.
     *
     * @param feature custom feature string representation
     * @return {@link StandardScriptConfig} instance for append purposes.
     */
    public StandardScriptConfig appendCustomFeature(String feature) {
        // Kept in a LinkedHashSet, so insertion order is preserved and adding the same feature
        // twice has no effect.
        this.postCustomFeatures.add(feature);
        return this;
    }

    /**
     * Allows to define custom feature which will be applied to each glyph.
     *
     * @param feature custom feature string representation
     * @return {@link StandardScriptConfig} instance for append purposes.
     */
    public StandardScriptConfig prependCustomFeature(String feature) {
        this.preCustomFeatures.add(feature);
        return this;
    }

    /**
     * Removes previously appended custom feature.
     *
     * @param feature feature to remove.
     * @return {@link StandardScriptConfig} instance for append purposes.
     */
    public StandardScriptConfig removeCustomFeature(String feature) {
        // Removes the feature from both sets, whichever end it was added at.
        this.preCustomFeatures.remove(feature);
        this.postCustomFeatures.remove(feature);
        return this;
    }

    @Override
    public List<String> listFeatures() {
        // There are six standard flags, so this only presizes the list; the extra slot is unused
        // capacity.
        int stdFeaturesNum = 7;
        List<String> features = new ArrayList<>(
                preCustomFeatures.size() + stdFeaturesNum + postCustomFeatures.size());
        // Order matters: prepended custom features come first, then the standard ones in a fixed
        // order, then appended ones. For example, with kern on and prepend "smcp" the result is
        // [smcp, kern, mark, mkmk].
        features.addAll(preCustomFeatures);
        if (ccmp) {
            features.add("ccmp");
        }

        if (liga) {
            features.add("liga");
        }

        if (dist) {
            features.add("dist");
        }

        if (kern) {
            features.add("kern");
        }

        if (mark) {
            features.add("mark");
        }

        if (mkmk) {
            features.add("mkmk");
        }

        features.addAll(postCustomFeatures);
        return Collections.unmodifiableList(features);
    }
}
