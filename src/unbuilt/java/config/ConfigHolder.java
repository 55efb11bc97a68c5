/*
 * Wraps one Config, set once in the constructor and annotated non-null.
 */
package config;

import org.jetbrains.annotations.NotNull;

/**
 * Holds a config.
 */
public final class ConfigHolder {

    public ConfigHolder(@NotNull Config config) {
        this.config = config;
    }

    @NotNull
    public final Config config;
}
