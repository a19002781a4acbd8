// Stand-in for Minecraft 26.1's Player (stubs/, not the game's code): food, experience and
// inventory as plain fields. The main hand holds the selected hotbar slot.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public float experienceProgress;
    public int experienceLevel;
    public int xpNeededForNextLevel;
    private final FoodData foodData = new FoodData();
    private final Inventory inventory = new Inventory();

    public Player(Level level) {
        super(level);
    }

    public FoodData getFoodData() {
        return foodData;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public int getXpNeededForNextLevel() {
        return xpNeededForNextLevel;
    }

    public ItemStack getMainHandItem() {
        return inventory.getNonEquipmentItems().get(inventory.getSelectedSlot());
    }
}
