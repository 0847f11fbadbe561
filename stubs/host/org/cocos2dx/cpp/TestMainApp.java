/*
 * The device around MainApp: the backend stand-in is up before the app starts, as the game's
 * servers are before a real launch (MainApp asks the NTP host at once). robolectric.properties
 * names it as the application.
 */
package org.cocos2dx.cpp;

public class TestMainApp extends MainApp {
    @Override
    public void onCreate() {
        Backend.get();
        super.onCreate();
    }
}
