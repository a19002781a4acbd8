// Stand-in for Minecraft 26.1's RenderType (stubs/, not the game's code): its name and texture.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public record RenderType(String name, Identifier texture) {
}
