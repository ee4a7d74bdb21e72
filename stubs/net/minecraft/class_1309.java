// Stand-in for the game's LivingEntity (class_1309).
package net.minecraft;

public class class_1309 extends class_1297 {
    public class_1309(String name, class_243 pos, double width, double height) { super(name, pos, width, height); }
}
