// Stand-in for Fabric Loader's FabricLoader (not Fabric itself): a launch with no game folder
// keeps its config folder in config/ under the working directory.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return new FabricLoader() {};
    }

    default Path getConfigDir() {
        // Fixed and relative, unlike Fabric Loader's.
        return Path.of("config");
    }
}
