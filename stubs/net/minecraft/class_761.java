// Stand-in for the game's WorldRenderer (class_761): rebuilds the chunks and draws the block outline, printing both.
package net.minecraft;

import java.util.Set;
import java.util.TreeSet;

public class class_761 {
    public boolean outlineDrawn;

    /** Rebuilds every chunk: each block is drawn unless its render type is invisible. */
    public void method_3279() {
        Set<String> drawn = new TreeSet<>(), invisible = new TreeSet<>();
        for (class_2680 state : class_310.method_1551().field_1687.chunk.blocks.values()) {
            String id = class_7923.field_41175.method_10221(state.method_26204()).toString();
            (state.method_26217() == class_2464.field_11455 ? invisible : drawn).add(id);
        }
        System.out.println("chunks rebuilt: drawn " + drawn + ", invisible " + invisible);
    }

    /** Draws the outline of the targeted block. */
    public void method_22712() { outlineDrawn = true; }
}
