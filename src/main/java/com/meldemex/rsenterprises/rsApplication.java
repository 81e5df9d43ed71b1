package com.meldemex.rsenterprises;

import android.app.Application;

import com.meldemex.rsenterprises.util.PrefHelper;
import com.meldemex.rsenterprises.util.fontManager;

/**
 * Hands the application context to the helpers whose calls take none.
 */
public class rsApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        PrefHelper.init(this);
        fontManager.init(this);
    }
}
