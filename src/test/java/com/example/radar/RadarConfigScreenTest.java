/*
 * Opens the settings screen by pressing R through GameHost and works it only by the host's click
 * and scroll commands, finding buttons among the draw calls of each fresh frame. A toggle row is
 * one button reading "Label: VALUE". Other rows draw a label button, "<" and ">" buttons and an
 * inactive value button, all on the same y. row() only scrolls down and the screen keeps its
 * scroll, so each test visits rows from the top of the list down.
 */
package com.example.radar;

import static com.example.radar.PlayerRadarClientTest.SETTINGS;
import static com.example.radar.PlayerRadarClientTest.launch;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

import host.GameHost;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2561;
import net.minecraft.class_332.Call;
import net.minecraft.class_437;

/** The settings screen that R opens, used with clicks and the mouse wheel as a player would. */
class RadarConfigScreenTest {
    private GameHost host;

    /**
     * With no screen open, the key reaches its binding, and the tick that follows opens the
     * screen.
     */
    private void open(String settings) throws Exception {
        host = launch(settings);
        host.command("key 82");
    }

    /** The button that starts a row (its label or its toggle), scrolling down until it shows. */
    private Call row(String label) {
        for (int scrolls = 0; scrolls < 13; scrolls++) {
            for (Call call : host.frame().calls)
                if (call.what().startsWith("button") && (call.text().equals(label) || call.text().startsWith(label + ": ")))
                    return call;
            host.command("scroll -1");
        }
        // fail always throws. Its generic return type only lets it stand as the return value.
        return fail(label + " is not on the screen");
    }

    /**
     * A y below zero matches any row, as for the footer's Done and Restore Defaults.
     */
    private Call button(String text, int y) {
        return host.frame().calls.stream().filter(c -> c.what().startsWith("button") && c.text().equals(text) && (y < 0 || c.y() == y))
                .findFirst().orElseThrow();
    }

    private void click(Call button) {
        // Near the bottom edge: at this window size the fourth row overlaps the footer's top.
        host.command("click " + (button.x() + 2) + " " + (button.y() + button.height() - 2));
    }

    /** What a row shows: its toggle's value, or the value between its arrows. */
    private String shown(String label) {
        Call row = row(label);
        if (!row.text().equals(label))
            return row.text().substring(label.length() + 2);
        return host.frame().calls.stream().filter(c -> c.what().equals("button (inactive)") && c.y() == row.y() && c.x() > row.x())
                .findFirst().orElseThrow().text();
    }

    /** Presses a row's toggle, or its "<" or ">", and gives what the row shows then. */
    private String press(String label, String arrow) {
        Call row = row(label);
        click(arrow == null ? row : button(arrow, row.y()));
        return shown(label);
    }

    private Call knob() {
        // The scrollbar knob is the 4 px wide fill in this colour.
        return host.frame().calls.stream().filter(c -> c.what().equals("fill") && c.color() == 0xFF7A95FF && c.width() == 4).findFirst().orElseThrow();
    }

    @Test
    void rOpensTheSettingsOverTheOpenScreenAndDoneReturnsToIt() throws Exception {
        host = launch(null);
        class_437 before = new class_437(class_2561.method_43470("Before")) {};
        host.client.method_1507(before);
        // The host passes no key on while a screen is open, so this test plays the press and the tick itself.
        KeyBindingHelper.press(82);
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(host.client);
        assertInstanceOf(RadarConfigScreen.class, host.client.field_1755);
        click(button("Done", -1));
        // Done goes back to the very screen that was open, not just to no screen.
        assertSame(before, host.client.field_1755);
    }

