// Stand-in for Minecraft's PlayerSkinDrawer (class_7532), not the game: records the face it would draw.
package net.minecraft;

public final class class_7532 {
    private class_7532() {
    }

    public static void method_52722(class_332 context, class_8685 skin, int x, int y, int size) {
        context.calls.add(new class_332.Call("face", x, y, size, size, 0xFFFFFFFF, skin.texture().toString()));
    }
}
