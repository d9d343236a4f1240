/*
 * Drives the mod end to end through GameHost. Each test writes or deletes the settings file and
 * starts a fresh host, which runs the mod's client entrypoint. The test then feeds it commands and
 * checks the draw calls a frame records. The file must be in place before the host starts, because
 * the mod reads it then. Positions follow from the default 128 px radar 6 px from the top right
 * corner of the 427x240 window: its box starts at (293, 6) and its centre is (357, 70).
 */
package com.example.radar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import host.GameHost;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_332.Call;

/** The radar HUD and the keys, through the mod as the host loads it (a 427x240 window). */
class PlayerRadarClientTest {
    static final Path SETTINGS = Path.of("config", "playerradar.json");

    /** Starts the game with that settings file, or with none when it is null. */
    static GameHost launch(String settings) throws Exception {
        Files.deleteIfExists(SETTINGS);
        if (settings != null) {
            Files.createDirectories(SETTINGS.getParent());
            Files.writeString(SETTINGS, settings);
        }
        return new GameHost();
    }

    static List<Call> drawn(GameHost host, String what) {
        return host.frame().calls.stream().filter(c -> c.what().equals(what)).collect(Collectors.toList());
    }

    @Test
    void startLoadsSettingsAndRegistersBothKeys() throws Exception {
        GameHost host = launch("{\"corner\": \"TOP_LEFT\", \"radarSize\": 100, \"padding\": 10}");
        // 82 and 72 are the GLFW key codes of R and H, and the open-menu key is registered first.
        assertEquals(List.of("key.playerradar.open_menu 82", "key.playerradar.toggle_radar 72"),
                KeyBindingHelper.BINDINGS.stream().map(k -> k.translationKey + " " + k.code).collect(Collectors.toList()));
        for (class_304 key : KeyBindingHelper.BINDINGS)
            assertEquals("playerradar:keys", key.category.id().toString());
        // TOP_LEFT with padding 10 puts the 100 px background at (10, 10). Keys not in the file
        // keep their defaults.
        Call background = drawn(host, "texture").get(0);
        assertEquals("playerradar:textures/gui/radar.png 10,10 100x100", background.text() + " " + background.x() + "," + background.y() + " " + background.width() + "x" + background.height());
    }

    @Test
    void missingOrUnreadableSettingsGiveTheDefaults() throws Exception {
        for (String settings : new String[] {null, "{not json"}) {
            Call background = drawn(launch(settings), "texture").get(0);
            assertEquals(List.of(293, 6, 128), List.of(background.x(), background.y(), background.width()));
        }
    }

    @Test
    void hTogglesTheRadarAndTheChoiceIsKeptAtTheNextStart() throws Exception {
        GameHost host = launch(null);
        host.command("key 72");
        assertTrue(host.frame().calls.isEmpty());
        assertFalse(RadarConfig.load().enabled);
        // The toggle was saved, so a new host reads it: the radar starts off and H turns it back
        // on.
        host = new GameHost();
        assertTrue(host.frame().calls.isEmpty());
        host.command("key 72");
        assertFalse(host.frame().calls.isEmpty());
    }

    @Test
    void hudDrawsTheRadarYourArrowAndHeadsTurnedToYourFacing() throws Exception {
        GameHost host = launch(null);
        // Facing west (yaw 90), north is on your right: Alex is 20 blocks ahead and 10 to the right.
        host.command("me 0 64 0 90");
        host.command("player Alex -20 64 -10");
        List<Call> calls = host.frame().calls;
        assertEquals("playerradar:textures/gui/radar.png", calls.get(0).text());
        Call arrow = calls.get(1);
        // The 12 px arrow is centred on (357, 70), so it starts at (351, 64).
        assertEquals(List.of("playerradar:textures/gui/radar_arrow.png", 351, 64), List.of(arrow.text(), arrow.x(), arrow.y()));
        // Alex lies 20 × 46/64 ≈ 14.4 px up and 10 × 46/64 ≈ 7.2 px right of the centre. Less half
        // the 8 px head, that puts the corner at about (360.2, 51.6), drawn as (360, 52).
        Call head = calls.get(2);
        // The centre is (357, 70); 46 px stand for 64 blocks.
        assertEquals(List.of("face", "minecraft:skins/Alex", 360, 52), List.of(head.what(), head.text(), head.x(), head.y()));
    }

