// Stand-in for the game's DrawContext (class_332): records the texts drawn into it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final List<String> texts = new ArrayList<>();

    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) { texts.add(text.method_10851()); }
}
