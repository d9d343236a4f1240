// Stand-in for Minecraft's MinecraftClient (class_310), not the game: the one client, with its
// window, options, text renderer, world, local player and open screen.
package net.minecraft;

public class class_310 {
    private static class_310 instance;
    public class_437 field_1755;
    public class_746 field_1724;
    public class_638 field_1687;
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    private final class_1041 window;

    public class_310(int scaledWidth, int scaledHeight) {
        this.window = new class_1041(scaledWidth, scaledHeight);
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }

    /** Opens a screen (null closes it) and, as the game does, initialises it with this client and the scaled size. */
    public void method_1507(class_437 screen) {
        // The old screen's removed() is not called, unlike the game's setScreen.
        field_1755 = screen;
        if (screen != null)
            screen.method_25423(this, window.method_4486(), window.method_4502());
    }
}
