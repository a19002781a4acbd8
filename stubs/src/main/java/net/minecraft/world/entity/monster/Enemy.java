// Stand-in for Minecraft 26.1's Enemy (stubs/, not the game's code): a type only.
package net.minecraft.world.entity.monster;

public interface Enemy {
}
