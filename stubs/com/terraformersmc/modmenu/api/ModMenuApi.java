// Stand-in for Mod Menu's ModMenuApi: the "modmenu" entry point, giving the mod's config screen.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    ConfigScreenFactory<?> getModConfigScreenFactory();
}
