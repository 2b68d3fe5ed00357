package com.itextpdf.typography.config;

import java.util.Collections;

/**
 * Basic config for standard scripts. It particularly supports Basic Latin
 * Script.
 *
 */
public class LatinScriptConfig extends StandardScriptConfig {

    /**
     * Creates a new {@link LatinScriptConfig} instance.
     */
    public LatinScriptConfig() {
        // Latin is a standard script, so the constructor logs no error for it.
        super(Collections.singleton(Character.UnicodeScript.LATIN));
    }
}
