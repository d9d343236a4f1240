// Stand-in for Minecraft's RenderTickCounter (class_9779), not the game: handed to HUD callbacks.
package net.minecraft;

/**
 * No methods here, while Minecraft's counter gives the tick progress.
 */
public interface class_9779 {
}
