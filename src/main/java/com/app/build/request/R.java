package com.app.build.request;

public final class R {
    private R() {}
}
