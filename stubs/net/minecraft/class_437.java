// Stand-in for Minecraft's Screen (class_437), not the game: a full-window screen holding its
// buttons, which it draws and presses.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    public int field_22789;
    public int field_22790;
    protected class_310 field_22787;
    protected class_327 field_22793;
    private final List<class_4185> children = new ArrayList<>();

    /**
     * The title is dropped here, while Minecraft's screen keeps it.
     */
    protected class_437(class_2561 title) {
    }

    /** Called by the client when the screen opens: takes the client and the scaled size, then builds the screen. */
    public void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        method_37067();
        method_25426();
    }

    protected void method_25426() {
    }

    protected void method_37067() {
        children.clear();
    }

    protected <T extends class_4185> T method_37063(T button) {
        children.add(button);
        return button;
    }

    /**
     * Always false here, while Minecraft's screen passes the scroll on to the child under the
     * mouse.
     */
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }

    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_4185 button : children)
            button.method_25394(context, mouseX, mouseY, delta);
    }

    public boolean method_25421() {
        return true;
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    /** A left click: presses the active button under that point; false when there is none. */
    public boolean click(double mouseX, double mouseY) {
        for (class_4185 button : children)
            if (button.field_22763 && button.isMouseOver(mouseX, mouseY)) {
                button.press();
                return true;
            }
        return false;
    }
}
