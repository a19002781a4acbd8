// Stand-in for Minecraft 26.1's client (stubs/, not the game's code): the fields that the game
// sets and the mod reads. Nothing ticks here, so every frame falls at the end of a tick.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.model.sprite.AtlasManager;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player;
    public ClientLevel level;
    public final Font font = new Font();
    public boolean pause;
    private final DeltaTracker deltaTracker = runsNormally -> 1.0F;
    private final AtlasManager atlasManager = new AtlasManager();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public DeltaTracker getDeltaTracker() {
        return deltaTracker;
    }

    public boolean isPaused() {
        return pause;
    }

    public AtlasManager getAtlasManager() {
        return atlasManager;
    }
}
