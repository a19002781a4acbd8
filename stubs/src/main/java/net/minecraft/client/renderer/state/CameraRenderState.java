// Stand-in for Minecraft 26.1's CameraRenderState (stubs/, not the game's code).
package net.minecraft.client.renderer.state;

import net.minecraft.world.phys.Vec3;

public class CameraRenderState {
    public Vec3 pos = new Vec3(0.0, 0.0, 0.0);
}
