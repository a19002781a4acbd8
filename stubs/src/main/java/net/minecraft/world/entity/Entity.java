// Stand-in for Minecraft 26.1's Entity (stubs/, not the game's code): it holds its level, position,
// size, rotations and name, and has no behaviour.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    public Vec3 position = new Vec3(0.0, 0.0, 0.0);
    public float width = 0.6F;
    public float height = 1.8F;
    public float xRot;
    public float yRot;
    public String name = "Entity";
    private final UUID uuid = UUID.randomUUID();
    private final Level level;
    private boolean removed;

    public Entity(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void discard() {
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }

    public boolean isAlive() {
        return !removed;
    }

    /** The box stands on the position, width wide on X and Z and height tall. */
    public AABB getBoundingBox() {
        double half = width / 2.0;
        return new AABB(position.x - half, position.y, position.z - half,
                position.x + half, position.y + height, position.z + half);
    }

    /** The eyes sit at 85% of the height. */
    public Vec3 getEyePosition(float partialTick) {
        return new Vec3(position.x, position.y + height * 0.85F, position.z);
    }

    public float getBbWidth() {
        return width;
    }

    public float getBbHeight() {
        return height;
    }

    public float getXRot() {
        return xRot;
    }

    public float getYRot() {
        return yRot;
    }

    public Component getDisplayName() {
        return Component.literal(name);
    }
}
