// Stand-in for Minecraft's ClientWorld (class_638), not the game: the players in the world.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_638 {
    public final List<class_742> players = new ArrayList<>();

    public List<class_742> method_18456() {
        return players;
    }

    public class_1657 method_18470(UUID uuid) {
        for (class_742 player : players)
            if (player.method_5667().equals(uuid))
                return player;
        return null;
    }
}
