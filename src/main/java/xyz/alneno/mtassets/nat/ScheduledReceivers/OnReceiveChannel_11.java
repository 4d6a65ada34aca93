package xyz.alneno.mtassets.nat.ScheduledReceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import xyz.alneno.mtassets.nat.Global.NAT;
import xyz.alneno.mtassets.nat.Global.VARS;
import xyz.alneno.mtassets.nat.Notifications;

// Fired by the alarm that Notifications.ScheduleNotificationToFuture arms for channel 11 (request code 111).
public class OnReceiveChannel_11 extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The alarm may fire in a new process, where VARS is still empty.
        NAT.LoadGlobalVariables(context);
        // These are read only after LoadGlobalVariables has filled them. If channel 11's texts
        // were never saved, both are null here.
        Notifications.SendPushNotification(context, VARS.Notifications.titleOfChannel_11, VARS.Notifications.textOfChannel_11);
    }
}
