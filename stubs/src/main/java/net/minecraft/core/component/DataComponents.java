// Stand-in for Minecraft 26.1's DataComponents (stubs/, not the game's code).
package net.minecraft.core.component;

import net.minecraft.world.food.FoodProperties;

public final class DataComponents {
    public static final DataComponentType<FoodProperties> FOOD = new DataComponentType<>();
}
