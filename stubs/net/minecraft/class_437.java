// Stand-in for the game's Screen (class_437): a title and the widgets that init adds.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    public final class_2561 title;
    public int field_22789, field_22790;
    public class_327 field_22793;
    public final List<class_339> widgets = new ArrayList<>();

    protected class_437(class_2561 title) { this.title = title; }

    /** Opened with a size: init runs on fresh widgets. */
    public void init(int width, int height) {
        field_22789 = width; field_22790 = height; field_22793 = new class_327();
        method_41843();
    }

    protected void method_25426() {}

    protected void method_41843() { widgets.clear(); method_25426(); }

    protected <T extends class_339> T method_37063(T widget) { widgets.add(widget); return widget; }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {}
}
