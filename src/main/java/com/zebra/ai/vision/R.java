package com.zebra.ai.vision;

/**
 * Resources
 */
public final class R {

    private R() {
    }
}
