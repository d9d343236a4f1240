/*
 * Draws a player radar on the in-game HUD and handles two key bindings, one that opens a config
 * screen and one that toggles the radar. onInitializeClient loads the shared static CONFIG, then
 * registers a tick handler for the keys and renderRadar as a HUD callback. Each render call draws
 * the chosen background texture and a centre arrow, then projects every other eligible player into
 * radar space and eases their head icon toward that spot. The smoothedPositions map carries those
 * eased positions from one frame to the next.
 */
package com.example.radar;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_10799;
import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_3675;
import net.minecraft.class_742;
import net.minecraft.class_7532;
import net.minecraft.class_9779;

public class PlayerRadarClient implements ClientModInitializer {
    private static final class_2960 ROUND_RADAR_TEXTURE = class_2960.method_60655("playerradar", "textures/gui/radar.png");

    private static final class_2960 SQUARE_RADAR_TEXTURE = class_2960.method_60655("playerradar", "textures/gui/radar_square.png");

    private static final class_2960 SQUARE_ALT_RADAR_TEXTURE = class_2960.method_60655("playerradar", "textures/gui/radar_square_alt.png");

    private static final class_2960 DECAGON_RADAR_TEXTURE = class_2960.method_60655("playerradar", "textures/gui/radar_decagon.png");

    private static final class_2960 ARROW_TEXTURE = class_2960.method_60655("playerradar", "textures/gui/radar_arrow.png");

    /**
     * Shared by the tick handler, the config screen and renderRadar, and set only in
     * onInitializeClient, so rendering relies on that method having run first.
     */
    private static RadarConfig CONFIG;

    /**
     * Fraction of the remaining gap closed per frame, so an icon at 100 heading for 120 moves to
     * 107.
     */
    private static final double SMOOTHING = 0.35D;

    /**
     * Keyed by the UUID from method_5667 and updated once per HUD frame, so easing speed and
     * expiry count frames, not ticks.
     */
    private final Map<UUID, SmoothedPos> smoothedPositions = new HashMap<>();
    private class_304 openMenuKey;
    private class_304 toggleRadarKey;
    private class_304.class_11900 radarCategory;

