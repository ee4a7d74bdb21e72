// Stand-in for the game's PlayerConfigEntry (class_11560): a player as named in the server's lists.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public record class_11560(GameProfile profile) {}
