package xyz.alneno.mtassets.nat.Receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import xyz.alneno.mtassets.nat.Global.NAT;
import xyz.alneno.mtassets.nat.Global.VARS;
import xyz.alneno.mtassets.nat.Notifications;

// Fired by the alarm that Notifications.PrepareInactivityNotification arms (request code 150).
public class OnInactivityNotification extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The alarm may fire in a new process, where VARS is still empty.
        NAT.LoadGlobalVariables(context);
        // These are read only after LoadGlobalVariables has filled them. If nothing was ever saved
        // for the reminder, both are null here.
        Notifications.SendPushNotification(context, VARS.Notifications.titleOfInactivityNotification, VARS.Notifications.textOfInactivityNotification);
    }
}