    public void onInitializeClient() {
        // Loaded before either callback is registered, because both read CONFIG.
        CONFIG = RadarConfig.load();
        this.radarCategory = class_304.class_11900.method_74698(class_2960.method_60655("playerradar", "keys"));
        this.openMenuKey = KeyBindingHelper.registerKeyBinding(new class_304("key.playerradar.open_menu", class_3675.class_307.field_1668, 82, this.radarCategory));
        this.toggleRadarKey = KeyBindingHelper.registerKeyBinding(new class_304("key.playerradar.toggle_radar", class_3675.class_307.field_1668, 72, this.radarCategory));
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The loop repeats until method_1436 returns false, so each queued press is handled in
            // the same tick.
            while (this.openMenuKey.method_1436())
                client.method_1507(new RadarConfigScreen(client.field_1755, CONFIG));
            while (this.toggleRadarKey.method_1436()) {
                // Each press flips the flag and saves it, so two presses in one tick leave it
                // unchanged but still save twice.
                CONFIG.enabled = !CONFIG.enabled;
                CONFIG.save();
            }
        });
        HudRenderCallback.EVENT.register(this::renderRadar);
    }

    private void renderRadar(class_332 context, class_9779 tickCounter) {
        class_310 client = class_310.method_1551();
        if (!CONFIG.enabled || client.field_1724 == null || client.field_1687 == null || client.field_1690.field_1842)
            return;
        int radarSize = CONFIG.radarSize;
        int headSize = CONFIG.headSize;
        int arrowSize = CONFIG.arrowSize;
        int padding = CONFIG.padding;
        double radarRange = CONFIG.radarRange;
        int screenWidth = client.method_22683().method_4486();
        // Only TOP_RIGHT is measured from the right edge; every other corner value anchors the
        // radar at the left padding.
        int x = (CONFIG.corner == RadarConfig.Corner.TOP_RIGHT) ? (screenWidth - radarSize - padding) : padding;
        int y = padding;
        int centerX = x + radarSize / 2;
        int centerY = y + radarSize / 2;
        // Leaves an 8 px border inside the texture, and icons are kept another 10 px inside that.
        // With radarSize 128 that gives radius 56 and a usable length of 46.
        int radius = radarSize / 2 - 8;
        class_2960 radarTexture;
        // Any type not listed, ROUND included, falls back to the round texture.
        switch (CONFIG.radarType) {
            case SQUARE:
                radarTexture = SQUARE_RADAR_TEXTURE;
                break;
            case SQUARE_ALT:
                radarTexture = SQUARE_ALT_RADAR_TEXTURE;
                break;
            case DECAGON:
                radarTexture = DECAGON_RADAR_TEXTURE;
                break;
            default:
                radarTexture = ROUND_RADAR_TEXTURE;
                break;
        }
        context.method_25290(class_10799.field_56883, radarTexture, x, y, 0.0F, 0.0F, radarSize, radarSize, radarSize, radarSize);
        drawSelfArrowTexture(context, centerX, centerY, arrowSize);
        for (class_1657 other : client.field_1687.method_18456()) {
            // Skips the local player and anyone for whom method_7325 or method_5767 returns true.
            if (other == client.field_1724 || other.method_7325() || other.method_5767())
                continue;
            // Only the first and third coordinates are compared, so height differences never
            // affect the range check or the placement.
            double dx = other.method_23317() - client.field_1724.method_23317();
            double dz = other.method_23321() - client.field_1724.method_23321();
            double distSq = dx * dx + dz * dz;
            if (distSq > radarRange * radarRange)
                continue;
            // Rotate the offset into the local player's view so "forward" points up on the radar
            double yaw = Math.toRadians(client.field_1724.method_36454());
            // Rotation keeps the distance, so with yaw 0 a player at dz=+10 gets localForward 10
            // and is drawn above the centre, and dx=+10 gives localRight -10, which is drawn to
            // the left.
            double localRight = -dx * Math.cos(yaw) - dz * Math.sin(yaw);
            double localForward = -dx * Math.sin(yaw) + dz * Math.cos(yaw);
            // Maps radarRange onto the usable radius. With range 64 and length 46 the scale is
            // 0.71875, so a player at the edge of range lands 46 px from the centre.
            double scale = (radius - 10.0D) / radarRange;
            double targetX = centerX + localRight * scale;
            double targetY = centerY - localForward * scale;
            // Round radars clamp the icon's distance from the centre and keep its direction. Other
            // shapes clamp x and y separately to a box 8 px inside the texture.
            if (CONFIG.radarType == RadarConfig.RadarType.ROUND) {
                double rx = targetX - centerX;
                double ry = targetY - centerY;
                double lenSq = rx * rx + ry * ry;
                double maxLen = radius - 10.0D;
                if (lenSq > maxLen * maxLen) {
                    double len = Math.sqrt(lenSq);
                    targetX = centerX + rx / len * maxLen;
                    targetY = centerY + ry / len * maxLen;
                }
            } else {
                double minX = x + 8;
                double maxX = x + radarSize - 8;
                double minY = y + 8;
                double maxY = y + radarSize - 8;
                targetX = Math.max(minX, Math.min(maxX, targetX));
                targetY = Math.max(minY, Math.min(maxY, targetY));
            }
            SmoothedPos smooth = this.smoothedPositions.get(other.method_5667());
            // A new entry starts at its target, so a newly seen player appears in place instead of
            // sliding in from the corner.
            if (smooth == null) {
                smooth = new SmoothedPos(targetX, targetY);
                this.smoothedPositions.put(other.method_5667(), smooth);
            }
            smooth.x = lerp(smooth.x, targetX, SMOOTHING);
            smooth.y = lerp(smooth.y, targetY, SMOOTHING);
            // Resetting age marks the entry as seen this frame. Entries of players filtered out
            // above keep ageing.
            smooth.age = 0;
            drawPlayerHead(context, other, (int)Math.round(smooth.x) - headSize / 2, (int)Math.round(smooth.y) - headSize / 2, headSize);
        }
        // Drop entries for players that left the world or have not been seen for a while
        this.smoothedPositions.entrySet().removeIf(entry -> (client.field_1687.method_18470(entry.getKey()) == null || entry.getValue().age++ > 40));
        // Drawn after the heads, so the text sits on top in the CENTER position.
        if (CONFIG.showCoords)
            drawCoordsText(context, client, x, y, radarSize);
    }

    private void drawSelfArrowTexture(class_332 context, int cx, int cy, int arrowSize) {
        int x = cx - arrowSize / 2;
        int y = cy - arrowSize / 2;
        context.method_25290(class_10799.field_56883, ARROW_TEXTURE, x, y, 0.0F, 0.0F, arrowSize, arrowSize, arrowSize, arrowSize);
    }

    private void drawPlayerHead(class_332 context, class_1657 player, int x, int y, int size) {
        // Instances of class_742 get their skin head from method_52814. Anything else gets a plain
        // opaque red square of the same size.
        if (player instanceof class_742 clientPlayer) {
            class_7532.method_52722(context, clientPlayer.method_52814(), x, y, size);
        } else {
            context.method_25294(x, y, x + size, y + size, 0xFFFF5555);
        }
        // A one-pixel bevel is drawn over the icon's edge: the top and left use translucent white,
        // and the right and bottom use a fainter black.
        context.method_25294(x - 1, y - 1, x + size + 1, y, 0x99FFFFFF);
        context.method_25294(x - 1, y - 1, x, y + size + 1, 0x99FFFFFF);
        context.method_25294(x + size, y - 1, x + size + 1, y + size + 1, 0x66000000);
        context.method_25294(x - 1, y + size, x + size + 1, y + size + 1, 0x66000000);
    }

    private void drawCoordsText(class_332 context, class_310 client, int radarX, int radarY, int radarSize) {
        int px = class_3532.method_15357(client.field_1724.method_23317());
        int py = class_3532.method_15357(client.field_1724.method_23318());
        int pz = class_3532.method_15357(client.field_1724.method_23321());
        String coords = px + ", " + py + ", " + pz;
        int textWidth = client.field_1772.method_1727(coords);
        double scale = CONFIG.coordsScale;
        // Text width and height are scaled before choosing a position, so centring accounts for
        // the scale. For example, with radarSize 128 and scaledWidth 60, x = radarX + 34.
        int scaledWidth = (int)Math.ceil(textWidth * scale);
        int scaledHeight = (int)Math.ceil(9.0D * scale);
        int x, y;
        // Side positions leave an 8 px gap and the top and bottom leave 6 px. BOTTOM is also the
        // fallback for any other value.
        switch (CONFIG.coordsPosition) {
            case TOP:
                x = radarX + (radarSize - scaledWidth) / 2;
                y = radarY - scaledHeight - 6;
                break;
            case LEFT:
                x = radarX - scaledWidth - 8;
                y = radarY + (radarSize - scaledHeight) / 2;
                break;
            case RIGHT:
                x = radarX + radarSize + 8;
                y = radarY + (radarSize - scaledHeight) / 2;
                break;
            case CENTER:
                x = radarX + (radarSize - scaledWidth) / 2;
                y = radarY + (radarSize - scaledHeight) / 2;
                break;
            case BOTTOM:
            default:
                x = radarX + (radarSize - scaledWidth) / 2;
                y = radarY + radarSize + 6;
                break;
        }
        context.method_51448().pushMatrix();
        // The user offsets are added after the position is chosen, so they shift the text relative
        // to its anchor.
        context.method_51448().translate(x + CONFIG.coordsOffsetX, y + CONFIG.coordsOffsetY);
        context.method_51448().scale((float)scale, (float)scale);
        context.method_51433(client.field_1772, coords, 0, 0, -1, true);
        // The pop undoes the matching push, so the translate and scale do not affect anything
        // drawn later in this frame.
        context.method_51448().popMatrix();
    }

    private double lerp(double from, double to, double amount) {
        // With amount 0.35 each call closes 35% of the gap, so the icon nears its target without
        // ever quite reaching it.
        return from + (to - from) * amount;
    }

    /**
     * Holds one player's eased screen position and the number of frames since it was last updated.
     */
    private static class SmoothedPos {
        double x;
        double y;
        int age;

        SmoothedPos(double x, double y) {
            this.x = x;
            this.y = y;
            this.age = 0;
        }
    }
}
