/*
 * Gives ModMenu a factory that builds HideGrassConfigScreen with the calling screen as its parent.
 */
package com.quavivan.hidegrass;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> HideGrassConfigScreen.create(parent);
    }
}