    @Test
    void everyRowChangesItsSettingWhichIsSavedAndShownAtOnce() throws Exception {
        open(null);
        // Each press starts from the defaults and moves one step. Bottom > Left follows the enum
        // order, and Corner has two values, so > from Top Right wraps to Top Left. The steps are:
        // size 0.1; offsets, arrow and padding 2; radar size 10; range 16; head 1. The Coords Size
        // text is formatted in the default locale, as the screen's is expected to be.
        String[][] rows = {
            {"Radar", null, "OFF", "\"enabled\": false"},
            {"Radar Type", ">", "Square", "\"radarType\": \"SQUARE\""},
            {"Corner", ">", "Top Left", "\"corner\": \"TOP_LEFT\""},
            {"Show Coords", null, "OFF", "\"showCoords\": false"},
            {"Coords Position", ">", "Left", "\"coordsPosition\": \"LEFT\""},
            {"Coords Size", ">", String.format("%.1fx", 1.1), "\"coordsScale\": 1.1"},
            {"Coords Offset X", ">", "2", "\"coordsOffsetX\": 2"},
            {"Coords Offset Y", "<", "-2", "\"coordsOffsetY\": -2"},
            {"Radar Size", "<", "118", "\"radarSize\": 118"},
            {"Radar Range", ">", "80", "\"radarRange\": 80.0"},
            {"Head Size", ">", "9", "\"headSize\": 9"},
            {"Arrow Size", "<", "10", "\"arrowSize\": 10"},
            {"Padding", ">", "8", "\"padding\": 8"},
        };
        for (String[] row : rows) {
            assertEquals(row[2], press(row[0], row[1]), row[0]);
            // Every press saves at once, and these checks rely on Gson's pretty-printed "name":
            // value form.
            assertTrue(Files.readString(SETTINGS).contains(row[3]), row[3]);
        }
    }

    @Test
    void rowsWrapAndClampAtTheirEnds() throws Exception {
        open("{\"radarType\": \"DECAGON\", \"coordsPosition\": \"TOP\", \"coordsScale\": 0.2, \"coordsOffsetX\": 600, \"radarRange\": 1024.0}");
        // Enum rows wrap: > from Decagon gives Round, < back gives Decagon, and < from Top gives
        // Center.
        assertEquals(List.of("Round", "Decagon"), List.of(press("Radar Type", ">"), press("Radar Type", "<")));
        assertEquals(List.of("Top Left", "Top Right"), List.of(press("Corner", "<"), press("Corner", "<")));
        assertEquals("Center", press("Coords Position", "<"));
        // Numbers clamp instead: 0.2 is the smallest size and 1024 the longest range. A stored
        // offset of 600 drops to 500 at the first press.
        assertEquals(List.of(String.format("%.1fx", 0.2), String.format("%.1fx", 0.3)), List.of(press("Coords Size", "<"), press("Coords Size", ">")));
        assertEquals("500", press("Coords Offset X", ">"));
        assertEquals(List.of("1024", "1008"), List.of(press("Radar Range", ">"), press("Radar Range", "<")));
    }

    @Test
    void theMouseWheelScrollsTheRowsAndTheKnobFollows() throws Exception {
        open(null);
        Call top = knob();
        // At the top, scrolling up (a positive amount) is reported as unhandled.
        assertFalse(host.client.field_1755.method_25401(0, 0, 0, 1));
        host.command("scroll -1");
        assertEquals("Radar Type", row("Radar Type").text());
        // row() would scroll further if Radar Type were hidden, so the 6 px knob step here proves
        // that one scroll was enough.
        assertEquals(top.y() + 6, knob().y());
        for (int i = 0; i < 8; i++)
            host.command("scroll -1");
        // Nine scrolls move the knob 9 × 6 = 54 px and reach the bottom, where one more scroll
        // down is refused. One scroll up then leaves the knob 8 × 6 = 48 px down.
        assertEquals(top.y() + top.height() + 54, knob().y() + knob().height());
        assertFalse(host.client.field_1755.method_25401(0, 0, 0, -1));
        host.command("scroll 1");
        assertEquals(top.y() + 48, knob().y());
    }

    @Test
    void restoreDefaultsPutsEverySettingBackAndSavesIt() throws Exception {
        open("{\"radarSize\": 200, \"corner\": \"TOP_LEFT\"}");
        click(button("Restore Defaults", -1));
        assertEquals(List.of("Top Right", "128"), List.of(shown("Corner"), shown("Radar Size")));
        assertTrue(Files.readString(SETTINGS).contains("\"radarSize\": 128"));
    }
}
