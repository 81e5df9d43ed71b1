package com.meldemex.rsenterprises;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AdminJobDetailTest extends StandInTest {

    /** Opens the detail screen the way the history row does, on the given tab. */
    private adminJobDetailActivity open(int tab, int position) throws Exception {
        adminServiceHistoryActivity history = Robolectric.buildActivity(adminServiceHistoryActivity.class).setup().get();
        AppStart.awaitReply();
        history.findViewById(tab).performClick();
        AppStart.awaitReply();
        row(history, position).findViewById(R.id.ly_info).performClick();
        // Reusing the started intent gives the detail screen exactly the extras the list row put
        // in it.
        return Robolectric.buildActivity(adminJobDetailActivity.class, nextStartedActivity()).setup().get();
    }

    /**
     * Replaces the field's whole text, as a finished user edit would.
     */
    private static void type(adminJobDetailActivity detail, int id, String text) {
        ((EditText) detail.findViewById(id)).setText(text);
    }

    @Test
    public void serviceStatusUpdateIsSavedAndClosesTheScreen() throws Exception {
        adminJobDetailActivity detail = open(R.id.ly_assigned_services, 0);
        View screen = detail.getWindow().getDecorView();
        assertEquals("Service No.", text(screen, R.id.txt_complain_no));
        assertEquals("Service Date", text(screen, R.id.txt_complain_date));
        // Service mode hides the receiver field, as it does on the complaint detail screen.
        assertEquals(View.GONE, screen.findViewById(R.id.edt_received_by).getVisibility());
        assertEquals("2001", text(screen, R.id.edt_comp_no));
        assertEquals("ASSIGNED", text(screen, R.id.edt_status));

        screen.findViewById(R.id.btn_view_job).performClick();
        AppStart.awaitReply();
        // Viewing the job first fetches a document link and then opens it, so the wait comes
        // before the started intent is read.
        assertEquals("https://www.service-host.example/app/docs/customer-11.txt", nextStartedActivity().getDataString());

        // The padded status reaches the body trimmed to "solved".
        type(detail, R.id.edt_status, " solved ");
        type(detail, R.id.edt_remarks, "Checked outdoor unit");
        type(detail, R.id.edt_work_desc, "Coil washed");
        screen.findViewById(R.id.btn_submit).performClick();
        AppStart.awaitReply();

        // Form encoding turns spaces into '+': "Checked outdoor unit" becomes
        // "Checked+outdoor+unit". The pairs go in the order number, status, type, remark,
        // description.
        assertEquals("compno=2001&status=solved&type=2&remark=Checked+outdoor+unit&desc=Coil+washed",
                requests("UpdateStatus")[0].split(" ")[2]);
        assertEquals("Status updated successfully!", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        assertEquals(4, standIn.job("2001").getInt("Status"));
        assertEquals("Checked outdoor unit", standIn.job("2001").getString("Description"));
        assertEquals("Coil washed", standIn.job("2001").getString("Remark"));
    }

    @Test
    public void emptyStatusIsRefusedAndAFailedReplyKeepsTheScreen() throws Exception {
        adminJobDetailActivity detail = open(R.id.ly_assigned_complaints, 0);

        // A value of only spaces counts as empty once trimmed, so no request is sent.
        type(detail, R.id.edt_status, "  ");
        detail.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please change status", ShadowToast.getTextOfLatestToast());
        assertEquals(0, requests("UpdateStatus").length);

        type(detail, R.id.edt_status, "Closed");
        detail.findViewById(R.id.btn_submit).performClick();
        AppStart.awaitReply();
        assertEquals("There is some problem. Please try again later!", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
        assertEquals(2, standIn.job("1001").getInt("Status"));
    }
}
