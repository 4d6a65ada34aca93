/*
 * Runs the plug-in from the engine's side in a single pass. It supplies what an installed game
 * would have, makes the script calls, lets every armed alarm fire, cancels two of them, and prints
 * the notifications, the last toast and the alarms left. A reader checks the printed lines by eye.
 */
package xyz.alneno.mtassets.nat;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.Toast;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowToast;

import xyz.alneno.mtassets.nat.Global.NAT;

/**
 * An example, not a test: it plays the game engine's part under Robolectric, calls the plug-in the
 * way the engine's scripts do, fires the alarms it armed and prints what Android then holds. It
 * asserts nothing and is left out of the test suite (run it as the README says).
 */
@RunWith(RobolectricTestRunner.class)
public class EngineExample {

    @Test
    public void playTheEngine() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        String packageName = context.getPackageName();

        // What an installed game has and Robolectric lacks: the engine's launcher activity and the app's icon.
        ComponentName engineActivity = new ComponentName(packageName, packageName + ".EngineActivity");
        // SendPushNotification points its tap intent at the launcher activity, as
        // NotificationsTest checks, so a launcher must be registered before any notification is
        // sent.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(engineActivity);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(engineActivity, launcher);
        // This is set before NAT.LoadGlobalVariables, which reads the application icon into
        // VARS.AppData.appIconDrawable.
        Bitmap icon = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        icon.eraseColor(Color.rgb(255, 140, 0));
        shadowOf(context.getPackageManager()).setApplicationIcon(packageName, new BitmapDrawable(context.getResources(), icon));

        // What the engine's scripts do.
        NAT.LoadGlobalVariables(context);
        Notifications.SendPushNotification(context, "Castle Run", "Welcome back, your daily reward is waiting.");
        // As NotificationsTest shows, true gives Toast.LENGTH_LONG and position 2 gives
        // Gravity.BOTTOM.
        Notifications.ShowToast(context, "Progress saved", true, 2);
        // The reminder's alarm is set about three days ahead.
        Notifications.PrepareInactivityNotification(context, "Castle Run", "Your castle misses you!");
        // The last three numbers are days, hours and minutes, as NotificationsTest's timings show:
        // channel 1 fires in 2 hours, channel 5 in 7 days and channel 12 in 45 minutes.
        Notifications.ScheduleNotificationToFuture(context, 1, "Castle Run", "Your energy is full.", 0, 0, 0, 2, 0);
        Notifications.ScheduleNotificationToFuture(context, 5, "Castle Run", "The weekly tournament starts.", 0, 0, 7, 0, 0);
        Notifications.ScheduleNotificationToFuture(context, 12, "Castle Run", "Your chest is ready to open.", 0, 0, 0, 0, 45);
        printChecks(context, "after scheduling");

        // The clock reaches each alarm's time.
        for (ScheduledAlarm alarm : shadowOf(context.getSystemService(AlarmManager.class)).getScheduledAlarms())
            alarm.operation.send();
        // Sending only hands the broadcasts to the main looper. Idling it runs each receiver,
        // which reloads VARS and posts its notification.
        shadowOf(Looper.getMainLooper()).idle();

        // Channels 1 and 12 stay scheduled, so the second set of checks shows which cancels took
        // effect.
        Notifications.CancelScheduledNotification(context, 5);
        Notifications.CancelInactivityNotification(context);
        printChecks(context, "after cancelling channel 5 and the inactivity reminder");

        System.out.println("Notifications posted:");
        // Prints each notification's channel id, with the title and text taken from its extras.
        for (Notification notification : shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications())
            System.out.println("  [" + notification.getChannelId() + "] " + notification.extras.getString(Notification.EXTRA_TITLE) + ": " + notification.extras.getString(Notification.EXTRA_TEXT));

        Toast toast = ShadowToast.getLatestToast();
        // Gravity prints as its integer value.
        System.out.println("Last toast: \"" + ShadowToast.getTextOfLatestToast() + "\", " + (toast.getDuration() == Toast.LENGTH_LONG ? "long" : "short") + ", gravity " + toast.getGravity());

        System.out.println("Alarms still set:");
        // Prints each remaining alarm's trigger time in the local time zone, and the short class
        // name of the receiver it will start.
        for (ScheduledAlarm alarm : shadowOf(context.getSystemService(AlarmManager.class)).getScheduledAlarms())
            System.out.println("  " + new Date(alarm.getTriggerAtMs()) + " -> " + shadowOf(alarm.operation).getSavedIntent().getComponent().getShortClassName());
    }

    /**
     * Asks the plug-in's own query methods, not the shadows, whether each alarm is still armed.
     */
    private static void printChecks(Application context, String when) {
        System.out.println("Checks " + when + ": inactivity reminder " + Notifications.isInactivityNotificationPrepared(context)
                + ", channel 1 " + Notifications.isNotificationScheduledInChannel(context, 1)
                + ", channel 5 " + Notifications.isNotificationScheduledInChannel(context, 5)
                + ", channel 12 " + Notifications.isNotificationScheduledInChannel(context, 12));
    }
}
