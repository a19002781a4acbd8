// Stand-in for Minecraft 26.1's FoodProperties (stubs/, not the game's code).
package net.minecraft.world.food;

public record FoodProperties(int nutrition, float saturation) {
}
