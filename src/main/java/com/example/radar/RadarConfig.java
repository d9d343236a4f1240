/*
 * Keeps the radar's settings as public fields and moves them to and from a pretty-printed JSON
 * file with Gson. The field initialisers are the defaults. load() falls back to a fresh instance,
 * and resetToDefaults() copies each field from one. save() writes the current fields back.
 */
package com.example.radar;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import net.fabricmc.loader.api.FabricLoader;

/** The radar's settings, kept as JSON in playerradar.json in Fabric's config folder. */
public class RadarConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public enum RadarType { ROUND, SQUARE, SQUARE_ALT, DECAGON }

    public enum Corner { TOP_LEFT, TOP_RIGHT }

    public enum CoordsPosition { TOP, BOTTOM, LEFT, RIGHT, CENTER }

    public boolean enabled = true;
    public RadarType radarType = RadarType.ROUND;
    public Corner corner = Corner.TOP_RIGHT;
    public boolean showCoords = true;
    public CoordsPosition coordsPosition = CoordsPosition.BOTTOM;
    public double coordsScale = 1.0D;
    public int coordsOffsetX = 0;
    public int coordsOffsetY = 0;
    public int radarSize = 128;
    public double radarRange = 64.0D;
    public int headSize = 8;
    public int arrowSize = 12;
    public int padding = 6;

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve("playerradar.json");
    }

    /** Reads the settings file; a missing or unreadable one gives the defaults. */
    public static RadarConfig load() {
        try (Reader reader = Files.newBufferedReader(file())) {
            RadarConfig config = GSON.fromJson(reader, RadarConfig.class);
            // Gson gives null for a file with no JSON in it, such as an empty one. Keys missing
            // from the file keep their initialisers, since Gson fills an object made by the
            // no-argument constructor.
            if (config != null)
                return config;
        } catch (IOException | JsonParseException e) {
            // Falls through to the defaults.
        }
        return new RadarConfig();
    }

    public void save() {
        try {
            Files.createDirectories(file().getParent());
            Files.writeString(file(), GSON.toJson(this));
        } catch (IOException e) {
            // A failed write is only logged, and the settings in memory stay as they are.
            System.err.println("Player radar: could not save " + file() + ": " + e);
        }
    }

    public void resetToDefaults() {
        // Fields are copied into this object rather than replacing it, so whoever holds this
        // instance sees the defaults. A new field must be added here too, or it keeps its old
        // value.
        RadarConfig defaults = new RadarConfig();
        enabled = defaults.enabled;
        radarType = defaults.radarType;
        corner = defaults.corner;
        showCoords = defaults.showCoords;
        coordsPosition = defaults.coordsPosition;
        coordsScale = defaults.coordsScale;
        coordsOffsetX = defaults.coordsOffsetX;
        coordsOffsetY = defaults.coordsOffsetY;
        radarSize = defaults.radarSize;
        radarRange = defaults.radarRange;
        headSize = defaults.headSize;
        arrowSize = defaults.arrowSize;
        padding = defaults.padding;
    }
}
