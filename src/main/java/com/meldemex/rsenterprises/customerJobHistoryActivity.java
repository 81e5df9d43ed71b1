package com.meldemex.rsenterprises;

import android.app.Activity;

/**
 * The customer job history screen's static reference, which adminJobDetailActivity's home button
 * closes.
 */
public class customerJobHistoryActivity {

    public static Activity mContext;
}
