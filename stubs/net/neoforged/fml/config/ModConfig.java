// Stand-in for FML's ModConfig (see README): a registered config and the file it loads from.
package net.neoforged.fml.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public record ModConfig(Type type, ModConfigSpec spec, String fileName) {

    public enum Type {
        SERVER
    }
}
