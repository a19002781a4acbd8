// Stand-in for Minecraft 26.1's MobEffectCategory (stubs/, not the game's code).
package net.minecraft.world.effect;

public enum MobEffectCategory {
    BENEFICIAL,
    HARMFUL,
    NEUTRAL
}
