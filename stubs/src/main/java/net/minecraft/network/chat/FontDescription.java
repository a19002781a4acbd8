// Stand-in for Minecraft 26.1's FontDescription (stubs/, not the game's code).
package net.minecraft.network.chat;

import net.minecraft.resources.Identifier;

public interface FontDescription {
    record Resource(Identifier id) implements FontDescription {
    }
}
