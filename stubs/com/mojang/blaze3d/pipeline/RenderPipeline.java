// Stand-in for the game's RenderPipeline (not the game's renderer): only a name.
package com.mojang.blaze3d.pipeline;

public record RenderPipeline(String name) {
}
