package com.itextpdf.typography.config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * The base implementation of IFeaturesConfig interface for advanced scripts.
 *
 */
public class AdvancedScriptsConfig implements IFeaturesConfig {

    private final Set<Character.UnicodeScript> scripts;

    private final List<String> featuresList;

    /**
     * Creates new {@link AdvancedScriptsConfig} instance.
     *
     * @param featureConfig configuration to extract (copy) scripts and features settings from.
     */
    public AdvancedScriptsConfig(IFeaturesConfig featureConfig) {
        // The script set is shared with the source config rather than copied, so later changes to
        // it are visible here.
        this.scripts = featureConfig.getScripts();
        // Features are copied, so editing getFeaturesList() leaves the source config unchanged.
        this.featuresList = new ArrayList<>(featureConfig.listFeatures());
    }

    /**
     * Creates new {@link AdvancedScriptsConfig} instance.
     *
     * @param scripts collection of scripts to be supported by the created object.
     */
    public AdvancedScriptsConfig(Set<Character.UnicodeScript> scripts) {
        this.scripts = scripts;
        // Starts with no features; callers fill them through getFeaturesList().
        this.featuresList = new ArrayList<>();
    }

    @Override
    public Set<Character.UnicodeScript> getScripts() {
        return scripts;
    }

    @Override
    public List<String> listFeatures() {
        // Returns a read-only snapshot, so later edits through getFeaturesList() do not show up in
        // lists already handed out.
        return Collections.unmodifiableList(new ArrayList<>(featuresList)); // copy
    }

    /**
     * Allows to get list of features to manually specify it.
     *
     * @return modifiable list of features.
     */
    public List<String> getFeaturesList() {
        return featuresList;
    }

}
