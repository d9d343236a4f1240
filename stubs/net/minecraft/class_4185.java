// Stand-in for Minecraft's ButtonWidget (class_4185), not the game: a labelled box that runs its
// action when pressed while active, and records itself when drawn.
package net.minecraft;

public class class_4185 {
    public boolean field_22763 = true;
    private final class_2561 message;
    private final class_4241 onPress;
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private float alpha = 1.0F;

    private class_4185(class_2561 message, class_4241 onPress, int x, int y, int width, int height) {
        this.message = message;
        this.onPress = onPress;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    public void method_25350(float alpha) {
        this.alpha = alpha;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        int color = Math.round(alpha * 255) << 24 | 0xFFFFFF;
        context.calls.add(new class_332.Call(field_22763 ? "button" : "button (inactive)", x, y, width, height, color, message.getString()));
    }

    /**
     * Only the bounds are tested here, while Minecraft's widget also requires the button to be
     * active and visible; here the screen's click checks for active.
     */
    boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    /**
     * Runs the action directly, with no click sound, unlike a mouse click on Minecraft's widget.
     */
    void press() {
        onPress.onPress(this);
    }

    @FunctionalInterface
    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(message, onPress, x, y, width, height);
        }
    }
}
