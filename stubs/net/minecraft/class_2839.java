// Stand-in for the game's ProtoChunk (class_2839): the blocks that world generation places.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2839 {
    public final Map<class_2338, class_2680> blocks = new LinkedHashMap<>();

    /** Places the state and returns the one it replaced (null where there was none). */
    public class_2680 method_12010(class_2338 pos, class_2680 state, int flags) { return blocks.put(pos, state); }
}
