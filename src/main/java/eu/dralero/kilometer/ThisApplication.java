/*
 * Runs once per process before any activity and sets up app-wide services. Analytics and crash
 * reporting are registered with Fabric first. The app session is then started with this
 * Application, default user settings, the day repository and the controller registry are
 * initialised, and the service controller is started last.
 */
package eu.dralero.kilometer;

import io.fabric.sdk.android.Fabric;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;

import eu.dralero.kilometer.mvc.controllers.ControllerRegistry;
import eu.dralero.kilometer.mvc.controllers.services.ServiceController;
import eu.dralero.kilometer.mvc.session.AppSession;
import eu.dralero.kilometer.mvc.activity.day.DayRepository;
import eu.dralero.kilometer.mvc.user.UserSettingsLoader;
import eu.dralero.utilities.app.AppContext;
import eu.dralero.utilities.logging.AppLog;

public class ThisApplication extends Application
{

    @Override  public void onCreate()
    {
        super.onCreate();
        // Answers and Crashlytics are registered through separate Fabric.with calls, with a
        // warn-level separator logged between them.
        Fabric.with(this, new Answers());
        AppLog.log("*******************************************************************", AppContext.warnEnabled);
        Fabric.with(this, new Crashlytics());
        //Create new app session
        AppSession.start(this);
        UserSettingsLoader.initialiseDefaults();
        DayRepository.init();
        ControllerRegistry.initialize();
        //Start service controller
        ServiceController.init();
    }
}
