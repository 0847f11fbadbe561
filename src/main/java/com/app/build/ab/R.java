package com.app.build.ab;

public final class R {
    private R() {}
}
