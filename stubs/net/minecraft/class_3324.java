// Stand-in for the game's PlayerManager (class_3324): the players online and the operators.
package net.minecraft;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class class_3324 {
    public final List<class_3222> players = new CopyOnWriteArrayList<>();
    /** Operator names. */
    public final Set<String> ops = new HashSet<>();

    public boolean method_14569(class_11560 player) { return ops.contains(player.profile().name()); }

    public List<class_3222> method_14571() { return players; }
}
