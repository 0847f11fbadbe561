package com.app.build.analy;

public final class R {
    private R() {}
}
