// Stand-in for Minecraft 26.1's NeutralMob (stubs/, not the game's code): a type only.
package net.minecraft.world.entity;

public interface NeutralMob {
}
