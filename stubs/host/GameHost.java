// Host example, not Fabric Loader nor Minecraft: loads the mod as Fabric Loader does, from the client
// entrypoint in fabric.mod.json, and plays the game's part from commands read one a line.
package host;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_638;
import net.minecraft.class_742;
import net.minecraft.class_746;
import net.minecraft.class_9779;

public final class GameHost {
    /** The game's default 854x480 window at GUI scale 2. */
    public final class_310 client = new class_310(427, 240);

    public GameHost() throws IOException, ReflectiveOperationException {
        // A new launch starts with no listeners or key bindings left from an earlier one.
        ClientTickEvents.END_CLIENT_TICK.clear();
        HudRenderCallback.EVENT.clear();
        KeyBindingHelper.BINDINGS.clear();
        client.field_1687 = new class_638();
        client.field_1724 = new class_746("Player");
        client.field_1687.players.add(client.field_1724);
        try (var reader = new InputStreamReader(GameHost.class.getClassLoader().getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
            String entrypoint = mod.getAsJsonObject("entrypoints").getAsJsonArray("client").get(0).getAsString();
            ((ClientModInitializer) Class.forName(entrypoint).getDeclaredConstructor().newInstance()).onInitializeClient();
        }
    }

    public static void main(String[] args) throws Exception {
        GameHost host = new GameHost();
        System.out.println("Window 427x240. Commands: me X Y Z YAW | player NAME X Y Z [spectator] [invisible] | leave NAME"
                + " | key CODE | f1 | frame | click X Y | scroll AMOUNT");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; )
            if (!line.isBlank())
                host.command(line);
    }

    /** The draw calls of one frame: the HUD, then the open screen. */
    public class_332 frame() {
        class_332 context = new class_332();
        HudRenderCallback.EVENT.invoker().onHudRender(context, new class_9779() {});
        if (client.field_1755 != null)
            client.field_1755.method_25394(context, 0, 0, 0.0F);
        return context;
    }

    public void command(String line) {
        System.out.println("> " + line);
        String[] words = line.trim().split("\\s+");
        class_437 screen = client.field_1755;
        try {
            switch (words[0]) {
                case "me" -> {
                    place(client.field_1724, words, 1);
                    client.field_1724.yaw = Float.parseFloat(words[4]);
                }
                case "player" -> {
                    class_742 found = find(words[1]);
                    class_742 player = found != null ? found : new class_742(words[1]);
                    place(player, words, 2);
                    List<String> flags = Arrays.asList(words).subList(5, words.length);
                    player.spectator = flags.contains("spectator");
                    player.invisible = flags.contains("invisible");
                    if (found == null)
                        client.field_1687.players.add(player);
                }
                case "leave" -> client.field_1687.players.remove(find(words[1]));
                case "key" -> {
                    // As in game, a key reaches the key bindings only while no screen is open.
                    if (screen == null)
                        KeyBindingHelper.press(Integer.parseInt(words[1]));
                    // There is one end-of-tick per key command here, while the game ticks twenty
                    // times a second whatever the input.
                    ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
                }
                case "f1" -> client.field_1690.field_1842 = !client.field_1690.field_1842;
                case "frame" -> frame().calls.forEach(System.out::println);
                case "click", "scroll" -> {
                    // Scrolls here always act at the screen's centre, whereas the game uses the
                    // cursor's position.
                    boolean handled = screen != null && (words[0].equals("click")
                            ? screen.click(Double.parseDouble(words[1]), Double.parseDouble(words[2]))
                            : screen.method_25401(screen.field_22789 / 2.0, screen.field_22790 / 2.0, 0.0, Double.parseDouble(words[1])));
                    if (!handled)
                        System.out.println(screen == null ? "no screen is open" : "nothing happened");
                }
                default -> System.out.println("not understood, skipped");
            }
        } catch (NumberFormatException | IndexOutOfBoundsException e) {
            System.out.println("not understood, skipped");
        }
    }

    private class_742 find(String name) {
        return client.field_1687.players.stream().filter(p -> p.name.equals(name)).findFirst().orElse(null);
    }

    private static void place(class_1657 player, String[] words, int from) {
        player.x = Double.parseDouble(words[from]);
        player.y = Double.parseDouble(words[from + 1]);
        player.z = Double.parseDouble(words[from + 2]);
    }
}
