package com.meldemex.rsenterprises;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.meldemex.rsenterprises.model.complainItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AdminComplainDetailTest extends StandInTest {

    /** The technician's assigned job at that row, as the home screen hands it on. */
    private complainItem assignedJob(int tab, int position) throws Exception {
        // setup() runs the activity through create, start and resume, but the home screen's first
        // fetch finishes asynchronously, so the test waits for it.
        technicianHomeActivity home = Robolectric.buildActivity(technicianHomeActivity.class).setup().get();
        AppStart.awaitReply();
        // Switching tab starts another fetch, which must finish before a row exists to tap.
        home.findViewById(tab).performClick();
        AppStart.awaitReply();
        row(home, position).findViewById(R.id.ly_info).performClick();
        // Reads the item out of the detail intent that the home screen started, without launching
        // the detail screen.
        return (complainItem) nextStartedActivity().getSerializableExtra("complainDetail");
    }

    /** Starts the screen as the host does, and waits for the masters. */
    private adminComplainDetailActivity open(complainItem item, int type) throws Exception {
        // Uses the same two extra keys the host uses, so the screen reads a real job and mode.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), adminComplainDetailActivity.class)
                .putExtra("complainDetail", item).putExtra("complain_type", type);
        adminComplainDetailActivity detail = Robolectric.buildActivity(adminComplainDetailActivity.class, intent).setup().get();
        AppStart.awaitReply();
        return detail;
    }

    @Test
    public void mastersPreselectTheJobsOwnAndTheAssignmentIsSaved() throws Exception {
        // Type 1 opens complaint mode; serviceModeHidesComplaintFieldsAndSendsNoReceiver uses 2.
        adminComplainDetailActivity detail = open(assignedJob(R.id.ly_assigned_complaints, 0), 1);
        View screen = detail.getWindow().getDecorView();
        assertEquals("Vikram Das", text(screen, R.id.edt_alloted_to));
        assertEquals("Priya Sen", text(screen, R.id.edt_received_by));

        screen.findViewById(R.id.edt_alloted_to).performClick();
        pick(1);
        screen.findViewById(R.id.edt_status).performClick();
        // The status picker offers five entries. pick(2) takes the third, shown as PreSolved and
        // stored as status 3 below.
        assertEquals(5, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getCount());
        pick(2);
        assertEquals("PreSolved", text(screen, R.id.edt_status));
        screen.findViewById(R.id.btn_submit).performClick();
        AppStart.awaitReply();

        assertEquals("Detail updated successfully!", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        // The receiver id comes from the preselection, since only the technician and the status
        // were changed.
        assertEquals(8, standIn.job("1001").getInt("AssignedId"));
        assertEquals(21, standIn.job("1001").getInt("ReceivedId"));
        assertEquals(3, standIn.job("1001").getInt("Status"));
    }

    @Test
    public void submitNeedsAReceiverThenATechnician() throws Exception {
        // Every field except the number keeps its empty or zero default, so nothing is
        // preselected.
        complainItem item = new complainItem();
        item.setComplainNumber("1005");
        adminComplainDetailActivity detail = open(item, 1);

        detail.findViewById(R.id.btn_submit).performClick();
        // The receiver is checked before the technician; the technician message appears only once
        // a receiver is picked.
        assertEquals("Please select receiver", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.edt_received_by).performClick();
        pick(1);
        assertEquals("Arjun Bose", text(detail.getWindow().getDecorView(), R.id.edt_received_by));
        detail.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please select technician", ShadowToast.getTextOfLatestToast());
        // Neither refused tap reaches the service, and the screen stays open.
        assertEquals(0, requests("UpdateComplaint").length);
        assertFalse(detail.isFinishing());
    }

    @Test
    public void serviceModeHidesComplaintFieldsAndSendsNoReceiver() throws Exception {
        complainItem service = assignedJob(R.id.ly_assigned_services, 0);
        // Sets the assigned id back to zero before the screen opens, so the saved value 8 must
        // come from the pick below.
        service.setAssignedToID(0);
        adminComplainDetailActivity detail = open(service, 2);
        View screen = detail.getWindow().getDecorView();
        assertEquals("Service No.", text(screen, R.id.txt_complain_no));
        assertEquals(View.GONE, screen.findViewById(R.id.ly_received_by).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ly_status).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.edt_comp_by).getVisibility());

        screen.findViewById(R.id.edt_alloted_to).performClick();
        pick(1);
        screen.findViewById(R.id.btn_submit).performClick();
        AppStart.awaitReply();

        // split(" ")[2] takes the body from the "METHOD path body" record. Service mode sends only
        // the number, the technician and the type: no receiver and no status.
        assertEquals("compno=2001&assignto=8&type=2", requests("UpdateComplaint")[0].split(" ")[2]);
        assertEquals(8, standIn.job("2001").getInt("AssignedId"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void missingJobToastsAndCloses() {
        // Built with no intent extras: the screen shows a toast and finishes before it sends any
        // request.
        adminComplainDetailActivity detail = Robolectric.buildActivity(adminComplainDetailActivity.class).setup().get();
        assertEquals("There is some problem.  Please refresh page.", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        assertEquals(0, standIn.requests.size());
    }
}
