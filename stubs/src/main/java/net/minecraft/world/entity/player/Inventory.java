// Stand-in for Minecraft 26.1's Inventory (stubs/, not the game's code): 36 slots, the first nine
// being the hotbar.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public int selected;
    private final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));

    public int getSelectedSlot() {
        return selected;
    }

    public List<ItemStack> getNonEquipmentItems() {
        return items;
    }
}
