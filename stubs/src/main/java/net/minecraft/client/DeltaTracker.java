// Stand-in for Minecraft 26.1's DeltaTracker (stubs/, not the game's code).
package net.minecraft.client;

public interface DeltaTracker {
    float getGameTimeDeltaPartialTick(boolean runsNormally);
}
