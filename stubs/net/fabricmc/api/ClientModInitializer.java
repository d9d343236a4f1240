// Stand-in for Fabric Loader's ClientModInitializer (not Fabric itself): a mod's client entrypoint.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
