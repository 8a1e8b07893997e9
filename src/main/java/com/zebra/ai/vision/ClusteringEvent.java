/*
 * Subclasses receive a cluster id, descriptor rows and an event type taken from the Type constants
 * 0 to 4.
 */
package com.zebra.ai.vision;

public abstract class ClusteringEvent {
    public static class Type {
        public static final int NO_CHANGE = 0;
        public static final int NEW_TEMP = 1;
        public static final int NEW_CREATED = 2;
        public static final int IMPROVED = 3;
        public static final int REQUIRES_MORE_DATA = 4;
    }

    public abstract void callback(String clusterId, float[][] descriptors, int eventType);
}
