// Stand-in for Minecraft's SkinTextures (class_8685), not the game: which skin a player wears.
package net.minecraft;

/**
 * Only the texture here; Minecraft's record also holds the cape, elytra and model.
 */
public record class_8685(class_2960 texture) {
}
