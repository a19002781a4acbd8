// Stand-in for Minecraft 26.1's ClientLevel (stubs/, not the game's code).
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel() {
        super(true);
    }
}
