/*
 * Hosts the app's single activity: it sets up a full-screen window, loads session flags, creates
 * the fragment navigator and registers three local broadcast receivers that drive navigation and
 * refresh. It also dispatches notification launch intents to the navigator, both on create and on
 * new intents. Back presses follow fixed screen ids before falling through to the system. Activity
 * results are routed by request code: 1975 goes to FitClientManager and 1976 to BillingHelper for
 * purchases. Receivers registered in onCreate are unregistered in onDestroy.
 */
package eu.dralero.kilometer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import eu.dralero.billing.BillingHelper;
import eu.dralero.fit.integration.core.connection.FitClientManager;
import eu.dralero.kilometer.mvc.controllers.receivers.activity.BackToLastFragmentReceiver;
import eu.dralero.kilometer.mvc.controllers.receivers.activity.ReceiverHolder;
import eu.dralero.kilometer.mvc.controllers.receivers.activity.RefreshReceiver;
import eu.dralero.kilometer.mvc.controllers.receivers.activity.SetFragmentReceiver;
import eu.dralero.kilometer.mvc.session.AppSession;
import eu.dralero.kilometer.mvc.notification.ActivityNotificationManager;
import eu.dralero.kilometer.mvc.screens.FragmentNavigator;
import eu.dralero.utilities.TrackedActivity;
import eu.dralero.utilities.app.AppContext;
import eu.dralero.utilities.permission.PermissionRequester;
import eu.dralero.utilities.sdk.VersionUtils;

/**
 * Entry point of the application.
 *
 */
public class MainActivity extends TrackedActivity
{
    //FragmentNavigator
    public   FragmentNavigator navigator = null;

    //Broadcast receivers
    protected ReceiverHolder receivers   = null;

    //
    // Initialization and destruction
    //

    @Override  public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Extend the view to the whole screen with transparent status bar
        if (VersionUtils.isApiAtLeast(21))
        {
            //System UI visibility
            Window window = getWindow();
            // Translucent status must be cleared and system-bar drawing enabled, or the
            // setStatusBarColor call below has no effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // These layout flags let content extend under the status and navigation bars while
            // keeping insets stable.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            //Set the actual transparent status bar
            window.setStatusBarColor(AppContext.getColor(android.R.color.transparent));
        }

        //Load the flags
        AppSession.loadFlags();

        //Create the navigator object
        navigator = new FragmentNavigator(this);

        //Create receiver holder
        this.receivers = new ReceiverHolder();

        //Request permissions
        PermissionRequester.requestRequiredPermissions(this);

        //Register the receiver(s)
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(AppContext.getAppContext());
        // Receivers are created only if the holder lacks them, then each registers with the
        // activity as its target.
        if(receivers.setFragmentReceiver == null)
        {
            receivers.setFragmentReceiver = new SetFragmentReceiver();
        }
        receivers.setFragmentReceiver.register(broadcastManager, this);
        if(receivers.refreshReceiver == null)
        {
            receivers.refreshReceiver = new RefreshReceiver();
        }
        receivers.refreshReceiver.register(broadcastManager, this);
        if(receivers.backReceiver == null)
        {
            receivers.backReceiver = new BackToLastFragmentReceiver();
        }
        receivers.backReceiver.register(broadcastManager, this);

        //Dispatch the action of the notification that launched the activity
        ActivityNotificationManager.handleLaunchIntent(getIntent(), navigator);
    }

    public void onDestroy()
    {
        // The navigator is dropped first, before the receivers that use it are unregistered.
        navigator = null;

        //Unregister all receivers
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(AppContext.getAppContext());
        if(receivers.setFragmentReceiver != null)
        {
            receivers.setFragmentReceiver.unregister(broadcastManager);
        }
        if(receivers.refreshReceiver != null)
        {
            receivers.refreshReceiver.unregister(broadcastManager);
        }
        if(receivers.refreshReceiver != null)
        {
            receivers.backReceiver.unregister(broadcastManager);
        }

        //Call super
        super.onDestroy();
    }

    //
    // Implementation of other overridable methods
    //

    @Override  public void onBackPressed()
    {
        // Starts as true so that only the exit case reaches the system's default back handling.
        boolean handled = true;

        //Screens 10 and 1 go back to screen 103
        if(navigator.getCurrentId() == 10 || navigator.getCurrentId() == 1)
        {
            // Screens 10 and 1 jump straight to 103 instead of popping the history.
            navigator.navigateTo(103);
        }
        //Exit from screen 103
        else if(navigator.getCurrentId() == 103)
        {
            // On screen 103 the event falls through to super, which finishes the activity.
            handled = false;
        }
        //Other fragments
        else
        {
            navigator.goBack();
        }

        //Really propagate the event
        if(!handled)
        {
            super.onBackPressed();
        }
    }

    @Override  protected void onNewIntent(Intent launchIntent)
    {
        //Dispatch pending action
        ActivityNotificationManager.handleLaunchIntent(launchIntent, navigator);
    }

    /**
     * Request codes must match those used when the flows were started; 1976 is the one
     * BillingHelper.launchPurchase sends. Other codes are ignored.
     */
    @Override  protected void onActivityResult(int request, int result, Intent data)
    {
        //Forward activity result to FitClientManager
        if(request == 1975)
       {
            FitClientManager.onActivityResult(request, result);
        }
        //Forward purchase result to BillingHelper
        else if(request == 1976)
        {
            BillingHelper.handleActivityResult(result, data);
        }
    }
}
