package com.meldemex.rsenterprises;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meldemex.rsenterprises.util.PrefHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import standin.ServiceStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh ServiceStandIn with technician 7 signed in. The data's December
 * 2026 jobs are moved to the current month, so the history's default month finds them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {

    protected static final String THIS_MONTH = new SimpleDateFormat("yyyy-MM").format(new Date());
    protected ServiceStandIn standIn;

    @Before
    public void startStandIn() throws Exception {
        standIn = ServiceStandIn.start();
        JSONArray jobs = standIn.data.getJSONArray("jobs");
        for (int i = 0; i < jobs.length(); i++) {
            JSONObject job = jobs.getJSONObject(i);
            if (job.getString("CompDate").startsWith("2026-12")) {
                job.put("CompDate", THIS_MONTH + job.getString("CompDate").substring(7));
            }
        }
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(PrefHelper.PREF_KEY_ID, "7").commit();
    }

    @After
    public void stopStandIn() {
        standIn.stop();
    }

    /** The requests whose path holds the operation, as "METHOD path body". */
    protected String[] requests(String operation) {
        synchronized (standIn.requests) {
            return standIn.requests.stream().filter(r -> r.contains("/" + operation)).toArray(String[]::new);
        }
    }

    protected static View row(Activity screen, int position) {
        ListView list = screen.findViewById(R.id.lv_complain);
        return list.getAdapter().getView(position, null, list);
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Picks an item of the picker that a tap opened. */
    protected static void pick(int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf(((AlertDialog) dialog).getListView()).performItemClick(position);
    }

    /** The latest activity started, past the home screen's location permission request. */
    protected static Intent nextStartedActivity() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()));
        return intent;
    }
}
