/*
 * Stand-in for the device and the engine around the game (not rebuilt): starts AppActivity under
 * Robolectric, sends Lua calls through NativeCall.call as the game's Lua would, lets the main
 * looper run, launches the activities the app starts, and prints what came back.
 *
 *   mvn -q test -Dtest=Launcher -Dlua="isNetworkOK; wait 3; finishTask collectGold"
 *
 * A call is its name and arguments (numbers, true/false, 'quoted' or bare strings); the device
 * steps are "wait <seconds>", "pause", "resume", "back" and "restart".
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Launcher {
    /** The activities on screen, the top one first. */
    private static final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** Every intent the app started, in order. */
    public static final List<Intent> started = new ArrayList<>();

    /** Starts the app at its launcher activity. */
    public static AppActivity start() {
        // The app's days end at midnight GMT+8 and its time check compares hours, while a test's
        // clock runs ahead of this machine's: none starts in the last three minutes of an hour.
        long intoHour = System.currentTimeMillis() % 3600000L;
        if (intoHour > 3420000L) {
            try {
                Thread.sleep(3601000L - intoHour);
            } catch (InterruptedException interrupted) {
                throw new IllegalStateException(interrupted);
            }
        }
        stack.clear();
        started.clear();
        ShadowLuaBridge.reset();
        Backend.get().reset();
        // The device's connectivity broadcast is sticky: receivers hear it as they register.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The device plays any sound file it is given.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        return restart();
    }

    public static Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** Sends one Lua call and lets one second pass; returns the results set on its handle. */
    public static List<Object> call(String name, Object... values) {
        long handle = ShadowLuaBridge.newCall(values);
        NativeCall.call(name, handle);
        settle(1000);
        return ShadowLuaBridge.results(handle);
    }

    /** Lets the given time pass on the main looper, with real time for the worker threads. */
    public static void settle(long millis) {
        for (long t = 0; t <= millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                return;
            }
            launchStarted();
            while (stack.size() > 1 && stack.peek().get().isFinishing()) {
                stack.pop().pause().stop().destroy();
                stack.peek().resume();
            }
        }
    }

    /** Lets time pass until the condition holds, at most maxMillis; false if it never did. */
    public static boolean settleUntil(BooleanSupplier condition, long maxMillis) {
        for (long t = 0; t < maxMillis && !condition.getAsBoolean(); t += 200) {
            settle(200);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /** The device's part: an intent for one of the app's activities brings that activity up. */
    @SuppressWarnings("unchecked")
    private static void launchStarted() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            started.add(intent);
            if ("application/vnd.android.package-archive".equals(intent.getType())) {
                install(intent.getData());
            }
            if (intent.getComponent() == null) {
                continue;
            }
            try {
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                if (!stack.isEmpty()) {
                    stack.peek().pause();
                }
                stack.push(Robolectric.buildActivity(cls, intent).setup());
            } catch (ClassNotFoundException e) {
                System.out.println("  no activity " + intent.getComponent().getClassName());
            }
        }
    }

    /** The device's package installer: installs the APK behind the URI and announces it. */
    private static void install(Uri uri) {
        Application app = RuntimeEnvironment.getApplication();
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            File copy = File.createTempFile("install", ".apk");
            Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            PackageInfo info = app.getPackageManager().getPackageArchiveInfo(copy.getPath(), PackageManager.GET_ACTIVITIES);
            ShadowPackageManager packages = shadowOf(app.getPackageManager());
            packages.installPackage(info);
            ResolveInfo launcher = new ResolveInfo();
            launcher.activityInfo = info.activities[0];
            packages.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(info.packageName), launcher);
            app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", info.packageName, null)));
        } catch (Exception e) {
            System.out.println("  install failed: " + e);
        }
    }

    public static void pause() {
        stack.peek().pause();
        settle(100);
    }

    public static void resume() {
        stack.peek().resume();
        settle(100);
    }

    /** The player leaves the game and starts it again from its icon (the process lives on). */
    public static AppActivity restart() {
        while (!stack.isEmpty()) {
            stack.pop().pause().stop().destroy();
        }
        stack.push(Robolectric.buildActivity(AppActivity.class).setup());
        settle(100);
        return (AppActivity) top();
    }

    public static void back() {
        stack.peek().get().onBackPressed();
        settle(500);
    }

    static Object parse(String token) {
        if (token.equals("true") || token.equals("false")) {
            return Boolean.valueOf(token);
        }
        if (token.length() > 1 && token.startsWith("'") && token.endsWith("'")) {
            return token.substring(1, token.length() - 1);
        }
        try {
            return Double.valueOf(token);
        } catch (NumberFormatException e) {
            return token;
        }
    }

    @Test
    public void run() {
        start();
        System.out.println("started: " + top().getClass().getSimpleName());
        for (String line : System.getProperty("lua", "").split(";")) {
            String[] tokens = line.trim().split("\\s+");
            if (tokens[0].isEmpty()) {
                continue;
            }
            System.out.println("> " + line.trim());
            int seen = ShadowLuaBridge.calls.size();
            int intents = started.size();
            int requests = Backend.get().received.size();
            Dialog dialog = ShadowDialog.getLatestDialog();
            CharSequence toast = ShadowToast.getTextOfLatestToast();
            if (tokens[0].equals("wait")) {
                settle((long) (Double.parseDouble(tokens[1]) * 1000));
            } else if (tokens[0].equals("pause")) {
                pause();
            } else if (tokens[0].equals("resume")) {
                resume();
            } else if (tokens[0].equals("back")) {
                back();
            } else if (tokens[0].equals("restart")) {
                restart();
            } else {
                Object[] values = new Object[tokens.length - 1];
                for (int i = 1; i < tokens.length; i++) {
                    values[i - 1] = parse(tokens[i]);
                }
                System.out.println("  results: " + call(tokens[0], values));
            }
            for (List<Object> message : ShadowLuaBridge.calls.subList(seen, ShadowLuaBridge.calls.size())) {
                System.out.println("  callLua: " + message);
            }
            for (Backend.Request request : Backend.get().received.subList(requests, Backend.get().received.size())) {
                String text = request.toString();
                System.out.println("  backend: " + (text.length() > 300 ? text.substring(0, 300) + "..." : text));
            }
            for (Intent intent : started.subList(intents, started.size())) {
                System.out.println("  intent: " + intent);
            }
            System.out.println("  activity: " + top().getClass().getSimpleName());
            Dialog latest = ShadowDialog.getLatestDialog();
            if (latest != null && (latest != dialog || latest.isShowing())) {
                System.out.println("  dialog: " + latest.getClass().getName() + (latest.isShowing() ? " (showing)" : " (closed)"));
            }
            if (ShadowToast.getTextOfLatestToast() != toast) {
                System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
    }
}
