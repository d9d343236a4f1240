// Stand-in for Minecraft's AbstractClientPlayerEntity (class_742), not the game: a player as the client sees it.
package net.minecraft;

public class class_742 extends class_1657 {
    public class_742(String name) {
        super(name);
    }

    /**
     * Builds the path from the name, while Minecraft looks the skin up from the player's list
     * entry.
     */
    public class_8685 method_52814() {
        return new class_8685(class_2960.method_60655("minecraft", "skins/" + name));
    }
}
