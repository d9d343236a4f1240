// Stand-in for Minecraft's DrawContext (class_332), not the game's renderer: it draws nothing and
// records each call instead, so that the host can print them and tests can read them.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

import com.mojang.blaze3d.pipeline.RenderPipeline;

public class class_332 {
    /** One recorded call: what was drawn, where, its size, its ARGB colour and its text or texture. */
    public record Call(String what, int x, int y, int width, int height, int color, String text) {
        @Override
        public String toString() {
            return String.format("%s %d,%d %dx%d #%08X %s", what, x, y, width, height, color, text);
        }
    }

    public final List<Call> calls = new ArrayList<>();
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(16);

    public void method_25290(RenderPipeline pipeline, class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        String resource = "assets/" + texture.namespace() + "/" + texture.path();
        // Throws on a missing texture, where the game draws its missing-texture pattern.
        if (class_332.class.getClassLoader().getResource(resource) == null)
            throw new IllegalStateException("Texture " + texture + " is missing: no " + resource + " on the classpath");
        calls.add(new Call("texture", x, y, width, height, 0xFFFFFFFF, texture.toString()));
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        // Corners are kept as given, so reversed ones give a negative size; the game draws the
        // same box either way.
        calls.add(new Call("fill", x1, y1, x2 - x1, y2 - y1, color, ""));
    }

    public Matrix3x2fStack method_51448() {
        return matrices;
    }

    /**
     * The shadow flag is ignored, whereas the game draws a shadow when it is true.
     */
    public void method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        // The text's box, 9 px high, goes through the current matrix as the game's would.
        Vector2f from = matrices.transformPosition(x, y, new Vector2f());
        Vector2f to = matrices.transformPosition(x + textRenderer.method_1727(text), y + 9, new Vector2f());
        calls.add(new Call("text", Math.round(from.x), Math.round(from.y), Math.round(to.x - from.x), Math.round(to.y - from.y), color, text));
    }

    public void method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        method_51433(textRenderer, text.getString(), x, y, color, shadow);
    }

    public void method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        method_51439(textRenderer, text, x, y, color, true);
    }
}
