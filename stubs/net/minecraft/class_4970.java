// Stand-in for the game's AbstractBlock (class_4970) and AbstractBlockState (class_4971).
package net.minecraft;

public abstract class class_4970 {
    public abstract static class class_4971 {
        private final class_2248 block;

        protected class_4971(class_2248 block) { this.block = block; }

        public class_2248 method_26204() { return block; }

        /**
         * Every block, air included, gives this one fixed render type; in the game each block
         * decides its own.
         */
        public class_2464 method_26217() { return class_2464.field_11458; }
    }
}
