// Stand-in for Minecraft 26.1's Style (stubs/, not the game's code): the font only.
package net.minecraft.network.chat;

public record Style(FontDescription font) {
    public static final Style EMPTY = new Style(null);

    public Style withFont(FontDescription font) {
        return new Style(font);
    }
}
