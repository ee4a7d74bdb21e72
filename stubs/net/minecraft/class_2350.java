// Stand-in for the game's Direction (class_2350): the side of a block that a ray enters.
package net.minecraft;

public enum class_2350 { DOWN, UP, NORTH, SOUTH, WEST, EAST }
