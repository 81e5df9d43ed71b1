/*
 * The start: plays the Android host under Robolectric. It brings up ServiceStandIn, stores the stand-in's
 * first technician as the signed-in user (what a sign-in leaves in the app's preferences), launches each
 * launcher entry of the manifest and prints what each screen shows.
 * Run: mvn -q test-compile exec:exec
 */
package standin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.meldemex.rsenterprises.util.PrefHelper;

import org.json.JSONObject;

import java.util.List;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppStart.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        ServiceStandIn standIn = ServiceStandIn.start();
        JSONObject technician = standIn.data.getJSONArray("technicians").getJSONObject(0);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(PrefHelper.PREF_KEY_ID, technician.getString("Id"))
                .putString(PrefHelper.PREF_KEY_NAME, technician.getString("Name"))
                .putString(PrefHelper.PREF_KEY_MOBILE, technician.getString("Mobile")).commit();
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        String name = RuntimeEnvironment.getApplication().getPackageName();
        List<ResolveInfo> launchers = packages.queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(name), 0);
        // in the manifest's order
        for (ActivityInfo entry : packages.getPackageInfo(name, PackageManager.GET_ACTIVITIES).activities) {
            if (launchers.stream().anyMatch(launcher -> launcher.activityInfo.name.equals(entry.name))) {
                // Robolectric's setup drives create, start and resume directly on this thread, in
                // place of the system launching the launcher entry.
                Activity screen = Robolectric.buildActivity(Class.forName(entry.name).asSubclass(Activity.class)).setup().get();
                awaitReply();
                System.out.println("=== " + entry.name);
                print(screen.getWindow().getDecorView(), "");
            }
        }
        standIn.stop();
    }

    /** Waits until the latest progress dialog is closed by its reply, running the main looper. */
    public static void awaitReply() throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Robolectric runs work posted to the main looper only when idle() is called, unlike a
        // device whose looper runs by itself, so anything that closes the dialog from the main
        // thread runs only here; 1000 rounds of 10 ms give the service about ten seconds before
        // the error below.
        for (int i = 0; i < 1000 && dialog != null && dialog.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        if (dialog != null && dialog.isShowing()) {
            throw new AssertionError("no reply from the service");
        }
    }

    /** Prints the shown texts of a view tree, a list's rows indented below it. */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                System.out.println(indent + "- row " + (i + 1));
                print(list.getAdapter().getView(i, null, list), indent + "    ");
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
