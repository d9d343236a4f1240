// Stand-in for Minecraft's TextRenderer (class_327), not the game: every character is 6 GUI pixels wide.
package net.minecraft;

public class class_327 {
    public int method_1727(String text) {
        return 6 * text.length();
    }
}
