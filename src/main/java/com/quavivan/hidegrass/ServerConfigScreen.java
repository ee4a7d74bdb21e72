/*
 * Edits a working copy of the last known server config on a client screen with five tabs. The
 * General tab holds four switches and the kick delay, and the other four tabs each page through
 * one plant set, eight plants at a time. The constructor copies lastServerConfig, or the defaults,
 * into private fields and new sets, so the source object is untouched. Toggling enabled or any
 * plant also pushes the state into HideGrassConfig at once through applyLive. The three require
 * flags and the kick delay only leave this screen in saveAndSend, which sends everything as JSON
 * in an UpdateConfigPayload and then shows parent.
 */
package com.quavivan.hidegrass;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_4286;
import net.minecraft.class_437;
import net.minecraft.class_7842;

@Environment(EnvType.CLIENT)
public class ServerConfigScreen extends class_437 {

    /**
     * Shown again after either Save or Cancel.
     */
    private final class_437 parent;

    /**
     * These values match the label positions in buildTabButtons and the switch in method_25426, so
     * a new tab needs all three places kept in step.
     */
    private static final int TAB_GENERAL      = 0;
    private static final int TAB_VISUAL       = 1;
    private static final int TAB_OUTLINE      = 2;
    private static final int TAB_CLICKTHROUGH = 3;
    private static final int TAB_NOSPAWN      = 4;

    /**
     * currentPage indexes KNOWN_PLANTS for whichever plant tab is open. switchTab sets it back to
     * 0.
     */
    private int currentTab  = TAB_GENERAL;
    private int currentPage = 0;

    private boolean enabled;
    private boolean requiresMod;
    private boolean requireSettings;
    private boolean requireForOps;
    private int     kickDelay;
    private Set<String>  hiddenPlants;
    private Set<String>  outlinePlants;
    private Set<String>  clickthroughPlants;
    private Set<String>  nospawnPlants;

    /**
     * Every plant tab pages through this one fixed order. With 28 ids and PAGE_SIZE 8 there are 4
     * pages, and the last one holds 4 ids. An id in a set that is not in this list stays untouched
     * by the checkboxes and by toggleAll.
     */
    static final List<String> KNOWN_PLANTS = List.of(
            "minecraft:grass",       "minecraft:short_grass",  "minecraft:tall_grass",
            "minecraft:fern",        "minecraft:large_fern",   "minecraft:dead_bush",
            "minecraft:dandelion",   "minecraft:poppy",        "minecraft:blue_orchid",
            "minecraft:allium",      "minecraft:azure_bluet",  "minecraft:red_tulip",
            "minecraft:orange_tulip","minecraft:white_tulip",  "minecraft:pink_tulip",
            "minecraft:oxeye_daisy", "minecraft:cornflower",   "minecraft:lily_of_the_valley",
            "minecraft:sunflower",   "minecraft:lilac",        "minecraft:rose_bush",
            "minecraft:peony",       "minecraft:pitcher_plant","minecraft:torchflower",
            "minecraft:brown_mushroom","minecraft:red_mushroom","minecraft:sugar_cane",
            "minecraft:bamboo"
    );

    static final int PAGE_SIZE = 8;
    /**
     * When null, the constructor starts from a new ServerConfig, which has all the defaults.
     */
    public  static ServerConfig lastServerConfig = null;

    public ServerConfigScreen(class_437 parent) {
        super(class_2561.method_43470("PlantsControl – Server Settings"));
        this.parent = parent;

        ServerConfig src = (lastServerConfig != null) ? lastServerConfig : new ServerConfig();
        this.enabled           = src.enabled;
        this.requiresMod       = src.requiresMod;
        this.requireSettings   = src.requireSettings;
        this.requireForOps     = src.requireForOps;
        this.kickDelay         = src.kickDelay;
        this.hiddenPlants           = new HashSet<>(src.hiddenPlants);
        this.outlinePlants          = new HashSet<>(src.outlinePlants);
        this.clickthroughPlants     = new HashSet<>(src.clickthroughPlants);
        this.nospawnPlants          = new HashSet<>(src.nospawnPlants);
    }

    private void switchTab(int tab) {
        currentTab  = tab;
        currentPage = 0;
        method_41843();
    }

    /**
     * No bounds check is done here. Prev is offered only when currentPage > 0, and Next only below
     * the last page.
     */
    private void changePage(int delta) {
        currentPage += delta;
        method_41843();
    }

