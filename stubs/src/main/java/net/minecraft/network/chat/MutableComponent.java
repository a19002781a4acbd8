// Stand-in for Minecraft 26.1's MutableComponent (stubs/, not the game's code).
package net.minecraft.network.chat;

import net.minecraft.util.FormattedCharSequence;

public class MutableComponent implements Component {
    private final String text;
    private Style style = Style.EMPTY;

    MutableComponent(String text) {
        this.text = text;
    }

    /**
     * This stub replaces the whole style, unlike the game, which merges the given style over the
     * current one.
     */
    public MutableComponent withStyle(Style style) {
        this.style = style;
        return this;
    }

    @Override
    public String getString() {
        return text;
    }

    @Override
    public FormattedCharSequence getVisualOrderText() {
        return new FormattedCharSequence(text, style);
    }
}
