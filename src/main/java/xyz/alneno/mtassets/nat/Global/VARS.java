/*
 * Shared static state in two nested holders: notification texts, which NAT saves and reloads by
 * reflection, and app data, which lives only in the current process. No field has an initializer,
 * so each reads null until NAT.LoadGlobalVariables or a caller sets it.
 */
package xyz.alneno.mtassets.nat.Global;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * The plug-in's static values. NAT.SaveGlobalVariables persists every field of Notifications, and
 * NAT.LoadGlobalVariables reads them back in a new process.
 */
public class VARS {

    /**
     * NAT walks getFields() here and uses each field's name as its preferences key. Renaming a
     * field loses the value stored under the old name, and every public field added here is read
     * and written as a String.
     */
    public static class Notifications {
        /**
         * Title and text of the inactivity reminder; OnInactivityNotification passes them to
         * SendPushNotification when its alarm fires.
         */
        public static String titleOfInactivityNotification;
        public static String textOfInactivityNotification;

        /**
         * One pair per channel from 1 to 20: OnReceiveChannel_N sends titleOfChannel_N and
         * textOfChannel_N.
         */
        public static String titleOfChannel_1;
        public static String textOfChannel_1;
        public static String titleOfChannel_2;
        public static String textOfChannel_2;
        public static String titleOfChannel_3;
        public static String textOfChannel_3;
        public static String titleOfChannel_4;
        public static String textOfChannel_4;
        public static String titleOfChannel_5;
        public static String textOfChannel_5;
        public static String titleOfChannel_6;
        public static String textOfChannel_6;
        public static String titleOfChannel_7;
        public static String textOfChannel_7;
        public static String titleOfChannel_8;
        public static String textOfChannel_8;
        public static String titleOfChannel_9;
        public static String textOfChannel_9;
        public static String titleOfChannel_10;
        public static String textOfChannel_10;
        public static String titleOfChannel_11;
        public static String textOfChannel_11;
        public static String titleOfChannel_12;
        public static String textOfChannel_12;
        public static String titleOfChannel_13;
        public static String textOfChannel_13;
        public static String titleOfChannel_14;
        public static String textOfChannel_14;
        public static String titleOfChannel_15;
        public static String textOfChannel_15;
        public static String titleOfChannel_16;
        public static String textOfChannel_16;
        public static String titleOfChannel_17;
        public static String textOfChannel_17;
        public static String titleOfChannel_18;
        public static String textOfChannel_18;
        public static String titleOfChannel_19;
        public static String textOfChannel_19;
        public static String titleOfChannel_20;
        public static String textOfChannel_20;
    }

    /**
     * These fields sit outside Notifications, so they are never persisted; LoadGlobalVariables
     * sets context and appIconDrawable again on each call.
     */
    public static class AppData {
        // The application context that NAT.SaveGlobalVariables writes with.
        public static Context context;
        public static Drawable appIconDrawable;
        public static Bitmap appIconBitmap;
    }
}
