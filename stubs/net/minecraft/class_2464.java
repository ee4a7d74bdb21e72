// Stand-in for the game's BlockRenderType (class_2464): invisible or drawn as a model.
package net.minecraft;

public enum class_2464 { field_11455, field_11458 }
