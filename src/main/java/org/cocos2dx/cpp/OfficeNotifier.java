/*
 * Schedules a local notification saying that offline reward gold is full, and handles taps on it.
 * notifyOfflineReward derives a delay from three numeric strings and passes it to
 * scheduleNotification. That method keeps one pending task on a main-thread handler. When the task
 * runs, it registers the click receiver, posts the notification and logs an event. A tap
 * broadcasts the action of the notification, and the receiver turns that into launching
 * AppActivity and cancelling the notification.
 */
package org.cocos2dx.cpp;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.crazy.knife.fun.game.R;

import java.math.BigInteger;

public class OfficeNotifier {
    /**
     * These action strings tie posted notifications to the click receiver, so the broadcast intent
     * and the intent filter must use the same values.
     */
    private static final String ACTION_OFFICE_CLICK = "office_click_action";
    private static final String ACTION_TASK_CLICK = "task_click__action";

    private static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Tracks at most one pending Runnable; scheduleNotification removes the previous one from the
     * handler before replacing it.
     */
    private static Runnable notifyTask = null;
    private static BroadcastReceiver receiver = null;

    private static Handler mHandler = new Handler(Looper.getMainLooper());

    private static void showNotification(Context context, int id, String action, String title, String content, int icon) {
        String chandleId = "channeId";
        NotificationManager nmanager = (NotificationManager)context.getSystemService("notification");
        if (nmanager == null) {
            return;
        } else {
            // Any notification already shown under this id is removed before the new one is
            // posted.
            nmanager.cancel(id);
            Intent intent = new Intent(action);
            // Both actions use request code 0, but their intents differ by action, so each action
            // gets its own PendingIntent rather than overwriting the other.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            String channelName = "notificatino";
            String channelDescription = "notificatino";
            // From API 26 a notification must name a channel, so the channel is created before the
            // builder receives its id. Creating it again with the same id on later calls is
            // allowed.
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationChannel notificationChannel = new NotificationChannel(chandleId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setDescription(channelDescription);
                nmanager.createNotificationChannel(notificationChannel);
            }

            NotificationCompat.Builder notification = null;
            if (Build.VERSION.SDK_INT >= 26) {
                notification = new NotificationCompat.Builder(context, chandleId);
            } else {
                notification = new NotificationCompat.Builder(context);
            }
            
            Notification builder = notification.setSmallIcon(icon).setWhen(System.currentTimeMillis()).setContentTitle(title).setContentText(content).setTicker("").setAutoCancel(true).setContentIntent(pendingIntent).build();
            try {
                nmanager.notify(id, builder);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public static void scheduleNotification(final Context context, final String title, final String content, final int icon, long delayMillis) {
        // Removing the earlier task first means only the latest request fires: two calls in a row
        // leave just the second delay pending.
        cancelScheduled();
        notifyTask = new Runnable() {
            @Override
            public void run() {
                registerClickReceiver(context);
                showNotification(context, 19845, "office_click_action", title, content, icon);
                GameAdManager.logAdEventByType(513, "s_push", 1);
            }
        };
        // The handler is bound to the main looper, so the task runs on the main thread once
        // delayMillis has passed.
        handler.postDelayed(notifyTask, delayMillis);
    }

    public static void cancelScheduled() {
        if (notifyTask != null) {
            handler.removeCallbacks(notifyTask);
        }

    }

    public static void notifyOfflineReward(String historyMaxAttack, String collectGold, String currentAttack) {
        // Any null or empty argument skips scheduling entirely. An unparseable number throws
        // inside the try and likewise schedules nothing.
        if (historyMaxAttack != null && collectGold != null && currentAttack != null) {
            if (!historyMaxAttack.isEmpty() && !collectGold.isEmpty() && !currentAttack.isEmpty()) {
                try {
                    BigInteger bigHitMax = new BigInteger(historyMaxAttack);
                    BigInteger bigCollect = new BigInteger(collectGold);
                    BigInteger bigCurrentAttack = new BigInteger(currentAttack);
                    // The cap is historyMaxAttack times 14400. The gap to the cap, divided by
                    // currentAttack and doubled, gives the delay in seconds, with 60 as the
                    // minimum. Example: inputs 10, 100 and 5 give a cap of 144000, a gap of
                    // 143900, a quotient of 28780 and a delay of 57560 s.
                    BigInteger bigMaxReward = bigHitMax.multiply(new BigInteger("14400"));
                    BigInteger deltaCollect = bigMaxReward.subtract(bigCollect);
                    Log.i("startOfficeNotification", "historyMaxAttack=" + bigHitMax + ", collectGold:" + bigCollect + ", currentAttack=" + bigCurrentAttack + ", maxRewardGold=" + bigMaxReward);
                    long t = 0L;
                    // If either the gap or currentAttack is not positive, t stays 0 and the
                    // notification is scheduled with no delay.
                    if (deltaCollect.signum() == 1 && bigCurrentAttack.signum() == 1) {
                        BigInteger bigTotal = deltaCollect.divide(bigCurrentAttack);
                        String total = bigTotal.toString();
                        // A quotient too large for a long makes parseLong throw; the catch below
                        // absorbs it, so nothing is scheduled.
                        long time = Long.parseLong(total);
                        long tt = time * 2L;
                        t = 60L;
                        if (tt > 60L) {
                            t = tt;
                        }
                        Log.i("startOfficeNotification", "deltaGold=" + deltaCollect + ", deltaTime:" + t);
                    }
                    String language = MainApp.appContext.getResources().getConfiguration().locale.getLanguage();
                    // Only an English locale gets the English text; every other language gets the
                    // second text.
                    if ("en".equals(language)){
                        // 英语
                        scheduleNotification(MainApp.appContext, "Collect", "Offline reward gold is full, Please Get it Now!", R.mipmap.a, t * 1000L);
                    }else {
                        // 汉语
                        scheduleNotification(MainApp.appContext, "收集", "累积的刀币已达上限，请尽快进入游戏领取", R.mipmap.a, t * 1000L);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    // Registers once a receiver that opens the game on a notification click and dismisses that notification
    private static void registerClickReceiver(Context context) {
        // The static field is the guard, and registration uses the context of the first task that
        // runs; contexts passed later go unused here.
        if(receiver == null) {

            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent == null) {
                        return;
                    }

                    String action = intent.getAction();
                    // An unknown action keeps -1, still launches the activity with that value, and
                    // skips the cancel at the end.
                    int notifyId = -1;
                    if (OfficeNotifier.ACTION_OFFICE_CLICK.equals(action)) {
                        notifyId = 19845;
                        GameAdManager.logAdEventByType(513, "c_push", 1);
                    } else if (OfficeNotifier.ACTION_TASK_CLICK.equals(action)) {
                        notifyId = 2000;
                        GameAdManager.logAdEventByType(513, "c_push", 2);
                    }

                    // The launch intent carries the id as the notificationId extra, so the
                    // activity receives the id of the tapped notification, or -1.
                    Intent activeIntent = new Intent(context, AppActivity.class);
                    activeIntent.addCategory("android.intent.category.LAUNCHER");
                    activeIntent.setAction("android.intent.action.MAIN");
                    activeIntent.setFlags(272629760);
                    activeIntent.putExtra("notificationId", notifyId);
                    context.startActivity(activeIntent);
                    // After startActivity returns, the office action logs a further ok_push event.
                    if (OfficeNotifier.ACTION_OFFICE_CLICK.equals(action)) {
                        notifyId = 19845;
                        GameAdManager.logAdEventByType(513, "ok_push", 1);
                    } else if (OfficeNotifier.ACTION_TASK_CLICK.equals(action)) {
                        notifyId = 2000;
                        GameAdManager.logAdEventByType(513, "c_push", 2);
                    }

                    NotificationManager nmanager = (NotificationManager)context.getSystemService("notification");
                    if (nmanager == null) {
                        return;
                    } else {
                        if (notifyId != -1) {
                            nmanager.cancel(notifyId);
                        }
                    }
                }
            };
        
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_OFFICE_CLICK);
            intentFilter.addAction(ACTION_TASK_CLICK);
            context.registerReceiver(receiver, intentFilter);
        
        }
    }
}
