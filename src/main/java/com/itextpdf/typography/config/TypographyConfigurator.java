package com.itextpdf.typography.config;

import com.itextpdf.io.util.EnumUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Does additional typography configuration.
 *
 */
public class TypographyConfigurator {

    private Map<Character.UnicodeScript, IFeaturesConfig> featureConfigs;

    /**
     * Instantiates a new {@link TypographyConfigurator} instance.
     */
    public TypographyConfigurator() {
        this.featureConfigs = new HashMap<>();
    }

    /**
     * Adds feature configuration.
     *
     * @param featureConfig
     *            configuration to add
     * @return {@link TypographyConfigurator} instance for append purposes.
     */
    public TypographyConfigurator addFeatureConfig(IFeaturesConfig featureConfig) {
        for (Character.UnicodeScript script : featureConfig.getScripts()) {
            // A later config replaces an earlier one for every script they share; the last one
            // added wins for each script.
            this.featureConfigs.put(script, featureConfig);
        }
        return this;
    }

    /**
     * Gets feature configuration for the provided {@link Character.UnicodeScript}.
     *
     * @param script
     *            {@link Character.UnicodeScript} instance to get. Can't be null.
     * @return {@link IFeaturesConfig} instance; null if corresponding
     *         configuration doesn't exist.
     */
    public IFeaturesConfig getFeatureConfig(Character.UnicodeScript script) {
        // Throws on a null script; returns null when no config is registered for it.
        return this.featureConfigs.get(EnumUtil.throwIfNull(script));
    }

    /**
     * Gets scripts which has been configured.
     *
     * @return scripts set.
     */
    public Set<Character.UnicodeScript> getConfiguredScripts() {
        // Returns a read-only copy, so later addFeatureConfig calls do not change a set already
        // returned.
        return Collections.unmodifiableSet(new HashSet<>(this.featureConfigs.keySet())); // copy
    }
}
