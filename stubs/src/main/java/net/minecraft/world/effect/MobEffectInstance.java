// Stand-in for Minecraft 26.1's MobEffectInstance (stubs/, not the game's code).
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public class MobEffectInstance {
    private final Holder<MobEffect> effect;
    private final int duration;

    public MobEffectInstance(Holder<MobEffect> effect, int duration) {
        this.effect = effect;
        this.duration = duration;
    }

    public Holder<MobEffect> getEffect() {
        return effect;
    }

    /** The time left, in ticks. */
    public int getDuration() {
        return duration;
    }
}
