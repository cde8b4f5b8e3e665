/*
 * Accepts the broadcasts it is registered for and does nothing with them, since onReceive has an
 * empty body.
 */
package eu.dralero.kilometer.mvc.controllers.receivers.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
