// Stand-in for Minecraft 26.1's DataComponentType (stubs/, not the game's code).
package net.minecraft.core.component;

public final class DataComponentType<T> {
}
