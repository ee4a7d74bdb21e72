// Stand-in for the game's Text (class_2561): literal texts and their plain string.
package net.minecraft;

public interface class_2561 {
    static class_5250 method_43470(String literal) { return new class_5250(literal); }

    String method_10851();
}
