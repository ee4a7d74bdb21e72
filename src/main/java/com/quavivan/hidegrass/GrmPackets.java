/*
 * Holds the two names built from namespace plantscontrol with paths sync_server_config and
 * update_server_config.
 */
package com.quavivan.hidegrass;

import net.minecraft.class_2960;

public class GrmPackets {

    public static final class_2960 SYNC_SERVER_CONFIG =
            class_2960.method_60655("plantscontrol", "sync_server_config");
    
    public static final class_2960 UPDATE_SERVER_CONFIG =
            class_2960.method_60655("plantscontrol", "update_server_config");
    
}
