/*
 * Edits the enabled flag and four plant sets of the shared HideGrassConfig instance through five
 * tabs. Each rebuild reads currentTab and currentPage and adds the tab row, then either the
 * enabled checkbox on tab 0 or one set's checkbox list, then Done. Callbacks change the sets in
 * place and call HideGrassMod.reloadChunks(). Only Done writes to disk, through
 * HideGrassConfig.save().
 */
package com.quavivan.hidegrass;

import java.util.List;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_4185;
import net.minecraft.class_4286;
import net.minecraft.class_437;

/**
 * Client-only screen that edits the local HideGrassConfig in place. A change shows at once; Done
 * saves it and returns to the parent screen.
 */
@Environment(EnvType.CLIENT)
public class HideGrassConfigScreen extends class_437 {

    private final class_437 parent;

    /**
     * Tabs 1 to 4 map in order to hiddenPlants, outlinePlants, clickthroughPlants and
     * nospawnPlants, so Visual edits the hidden set; this order must match the List.of lookup in
     * method_25426.
     */
    private static final String[] TABS = {"General", "Visual", "Outline", "Click-Through", "No Generate"};

    private int currentTab  = 0;
    private int currentPage = 0;

    private HideGrassConfigScreen(class_437 parent) {
        super(class_2561.method_43470("PlantsControl – Settings"));
        this.parent = parent;
    }

    public static HideGrassConfigScreen create(class_437 parent) {
        return new HideGrassConfigScreen(parent);
    }

    /**
     * The server locks these settings while its last config requires them, unless the player is an
     * operator and requireForOps is off.
     */
    private static boolean isLocked() {
        ServerConfig srv = ServerConfigScreen.lastServerConfig;
        // With no server config yet, srv is null and nothing locks; requireSettings with
        // playerIsOp true and requireForOps false also leaves the screen unlocked.
        return srv != null && srv.requireSettings && (!srv.playerIsOp || srv.requireForOps);
    }

    /** Adds a widget that changes the settings; while they are locked it is inactive. */
    private void addControl(class_339 widget) {
        // Tabs, paging buttons and Done skip this method, so a locked player can still browse and
        // leave.
        widget.field_22763 = !isLocked();
        method_37063(widget);
    }

    @Override
    protected void method_25426() {
        HideGrassConfig cfg = HideGrassConfig.get();
        // Tab i sits at width/2 - 200 + 80i; with width 400 the five tabs start at 0, 80, 160, 240
        // and 320.
        int x = field_22789 / 2 - 110;
        for (int i = 0; i < TABS.length; i++) {
            final int tab = i;
            method_37063(class_4185.method_46430(class_2561.method_43470((currentTab == i ? "§n" : "") + TABS[i]), b -> {
                currentTab  = tab;
                currentPage = 0;
                method_41843();
            }).method_46434(x + i * 80 - 90, 22, 78, 18).method_46431());
        }

        if (currentTab == 0) {
            addControl(class_4286.method_54787(class_2561.method_43470("Mod enabled"), field_22793)
                    .method_54794(cfg.enabled).method_54791((cb, v) -> { cfg.enabled = v; HideGrassMod.reloadChunks(); })
                    .method_54789(x, 50).method_54788());
        } else {
            buildPlantList(List.of(cfg.hiddenPlants, cfg.outlinePlants, cfg.clickthroughPlants, cfg.nospawnPlants).get(currentTab - 1));
        }

        method_37063(class_4185.method_46430(class_2561.method_43470("Done"), b -> {
            HideGrassConfig.save();
            class_310.method_1551().method_1507(parent);
        }).method_46434(field_22789 / 2 - 60, field_22790 - 26, 120, 18).method_46431());
    }

    /** The same known plants and pages as ServerConfigScreen, with Select All / Deselect All. */
    private void buildPlantList(Set<String> set) {
        List<String> plants = ServerConfigScreen.KNOWN_PLANTS;
        // This is fixed per build and captured by the button: if any known plant is missing, the
        // button adds every known plant on all pages, else it removes them; ids that are not known
        // plants stay either way.
        boolean anyUnchecked = !set.containsAll(plants);
        addControl(class_4185.method_46430(class_2561.method_43470(anyUnchecked ? "Select All" : "Deselect All"), b -> {
            if (anyUnchecked) set.addAll(plants); else set.removeAll(plants);
            HideGrassMod.reloadChunks();
            method_41843();
        }).method_46434(field_22789 / 2 - 110, 48, 110, 18).method_46431());

        // Page p covers indexes p*PAGE_SIZE up to the smaller of (p+1)*PAGE_SIZE and the list
        // size, with each row 22 pixels below the last, starting at y 72.
        int start = currentPage * ServerConfigScreen.PAGE_SIZE;
        for (int i = start; i < Math.min(start + ServerConfigScreen.PAGE_SIZE, plants.size()); i++) {
            final String id = plants.get(i);
            // The label drops the namespace and underscores, so minecraft:short_grass reads "short
            // grass", while the set keeps the full id.
            addControl(class_4286.method_54787(class_2561.method_43470(id.replace("minecraft:", "").replace("_", " ")), field_22793)
                    .method_54794(set.contains(id))
                    .method_54791((cb, v) -> { if (v) set.add(id); else set.remove(id); HideGrassMod.reloadChunks(); })
                    .method_54789(field_22789 / 2 - 110, 72 + (i - start) * 22).method_54788());
        }

        if (currentPage > 0)
            method_37063(class_4185.method_46430(class_2561.method_43470("< Prev"), b -> { currentPage--; method_41843(); })
                    .method_46434(field_22789 / 2 - 115, 250, 80, 18).method_46431());
        if (start + ServerConfigScreen.PAGE_SIZE < plants.size())
            method_37063(class_4185.method_46430(class_2561.method_43470("Next >"), b -> { currentPage++; method_41843(); })
                    .method_46434(field_22789 / 2 + 35, 250, 80, 18).method_46431());
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        super.method_25394(ctx, mouseX, mouseY, delta);
        ctx.method_27534(field_22793, class_2561.method_43470("§6PlantsControl Settings"), field_22789 / 2, 8, 0xFFFFFF);
        // This is checked every frame, so the notice follows lastServerConfig while the screen
        // stays open.
        if (isLocked())
            ctx.method_27534(field_22793, class_2561.method_43470("§cLocked: the server requires its settings."), field_22789 / 2, 36, 0xFF5555);
    }
}
