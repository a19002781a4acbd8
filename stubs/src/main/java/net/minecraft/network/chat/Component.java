// Stand-in for Minecraft 26.1's Component (stubs/, not the game's code): plain text only.
package net.minecraft.network.chat;

import net.minecraft.util.FormattedCharSequence;

public interface Component {
    String getString();

    FormattedCharSequence getVisualOrderText();

    static MutableComponent literal(String text) {
        return new MutableComponent(text);
    }
}