    /**
     * Copies the sets so that later edits on this screen do not alias HideGrassConfig. The method
     * does nothing if HideGrassConfig.get() returns null.
     */
    private void applyLive() {
        HideGrassConfig cfg = HideGrassConfig.get();
        if (cfg == null) return;
        cfg.enabled           = enabled;
        cfg.hiddenPlants      = new HashSet<>(hiddenPlants);
        cfg.outlinePlants     = new HashSet<>(outlinePlants);
        cfg.clickthroughPlants = new HashSet<>(clickthroughPlants);
        cfg.nospawnPlants     = new HashSet<>(nospawnPlants);
        reloadChunks();
    }

    private void reloadChunks() {
        class_310 mc = class_310.method_1551();
        // Both null checks let this run when mc or field_1769 is absent, and then nothing is done.
        if (mc != null && mc.field_1769 != null) mc.field_1769.method_3279();
    }

    @Override
    protected void method_25426() {
        buildTabButtons();
        switch (currentTab) {
            case TAB_GENERAL      -> buildGeneralTab();
            case TAB_VISUAL       -> buildPlantList(hiddenPlants,       TAB_VISUAL);
            case TAB_OUTLINE      -> buildPlantList(outlinePlants,      TAB_OUTLINE);
            case TAB_CLICKTHROUGH -> buildPlantList(clickthroughPlants, TAB_CLICKTHROUGH);
            case TAB_NOSPAWN      -> buildPlantList(nospawnPlants,      TAB_NOSPAWN);
        }
        buildBottomButtons();
    }

    private void buildTabButtons() {
        String[] labels = {"General", "Visual", "Outline", "Click-Through", "No Generate"};
        // The row is centred. Widths sum to 385, and 4 gaps of 2 make 393, because starting total
        // at -gap drops the extra trailing gap. x then starts at field_22789 / 2 - 196.
        int[] widths = {65, 55, 60, 110, 95};
        int gap   = 2;
        int total = -gap;
        for (int w : widths) total += w + gap;
        int x = field_22789 / 2 - total / 2;
        for (int i = 0; i < labels.length; i++) {
            // The lambda needs an effectively final copy of the loop index.
            final int tab = i;
            method_37063(class_4185.method_46430(
                    class_2561.method_43470((currentTab == i ? "§n" : "") + labels[i]),
                    b -> switchTab(tab)
            ).method_46434(x, 22, widths[i], 18).method_46431());
            x += widths[i] + gap;
        }
    }

    private void buildGeneralTab() {
        int cx = field_22789 / 2 - 110;
        int y  = 50;

        // Only this switch calls applyLive. The other three switches just update fields that are
        // sent on save.
        method_37063(class_4286.method_54787(class_2561.method_43470("Mod enabled server-wide"), field_22793)
                .method_54794(enabled).method_54791((cb, v) -> { enabled = v; applyLive(); })
                .method_54789(cx, y).method_54788());
        y += 24;

        method_37063(class_4286.method_54787(class_2561.method_43470("Require mod installed on client"), field_22793)
                .method_54794(requiresMod).method_54791((cb, v) -> requiresMod = v)
                .method_54789(cx, y).method_54788());
        y += 24;

        method_37063(class_4286.method_54787(class_2561.method_43470("Require server settings (lock client)"), field_22793)
                .method_54794(requireSettings).method_54791((cb, v) -> requireSettings = v)
                .method_54789(cx, y).method_54788());
        y += 24;

        method_37063(class_4286.method_54787(class_2561.method_43470("Require settings for OPs too"), field_22793)
                .method_54794(requireForOps).method_54791((cb, v) -> requireForOps = v)
                .method_54789(cx, y).method_54788());
        y += 24;

        // The label text is fixed when it is built, so it only shows a new kickDelay after
        // method_41843 runs.
        method_37063(new class_7842(cx, y + 4, 180, 12,
                class_2561.method_43470("Kick delay: " + kickDelay + "s (2-30)"), field_22793));
        y += 16;

        method_37063(class_4185.method_46430(class_2561.method_43470("-"), b -> {
            // The 2 to 30 range is enforced only by these two buttons. A loaded value of 60 shows
            // as 60, and "-" then gives 59.
            if (kickDelay > 2) { kickDelay--; method_41843(); }
        }).method_46434(cx, y, 20, 18).method_46431());

        // This button only displays the value, and its click does nothing.
        method_37063(class_4185.method_46430(class_2561.method_43470(kickDelay + "s"), b -> {})
                .method_46434(cx + 22, y, 40, 18).method_46431());

        method_37063(class_4185.method_46430(class_2561.method_43470("+"), b -> {
            if (kickDelay < 30) { kickDelay++; method_41843(); }
        }).method_46434(cx + 64, y, 20, 18).method_46431());
    }

