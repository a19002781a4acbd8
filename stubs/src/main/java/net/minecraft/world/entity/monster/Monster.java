// Stand-in for Minecraft 26.1's Monster (stubs/, not the game's code): a living entity that is an
// Enemy.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Monster extends LivingEntity implements Enemy {
    public Monster(Level level) {
        super(level);
    }
}
