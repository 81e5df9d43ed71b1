package com.meldemex.rsenterprises;

import android.app.ActivityManager;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the technician screens.
 */
public class technicianBaseActivity extends AppCompatActivity {

    /**
     * True when the ActivityManager lists the given service as running.
     */
    protected boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
