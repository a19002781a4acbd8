// Stand-in for Minecraft 26.1's ResourceKey (stubs/, not the game's code).
package net.minecraft.resources;

public record ResourceKey<T>(Identifier identifier) {
}
