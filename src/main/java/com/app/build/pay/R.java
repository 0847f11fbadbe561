package com.app.build.pay;

public final class R {
    private R() {}
}
