// Stand-in for the game's BlockPos (class_2338).
package net.minecraft;

public record class_2338(int x, int y, int z) {
    @Override public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
}
