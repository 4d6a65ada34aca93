/*
 * Schedules, checks and cancels local notifications through AlarmManager, shows toasts, and posts
 * notifications straight away. Each of twenty numbered channels maps to its own broadcast receiver
 * class and to request code 100 plus the channel number. The inactivity notification uses request
 * code 150 and its own receiver. Scheduling first writes the title and text into the shared
 * VARS.Notifications fields and persists them with NAT.SaveGlobalVariables, then arms an alarm for
 * a PendingIntent aimed at the receiver. The check and cancel methods rebuild an identical
 * PendingIntent to find or remove it, so the request code and receiver class for each channel must
 * stay the same in all three places.
 */
package xyz.alneno.mtassets.nat;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.widget.Toast;

import java.util.Calendar;

import xyz.alneno.mtassets.nat.Global.NAT;
import xyz.alneno.mtassets.nat.Global.VARS;
import xyz.alneno.mtassets.nat.Receivers.OnInactivityNotification;
import xyz.alneno.mtassets.nat.ScheduledReceivers.OnReceiveChannel_1;
import xyz.alneno.mtassets.nat.ScheduledReceivers.OnReceiveChannel_10;
import xyz.alneno.mtassets.nat.ScheduledReceivers.OnReceiveChannel_11;
import xyz.alneno.mtassets.nat.ScheduledReceivers.OnReceiveChannel_12;
import xyz.alneno.mtassets.nat.ScheduledReceivers.OnReceiveChannel_13;
import xyz.alneno.mtassets.nat.ScheduledReceivers.OnReceiveChannel_14;
import xyz.alneno.mtassets.nat.ScheduledReceivers.OnReceiveChannel_15;
import xyz.alneno.mtassets.nat.ScheduledReceivers.OnReceiveChannel_16;
import xyz.alneno.mtassets.nat.ScheduledReceivers.OnReceiveChannel_17;
import xyz.alneno.mtassets.nat.ScheduledReceivers.OnReceiveChannel_18;
import xyz.alneno.mtassets.nat.ScheduledReceivers.OnReceiveChannel_19;
import xyz.alneno.mtassets.nat.ScheduledReceivers.OnReceiveChannel_2;
import xyz.alneno.mtassets.nat.ScheduledReceivers.OnReceiveChannel_20;
import xyz.alneno.mtassets.nat.ScheduledReceivers.OnReceiveChannel_3;
import xyz.alneno.mtassets.nat.ScheduledReceivers.OnReceiveChannel_4;
import xyz.alneno.mtassets.nat.ScheduledReceivers.OnReceiveChannel_5;
import xyz.alneno.mtassets.nat.ScheduledReceivers.OnReceiveChannel_6;
import xyz.alneno.mtassets.nat.ScheduledReceivers.OnReceiveChannel_7;
import xyz.alneno.mtassets.nat.ScheduledReceivers.OnReceiveChannel_8;
import xyz.alneno.mtassets.nat.ScheduledReceivers.OnReceiveChannel_9;

/**
 * All members are static, and the class keeps no state of its own. Anything that must outlive a
 * call goes into VARS and is saved through NAT.
 */
public class Notifications {

    /**
     * Chooses which AlarmManager call arms the alarm, based on the manifest meta-data value
     * "enableAccurateNotify" and the SDK level. The comparisons are exact and case-sensitive. A
     * value other than "true" or "false" matches neither branch, and then no alarm is set at all.
     * All branches use RTC_WAKEUP, so triggerAtMillis is wall-clock time and the alarm may wake
     * the device.
     */
    private static void AlarmManagerScheduleNotification(Context context, AlarmManager alarmManager, long triggerAtMillis, PendingIntent notifyIntent){
        String enableAccurateNotify = NAT.GetManifestMetaValue(context, "enableAccurateNotify");
        if(enableAccurateNotify.equals("false")){
            // From API 19 the system may defer and batch alarms set this way, so the notification
            // can arrive later than triggerAtMillis.
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, notifyIntent);
        }

        if(enableAccurateNotify.equals("true")){
            // Before API 19, plain set was already delivered at the requested time, so it serves
            // the accurate mode there.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
                alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, notifyIntent);

            // setExact exists from API 19. This range covers API 19 and 20 only, because API 21
            // and above take the next branch.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis, notifyIntent);

