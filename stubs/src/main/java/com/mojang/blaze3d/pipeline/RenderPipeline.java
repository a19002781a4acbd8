// Stand-in for Minecraft 26.1's RenderPipeline (stubs/, not the game's code): a name only.
package com.mojang.blaze3d.pipeline;

public record RenderPipeline(String name) {
}
