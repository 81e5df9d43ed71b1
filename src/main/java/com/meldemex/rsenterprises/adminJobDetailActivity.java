/*
 * Shows one complaint or service job passed in by the launching screen and lets an admin change
 * its status, remarks and work description. onCreate reads the job from the intent and stops early
 * if it is missing. initViews then fills the labelled fields and wires two buttons, each starting
 * a background request through serverThread. Each request shows a shared progress dialog held in
 * mDialog, and its listener posts back to the main thread to dismiss that dialog and act on the
 * JSON reply: it opens a document URL, or finishes the screen after a successful update.
 */
package com.meldemex.rsenterprises;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meldemex.rsenterprises.manager.connectionManager;
import com.meldemex.rsenterprises.model.complainItem;
import com.meldemex.rsenterprises.server.serverKeyValue;
import com.meldemex.rsenterprises.server.serverResponseParser;
import com.meldemex.rsenterprises.server.serverResultListener;
import com.meldemex.rsenterprises.server.serverThread;
import com.meldemex.rsenterprises.util.PrefHelper;
import com.meldemex.rsenterprises.util.fontManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class adminJobDetailActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {

    /**
     * Caption labels; each pairs by name with an edit field below and is only restyled, and
     * relabelled for service jobs, never given job data.
     */
    private TextView txt_title, txt_customer_name, txt_mobile, txt_area, txt_address, txt_city,
            txt_complain_no, txt_complain_date, txt_solve_date, txt_complain_info, txt_complain_by, txt_received_by,
            txt_status, txt_model, txt_alloted_to, txt_remarks,txt_work_desc;
    /**
     * Editable fields filled from itemObj in initViews; of these, only status, remarks and work
     * description are read back, on submit.
     */
    private EditText edt_customer_name, edt_mobile, edt_area, edt_city, edt_address, edt_comp_no, edt_comp_date, edt_solve_date,
            edt_comp_info, edt_comp_by, edt_received_by, edt_status, edt_model, edt_alloted_to, edt_remarks,edt_work_desc;
    private Button btn_view_job, btn_submit;
    /**
     * Shared by both requests: each request replaces it with a new dialog, and whichever listener
     * runs dismisses the current one and sets it to null.
     */
    private ProgressDialog mDialog;
    private LinearLayout ly_back;
    private Activity mContext;
    private String[] customerId = null;
    private String[] customerName = null;
    private String[] technicianId = null;
    private String[] technicianName = null;
    private String[] employeeId = null;
    private String[] employeeName = null;
    private String[] problemName = null;
    private String[] statusName = null;
    /**
     * sStatus, sRemark and sWorkDescription are filled by the submit handler just before
     * updateStatusThread reads them; sComplainDate is written by onDateSet.
     */
    private String sCustomerId = "", sEmployeeId = "", sTechnicianId = "",
            sComplainInfo = "", sStatus = "", sComplainDate = "", sScheduleDate = "",
            sRemark = "", sWorkDescription = "",
            sModel = "", sComplaintBy = "", sComplainNumber = "";
    /**
     * Set once in onCreate; every handler after that assumes it is non-null, which the early
     * finish in onCreate guarantees.
     */
    private complainItem itemObj = null;
    /**
     * Defaults to 0 when the extra is absent; 2 switches the labels to service wording and hides
     * the received-by row, and the value is also sent as the "type" parameter.
     */
    private int complainType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_job_detail);
        mContext = this;
        // Must arrive as a Serializable extra under "complainDetail"; anything else leaves itemObj
        // null.
        itemObj = (complainItem) getIntent().getSerializableExtra("complainDetail");
        complainType = getIntent().getIntExtra("complainType", 0);
        // Returning right after finish() keeps initViews from dereferencing a null itemObj, since
        // finish() alone does not stop onCreate.
        if (itemObj == null) {
            Toast.makeText(mContext, "There is some problem.  Please refresh page.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        initViews();
    }

    /**
     * Fills the header with the saved user name and mobile and today's date, and wires the home
     * icon.
     */
    private void topBarViews() {
        TextView txt_name = findViewById(R.id.txt_name);
        TextView txt_mobile = findViewById(R.id.txt_mobile);
        TextView txt_date = findViewById(R.id.txt_date);
        ImageView img_home = findViewById(R.id.img_home);
        txt_name.setTypeface(fontManager.getTypeFaceComforttaBold());
        txt_mobile.setTypeface(fontManager.getTypeFaceComforttaRegular());
        txt_date.setTypeface(fontManager.getTypeFaceComforttaRegular());
        try {
            String userName = PrefHelper.getString(PrefHelper.PREF_KEY_NAME, "");
            String userMobile = PrefHelper.getString(PrefHelper.PREF_KEY_MOBILE, "");
            // Pattern gives two-digit day, abbreviated month name in the default locale, and
            // four-digit year.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
            String todayDate = sdf.format(Calendar.getInstance().getTime());
            System.out.println("today Date is====" + todayDate);
            txt_name.setText(userName);
            txt_mobile.setText(userMobile);
            txt_date.setText("" + todayDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        img_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the job history screen through its static activity reference and clears
                // that reference, so both screens close and the static field no longer holds the
                // finished activity.
                if (customerJobHistoryActivity.mContext != null) {
                    customerJobHistoryActivity.mContext.finish();
                    customerJobHistoryActivity.mContext = null;
                }
                finish();
            }
        });
    }

    /**
     * Styles the footer texts and makes the call icon open the dialer with the number from
     * resources.
     */
    private void footerViews() {
        TextView txt_facing_problem = findViewById(R.id.txt_facing_problem);
        TextView txt_company_name = findViewById(R.id.txt_company_name);
        txt_facing_problem.setTypeface(fontManager.getTypeFaceComforttaRegular());
        txt_company_name.setTypeface(fontManager.getTypeFaceComforttaRegular());
        ImageView img_call = findViewById(R.id.img_call);
        img_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String callCenterNUmber = getResources().getString(R.string.txt_call_center);
                // An empty number string skips the intent entirely. ACTION_DIAL only pre-fills the
                // dialer and does not place the call.
                if (callCenterNUmber.length() > 0) {
                    try {
                        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + callCenterNUmber));
                        startActivity(callIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Binds every view, applies the service-type relabelling, copies itemObj into the fields and
     * installs the button handlers; typefaces are applied last, once all views are bound.
     */
    private void initViews() {
        txt_title = findViewById(R.id.txt_title);
        txt_title.setText("Detail");
        ly_back = findViewById(R.id.ly_back);
        ly_back.setVisibility(View.VISIBLE);
        ly_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        txt_customer_name = findViewById(R.id.txt_customer_name);
        txt_mobile = findViewById(R.id.txt_mobile);
        txt_area = findViewById(R.id.txt_area);
        txt_address = findViewById(R.id.txt_address);
        txt_city = findViewById(R.id.txt_city);
        txt_complain_no = findViewById(R.id.txt_complain_no);
        txt_complain_date = findViewById(R.id.txt_complain_date);
        txt_solve_date = findViewById(R.id.txt_solve_date);
        txt_complain_info = findViewById(R.id.txt_complain_info);
        txt_complain_by = findViewById(R.id.txt_complain_by);
        txt_received_by = findViewById(R.id.txt_received_by);
        txt_status = findViewById(R.id.txt_status);
        txt_model = findViewById(R.id.txt_model);
        txt_alloted_to = findViewById(R.id.txt_alloted_to);
        txt_remarks = findViewById(R.id.txt_remarks);
        txt_work_desc = findViewById(R.id.txt_work_desc);

        edt_customer_name = findViewById(R.id.edt_customer_name);
        edt_mobile = findViewById(R.id.edt_mobile);
        edt_area = findViewById(R.id.edt_area);
        edt_city = findViewById(R.id.edt_city);
        edt_address = findViewById(R.id.edt_address);
        edt_comp_no = findViewById(R.id.edt_comp_no);
        edt_comp_date = findViewById(R.id.edt_comp_date);
        edt_solve_date = findViewById(R.id.edt_solve_date);
        edt_comp_info = findViewById(R.id.edt_comp_info);
        edt_comp_by = findViewById(R.id.edt_comp_by);
        edt_received_by = findViewById(R.id.edt_received_by);
        edt_status = findViewById(R.id.edt_status);
        edt_model = findViewById(R.id.edt_model);
        edt_alloted_to = findViewById(R.id.edt_alloted_to);
        edt_remarks = findViewById(R.id.edt_remarks);
        edt_work_desc = findViewById(R.id.edt_work_desc);


        btn_view_job = findViewById(R.id.btn_view_job);
        btn_submit = findViewById(R.id.btn_submit);

        // For example, a complainType of 2 shows "Service No." and "Service Date" and hides both
        // received-by views; any other value keeps the layout's own labels.
        if (complainType == 2) {
            txt_complain_no.setText("Service No.");
            txt_complain_date.setText("Service Date");
            txt_received_by.setVisibility(View.GONE);
            edt_received_by.setVisibility(View.GONE);
        }

        // Customer fields are left as in the layout when the job carries no customer object.
        if (itemObj.getCustomerItemObj() != null) {
            edt_customer_name.setText(itemObj.getCustomerItemObj().getName());
            edt_mobile.setText(itemObj.getCustomerItemObj().getMobile());
            edt_area.setText(itemObj.getCustomerItemObj().getArea());
            edt_city.setText(itemObj.getCustomerItemObj().getCity());
            edt_address.setText(itemObj.getCustomerItemObj().getAddress());
        }
        edt_comp_no.setText(itemObj.getComplainNumber());
        edt_comp_date.setText(itemObj.getComplainDate());
        edt_comp_info.setText(itemObj.getComplainDesc());
        edt_comp_by.setText(itemObj.getComplainBy());
        edt_received_by.setText(itemObj.getReceivedBy());
        edt_status.setText(itemObj.getStatus());
        edt_model.setText(itemObj.getModel());
        edt_alloted_to.setText(itemObj.getAssignedTo());
        edt_remarks.setText(itemObj.getDescription());
        edt_solve_date.setText(itemObj.getSolveDate());
        edt_work_desc.setText(itemObj.getWorkDesc());

        // Requests the document for the job's customer; a missing customer object or an empty id
        // makes the tap do nothing.
        btn_view_job.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemObj.getCustomerItemObj() != null) {
                    String customerId = itemObj.getCustomerItemObj().getId();
                    if (customerId.length() > 0) {
                        getDocThread(customerId);
                    }
                }
            }
        });
        // Only status is required: an empty status after trimming shows a toast and sends nothing,
        // while empty remarks or description are sent as empty strings.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sStatus = edt_status.getText().toString().trim();
                sRemark = edt_remarks.getText().toString().trim();
                sWorkDescription = edt_work_desc.getText().toString().trim();
                if (sStatus.length() == 0) {
                    Toast.makeText(mContext, "Please change status", Toast.LENGTH_SHORT).show();
                } else {
                    updateStatusThread();
                }
            }
        });
        setTypeface();
    }

    /**
     * Applies the bold font to the title and the regular font to every label, field and button
     * bound in initViews, so it must run after that binding.
     */
    private void setTypeface() {
        txt_title.setTypeface(fontManager.getTypeFaceComforttaBold());
        txt_customer_name.setTypeface(fontManager.getTypeFaceComforttaRegular());
        txt_mobile.setTypeface(fontManager.getTypeFaceComforttaRegular());
        txt_area.setTypeface(fontManager.getTypeFaceComforttaRegular());
        txt_address.setTypeface(fontManager.getTypeFaceComforttaRegular());
        txt_city.setTypeface(fontManager.getTypeFaceComforttaRegular());
        txt_complain_no.setTypeface(fontManager.getTypeFaceComforttaRegular());
        txt_complain_date.setTypeface(fontManager.getTypeFaceComforttaRegular());
        txt_solve_date.setTypeface(fontManager.getTypeFaceComforttaRegular());
        txt_complain_info.setTypeface(fontManager.getTypeFaceComforttaRegular());
        txt_complain_by.setTypeface(fontManager.getTypeFaceComforttaRegular());
        txt_received_by.setTypeface(fontManager.getTypeFaceComforttaRegular());
        txt_status.setTypeface(fontManager.getTypeFaceComforttaRegular());
        txt_model.setTypeface(fontManager.getTypeFaceComforttaRegular());
        txt_alloted_to.setTypeface(fontManager.getTypeFaceComforttaRegular());
        txt_remarks.setTypeface(fontManager.getTypeFaceComforttaRegular());
        txt_work_desc.setTypeface(fontManager.getTypeFaceComforttaRegular());

        edt_customer_name.setTypeface(fontManager.getTypeFaceComforttaRegular());
        edt_mobile.setTypeface(fontManager.getTypeFaceComforttaRegular());
        edt_area.setTypeface(fontManager.getTypeFaceComforttaRegular());
        edt_city.setTypeface(fontManager.getTypeFaceComforttaRegular());
        edt_address.setTypeface(fontManager.getTypeFaceComforttaRegular());
        edt_comp_no.setTypeface(fontManager.getTypeFaceComforttaRegular());
        edt_comp_date.setTypeface(fontManager.getTypeFaceComforttaRegular());
        edt_solve_date.setTypeface(fontManager.getTypeFaceComforttaRegular());
        edt_comp_info.setTypeface(fontManager.getTypeFaceComforttaRegular());
        edt_comp_by.setTypeface(fontManager.getTypeFaceComforttaRegular());
        edt_received_by.setTypeface(fontManager.getTypeFaceComforttaRegular());
        edt_status.setTypeface(fontManager.getTypeFaceComforttaRegular());
        edt_model.setTypeface(fontManager.getTypeFaceComforttaRegular());
        edt_alloted_to.setTypeface(fontManager.getTypeFaceComforttaRegular());
        edt_remarks.setTypeface(fontManager.getTypeFaceComforttaRegular());
        edt_work_desc.setTypeface(fontManager.getTypeFaceComforttaRegular());
        btn_view_job.setTypeface(fontManager.getTypeFaceComforttaRegular());
        btn_submit.setTypeface(fontManager.getTypeFaceComforttaRegular());

    }

    /**
     * Callback for a date picker: Calendar months are zero-based, as the picker reports them, so
     * month is set without adjustment; the date is stored and shown as yyyy-MM-dd.
     */
    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        try {
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, year);
            cal.set(Calendar.MONTH, month);
            cal.set(Calendar.DATE, dayOfMonth);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            sComplainDate = sdf.format(cal.getTime());
            edt_comp_date.setText(sComplainDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the document request's reply; onComplete may run off the UI thread, so all dialog
     * and activity work is posted to the main looper.
     */
    serverResultListener mDocResultListener = new serverResultListener() {
        @Override
        public void onComplete(String value) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The dialog is dismissed before parsing, so it closes even when the reply is
                    // malformed.
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                        mDialog = null;
                    }
                    System.out.println("result+++++" + value);
                    try {
                        JSONObject mainObj = new JSONObject(value);
                        int success = serverResponseParser.getkeyValue_Int(mainObj, "Success");
                        // Only Success equal to 1 with a non-empty Response path opens anything;
                        // every other reply is dropped without a message to the user.
                        if (success == 1) {
                            String docPath = serverResponseParser.getkeyValue_Str(mainObj, "Response");
                            if (docPath.length() > 0) {
                                // Response holds a path relative to the service base address,
                                // which is prefixed here to build the full address.
                                docPath = "https://www.service-host.example/app/" + docPath;
                                // Opens the document with whatever app handles ACTION_VIEW for
                                // that address, usually a browser.
                                Intent mintent = new Intent(Intent.ACTION_VIEW, Uri.parse(docPath));
                                startActivity(mintent);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };
    /**
     * Checks connectivity first; on success shows a non-dismissable progress dialog and sends the
     * customer id as part of the request path, with an empty parameter list.
     */
    private void getDocThread(String customerId) {
        if (!connectionManager.checkInternetConnection(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "Please check your internet connection.", Toast.LENGTH_SHORT).show();
        } else {
            String finalUrl = "https://www.service-host.example/app/Service.svc/PrintCustomerDC/" + customerId;
            System.out.println("print doc url=====" + finalUrl);
            ArrayList<serverKeyValue> mList = new ArrayList<>();
            mDialog = new ProgressDialog(mContext);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setMessage("Please wait...");
            mDialog.show();
            new serverThread(finalUrl, mList, false, mDocResultListener).execute();
        }
    }

    /**
     * Handles the status update reply on the main thread; shows a toast in every outcome and
     * finishes the screen only on success.
     */
    serverResultListener mUpdateStatusListener = new serverResultListener() {
        @Override
        public void onComplete(String value) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    System.out.println("result+++++" + value);
                    // Rejects null, empty and non-object replies before parsing, so a plain-text
                    // or HTML error body gets the generic failure toast instead of a
                    // JSONException.
                    if (value != null && value.length() > 0 && value.startsWith("{") && value.endsWith("}")) {
                        try {
                            JSONObject mainObj = new JSONObject(value);
                            String success = serverResponseParser.getkeyValue_Str(mainObj, "Response");
                            String complainId = serverResponseParser.getkeyValue_Str(mainObj, "CompNo");
                            // Success needs both Response equal to "SUCCESS" in any letter case
                            // and a non-empty CompNo; for example, a "success" reply with an empty
                            // CompNo still counts as failure.
                            if (success.length() > 0 && success.equalsIgnoreCase("SUCCESS") && complainId.length() > 0) {
                                Toast.makeText(mContext, "Status updated successfully!", Toast.LENGTH_LONG).show();
                                finish();
                            } else {
                                Toast.makeText(mContext, "There is some problem. Please try again later!", Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(mContext, "There is some problem. Please try again later!", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(mContext, "There is some problem. Please try again later!", Toast.LENGTH_LONG).show();
                    }
                    // Runs after every branch, including after finish(), so the dialog is always
                    // closed and never left attached to the finishing activity.
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                        mDialog = null;
                    }
                }
            });
        }
    };

    /**
     * Sends the job number from itemObj with the values captured on submit; a missing connection
     * shows a toast and sends nothing.
     */
    private void updateStatusThread() {
        if (!connectionManager.checkInternetConnection(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "Please check your internet connection.", Toast.LENGTH_SHORT).show();
        } else {
            ArrayList<serverKeyValue> mList = new ArrayList<>();
            // The empty-string prefix converts each value, including the int complainType, to text
            // for the key-value list.
            mList.add(new serverKeyValue("compno", "" + itemObj.getComplainNumber()));
            mList.add(new serverKeyValue("status", "" + sStatus));
            mList.add(new serverKeyValue("type", "" + complainType));
            mList.add(new serverKeyValue("remark", "" + sRemark));
            mList.add(new serverKeyValue("desc", "" + sWorkDescription));
            mDialog = new ProgressDialog(mContext);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setMessage("Please wait...");
            mDialog.show();
            // The listener, not this method, dismisses the dialog and decides whether to close the
            // screen.
            new serverThread("https://www.service-host.example/app/Service.svc/UpdateStatus", mList, true, mUpdateStatusListener).execute();
        }
    }

}
