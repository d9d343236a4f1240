// Stand-in for Minecraft's MutableText (class_5250), not the game: what Text.literal gives.
package net.minecraft;

/**
 * Holds only the literal string, with no style or siblings as Minecraft's text has.
 */
public record class_5250(String string) implements class_2561 {
    @Override
    public String getString() {
        return string;
    }
}
