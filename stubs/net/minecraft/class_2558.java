// Stand-in for the game's ClickEvent (class_2558) and its OpenUrl event (class_10608).
package net.minecraft;

public interface class_2558 {
    record class_10608(java.net.URI uri) implements class_2558 {}
}
