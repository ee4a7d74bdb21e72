/*
 * Defines three records that each carry a single string: config JSON in SyncConfigPayload and
 * UpdateConfigPayload, and a version in ClientHelloPayload. Each record has a static ID built from
 * namespace plantscontrol and its own path, and a CODEC for that one string field; method_56479
 * returns the record's own ID.
 */
package com.quavivan.hidegrass;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public class GrmPayloads {

    public record SyncConfigPayload(String json) implements class_8710 {
        /**
         * Built from the same two strings as GrmPackets.SYNC_SERVER_CONFIG, so editing only one of
         * them leaves the two naming different paths.
         */
        public static final class_8710.class_9154<SyncConfigPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("plantscontrol", "sync_server_config"));
        /**
         * method_56434 pairs the string codec with the json getter on the write side and the
         * record constructor on the read side, so json is the only field encoded.
         */
        public static final class_9139<class_2540, SyncConfigPayload> CODEC = class_9139.method_56434(
                class_9135.field_48554.method_56430(), SyncConfigPayload::json,
                SyncConfigPayload::new
        );
        @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    public record UpdateConfigPayload(String json) implements class_8710 {
        public static final class_8710.class_9154<UpdateConfigPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("plantscontrol", "update_server_config"));
        public static final class_9139<class_2540, UpdateConfigPayload> CODEC = class_9139.method_56434(
                class_9135.field_48554.method_56430(), UpdateConfigPayload::json,
                UpdateConfigPayload::new
        );
        @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }
    
    public record ClientHelloPayload(String version) implements class_8710 {
        /**
         * Unlike the other two IDs, this one has no matching constant in GrmPackets.
         */
        public static final class_8710.class_9154<ClientHelloPayload> ID = 
            new class_8710.class_9154<>(class_2960.method_60655("plantscontrol", "client_hello"));
        public static final class_9139<class_2540, ClientHelloPayload> CODEC = 
            class_9139.method_56434(class_9135.field_48554.method_56430(), ClientHelloPayload::version, ClientHelloPayload::new);
        @Override 
        public class_8710.class_9154<? extends class_8710> method_56479() { 
            return ID; 
        }
    }
    
}