            // setAlarmClock exists from API 21. The same broadcast PendingIntent serves as both
            // the alarm to fire and the AlarmClockInfo show intent.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(triggerAtMillis, notifyIntent), notifyIntent);
        }
    }

    // Functions for pushing pushNotifications
    public static void SendPushNotification(Context context, String titleOfNotification, String textOfNotification){
        // Posts at once with no alarm involved; all building and posting happens in Sender.Send.
        Sender.Send(context, titleOfNotification, textOfNotification);
    }

    // Functions for pushing android pushNotifications (Toasts)
    public static void ShowToast(Context context, String message, boolean isItLong, int pos){
        // Short duration is the default, and only isItLong == true switches to the long one.
        int duration = Toast.LENGTH_SHORT;

        if(isItLong == true)
            duration = Toast.LENGTH_LONG;

        Toast toast;
        // Toast.makeText needs a thread with a Looper, so calls from a plain background thread
        // throw instead of showing anything.
        toast  = Toast.makeText(context, message, duration);

        // pos picks the vertical placement: 0 is top, 1 is center, 2 is bottom, each with zero
        // offsets. Any other value leaves the toast at its default position.
        if(pos == 0){
            toast.setGravity(Gravity.TOP, 0, 0);
        }

        if(pos == 1){
            toast.setGravity(Gravity.CENTER, 0, 0);
        }

        if(pos == 2){
            toast.setGravity(Gravity.BOTTOM, 0, 0);
        }

        toast.show();
    }


    /**
     * Reports whether a PendingIntent with request code 150 for OnInactivityNotification currently
     * exists. FLAG_NO_CREATE makes getBroadcast return null instead of creating one. Intents are
     * matched by filterEquals (component, action, data, type, categories) and extras are ignored,
     * so only this exact code/class pair counts.
     */
    public static boolean isInactivityNotificationPrepared(Context context){
        boolean isAlarmSet = (PendingIntent.getBroadcast(context, 150, new Intent(context, OnInactivityNotification.class),  PendingIntent.FLAG_NO_CREATE) != null);

        if(isAlarmSet == true){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Stores the inactivity title and text, then arms an alarm for three days from now. Calling it
     * again reuses the same PendingIntent, and AlarmManager replaces an alarm that has a matching
     * PendingIntent. So the timer restarts from the latest call: a call at 10:00 and another the
     * next day at 09:00 leave one alarm, three days after the second call at 09:00.
     */
    public static void PrepareInactivityNotification(Context context, String titleOfInactivityNotification, String textOfInactivityNotification) {
        VARS.Notifications.titleOfInactivityNotification = titleOfInactivityNotification;
        VARS.Notifications.textOfInactivityNotification = textOfInactivityNotification;
        // The shared fields are saved before the alarm is armed, so the stored title and text are
        // already in place whenever an alarm for them exists.
        NAT.SaveGlobalVariables();

        AlarmManager manager=(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        // Calendar.DATE adds calendar days in local time and keeps the time of day. For example,
        // 10:00 becomes 10:00 three days later, even across a daylight-saving change, when the
        // real gap is then not exactly 72 hours.
        calendar.add(Calendar.DATE, 3);
        PendingIntent pendingIntent;
        Intent intent = new Intent(context , OnInactivityNotification.class);
        // Request code 150 together with the OnInactivityNotification class identifies this alarm.
        // The check and cancel methods must use the same pair to find it. FLAG_UPDATE_CURRENT
        // keeps an existing PendingIntent instead of creating a second one.
        pendingIntent = PendingIntent.getBroadcast(context, 150, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notifications.AlarmManagerScheduleNotification(context, manager, calendar.getTimeInMillis(), pendingIntent);
    }

    /**
     * Does nothing unless the probe finds the PendingIntent. The stored title and text in VARS are
     * left as they are.
     */
    public static void CancelInactivityNotification(Context context) {
        if(isInactivityNotificationPrepared(context) == true){
            // FLAG_CANCEL_CURRENT drops the old PendingIntent and returns a fresh, equal one.
            // AlarmManager.cancel removes alarms whose Intent matches by filterEquals, so the
            // fresh object still removes the armed alarm. Cancelling the PendingIntent afterwards
            // makes the next FLAG_NO_CREATE probe return null.
            PendingIntent intent = PendingIntent.getBroadcast(context, 150, new Intent(context, OnInactivityNotification.class), PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager manager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
            manager.cancel(intent);
            intent.cancel();
        }
    }

    /**
     * Maps channel n (1 to 20) to request code 100 + n and receiver OnReceiveChannel_n, then
     * probes with FLAG_NO_CREATE. For example, channel 7 checks code 107 with OnReceiveChannel_7.
     * The first ten channels are written as if/else blocks and the rest as direct returns, and
     * both forms give the same result.
     */
    public static boolean isNotificationScheduledInChannel(Context context, int channel){
        if(channel == 1){
            boolean isAlarmSet = (PendingIntent.getBroadcast(context, 101, new Intent(context, OnReceiveChannel_1.class),  PendingIntent.FLAG_NO_CREATE) != null);

            if(isAlarmSet == true){
                return true;
            }else{
                return false;
            }
        }

        if(channel == 2){
            boolean isAlarmSet = (PendingIntent.getBroadcast(context, 102, new Intent(context, OnReceiveChannel_2.class),  PendingIntent.FLAG_NO_CREATE) != null);

            if(isAlarmSet == true){
                return true;
            }else{
                return false;
            }
        }

        if(channel == 3){
            boolean isAlarmSet = (PendingIntent.getBroadcast(context, 103, new Intent(context, OnReceiveChannel_3.class),  PendingIntent.FLAG_NO_CREATE) != null);

            if(isAlarmSet == true){
                return true;
            }else{
                return false;
            }
        }

        if(channel == 4){
            boolean isAlarmSet = (PendingIntent.getBroadcast(context, 104, new Intent(context, OnReceiveChannel_4.class),  PendingIntent.FLAG_NO_CREATE) != null);

            if(isAlarmSet == true){
                return true;
            }else{
                return false;
            }
        }

        if(channel == 5){
            boolean isAlarmSet = (PendingIntent.getBroadcast(context, 105, new Intent(context, OnReceiveChannel_5.class),  PendingIntent.FLAG_NO_CREATE) != null);

            if(isAlarmSet == true){
                return true;
            }else{
                return false;
            }
        }

        if(channel == 6){
            boolean isAlarmSet = (PendingIntent.getBroadcast(context, 106, new Intent(context, OnReceiveChannel_6.class),  PendingIntent.FLAG_NO_CREATE) != null);

            if(isAlarmSet == true){
                return true;
            }else{
                return false;
            }
        }

        if(channel == 7){
            boolean isAlarmSet = (PendingIntent.getBroadcast(context, 107, new Intent(context, OnReceiveChannel_7.class),  PendingIntent.FLAG_NO_CREATE) != null);

            if(isAlarmSet == true){
                return true;
            }else{
                return false;
            }
        }

        if(channel == 8){
            boolean isAlarmSet = (PendingIntent.getBroadcast(context, 108, new Intent(context, OnReceiveChannel_8.class),  PendingIntent.FLAG_NO_CREATE) != null);

            if(isAlarmSet == true){
                return true;
            }else{
                return false;
            }
        }

        if(channel == 9){
            boolean isAlarmSet = (PendingIntent.getBroadcast(context, 109, new Intent(context, OnReceiveChannel_9.class),  PendingIntent.FLAG_NO_CREATE) != null);

            if(isAlarmSet == true){
                return true;
            }else{
                return false;
            }
        }

        if(channel == 10){
            boolean isAlarmSet = (PendingIntent.getBroadcast(context, 110, new Intent(context, OnReceiveChannel_10.class),  PendingIntent.FLAG_NO_CREATE) != null);

            if(isAlarmSet == true){
                return true;
            }else{
                return false;
            }
        }

        // Same probe as above, returning the null check directly; each channel still pairs code
        // 100 + n with its own receiver class.
        if(channel == 11)
            return PendingIntent.getBroadcast(context, 111, new Intent(context, OnReceiveChannel_11.class), PendingIntent.FLAG_NO_CREATE) != null;
        if(channel == 12)
            return PendingIntent.getBroadcast(context, 112, new Intent(context, OnReceiveChannel_12.class), PendingIntent.FLAG_NO_CREATE) != null;
        if(channel == 13)
            return PendingIntent.getBroadcast(context, 113, new Intent(context, OnReceiveChannel_13.class), PendingIntent.FLAG_NO_CREATE) != null;
        if(channel == 14)
            return PendingIntent.getBroadcast(context, 114, new Intent(context, OnReceiveChannel_14.class), PendingIntent.FLAG_NO_CREATE) != null;
        if(channel == 15)
            return PendingIntent.getBroadcast(context, 115, new Intent(context, OnReceiveChannel_15.class), PendingIntent.FLAG_NO_CREATE) != null;
        if(channel == 16)
            return PendingIntent.getBroadcast(context, 116, new Intent(context, OnReceiveChannel_16.class), PendingIntent.FLAG_NO_CREATE) != null;
        if(channel == 17)
            return PendingIntent.getBroadcast(context, 117, new Intent(context, OnReceiveChannel_17.class), PendingIntent.FLAG_NO_CREATE) != null;
        if(channel == 18)
            return PendingIntent.getBroadcast(context, 118, new Intent(context, OnReceiveChannel_18.class), PendingIntent.FLAG_NO_CREATE) != null;
        if(channel == 19)
            return PendingIntent.getBroadcast(context, 119, new Intent(context, OnReceiveChannel_19.class), PendingIntent.FLAG_NO_CREATE) != null;
        if(channel == 20)
            return PendingIntent.getBroadcast(context, 120, new Intent(context, OnReceiveChannel_20.class), PendingIntent.FLAG_NO_CREATE) != null;

        // Reached for any channel outside 1 to 20, including zero and negative numbers, which are
        // reported as not scheduled.
        return false;
    }

    /**
     * Computes the fire time as now plus the given offsets, then for ChannelID 1 to 20 stores that
     * channel's title and text, saves them, and arms the channel's alarm. Any other ChannelID
     * computes the time but stores and schedules nothing. Scheduling a channel again overwrites
     * its stored text and replaces its earlier alarm, because the PendingIntent matches. Negative
     * offsets move the time back, and AlarmManager fires a past trigger time immediately.
     */
    public static void ScheduleNotificationToFuture(Context context, int ChannelID, String titleOfNotification, String textOfNotification, int YearsToAddInCalendar, int monthsToAddInCalendar, int DaysToAddInCalendar, int HoursToAddInCalendar, int MinutesToAddInCalendar){
        AlarmManager manager=(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

        Calendar calendar = Calendar.getInstance();
        // The fields are added largest first, and each add carries overflow into larger fields.
        // For example, 25 hours moves one day and one hour ahead, and 90 minutes adds one hour and
        // thirty minutes.
        calendar.add(Calendar.YEAR, YearsToAddInCalendar);
        // Adding a month clamps the day to the target month's length, so order matters. Starting
        // on Jan 30 in a non-leap year, +1 month +1 day gives Feb 28 and then Mar 1. Adding the
        // day first would give Jan 31 and then Feb 28.
        calendar.add(Calendar.MONTH, monthsToAddInCalendar);
        calendar.add(Calendar.DATE, DaysToAddInCalendar);
        calendar.add(Calendar.HOUR_OF_DAY, HoursToAddInCalendar);
        calendar.add(Calendar.MINUTE, MinutesToAddInCalendar);

        PendingIntent pendingIntent;
        Intent intent;

        // Each channel block follows the same pattern with only the suffix and request code
        // changing. It writes the channel's shared title and text, persists them, and arms an
        // alarm for receiver OnReceiveChannel_n with code 100 + n.
        if(ChannelID == 1){
            VARS.Notifications.titleOfChannel_1 = titleOfNotification;
            VARS.Notifications.textOfChannel_1 = textOfNotification;
            // The save comes before the alarm is armed, so the persisted text for the channel is
            // current whenever its alarm exists.
            NAT.SaveGlobalVariables();
            intent  = new Intent(context , OnReceiveChannel_1.class);
            // Code 101 with OnReceiveChannel_1 must match isNotificationScheduledInChannel and
            // CancelScheduledNotification, or those methods will not find this alarm.
            pendingIntent = PendingIntent.getBroadcast(context, 101, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            Notifications.AlarmManagerScheduleNotification(context, manager, calendar.getTimeInMillis(), pendingIntent );
        }

        if(ChannelID == 2){
            VARS.Notifications.titleOfChannel_2 = titleOfNotification;
            VARS.Notifications.textOfChannel_2 = textOfNotification;
            NAT.SaveGlobalVariables();
            intent  = new Intent(context , OnReceiveChannel_2.class);
            pendingIntent = PendingIntent.getBroadcast(context, 102, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            Notifications.AlarmManagerScheduleNotification(context, manager, calendar.getTimeInMillis(), pendingIntent );
        }

        if(ChannelID == 3){
            VARS.Notifications.titleOfChannel_3 = titleOfNotification;
            VARS.Notifications.textOfChannel_3 = textOfNotification;
            NAT.SaveGlobalVariables();
            intent  = new Intent(context , OnReceiveChannel_3.class);
            pendingIntent = PendingIntent.getBroadcast(context, 103, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            Notifications.AlarmManagerScheduleNotification(context, manager, calendar.getTimeInMillis(), pendingIntent );
        }

        if(ChannelID == 4){
            VARS.Notifications.titleOfChannel_4 = titleOfNotification;
            VARS.Notifications.textOfChannel_4 = textOfNotification;
            NAT.SaveGlobalVariables();
            intent  = new Intent(context , OnReceiveChannel_4.class);
            pendingIntent = PendingIntent.getBroadcast(context, 104, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            Notifications.AlarmManagerScheduleNotification(context, manager, calendar.getTimeInMillis(), pendingIntent );
        }

        if(ChannelID == 5){
            VARS.Notifications.titleOfChannel_5 = titleOfNotification;
            VARS.Notifications.textOfChannel_5 = textOfNotification;
            NAT.SaveGlobalVariables();
            intent  = new Intent(context , OnReceiveChannel_5.class);
            pendingIntent = PendingIntent.getBroadcast(context, 105, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            Notifications.AlarmManagerScheduleNotification(context, manager, calendar.getTimeInMillis(), pendingIntent );
        }

        if(ChannelID == 6){
            VARS.Notifications.titleOfChannel_6 = titleOfNotification;
            VARS.Notifications.textOfChannel_6 = textOfNotification;
            NAT.SaveGlobalVariables();
            intent  = new Intent(context , OnReceiveChannel_6.class);
            pendingIntent = PendingIntent.getBroadcast(context, 106, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            Notifications.AlarmManagerScheduleNotification(context, manager, calendar.getTimeInMillis(), pendingIntent );
        }

        if(ChannelID == 7){
            VARS.Notifications.titleOfChannel_7 = titleOfNotification;
            VARS.Notifications.textOfChannel_7 = textOfNotification;
            NAT.SaveGlobalVariables();
            intent  = new Intent(context , OnReceiveChannel_7.class);
            pendingIntent = PendingIntent.getBroadcast(context, 107, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            Notifications.AlarmManagerScheduleNotification(context, manager, calendar.getTimeInMillis(), pendingIntent );
        }

        if(ChannelID == 8){
            VARS.Notifications.titleOfChannel_8 = titleOfNotification;
            VARS.Notifications.textOfChannel_8 = textOfNotification;
            NAT.SaveGlobalVariables();
            intent  = new Intent(context , OnReceiveChannel_8.class);
            pendingIntent = PendingIntent.getBroadcast(context, 108, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            Notifications.AlarmManagerScheduleNotification(context, manager, calendar.getTimeInMillis(), pendingIntent );
        }

        if(ChannelID == 9){
            VARS.Notifications.titleOfChannel_9 = titleOfNotification;
            VARS.Notifications.textOfChannel_9 = textOfNotification;
            NAT.SaveGlobalVariables();
            intent  = new Intent(context , OnReceiveChannel_9.class);
            pendingIntent = PendingIntent.getBroadcast(context, 109, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            Notifications.AlarmManagerScheduleNotification(context, manager, calendar.getTimeInMillis(), pendingIntent );
        }

        if(ChannelID == 10){
            VARS.Notifications.titleOfChannel_10 = titleOfNotification;
            VARS.Notifications.textOfChannel_10 = textOfNotification;
            NAT.SaveGlobalVariables();
            intent  = new Intent(context , OnReceiveChannel_10.class);
            pendingIntent = PendingIntent.getBroadcast(context, 110, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            Notifications.AlarmManagerScheduleNotification(context, manager, calendar.getTimeInMillis(), pendingIntent );
        }

        if(ChannelID == 11){
            VARS.Notifications.titleOfChannel_11 = titleOfNotification;
            VARS.Notifications.textOfChannel_11 = textOfNotification;
            NAT.SaveGlobalVariables();
            intent  = new Intent(context , OnReceiveChannel_11.class);
            pendingIntent = PendingIntent.getBroadcast(context, 111, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            Notifications.AlarmManagerScheduleNotification(context, manager, calendar.getTimeInMillis(), pendingIntent );
        }

        if(ChannelID == 12){
            VARS.Notifications.titleOfChannel_12 = titleOfNotification;
            VARS.Notifications.textOfChannel_12 = textOfNotification;
            NAT.SaveGlobalVariables();
            intent  = new Intent(context , OnReceiveChannel_12.class);
            pendingIntent = PendingIntent.getBroadcast(context, 112, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            Notifications.AlarmManagerScheduleNotification(context, manager, calendar.getTimeInMillis(), pendingIntent );
        }

        if(ChannelID == 13){
            VARS.Notifications.titleOfChannel_13 = titleOfNotification;
            VARS.Notifications.textOfChannel_13 = textOfNotification;
            NAT.SaveGlobalVariables();
            intent  = new Intent(context , OnReceiveChannel_13.class);
            pendingIntent = PendingIntent.getBroadcast(context, 113, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            Notifications.AlarmManagerScheduleNotification(context, manager, calendar.getTimeInMillis(), pendingIntent );
        }

        if(ChannelID == 14){
            VARS.Notifications.titleOfChannel_14 = titleOfNotification;
            VARS.Notifications.textOfChannel_14 = textOfNotification;
            NAT.SaveGlobalVariables();
            intent  = new Intent(context , OnReceiveChannel_14.class);
            pendingIntent = PendingIntent.getBroadcast(context, 114, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            Notifications.AlarmManagerScheduleNotification(context, manager, calendar.getTimeInMillis(), pendingIntent );
        }

        if(ChannelID == 15){
            VARS.Notifications.titleOfChannel_15 = titleOfNotification;
            VARS.Notifications.textOfChannel_15 = textOfNotification;
            NAT.SaveGlobalVariables();
            intent  = new Intent(context , OnReceiveChannel_15.class);
            pendingIntent = PendingIntent.getBroadcast(context, 115, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            Notifications.AlarmManagerScheduleNotification(context, manager, calendar.getTimeInMillis(), pendingIntent );
        }

        if(ChannelID == 16){
            VARS.Notifications.titleOfChannel_16 = titleOfNotification;
            VARS.Notifications.textOfChannel_16 = textOfNotification;
            NAT.SaveGlobalVariables();
            intent  = new Intent(context , OnReceiveChannel_16.class);
            pendingIntent = PendingIntent.getBroadcast(context, 116, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            Notifications.AlarmManagerScheduleNotification(context, manager, calendar.getTimeInMillis(), pendingIntent );
        }

        if(ChannelID == 17){
            VARS.Notifications.titleOfChannel_17 = titleOfNotification;
            VARS.Notifications.textOfChannel_17 = textOfNotification;
            NAT.SaveGlobalVariables();
            intent  = new Intent(context , OnReceiveChannel_17.class);
            pendingIntent = PendingIntent.getBroadcast(context, 117, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            Notifications.AlarmManagerScheduleNotification(context, manager, calendar.getTimeInMillis(), pendingIntent );
        }

        if(ChannelID == 18){
            VARS.Notifications.titleOfChannel_18 = titleOfNotification;
            VARS.Notifications.textOfChannel_18 = textOfNotification;
            NAT.SaveGlobalVariables();
            intent  = new Intent(context , OnReceiveChannel_18.class);
            pendingIntent = PendingIntent.getBroadcast(context, 118, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            Notifications.AlarmManagerScheduleNotification(context, manager, calendar.getTimeInMillis(), pendingIntent );
        }

        if(ChannelID == 19){
            VARS.Notifications.titleOfChannel_19 = titleOfNotification;
            VARS.Notifications.textOfChannel_19 = textOfNotification;
            NAT.SaveGlobalVariables();
            intent  = new Intent(context , OnReceiveChannel_19.class);
            pendingIntent = PendingIntent.getBroadcast(context, 119, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            Notifications.AlarmManagerScheduleNotification(context, manager, calendar.getTimeInMillis(), pendingIntent );
        }

        // This is the last mapped channel. There is no fallback branch after it, so an unmapped
        // ChannelID returns silently with nothing scheduled.
        if(ChannelID == 20){
            VARS.Notifications.titleOfChannel_20 = titleOfNotification;
            VARS.Notifications.textOfChannel_20 = textOfNotification;
            NAT.SaveGlobalVariables();
            intent  = new Intent(context , OnReceiveChannel_20.class);
            pendingIntent = PendingIntent.getBroadcast(context, 120, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            Notifications.AlarmManagerScheduleNotification(context, manager, calendar.getTimeInMillis(), pendingIntent );
        }
    }

    /**
     * Cancels the alarm for ChannelID 1 to 20 only when the probe finds its PendingIntent; other
     * IDs do nothing. The channel's stored title and text in VARS are not cleared. Each block uses
     * the same code/class pair as scheduling, for example 113 with OnReceiveChannel_13.
     */
    public static void CancelScheduledNotification(Context context, int ChannelID) {
        if(ChannelID == 1){
            if(isNotificationScheduledInChannel(context, 1) == true) {
                // As in CancelInactivityNotification: the fresh PendingIntent from
                // FLAG_CANCEL_CURRENT still matches the armed alarm by filterEquals. Cancelling it
                // afterwards makes later probes for this channel report false.
                PendingIntent intent = PendingIntent.getBroadcast(context, 101, new Intent(context, OnReceiveChannel_1.class), PendingIntent.FLAG_CANCEL_CURRENT);
                AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                manager.cancel(intent);
                intent.cancel();
            }
        }

        if(ChannelID == 2){
            if(isNotificationScheduledInChannel(context, 2) == true) {
                PendingIntent intent = PendingIntent.getBroadcast(context, 102, new Intent(context, OnReceiveChannel_2.class), PendingIntent.FLAG_CANCEL_CURRENT);
                AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                manager.cancel(intent);
                intent.cancel();
            }
        }

        if(ChannelID == 3){
            if(isNotificationScheduledInChannel(context, 3) == true) {
                PendingIntent intent = PendingIntent.getBroadcast(context, 103, new Intent(context, OnReceiveChannel_3.class), PendingIntent.FLAG_CANCEL_CURRENT);
                AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                manager.cancel(intent);
                intent.cancel();
            }
        }

        if(ChannelID == 4){
            if(isNotificationScheduledInChannel(context, 4) == true) {
                PendingIntent intent = PendingIntent.getBroadcast(context, 104, new Intent(context, OnReceiveChannel_4.class), PendingIntent.FLAG_CANCEL_CURRENT);
                AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                manager.cancel(intent);
                intent.cancel();
            }
        }

        if(ChannelID == 5){
            if(isNotificationScheduledInChannel(context, 5) == true) {
                PendingIntent intent = PendingIntent.getBroadcast(context, 105, new Intent(context, OnReceiveChannel_5.class), PendingIntent.FLAG_CANCEL_CURRENT);
                AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                manager.cancel(intent);
                intent.cancel();
            }
        }

        if(ChannelID == 6){
            if(isNotificationScheduledInChannel(context, 6) == true) {
                PendingIntent intent = PendingIntent.getBroadcast(context, 106, new Intent(context, OnReceiveChannel_6.class), PendingIntent.FLAG_CANCEL_CURRENT);
                AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                manager.cancel(intent);
                intent.cancel();
            }
        }

        if(ChannelID == 7){
            if(isNotificationScheduledInChannel(context, 7) == true) {
                PendingIntent intent = PendingIntent.getBroadcast(context, 107, new Intent(context, OnReceiveChannel_7.class), PendingIntent.FLAG_CANCEL_CURRENT);
                AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                manager.cancel(intent);
                intent.cancel();
            }
        }

        if(ChannelID == 8){
            if(isNotificationScheduledInChannel(context, 8) == true) {
                PendingIntent intent = PendingIntent.getBroadcast(context, 108, new Intent(context, OnReceiveChannel_8.class), PendingIntent.FLAG_CANCEL_CURRENT);
                AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                manager.cancel(intent);
                intent.cancel();
            }
        }

        if(ChannelID == 9){
            if(isNotificationScheduledInChannel(context, 9) == true) {
                PendingIntent intent = PendingIntent.getBroadcast(context, 109, new Intent(context, OnReceiveChannel_9.class), PendingIntent.FLAG_CANCEL_CURRENT);
                AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                manager.cancel(intent);
                intent.cancel();
            }
        }

        if(ChannelID == 10){
            if(isNotificationScheduledInChannel(context, 10) == true) {
                PendingIntent intent = PendingIntent.getBroadcast(context, 110, new Intent(context, OnReceiveChannel_10.class), PendingIntent.FLAG_CANCEL_CURRENT);
                AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                manager.cancel(intent);
                intent.cancel();
            }
        }

        if(ChannelID == 11){
            if(isNotificationScheduledInChannel(context, 11) == true) {
                PendingIntent intent = PendingIntent.getBroadcast(context, 111, new Intent(context, OnReceiveChannel_11.class), PendingIntent.FLAG_CANCEL_CURRENT);
                AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                manager.cancel(intent);
                intent.cancel();
            }
        }

        if(ChannelID == 12){
            if(isNotificationScheduledInChannel(context, 12) == true) {
                PendingIntent intent = PendingIntent.getBroadcast(context, 112, new Intent(context, OnReceiveChannel_12.class), PendingIntent.FLAG_CANCEL_CURRENT);
                AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                manager.cancel(intent);
                intent.cancel();
            }
        }

        if(ChannelID == 13){
            if(isNotificationScheduledInChannel(context, 13) == true) {
                PendingIntent intent = PendingIntent.getBroadcast(context, 113, new Intent(context, OnReceiveChannel_13.class), PendingIntent.FLAG_CANCEL_CURRENT);
                AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                manager.cancel(intent);
                intent.cancel();
            }
        }

        if(ChannelID == 14){
            if(isNotificationScheduledInChannel(context, 14) == true) {
                PendingIntent intent = PendingIntent.getBroadcast(context, 114, new Intent(context, OnReceiveChannel_14.class), PendingIntent.FLAG_CANCEL_CURRENT);
                AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                manager.cancel(intent);
                intent.cancel();
            }
        }

        if(ChannelID == 15){
            if(isNotificationScheduledInChannel(context, 15) == true) {
                PendingIntent intent = PendingIntent.getBroadcast(context, 115, new Intent(context, OnReceiveChannel_15.class), PendingIntent.FLAG_CANCEL_CURRENT);
                AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                manager.cancel(intent);
                intent.cancel();
            }
        }

        if(ChannelID == 16){
            if(isNotificationScheduledInChannel(context, 16) == true) {
                PendingIntent intent = PendingIntent.getBroadcast(context, 116, new Intent(context, OnReceiveChannel_16.class), PendingIntent.FLAG_CANCEL_CURRENT);
                AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                manager.cancel(intent);
                intent.cancel();
            }
        }

        if(ChannelID == 17){
            if(isNotificationScheduledInChannel(context, 17) == true) {
                PendingIntent intent = PendingIntent.getBroadcast(context, 117, new Intent(context, OnReceiveChannel_17.class), PendingIntent.FLAG_CANCEL_CURRENT);
                AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                manager.cancel(intent);
                intent.cancel();
            }
        }

        if(ChannelID == 18){
            if(isNotificationScheduledInChannel(context, 18) == true) {
                PendingIntent intent = PendingIntent.getBroadcast(context, 118, new Intent(context, OnReceiveChannel_18.class), PendingIntent.FLAG_CANCEL_CURRENT);
                AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                manager.cancel(intent);
                intent.cancel();
            }
        }

        if(ChannelID == 19){
            if(isNotificationScheduledInChannel(context, 19) == true) {
                PendingIntent intent = PendingIntent.getBroadcast(context, 119, new Intent(context, OnReceiveChannel_19.class), PendingIntent.FLAG_CANCEL_CURRENT);
                AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                manager.cancel(intent);
                intent.cancel();
            }
        }

        if(ChannelID == 20){
            if(isNotificationScheduledInChannel(context, 20) == true) {
                PendingIntent intent = PendingIntent.getBroadcast(context, 120, new Intent(context, OnReceiveChannel_20.class), PendingIntent.FLAG_CANCEL_CURRENT);
                AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                manager.cancel(intent);
                intent.cancel();
            }
        }
    }

    /**
     * Builds and posts a single notification immediately. The scheduled receivers are not
     * involved.
     */
    public static class Sender{
        /**
         * Creates the notification channel on API 26 and above, picks the matching builder, sets
         * content, icons, lights, vibration and a tap action, then posts with an ID taken from the
         * clock. Each call also refreshes the cached app-icon bitmap in VARS.AppData.
         */
        public static void Send(Context context, String titleOfNotification, String textOfNotification){
            // Converts the app icon drawable to a bitmap on every call. It is stored in shared
            // state and later passed as the large icon.
            VARS.AppData.appIconBitmap = NAT.GetBitmapOfDrawable(VARS.AppData.appIconDrawable);

            // Channels exist from API 26, and a notification there needs one. Calling
            // createNotificationChannel again with the same ID is allowed and does not reset
            // importance the user has changed.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                // The ID "UnityNatNotifications" must equal the one passed to the builder below,
                // or the notification targets a channel that was never created.
                NotificationChannel notificationChannel = new NotificationChannel("UnityNatNotifications", "General Notifications", importance);
                notificationChannel.setDescription("All general app notifications.");
                NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
                notificationManager.createNotificationChannel(notificationChannel);
            }

            try {
                PackageManager packageManager = context.getPackageManager();
                packageManager.getApplicationIcon(context.getPackageName());
            } catch (final PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            PackageManager packageManager = context.getPackageManager();
            Notification.Builder builder = null;

            // The two SDK checks together cover every level, so exactly one branch assigns builder
            // and it is non-null at setSmallIcon.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder = new Notification.Builder(context, "UnityNatNotifications");
            }

            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                builder = new Notification.Builder(context);
            }

            builder.setSmallIcon(R.drawable.custom_small_icon);
            builder.setContentTitle(titleOfNotification);
            builder.setContentText(textOfNotification);
            // BigTextStyle lets the expanded notification show the full text, while setContentText
            // shows the collapsed single line.
            builder.setStyle(new Notification.BigTextStyle().bigText(textOfNotification));
            // Priority affects only devices below API 26; from API 26 the channel's
            // IMPORTANCE_DEFAULT governs.
            builder.setPriority(Notification.PRIORITY_LOW);
            // The light blinks green, on for 500 ms and off for 2000 ms. The vibration array
            // alternates wait and vibrate durations: 0 ms wait, 100 ms buzz, 100 ms pause, 100 ms
            // buzz.
            builder.setLights(Color.GREEN, 500, 2000);
            builder.setVibrate(new long[]{0, 100, 100, 100, 0});
            builder.setLargeIcon(VARS.AppData.appIconBitmap);
            // Auto-cancel removes the notification from the shade once the user taps it.
            builder.setAutoCancel(true);
            // The launch intent opens the app's launcher activity when the notification is tapped.
            // getLaunchIntentForPackage returns null when the package declares no launcher
            // activity.
            Intent intentLaunchApp = packageManager.getLaunchIntentForPackage(context.getPackageName());
            // Every notification shares request code 0 with FLAG_UPDATE_CURRENT, so they all reuse
            // one PendingIntent for the same launch intent.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intentLaunchApp, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The ID keeps only the low 32 bits of the current milliseconds, so it can be
            // negative. For example, 1700000000000 becomes -807049216. Calls in different
            // milliseconds get different IDs and stack as separate notifications. A call in the
            // same millisecond would replace the earlier one.
            notificationManager.notify((int) System.currentTimeMillis(), builder.build());
        }

    }
}
