// Stand-in for Minecraft 26.1's OverlayTexture (stubs/, not the game's code).
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    public static final int NO_OVERLAY = 0;
}
