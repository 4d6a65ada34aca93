package xyz.alneno.mtassets.nat.ScheduledReceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import xyz.alneno.mtassets.nat.Global.NAT;
import xyz.alneno.mtassets.nat.Global.VARS;
import xyz.alneno.mtassets.nat.Notifications;

// Fired by the alarm that Notifications.ScheduleNotificationToFuture arms for channel 8 (request code 108).
public class OnReceiveChannel_8 extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The alarm may fire in a new process, where VARS is still empty.
        NAT.LoadGlobalVariables(context);
        // These are read only after LoadGlobalVariables has filled them. If channel 8's texts were
        // never saved, both are null here.
        Notifications.SendPushNotification(context, VARS.Notifications.titleOfChannel_8, VARS.Notifications.textOfChannel_8);
    }
}
