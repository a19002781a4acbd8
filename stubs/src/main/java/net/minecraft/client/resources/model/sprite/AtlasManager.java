// Stand-in for Minecraft 26.1's AtlasManager (stubs/, not the game's code): each sprite asked for
// takes the next free cell of a 16 x 16 grid.
package net.minecraft.client.resources.model.sprite;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public class AtlasManager {
    private static final int CELLS = 16;
    private final Map<SpriteId, TextureAtlasSprite> sprites = new HashMap<>();

    public TextureAtlasSprite get(SpriteId id) {
        return sprites.computeIfAbsent(id, key -> {
            int cell = sprites.size();
            float u = (float) (cell % CELLS) / CELLS;
            float v = (float) (cell / CELLS) / CELLS;
            return new TextureAtlasSprite(u, u + 1.0F / CELLS, v, v + 1.0F / CELLS);
        });
    }
}
