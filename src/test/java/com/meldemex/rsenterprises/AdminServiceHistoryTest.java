package com.meldemex.rsenterprises;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meldemex.rsenterprises.model.complainItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import standin.AppStart;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdminServiceHistoryTest extends StandInTest {

    /**
     * Waits for the fetch the screen starts on opening, so rows exist before any assertion.
     */
    private adminServiceHistoryActivity launch() throws Exception {
        adminServiceHistoryActivity history = Robolectric.buildActivity(adminServiceHistoryActivity.class).setup().get();
        AppStart.awaitReply();
        return history;
    }

    /**
     * Takes today's month and year with the day of the month replaced. For example, day(1,
     * "yyyy-MM-dd") gives the first of this month in the request format.
     */
    private static String day(int dayOfMonth, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        return new SimpleDateFormat(pattern).format(calendar.getTime());
    }

    @Test
    public void showsThisMonthsComplaintsColouredByStatus() throws Exception {
        adminServiceHistoryActivity history = launch();
        View screen = history.getWindow().getDecorView();
        // Length of the current month, for example 30 in a 30-day month, giving the last day of
        // the default range.
        int last = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);

        assertEquals("Complaint", text(screen, R.id.txt_title));
        assertEquals(day(1, "dd-MM-yyyy"), text(screen, R.id.txt_from_date_value));
        assertEquals(day(last, "dd-MM-yyyy"), text(screen, R.id.txt_to_date_value));
        assertEquals("All", text(screen, R.id.txt_status_value));
        // The path carries type 1, status 0 for All, and the from and to dates. The trailing space
        // marks where the path ends and the body begins in the "METHOD path body" record.
        assertTrue(requests("GetServiceHistory")[0].contains("/GetServiceHistory/1/0/" + day(1, "yyyy-MM-dd") + "/" + day(last, "yyyy-MM-dd") + " "));

        String[] expected = {"ASSIGNED", "ASSIGNED", "PRESOLVED", "ASSIGNED", "PENDING", "SOLVED"};
        // Assigned and pending rows are red, presolved is blue, and solved is green.
        int[] colours = {Color.RED, Color.RED, Color.parseColor("#0072E7"), Color.RED, Color.RED, Color.parseColor("#00A000")};
        assertEquals(expected.length, ((ListView) screen.findViewById(R.id.lv_complain)).getAdapter().getCount());
        for (int i = 0; i < expected.length; i++) {
            TextView status = row(history, i).findViewById(R.id.txt_status);
            assertEquals(expected[i], status.getText().toString());
            assertEquals(colours[i], status.getCurrentTextColor());
        }
        // Row 3 carries its technician's name behind the "Technician : " label.
        assertEquals("Technician : Sunil Roy", text(row(history, 3), R.id.txt_tech_name));
    }

    @Test
    public void anEntryWithoutCustomerListsBlank() throws Exception {
        // Points job 1001 at a customer id the data lacks, so its row has no customer.
        standIn.job("1001").put("CustomerId", "99");
        adminServiceHistoryActivity history = launch();

        View first = row(history, 0);
        assertEquals("", text(first, R.id.txt_name));
        // With no customer the area label is left with nothing after it, and view job sends no
        // document request.
        assertEquals("Area : ", text(first, R.id.txt_area));
        first.findViewById(R.id.btn_view_job).performClick();
        assertEquals(0, requests("PrintCustomerDC").length);
    }

    @Test
    public void typeSwitchFetchesAtOnceAndOtherFiltersWaitForDone() throws Exception {
        adminServiceHistoryActivity history = launch();
        View screen = history.getWindow().getDecorView();

        // Switching type fetches at once; no Done tap is needed.
        screen.findViewById(R.id.ly_assigned_services).performClick();
        AppStart.awaitReply();
        assertEquals("Services", text(screen, R.id.txt_title));
        // Service rows use the "Service No./Date" label.
        assertEquals("Service No./Date : 2001 / " + THIS_MONTH + "-03", text(row(history, 0), R.id.txt_date));

        screen.findViewById(R.id.ly_assigned_complaints).performClick();
        AppStart.awaitReply();
        screen.findViewById(R.id.ly_status).performClick();
        // pick(4) takes the fifth entry: it shows "Solved" and sends 4 as the status segment.
        pick(4);
        assertEquals("Solved", text(screen, R.id.txt_status_value));
        screen.findViewById(R.id.ly_from_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 5 is June, hence the 06 in the value shown.
        picker.updateDate(2025, 5, 1);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Runs the queued date-set callback so the label is updated before it is read.
        shadowOf(getMainLooper()).idle();
        assertEquals("01-06-2025", text(screen, R.id.txt_from_date_value));
        // Three fetches so far: opening the screen and the two type switches. Changing status or
        // date has sent nothing.
        assertEquals(3, requests("GetServiceHistory").length);

        // Done sends the fourth fetch, using the picked status and from date.
        screen.findViewById(R.id.txt_done).performClick();
        AppStart.awaitReply();
        String[] sent = requests("GetServiceHistory");
        assertTrue(sent[3].contains("/GetServiceHistory/1/4/2025-06-01/"));
        assertEquals("Complaint No./Date : 1006 / " + THIS_MONTH + "-01", text(row(history, 0), R.id.txt_date));
        assertEquals("Complaint No./Date : 0950 / 2025-06-14", text(row(history, 1), R.id.txt_date));
        // Only solved jobs come back: two rows, with the current-month job above the older one.
        assertEquals(2, ((ListView) screen.findViewById(R.id.lv_complain)).getAdapter().getCount());
    }

    @Test
    public void rowOpensTheJobDetailAndViewJobTheDocument() throws Exception {
        adminServiceHistoryActivity history = launch();
        row(history, 2).findViewById(R.id.ly_info).performClick();

        Intent opened = nextStartedActivity();
        assertEquals(adminJobDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The history screen uses the key "complainType", not the "complain_type" key that
        // adminComplainDetailActivity reads.
        assertEquals(1, opened.getIntExtra("complainType", 0));
        assertEquals("1003", ((complainItem) opened.getSerializableExtra("complainDetail")).getComplainNumber());

        // Viewing the job on the same row fetches that job's customer document link and opens it.
        row(history, 2).findViewById(R.id.btn_view_job).performClick();
        AppStart.awaitReply();
        assertEquals("https://www.service-portal.example/RS/docs/customer-13.txt", nextStartedActivity().getDataString());
    }
}
