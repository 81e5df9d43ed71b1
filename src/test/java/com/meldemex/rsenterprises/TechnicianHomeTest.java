package com.meldemex.rsenterprises;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.meldemex.rsenterprises.model.complainItem;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import standin.AppStart;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TechnicianHomeTest extends StandInTest {

    /**
     * setup() runs create, start and resume, and the wait afterwards lets the first list reply
     * arrive and fill the rows before callers read them.
     */
    private technicianHomeActivity launch() throws Exception {
        technicianHomeActivity home = Robolectric.buildActivity(technicianHomeActivity.class).setup().get();
        AppStart.awaitReply();
        return home;
    }

    /**
     * Clicks a tab header, then waits until the list request that the click sends has been
     * answered.
     */
    private void tab(technicianHomeActivity home, int id) throws Exception {
        home.findViewById(id).performClick();
        AppStart.awaitReply();
    }

    @Test
    public void listsTheTechniciansAssignedComplaints() throws Exception {
        technicianHomeActivity home = launch();

        assertTrue(requests("GetComplaintList")[0].contains("/GetComplaintList/1/2/3/7 "));
        assertEquals("Assigned Complaints", text(home.getWindow().getDecorView(), R.id.txt_title));
        assertEquals("(2)", text(home.getWindow().getDecorView(), R.id.txt_assigned_complaints_count));
        View first = row(home, 0);
        assertEquals("Anita Sharma", text(first, R.id.txt_name));
        assertEquals("Complaint No./Date : 1001 / " + THIS_MONTH + "-02", text(first, R.id.txt_date));
        assertEquals("Area : Salt Lake", text(first, R.id.txt_area));
        assertEquals("Problem : No cooling", text(first, R.id.txt_desc));
        assertEquals("Alternate No. : 9830000011", text(first, R.id.txt_alt_num));
        assertEquals("Alloted DateTime : 2026-12-04 10:30", text(first, R.id.txt_alloted_datetime));
        assertEquals(View.VISIBLE, first.findViewById(R.id.img_right_arrow).getVisibility());
    }

    @Test
    public void aComplaintWithoutCustomerOrProblemListsBlank() throws Exception {
        // The test treats 99 as a customer id that the data lacks, so find returns null and
        // org.json drops the Customer key put with null, while CompDesc is sent as JSON null.
        standIn.job("1001").put("CustomerId", "99").put("CompDesc", JSONObject.NULL);
        technicianHomeActivity home = launch();

        View first = row(home, 0);
        // A missing customer and a null problem show as empty text after each label, and the list
        // still loads.
        assertEquals("", text(first, R.id.txt_name));
        assertEquals("Area : ", text(first, R.id.txt_area));
        assertEquals("Problem : ", text(first, R.id.txt_desc));
        // With no customer on the row, View Job must not send a document request at all.
        first.findViewById(R.id.btn_view_job).performClick();
        assertEquals(0, requests("PrintCustomerDC").length);
    }

    @Test
    public void eachTabSetsItsTitleFetchesAndUpdatesItsBadge() throws Exception {
        technicianHomeActivity home = launch();
        View screen = home.getWindow().getDecorView();

        // The tabs are visited in this order so that index 3 below falls on the Pre-Solved
        // Services request.
        tab(home, R.id.ly_assigned_services);
        assertEquals("Assigned Services", text(screen, R.id.txt_title));
        assertEquals("(1)", text(screen, R.id.txt_assigned_services_count));
        assertEquals("Service No./Date : 2001 / " + THIS_MONTH + "-03", text(row(home, 0), R.id.txt_date));

        tab(home, R.id.ly_presolved_complaints);
        assertEquals("Pre-Solved Complaints", text(screen, R.id.txt_title));
        assertEquals("(1)", text(screen, R.id.txt_presolved_complaints_count));
        View presolved = row(home, 0);
        assertEquals("PreSolved DateTime : 2026-12-09 12:10", text(presolved, R.id.txt_presolved_datetime));
        // Pre-solved rows hide the arrow, and a click on one must start no activity.
        assertEquals(View.GONE, presolved.findViewById(R.id.img_right_arrow).getVisibility());
        presolved.findViewById(R.id.ly_info).performClick();
        assertNull(nextStartedActivity());

        tab(home, R.id.ly_presolved_services);
        assertEquals("Pre-Solved Services", text(screen, R.id.txt_title));
        // An empty reply swaps the list for the no-result text and leaves this tab's badge blank
        // rather than showing (0).
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txt_no_result_found).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.lv_complain).getVisibility());
        assertEquals("", text(screen, R.id.txt_presolved_services_count));
        // The other badges keep the counts from their own last fetch.
        assertEquals("(2)", text(screen, R.id.txt_assigned_complaints_count));
        // This is the fourth list request: one from the launch and one from each of three tabs.
        // Type 2 with status 3 asks for pre-solved services.
        assertTrue(requests("GetComplaintList")[3].contains("/GetComplaintList/2/3/3/7 "));
    }

    @Test
    public void assignedRowOpensTheJobAndTheListReloadsOnReturn() throws Exception {
        // Kept as a controller instead of using launch() so the test can later drive the same
        // activity through stop and restart.
        ActivityController<technicianHomeActivity> controller = Robolectric.buildActivity(technicianHomeActivity.class).setup();
        AppStart.awaitReply();
        // Row 1 is the second assigned complaint, job 1002.
        row(controller.get(), 1).findViewById(R.id.ly_info).performClick();

        Intent opened = nextStartedActivity();
        assertEquals(adminJobDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("complainType", 0));
        complainItem item = (complainItem) opened.getSerializableExtra("complainDetail");
        assertEquals("1002", item.getComplainNumber());
        adminJobDetailActivity detail = Robolectric.buildActivity(adminJobDetailActivity.class, opened).setup().get();
        assertEquals("Ramesh Gupta", text(detail.getWindow().getDecorView(), R.id.edt_customer_name));

        // Status 3 takes job 1002 out of the Assigned filter, so the reload should count one job
        // instead of two.
        standIn.job("1002").put("Status", 3);
        // The stop-and-restart pass must make the screen fetch the list again, and the wait lets
        // that reply land before the badge is read.
        controller.pause().stop().restart().start().resume();
        AppStart.awaitReply();
        assertEquals("(1)", text(controller.get().getWindow().getDecorView(), R.id.txt_assigned_complaints_count));
    }

    @Test
    public void viewJobOpensTheCustomerDocumentOnlyOnSuccess() throws Exception {
        technicianHomeActivity home = launch();
        row(home, 0).findViewById(R.id.btn_view_job).performClick();
        AppStart.awaitReply();

        // Customer 11 belongs to the first row's job, 1001.
        assertTrue(requests("PrintCustomerDC")[0].contains("/PrintCustomerDC/11 "));
        Intent view = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.service-portal.example/app/docs/customer-11.txt", view.getDataString());

        standIn.data.getJSONArray("customers").remove(0);
        row(home, 0).findViewById(R.id.btn_view_job).performClick();
        AppStart.awaitReply();
        // The request is still sent, so the count rises to two, but the failed reply must open
        // nothing.
        assertEquals(2, requests("PrintCustomerDC").length);
        assertNull(nextStartedActivity());
    }

    @Test
    public void trackingStartsOnceAndSendsEachPosition() throws Exception {
        // The permission is granted before setup so that the screen can start the tracker service.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<technicianHomeActivity> controller = Robolectric.buildActivity(technicianHomeActivity.class).setup();
        technicianHomeActivity home = controller.get();
        // Robolectric records started services instead of running them, and the first one recorded
        // must be the tracker.
        assertEquals(employeeTracker.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());

        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(home, employeeTracker.class);
        // Listing the tracker as running in the activity manager shadow makes the resume below a
        // case where the service is already up.
        shadowOf((ActivityManager) home.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        controller.pause().resume();
        // No second start is recorded when the service is already listed as running.
        assertNull(shadowOf(home).getNextStartedService());

        // The service is created by hand because a recorded start does not run it.
        ServiceController<employeeTracker> tracker = Robolectric.buildService(employeeTracker.class).create();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(22.5726);
        location.setLongitude(88.3639);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) home.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        for (int i = 0; i < 1000 && !standIn.positions.containsKey("7"); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals("22.5726,88.3639", standIn.positions.get("7"));
        assertTrue(requests("UpdateTracking")[0].startsWith("POST /RS/Service.svc/UpdateTracking "));
        tracker.destroy();
    }

    @Test
    public void locationOffShowsTheSettingsAlert() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Turning off both the GPS and network providers leaves no location source.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        technicianHomeActivity home = Robolectric.buildActivity(technicianHomeActivity.class).setup().get();

        // With location off, the tracker is not started and an alert appears instead.
        assertNull(shadowOf(home).getNextStartedService());
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        ((android.support.v7.app.AlertDialog) alert).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Idling the looper lets the button's click handling finish before the started intent is
        // read.
        shadowOf(getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStartedActivity().getAction());
    }

    @Test
    public void offlineRequestsShowTheMessageAndSendNothing() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        Robolectric.buildActivity(technicianHomeActivity.class).setup();
        assertEquals("Please check your internet connection.", ShadowToast.getTextOfLatestToast());
        // Clearing the toasts makes the next assertion see the history screen's own toast, not the
        // one left by the home screen.
        ShadowToast.reset();
        Robolectric.buildActivity(adminServiceHistoryActivity.class).setup();
        assertEquals("Please check your internet connection.", ShadowToast.getTextOfLatestToast());
        Thread.sleep(200);
        assertEquals(0, standIn.requests.size());
    }
}
