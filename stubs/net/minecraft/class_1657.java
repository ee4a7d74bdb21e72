// Stand-in for the game's PlayerEntity (class_1657): a player with a profile and the default reach.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_1657 extends class_1309 {
    private final GameProfile profile;

    public class_1657(GameProfile profile, class_243 pos) {
        super(profile.name(), pos, 0.6, 1.8);
        this.profile = profile;
        this.uuid = profile.id();
    }

    public GameProfile method_7334() { return profile; }

    public double method_55755() { return 4.5; }
}
