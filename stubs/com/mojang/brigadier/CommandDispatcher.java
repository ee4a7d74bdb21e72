// Stand-in for Brigadier's CommandDispatcher: walks the typed words through the literals the source may use
// and runs the command of the last one.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) { root.then(command); }

    /** Throws IllegalArgumentException where the words lead to no command. */
    public int execute(String input, S source) {
        LiteralArgumentBuilder<S> node = root;
        for (String word : input.trim().split(" +")) {
            node = node.children.get(word);
            // Brigadier throws CommandSyntaxException here; this stub throws
            // IllegalArgumentException.
            if (node == null || !node.requirement.test(source)) throw new IllegalArgumentException("Unknown or incomplete command");
        }
        if (node.command == null) throw new IllegalArgumentException("Unknown or incomplete command");
        return node.command.run(new CommandContext<>(source));
    }
}
