// Stand-in for Fabric API's KeyBindingHelper (not Fabric itself): keeps the registered key
// bindings, so that the host can press one by its key code.
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_304;

public final class KeyBindingHelper {
    public static final List<class_304> BINDINGS = new ArrayList<>();

    private KeyBindingHelper() {
    }

    public static class_304 registerKeyBinding(class_304 binding) {
        // There is no duplicate check here, unlike Fabric API, which rejects a repeated binding or
        // translation key.
        BINDINGS.add(binding);
        return binding;
    }

    /** Presses every binding on that key code, as the game does for a key the player presses. */
    public static void press(int code) {
        for (class_304 binding : BINDINGS)
            if (binding.code == code)
                binding.timesPressed++;
    }
}
