// Stand-in for Minecraft 26.1's FormattedCharSequence (stubs/, not the game's code): a text and
// its style.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

public record FormattedCharSequence(String text, Style style) {
}
