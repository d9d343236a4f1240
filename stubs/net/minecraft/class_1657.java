// Stand-in for Minecraft's PlayerEntity (class_1657), not the game: a player with a UUID, a name,
// a position, a yaw and the spectator and invisible flags.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class class_1657 {
    public final String name;
    private final UUID uuid;
    public double x;
    public double y;
    public double z;
    public float yaw;
    public boolean spectator;
    public boolean invisible;

    public class_1657(String name) {
        this.name = name;
        // As on a server in offline mode, the UUID follows from the name.
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public UUID method_5667() {
        return uuid;
    }

    public boolean method_7325() {
        return spectator;
    }

    public boolean method_5767() {
        return invisible;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public float method_36454() {
        return yaw;
    }
}
