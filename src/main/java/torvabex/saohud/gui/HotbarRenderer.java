/*
 * Draws the nine-slot hotbar, either as a row centred along the bottom edge or, when
 * SaoConfig.verticalHotbarEnabled is set, as a column centred on the right edge. Both layouts
 * share one origin and step, so only the axis the slots advance along changes. A first pass paints
 * every slot background, highlighting the selected one, and a second pass paints items over them.
 * Nothing is drawn while there is no local player.
 */
package torvabex.saohud.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

import torvabex.saohud.config.SaoConfig;

public class HotbarRenderer {
    private static final Identifier HOTBAR_OFF = Identifier.fromNamespaceAndPath("saohud", "textures/gui/hotbar_off.png");
    private static final Identifier HOTBAR_ON = Identifier.fromNamespaceAndPath("saohud", "textures/gui/hotbar_on.png");

    public static void draw(GuiGraphicsExtractor guiGraphics, Minecraft mc) {
        LocalPlayer player = mc.player;
        if (player == null) return;

        int screenWidth = guiGraphics.guiWidth();
        int screenHeight = guiGraphics.guiHeight();
        boolean vertical = SaoConfig.verticalHotbarEnabled;

        int slotSize = 22;
        int spacing = 1;
        int step = slotSize + spacing;
        // Nine 22-pixel slots with 1-pixel gaps: 9 * 23 - 1 = 206 pixels, which is used to centre
        // the strip.
        int totalLength = (9 * step) - spacing;
        
        int startX;
        int startY;

        if (vertical) {
            startX = screenWidth - slotSize - 5;
            startY = (screenHeight - totalLength) / 2;
        } else {
            startX = (screenWidth - totalLength) / 2;
            startY = screenHeight - slotSize - 2;
        }

        for (int i = 0; i < 9; i++) {
            int x = vertical ? startX : startX + (i * step);
            int y = vertical ? startY + (i * step) : startY;
            
            Identifier texture = (i == player.getInventory().getSelectedSlot()) ? HOTBAR_ON : HOTBAR_OFF;
            
            // Texture and drawn sizes are both 22, so the whole image is drawn unscaled, with an
            // opaque white tint that leaves its colours unchanged.
            guiGraphics.blit(RenderPipelines.GUI_TEXTURED, texture, x, y, 0f, 0f, slotSize, slotSize, slotSize, slotSize, 0xFFFFFFFF);
        }

        for (int i = 0; i < 9; i++) {
            // Inventory indices 0 to 8 are the hotbar, so index i lines up with the slot drawn at
            // position i above.
            ItemStack stack = player.getInventory().getNonEquipmentItems().get(i);
            if (!stack.isEmpty()) {
                // The 3-pixel inset centres a 16-pixel item icon in a 22-pixel slot: (22 - 16) / 2
                // = 3.
                int x = (vertical ? startX : startX + (i * step)) + 3;
                int y = (vertical ? startY + (i * step) : startY) + 3;
                
                guiGraphics.item(stack, x, y);
                guiGraphics.itemDecorations(mc.font, stack, x, y);
            }
        }
    }
}
