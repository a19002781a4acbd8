// Stand-in for Minecraft 26.1's LivingEntity (stubs/, not the game's code): health, head rotation,
// scale and effects as plain fields.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    public float health = 20.0F;
    public float maxHealth = 20.0F;
    public float yHeadRot;
    public float scale = 1.0F;
    public final List<MobEffectInstance> effects = new ArrayList<>();

    public LivingEntity(Level level) {
        super(level);
    }

    public float getHealth() {
        return health;
    }

    public float getMaxHealth() {
        return maxHealth;
    }

    public float getYHeadRot() {
        return yHeadRot;
    }

    public float getScale() {
        return scale;
    }

    /**
     * This is the backing list itself, not the game's view over its effect map, so a caller can
     * add effects through it.
     */
    public Collection<MobEffectInstance> getActiveEffects() {
        return effects;
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && health > 0.0F;
    }
}
