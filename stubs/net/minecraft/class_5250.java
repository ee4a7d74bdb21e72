// Stand-in for the game's MutableText (class_5250): a literal with appended texts and a style.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

public class class_5250 implements class_2561 {
    private final String literal;
    private final List<class_2561> siblings = new ArrayList<>();
    public class_2583 style = new class_2583(null);

    class_5250(String literal) { this.literal = literal; }

    public class_5250 method_10852(class_2561 text) { siblings.add(text); return this; }

    public class_5250 method_27694(UnaryOperator<class_2583> styler) { style = styler.apply(style); return this; }

    @Override public String method_10851() {
        StringBuilder s = new StringBuilder(literal);
        for (class_2561 t : siblings) s.append(t.method_10851());
        return s.toString();
    }
}
