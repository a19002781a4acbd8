// Stand-in for Minecraft 26.1's Screen (stubs/, not the game's code): nothing is shown.
package net.minecraft.client.gui.screens;

public abstract class Screen {
}
