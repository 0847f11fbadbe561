/*
 * Stand-in for Firebase's FirebaseApp, with isDefaultApp under the scrambled name the code calls
 * (nYjfG). Nothing here turns data collection off.
 */
package com.google.firebase;

public class FirebaseApp {
    public static final String DEFAULT_APP_NAME = "[DEFAULT]";

    private final String name;

    FirebaseApp(String name) {
        this.name = name;
    }

    public boolean nYjfG() {
        return DEFAULT_APP_NAME.equals(name);
    }

    public boolean isDataCollectionDefaultEnabled() {
        return true;
    }
}
