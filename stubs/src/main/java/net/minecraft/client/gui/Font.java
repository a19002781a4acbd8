// Stand-in for Minecraft 26.1's Font (stubs/, not the game's code): no glyphs, every character
// advances 6 pixels.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    public int width(Component text) {
        return text.getString().length() * 6;
    }

    public enum DisplayMode {
        NORMAL,
        SEE_THROUGH
    }
}
