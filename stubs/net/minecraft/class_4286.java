// Stand-in for the game's CheckboxWidget (class_4286) with its Callback (class_8930) and Builder (class_8931).
package net.minecraft;

public class class_4286 extends class_339 {
    public boolean checked;
    private final class_8930 callback;

    private class_4286(class_2561 message, boolean checked, class_8930 callback) { super(message); this.checked = checked; this.callback = callback; }

    public static class_8931 method_54787(class_2561 message, class_327 renderer) { return new class_8931(message); }

    @Override public void onPress() {
        checked = !checked;
        if (callback != null) callback.onValueChange(this, checked);
    }

    @Override public String toString() { return (checked ? "[x] " : "[ ] ") + message.method_10851(); }

    public interface class_8930 { void onValueChange(class_4286 checkbox, boolean checked); }

    public static class class_8931 {
        private final class_2561 message;
        private boolean checked;
        private class_8930 callback;

        private class_8931(class_2561 message) { this.message = message; }

        public class_8931 method_54794(boolean checked) { this.checked = checked; return this; }

        public class_8931 method_54791(class_8930 callback) { this.callback = callback; return this; }

        /** Position: there is no layout here. */
        public class_8931 method_54789(int x, int y) { return this; }

        public class_4286 method_54788() { return new class_4286(message, checked, callback); }
    }
}
