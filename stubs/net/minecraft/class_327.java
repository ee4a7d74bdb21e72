// Stand-in for the game's TextRenderer (class_327); nothing is measured here.
package net.minecraft;

public class class_327 {}