    @Test
    void onlyOtherVisiblePlayersWithinRangeAreDrawn() throws Exception {
        GameHost host = launch(null);
        host.command("player Near 10 64 0");
        host.command("player Edge 0 90 64");
        host.command("player Far 46 64 46");
        host.command("player Spectator 5 64 5 spectator");
        host.command("player Invisible 5 64 5 invisible");
        // Edge is exactly 64 blocks away across the ground and 26 blocks up, so range counts only
        // horizontal distance and includes its end. Far is √(46² + 46²) ≈ 65 blocks off. The local
        // player, also in the world's list, gets no head.
        assertEquals(List.of("minecraft:skins/Near", "minecraft:skins/Edge"), drawn(host, "face").stream().map(Call::text).collect(Collectors.toList()));
    }

    @Test
    void nothingIsDrawnWithTheHudHiddenOrWithoutPlayerOrWorld() throws Exception {
        GameHost host = launch(null);
        host.command("f1");
        assertTrue(host.frame().calls.isEmpty());
        host.command("f1");
        var player = host.client.field_1724;
        host.client.field_1724 = null;
        assertTrue(host.frame().calls.isEmpty());
        host.client.field_1724 = player;
        host.client.field_1687 = null;
        assertTrue(host.frame().calls.isEmpty());
    }

    @Test
    void headsEaseTowardANewPlaceAndAppearInPlaceAfterLeaving() throws Exception {
        GameHost host = launch(null);
        host.command("player Alex 0 64 20");
        // With yaw 0, Alex at z 20 is straight ahead: centre y 70 − 14.4 = 55.6, head top 51.6,
        // drawn at 52. A first sighting takes no easing.
        assertEquals(52, drawn(host, "face").get(0).y());
        host.command("player Alex 0 64 -20");
        // 35% of the way from 55.6 to 84.4.
        assertEquals(62, drawn(host, "face").get(0).y());
        host.command("leave Alex");
        assertTrue(drawn(host, "face").isEmpty());
        host.command("player Alex 0 64 20");
        // After leaving, the eased place is forgotten, so Alex shows at 52 at once rather than
        // easing on from 62.
        assertEquals(52, drawn(host, "face").get(0).y());
    }

    @Test
    void eachRadarTypeHasItsOwnBackground() throws Exception {
        String[][] types = {{"ROUND", "radar"}, {"SQUARE", "radar_square"}, {"SQUARE_ALT", "radar_square_alt"}, {"DECAGON", "radar_decagon"}};
        for (String[] type : types)
            assertEquals("playerradar:textures/gui/" + type[1] + ".png", drawn(launch("{\"radarType\": \"" + type[0] + "\"}"), "texture").get(0).text());
    }

    @Test
    void coordinatesStandAtTheChosenPositionScaleAndOffset() throws Exception {
        GameHost host = launch(null);
        host.command("me 12.5 64 -2.5 0");
        Call text = drawn(host, "text").get(0);
        // The position is floored: 12.5 gives 12 and −2.5 gives −3. The 60x9 text is centred under
        // the radar, at 357 − 30 = 327 across and 6 px below the radar's bottom at 134.
        assertEquals(List.of("12, 64, -3", 327, 140, 60, 9), List.of(text.text(), text.x(), text.y(), text.width(), text.height()));
        // At scale 2 "0, 0, 0" is 84x18, beside the radar at (293, 6), 128 px, moved by (4, -2).
        String[][] positions = {{"TOP", "319,-20"}, {"BOTTOM", "319,138"}, {"LEFT", "205,59"}, {"RIGHT", "433,59"}, {"CENTER", "319,59"}};
        // Before the offset, TOP and BOTTOM centre the box at x 315 and keep 6 px from the radar
        // (6 − 6 − 18 = −18, 134 + 6 = 140). LEFT and RIGHT sit 8 px beside it at y 61 (293 − 8 −
        // 84 = 201, 421 + 8 = 429). CENTER puts the box on (357, 70). The offset then moves each
        // by (4, −2).
        for (String[] position : positions) {
            text = drawn(launch("{\"coordsPosition\": \"" + position[0] + "\", \"coordsScale\": 2.0, \"coordsOffsetX\": 4, \"coordsOffsetY\": -2}"), "text").get(0);
            assertEquals(position[1] + " 84x18", text.x() + "," + text.y() + " " + text.width() + "x" + text.height(), position[0]);
        }
        assertTrue(drawn(launch("{\"showCoords\": false}"), "text").isEmpty());
    }
}
