// Stand-in for Minecraft 26.1's GuiGraphicsExtractor (stubs/, not the game's code). It is not a
// renderer: it keeps each blit and each item it is handed, so that a caller can read them back.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public class GuiGraphicsExtractor {
    public record Blit(Identifier texture, int x, int y) {
    }

    public record DrawnItem(ItemStack stack, int x, int y) {
    }

    public final List<Blit> blits = new ArrayList<>();
    public final List<DrawnItem> items = new ArrayList<>();
    public final List<DrawnItem> itemDecorations = new ArrayList<>();
    private final int width;
    private final int height;

    public GuiGraphicsExtractor(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int guiWidth() {
        return width;
    }

    public int guiHeight() {
        return height;
    }

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
                     int textureWidth, int textureHeight, int color) {
        blits.add(new Blit(texture, x, y));
    }

    public void item(ItemStack stack, int x, int y) {
        items.add(new DrawnItem(stack, x, y));
    }

    public void itemDecorations(Font font, ItemStack stack, int x, int y) {
        itemDecorations.add(new DrawnItem(stack, x, y));
    }
}
