// Stand-in for NeoForge's IConfigSpec (stubs/, not NeoForge's code).
package net.neoforged.fml.config;

public interface IConfigSpec {
}
