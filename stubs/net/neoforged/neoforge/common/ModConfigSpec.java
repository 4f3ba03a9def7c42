// Stand-in for NeoForge's ModConfigSpec (see README): range-checked values read from a TOML config.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

import java.util.ArrayList;
import java.util.List;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;
    private boolean loaded;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Loads every value from the config; a missing value, or one outside its range, takes its default. */
    public void acceptConfig(UnmodifiableConfig config) {
        for (ConfigValue<?> value : values) {
            Object raw = config.get(value.path);
            boolean valid = (raw instanceof Integer || raw instanceof Long)
                    && ((Number) raw).longValue() >= value.min && ((Number) raw).longValue() <= value.max;
            value.value = valid ? ((Number) raw).longValue() : value.defaultValue;
        }
        loaded = true;
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();

        /**
         * Ignores the comment here, unlike NeoForge, which attaches it to the next value defined
         * and writes it into the config file.
         */
        public Builder comment(String comment) {
            return this;
        }

        public LongValue defineInRange(String path, long defaultValue, long min, long max) {
            LongValue value = new LongValue(path, defaultValue, min, max);
            values.add(value);
            return value;
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            IntValue value = new IntValue(path, defaultValue, min, max);
            values.add(value);
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values);
        }
    }

    public abstract static class ConfigValue<T> {
        private final String path;
        private final long defaultValue;
        private final long min;
        private final long max;
        private Long value;

        ConfigValue(String path, long defaultValue, long min, long max) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.min = min;
            this.max = max;
        }

        long loadedValue() {
            if (value == null) {
                throw new IllegalStateException("Cannot get config value " + path + " before the config is loaded");
            }
            return value;
        }

        public abstract T get();
    }

    public static class LongValue extends ConfigValue<Long> {
        LongValue(String path, long defaultValue, long min, long max) {
            super(path, defaultValue, min, max);
        }

        @Override
        public Long get() {
            return loadedValue();
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, int defaultValue, int min, int max) {
            super(path, defaultValue, min, max);
        }

        @Override
        public Integer get() {
            return (int) loadedValue();
        }
    }
}