    // Переключает весь список — выбрать все или снять все
    private void toggleAll(Set<String> set) {
        // If any known plant is missing, every known plant is added. Otherwise every one is
        // removed. For example, 27 of 28 selected becomes 28, and 28 of 28 becomes 0.
        boolean anyUnchecked = KNOWN_PLANTS.stream().anyMatch(p -> !set.contains(p));
        for (String id : KNOWN_PLANTS) {
            if (anyUnchecked) set.add(id);
            else              set.remove(id);
        }
        applyLive();
        method_41843(); // перерисовываем кнопки тогла
    }

    private void buildPlantList(Set<String> set, int tab) {
        // Кнопка Select All / Deselect All
        boolean anyUnchecked = KNOWN_PLANTS.stream().anyMatch(p -> !set.contains(p));
        method_37063(class_4185.method_46430(
                class_2561.method_43470(anyUnchecked ? "Select All" : "Deselect All"),
                b -> toggleAll(set)
        ).method_46434(field_22789 / 2 - 110, 48, 110, 18).method_46431());

        // On page index 3, start is 24 and end is min(32, 28) = 28, which gives four checkboxes.
        int start = currentPage * PAGE_SIZE;
        int end   = Math.min(start + PAGE_SIZE, KNOWN_PLANTS.size());

        for (int i = start; i < end; i++) {
            final String id = KNOWN_PLANTS.get(i);
            // "minecraft:lily_of_the_valley" is shown as "lily of the valley".
            method_37063(class_4286.method_54787(
                    class_2561.method_43470(id.replace("minecraft:","").replace("_"," ")),
                    field_22793
            ).method_54794(set.contains(id))
             .method_54791((cb, v) -> { if (v) set.add(id); else set.remove(id); applyLive(); })
             .method_54789(field_22789 / 2 - 110, 72 + (i - start) * 22)
             .method_54788());
        }

        int navY       = 250;
        // This is ceiling division, so (28 + 7) / 8 = 4 pages.
        int totalPages = (KNOWN_PLANTS.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        if (currentPage > 0)
            method_37063(class_4185.method_46430(class_2561.method_43470("< Prev"), b -> changePage(-1))
                    .method_46434(field_22789 / 2 - 115, navY, 80, 18).method_46431());
        if (currentPage < totalPages - 1)
            method_37063(class_4185.method_46430(class_2561.method_43470("Next >"), b -> changePage(1))
                    .method_46434(field_22789 / 2 + 35, navY, 80, 18).method_46431());
    }

    private void buildBottomButtons() {
        method_37063(class_4185.method_46430(class_2561.method_43470("§aSave & Send to Server"), b -> saveAndSend())
                .method_46434(field_22789 / 2 - 120, field_22790 - 26, 115, 18).method_46431());

        method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), b ->
                class_310.method_1551().method_1507(parent))
                .method_46434(field_22789 / 2 + 5, field_22790 - 26, 115, 18).method_46431());
    }

    /**
     * The working sets are passed without copying, and the screen is closed right after sending.
     */
    private void saveAndSend() {
        ServerConfig cfg      = new ServerConfig();
        cfg.enabled           = enabled;
        cfg.requiresMod       = requiresMod;
        cfg.requireSettings   = requireSettings;
        cfg.requireForOps     = requireForOps;
        cfg.kickDelay         = kickDelay;
        cfg.hiddenPlants      = hiddenPlants;
        cfg.outlinePlants     = outlinePlants;
        cfg.clickthroughPlants = clickthroughPlants;
        cfg.nospawnPlants     = nospawnPlants;
        ClientPlayNetworking.send(new GrmPayloads.UpdateConfigPayload(cfg.toJson()));
        class_310.method_1551().method_1507(parent);
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        super.method_25394(ctx, mouseX, mouseY, delta);
        // Drawn after super so the title sits on top of what super draws.
        ctx.method_27534(field_22793, class_2561.method_43470("§6Server Settings"), field_22789 / 2, 8, 0xFFFFFF);
        if (currentTab != TAB_GENERAL) {
            // Same page count as buildPlantList. The indicator only appears on plant tabs when
            // there is more than one page.
            int totalPages = (KNOWN_PLANTS.size() + PAGE_SIZE - 1) / PAGE_SIZE;
            if (totalPages > 1)
                ctx.method_27534(field_22793,
                        class_2561.method_43470("Page " + (currentPage + 1) + " / " + totalPages),
                        field_22789 / 2, 44, 0x888888);
        }
    }
}
