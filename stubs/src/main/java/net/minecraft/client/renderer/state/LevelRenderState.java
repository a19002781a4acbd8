// Stand-in for Minecraft 26.1's LevelRenderState (stubs/, not the game's code).
package net.minecraft.client.renderer.state;

public class LevelRenderState {
    public final CameraRenderState cameraRenderState = new CameraRenderState();
}
