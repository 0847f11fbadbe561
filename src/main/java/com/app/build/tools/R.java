package com.app.build.tools;

public final class R {
    private R() {}
}
