package si.garleno.moboswms;

import android.app.Application;
import android.content.Intent;

import si.garleno.moboswms.SupportClasses.CommonFunctions;

/**
 * The process-wide handler of uncaught exceptions, set by the login screens. It reports the crash,
 * starts the launcher's screen (the login) again with CRASHED=true, so that the login tells the
 * user that the app stopped, and ends the process.
 */
public class AppCrashHandler implements Thread.UncaughtExceptionHandler {

    private final Application mApplication;

    public AppCrashHandler(Application application) {
        this.mApplication = application;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        CommonFunctions.crashlyticsLog(throwable, "uncaughtException");

        Intent intent = mApplication.getPackageManager().getLaunchIntentForPackage(mApplication.getPackageName());
        intent.putExtra("CRASHED", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mApplication.startActivity(intent);

        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
