// Stand-in for the game's TextWidget (class_7842): a label.
package net.minecraft;

public class class_7842 extends class_339 {
    /**
     * Position, size and renderer are ignored.
     */
    public class_7842(int x, int y, int width, int height, class_2561 message, class_327 renderer) { super(message); }

    @Override public String toString() { return message.method_10851(); }
}
