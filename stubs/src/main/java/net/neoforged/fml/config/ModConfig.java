// Stand-in for NeoForge's ModConfig (stubs/, not NeoForge's code): a registered config.
package net.neoforged.fml.config;

import net.neoforged.fml.ModContainer;

public record ModConfig(Type type, IConfigSpec spec, ModContainer container) {
    public enum Type {
        CLIENT
    }
}
