package com.zebra.barcodelocalizer;

public final class R {
    private R() {}
}
