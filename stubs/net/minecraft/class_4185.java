// Stand-in for the game's ButtonWidget (class_4185) with its PressAction (class_4241) and Builder (class_7840).
package net.minecraft;

public class class_4185 extends class_339 {
    private final class_4241 action;

    private class_4185(class_2561 message, class_4241 action) { super(message); this.action = action; }

    public static class_7840 method_46430(class_2561 message, class_4241 action) { return new class_7840(message, action); }

    @Override public void onPress() { action.onPress(this); }

    public interface class_4241 { void onPress(class_4185 button); }

    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 action;

        private class_7840(class_2561 message, class_4241 action) { this.message = message; this.action = action; }

        /** Position and size: there is no layout here. */
        public class_7840 method_46434(int x, int y, int width, int height) { return this; }

        public class_4185 method_46431() { return new class_4185(message, action); }
    }
}
