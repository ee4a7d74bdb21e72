// Stand-in for the game's ClickableWidget (class_339): a widget with a label that can be pressed while active.
package net.minecraft;

public abstract class class_339 {
    public final class_2561 message;
    public boolean field_22763 = true;

    protected class_339(class_2561 message) { this.message = message; }

    public void onPress() {}

    /** How the widget shows on the screen. */
    @Override public String toString() { return "[" + message.method_10851() + "]"; }
}
