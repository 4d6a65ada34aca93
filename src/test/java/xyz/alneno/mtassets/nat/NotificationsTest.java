/*
 * Robolectric tests of the Notifications plug-in. Each test starts as the engine does, calls
 * Notifications methods, and checks the posted notification, toast, alarm or stored preferences
 * through Robolectric shadows. Several tests clear VARS before firing an alarm, so the receiver
 * can only get its texts back from SharedPreferences, as in a fresh process. Timing tests bracket
 * each trigger time between clock readings taken just before and just after scheduling.
 */
package xyz.alneno.mtassets.nat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowToast;

import xyz.alneno.mtassets.nat.Global.NAT;
import xyz.alneno.mtassets.nat.Global.VARS;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    /**
     * Set afresh before every test by startAsTheEngineDoes.
     */
    private Application context;
    private ComponentName launcher;

    /**
     * Runs before each test. The launcher registered here is the component
     * sendPushNotificationPostsTitleTextIconsAndLaunchIntent expects in the tap intent, and
     * LoadGlobalVariables gives VARS a context before any save.
     */
    @Before
    public void startAsTheEngineDoes() {
        context = RuntimeEnvironment.getApplication();
        // The engine's own activity is the launcher in a real game.
        launcher = new ComponentName(context.getPackageName(), context.getPackageName() + ".EngineActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        NAT.LoadGlobalVariables(context);
    }

    @Test
    public void sendPushNotificationPostsTitleTextIconsAndLaunchIntent() {
        Notifications.SendPushNotification(context, "Game", "Your energy is full");

        List<Notification> posted = notifications();
        // Exactly one notification, so nothing besides this call posted.
        assertEquals(1, posted.size());
        Notification notification = assertPosted("Game", "Your energy is full");
        // The expanded big-text style carries the same text as the collapsed view.
        assertEquals("Your energy is full", notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals(R.drawable.custom_small_icon, notification.getSmallIcon().getResId());
        assertNotNull(notification.getLargeIcon());
        // The channel must also exist in NotificationManager, not just be named on the
        // notification.
        assertEquals("UnityNatNotifications", notification.getChannelId());
        assertNotNull(context.getSystemService(NotificationManager.class).getNotificationChannel("UnityNatNotifications"));
        assertTrue(shadowOf(notification.contentIntent).isActivityIntent());
        assertEquals(launcher, shadowOf(notification.contentIntent).getSavedIntent().getComponent());
    }

    @Test
    public void showToastTakesLengthAndPosition() {
        // Positions 0, 1 and 2 map to top, center and bottom. Only position 1 passes true, so
        // durations go short, long, short.
        int[] gravities = {Gravity.TOP, Gravity.CENTER, Gravity.BOTTOM};
        for (int pos = 0; pos < 3; pos++) {
            Notifications.ShowToast(context, "Saved " + pos, pos == 1, pos);
            Toast toast = ShadowToast.getLatestToast();
            assertEquals("Saved " + pos, ShadowToast.getTextOfLatestToast());
            assertEquals(pos == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT, toast.getDuration());
            assertEquals(gravities[pos], toast.getGravity());
        }
    }

    @Test
    public void enableAccurateNotifyPicksExactInexactOrNoAlarm() {
        // The manifest says "true": an exact alarm clock.
        Notifications.ScheduleNotificationToFuture(context, 1, "t", "x", 0, 0, 1, 0, 0);
        // A non-null AlarmClockInfo shows the exact alarm-clock path was taken.
        assertNotNull(alarms().get(0).getAlarmClockInfo());
        // Each step cancels its alarm so the next one sees only its own at index 0.
        Notifications.CancelScheduledNotification(context, 1);

        // A Boolean false gives an ordinary inexact alarm: one alarm with no AlarmClockInfo.
        setManifestMeta(false);
        Notifications.ScheduleNotificationToFuture(context, 1, "t", "x", 0, 0, 1, 0, 0);
        assertEquals(1, alarms().size());
        assertNull(alarms().get(0).getAlarmClockInfo());
        Notifications.CancelScheduledNotification(context, 1);

        // "yes" is neither "true" nor "false", and that value schedules no alarm at all.
        setManifestMeta("yes");
        Notifications.ScheduleNotificationToFuture(context, 1, "t", "x", 0, 0, 1, 0, 0);
        assertTrue(alarms().isEmpty());
    }

    @Test
    public void storedTextsSurviveANewProcess() {
        // 0, 0, 0, 2, 0 schedules channel 3 two hours ahead.
        Notifications.ScheduleNotificationToFuture(context, 3, "Chest", "Your chest is ready", 0, 0, 0, 2, 0);
        Notifications.PrepareInactivityNotification(context, "We miss you", "Come back");
        // This clears only memory, not SharedPreferences, so the values asserted next must come
        // from storage.
        forgetVariables();

        NAT.LoadGlobalVariables(context);
        assertEquals("Chest", VARS.Notifications.titleOfChannel_3);
        assertEquals("Your chest is ready", VARS.Notifications.textOfChannel_3);
        assertEquals("We miss you", VARS.Notifications.titleOfInactivityNotification);
        assertEquals("Come back", VARS.Notifications.textOfInactivityNotification);
    }

    @Test
    public void inactivityReminderArmsFiresAndCancels() {
        // One reading before the call and one after bound the trigger time. A single reading could
        // miss by the milliseconds the call takes.
        long earliest = fromNow(3, 0, 0);
        Notifications.PrepareInactivityNotification(context, "We miss you", "Come back");
        long latest = fromNow(3, 0, 0);

        assertTrue(Notifications.isInactivityNotificationPrepared(context));
        assertEquals(1, alarms().size());
        ScheduledAlarm alarm = alarms().get(0);
        assertTrue(alarm.getTriggerAtMs() >= earliest && alarm.getTriggerAtMs() <= latest);

        forgetVariables();
        // VARS is empty here, so the posted texts prove OnInactivityNotification reloaded them.
        fire(alarm);
        assertPosted("We miss you", "Come back");

        Notifications.CancelInactivityNotification(context);
        assertFalse(Notifications.isInactivityNotificationPrepared(context));
        assertTrue(alarms().isEmpty());
    }

    @Test
    public void channelsScheduleFireAndCancelOnTheirOwn() {
        // Crops are due in 30 minutes and the raid in 1 day 2 hours; the four readings bracket
        // both.
        long cropsEarliest = fromNow(0, 0, 30), raidEarliest = fromNow(1, 2, 0);
        Notifications.ScheduleNotificationToFuture(context, 2, "Crops", "Harvest now", 0, 0, 0, 0, 30);
        Notifications.ScheduleNotificationToFuture(context, 20, "Raid", "Defend your base", 0, 0, 1, 2, 0);
        long cropsLatest = fromNow(0, 0, 30), raidLatest = fromNow(1, 2, 0);

        assertEquals(2, alarms().size());
        // The alarms are found by receiver class, so nothing relies on the order of the shadow's
        // list.
        ScheduledAlarm crops = alarmFor(2);
        ScheduledAlarm raid = alarmFor(20);
        assertTrue(crops.getTriggerAtMs() >= cropsEarliest && crops.getTriggerAtMs() <= cropsLatest);
        assertTrue(raid.getTriggerAtMs() >= raidEarliest && raid.getTriggerAtMs() <= raidLatest);

        forgetVariables();
        fire(raid);
        assertPosted("Raid", "Defend your base");

        // Cancelling channel 2 must leave channel 20 armed: the channels are independent.
        Notifications.CancelScheduledNotification(context, 2);
        assertFalse(Notifications.isNotificationScheduledInChannel(context, 2));
        assertTrue(Notifications.isNotificationScheduledInChannel(context, 20));
        assertEquals(1, alarms().size());
    }

    @Test
    public void channelsOutsideOneToTwentyScheduleAndStoreNothing() {
        // 0 and 21 lie just outside the accepted range of 1 to 20.
        Notifications.ScheduleNotificationToFuture(context, 0, "Zero", "None", 0, 0, 1, 0, 0);
        Notifications.ScheduleNotificationToFuture(context, 21, "TwentyOne", "None", 0, 0, 1, 0, 0);

        assertTrue(alarms().isEmpty());
        assertFalse(Notifications.isNotificationScheduledInChannel(context, 21));
        // An empty preferences file shows that no text was stored under any key for either call.
        assertTrue(context.getSharedPreferences("NatGlobalVariables", Context.MODE_PRIVATE).getAll().isEmpty());
    }

    private List<ScheduledAlarm> alarms() {
        return shadowOf(context.getSystemService(AlarmManager.class)).getScheduledAlarms();
    }

    /**
     * endsWith keeps channel 2 from matching OnReceiveChannel_20, since "..._20" does not end with
     * "OnReceiveChannel_2".
     */
    private ScheduledAlarm alarmFor(int channel) {
        for (ScheduledAlarm alarm : alarms())
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().endsWith("OnReceiveChannel_" + channel))
                return alarm;
        throw new AssertionError("no alarm for channel " + channel);
    }

    private Notification assertPosted(String title, String text) {
        // Only the first posted notification is checked, so callers post exactly one before
        // asserting.
        Notification notification = notifications().get(0);
        assertEquals(title, notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(text, notification.extras.getString(Notification.EXTRA_TEXT));
        return notification;
    }

    private List<Notification> notifications() {
        return shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    // As the clock would when the alarm's time comes.
    private static void fire(ScheduledAlarm alarm) {
        try {
            alarm.operation.send();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void setManifestMeta(Object value) {
        // This writes the metadata Robolectric returns from getApplicationInfo with GET_META_DATA.
        // It assumes the test manifest already declares meta-data, so the bundle is not null.
        android.os.Bundle metaData = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData;
        // A Boolean mirrors how Android stores "true" and "false"; a String covers any other
        // value.
        if (value instanceof Boolean)
            metaData.putBoolean("enableAccurateNotify", (Boolean) value);
        else
            metaData.putString("enableAccurateNotify", (String) value);
    }

    // As in a new process: nothing is left in VARS.
    private static void forgetVariables() {
        // Only the fields these tests set are cleared. Clearing AppData.context as well means each
        // receiver must call LoadGlobalVariables itself before it can save.
        VARS.Notifications.titleOfInactivityNotification = null;
        VARS.Notifications.textOfInactivityNotification = null;
        VARS.Notifications.titleOfChannel_3 = null;
        VARS.Notifications.textOfChannel_3 = null;
        VARS.Notifications.titleOfChannel_20 = null;
        VARS.Notifications.textOfChannel_20 = null;
        VARS.AppData.context = null;
    }

    /**
     * Calendar.add carries into larger fields: at 23:50, adding 30 minutes gives 00:20 on the next
     * day.
     */
    private static long fromNow(int days, int hours, int minutes) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, days);
        calendar.add(Calendar.HOUR_OF_DAY, hours);
        calendar.add(Calendar.MINUTE, minutes);
        return calendar.getTimeInMillis();
    }
}
