/*
 * Shows one complaint or service record passed in through the launching Intent, and lets an admin
 * assign a technician, a receiving employee and a status before posting the changes back to the
 * server. onCreate reads the record and its type, initViews fills the fields and wires the pickers
 * and buttons, then bookComplainMasterThread fetches the master lists. mResultListener parses
 * those lists into the parallel id/name arrays and preselects the record's current technician and
 * receiver into sTechnicianId and sEmployeeId. Submit checks those selections and calls
 * updateStatusThread. Each server call shows the shared mDialog, and the matching listener
 * dismisses it on the main thread.
 */
package com.meldemex.rsenterprises;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meldemex.rsenterprises.manager.connectionManager;
import com.meldemex.rsenterprises.model.complainItem;
import com.meldemex.rsenterprises.server.serverKeyValue;
import com.meldemex.rsenterprises.server.serverResponseParser;
import com.meldemex.rsenterprises.server.serverResultListener;
import com.meldemex.rsenterprises.server.serverThread;
import com.meldemex.rsenterprises.util.fontManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnDateSetListener so that onDateSet can write a picked date into the complaint-date
 * field and into sComplainDate.
 */
public class adminComplainDetailActivity extends AppCompatActivity  implements DatePickerDialog.OnDateSetListener {

    private TextView txt_title;
    private LinearLayout ly_back, ly_received_by, ly_status;
    private TextView txt_customer_name, txt_mobile, txt_area, txt_city, txt_address;
    private TextView txt_complain_no, txt_complain_date, txt_complain_info, txt_complain_by, txt_received_by, txt_status;
    private TextView txt_model, txt_alloted_to, txt_remarks;
    private EditText edt_customer_name, edt_mobile, edt_area, edt_city, edt_address;
    private EditText edt_comp_no, edt_comp_date, edt_comp_info, edt_comp_by, edt_received_by, edt_status;
    private EditText edt_model, edt_alloted_to, edt_remarks;
    private Button btn_view_job, btn_submit;

    private Activity mContext;
    private ProgressDialog mDialog;
    /**
     * These arrays stay null until the master-list response is parsed. Each id array is parallel
     * to its name array, so index i of technicianId belongs to index i of technicianName, and the
     * pickers rely on that pairing.
     */
    private String[] customerId = null;
    private String[] customerName = null;
    private String[] technicianId = null;
    private String[] technicianName = null;
    private String[] employeeId = null;
    private String[] employeeName = null;
    private String[] problemName = null;
    private String[] statusName = null;

    /**
     * These are the values sent on submit, and an empty string means nothing was chosen.
     * sTechnicianId and sEmployeeId can be filled either by the preselection in the parsers or by
     * the user tapping a picker.
     */
    private String sCustomerId = "", sEmployeeId = "", sTechnicianId = "", sComplainInfo = "", sStatus = "", sComplainDate = "", sScheduleDate = "", sRemark = "", sModel = "", sComplaintBy = "";
    private complainItem itemObj = null;
    /**
     * Defaults to 1 when the extra is absent. Value 2 relabels the fields, hides the complainer,
     * receiver and status rows, and drops those fields from the update request.
     */
    private int complain_type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_admin_complain_detail);
        mContext = this;
        // getSerializableExtra returns null when the extra is absent, which the next check
        // handles.
        itemObj = (complainItem) getIntent().getSerializableExtra("complainDetail");
        complain_type = getIntent().getIntExtra("complain_type", 1);

        // Returning here before initViews is required, because initViews, the parsers and the
        // update all dereference itemObj.
        if (itemObj == null) {
            Toast.makeText(mContext, "There is some problem.  Please refresh page.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        initViews();

        // The fetch starts only after initViews, because the parsers write into edt_alloted_to and
        // edt_received_by and those views must already be bound.
        bookComplainMasterThread();
    }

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
        ly_received_by = findViewById(R.id.ly_received_by);
        ly_status = findViewById(R.id.ly_status);

        txt_customer_name = findViewById(R.id.txt_customer_name);
        txt_mobile = findViewById(R.id.txt_mobile);
        txt_area = findViewById(R.id.txt_area);
        txt_city = findViewById(R.id.txt_city);
        txt_address = findViewById(R.id.txt_address);

        txt_complain_no = findViewById(R.id.txt_complain_no);
        txt_complain_date = findViewById(R.id.txt_complain_date);
        txt_complain_info = findViewById(R.id.txt_complain_info);
        txt_complain_by = findViewById(R.id.txt_complain_by);
        txt_received_by = findViewById(R.id.txt_received_by);
        txt_status = findViewById(R.id.txt_status);

        txt_model = findViewById(R.id.txt_model);
        txt_alloted_to = findViewById(R.id.txt_alloted_to);
        txt_remarks = findViewById(R.id.txt_remarks);


        edt_customer_name = findViewById(R.id.edt_customer_name);
        edt_mobile = findViewById(R.id.edt_mobile);
        edt_area = findViewById(R.id.edt_area);
        edt_city = findViewById(R.id.edt_city);
        edt_address = findViewById(R.id.edt_address);

        edt_comp_no = findViewById(R.id.edt_comp_no);
        edt_comp_date = findViewById(R.id.edt_comp_date);
        edt_comp_info = findViewById(R.id.edt_comp_info);
        edt_comp_by = findViewById(R.id.edt_comp_by);
        edt_received_by = findViewById(R.id.edt_received_by);
        edt_status = findViewById(R.id.edt_status);

        edt_model = findViewById(R.id.edt_model);
        edt_alloted_to = findViewById(R.id.edt_alloted_to);
        edt_remarks = findViewById(R.id.edt_remarks);

        btn_view_job = findViewById(R.id.btn_view_job);
        btn_submit = findViewById(R.id.btn_submit);

        // With no customer attached, the customer fields keep whatever the layout gives them, and
        // View Job later does nothing.
        if (itemObj.getCustomerItemObj() != null) {
            edt_customer_name.setText(itemObj.getCustomerItemObj().getName());
            edt_mobile.setText(itemObj.getCustomerItemObj().getMobile());
            edt_area.setText(itemObj.getCustomerItemObj().getArea());
            edt_city.setText(itemObj.getCustomerItemObj().getCity());
            edt_address.setText(itemObj.getCustomerItemObj().getAddress());
        }

        // The rows hidden here match the submit rules: for type 2 the receiver is not required,
        // and rcvdby, compby and status are never sent.
        if (complain_type == 2) {
            txt_complain_no.setText("Service No.");
            txt_complain_date.setText("Service Date");

            txt_complain_by.setVisibility(View.GONE);
            edt_comp_by.setVisibility(View.GONE);
            ly_received_by.setVisibility(View.GONE);
            ly_status.setVisibility(View.GONE);
        }

        edt_comp_no.setText(itemObj.getComplainNumber());
        edt_comp_date.setText(itemObj.getComplainDate());
        edt_comp_info.setText(itemObj.getComplainDesc());
        edt_comp_by.setText(itemObj.getComplainBy());
        // The field shows the record's current status, but sStatus stays empty until a status is
        // picked, so an unchanged status is left out of the update.
        edt_status.setText(itemObj.getStatus());

        edt_model.setText(itemObj.getModel());
        edt_remarks.setText(itemObj.getDescription());

        edt_received_by.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until employeeJSON has filled the arrays, tapping does nothing. The tapped index
                // selects both the id that is sent and the name that is shown.
                if (employeeId != null && employeeId.length > 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("Select Receiver");
                    builder.setItems(employeeName, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            sEmployeeId = employeeId[which];
                            edt_received_by.setText(employeeName[which]);
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        });

        edt_alloted_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard and index pairing as the receiver picker, using the technician arrays
                // filled by technicianJSON.
                if (technicianId != null && technicianId.length > 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("Select Technician");
                    builder.setItems(technicianName, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            sTechnicianId = technicianId[which];
                            edt_alloted_to.setText(technicianName[which]);
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        });

        edt_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens only after statusJSON has filled statusName.
                if (statusName != null && statusName.length > 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("Select Status");
                    builder.setItems(statusName, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The chosen display text itself becomes the value sent as status. The
                            // Key of each status entry is never kept.
                            sStatus = statusName[which];
                            edt_status.setText(sStatus);
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        });

        btn_view_job.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Needs an attached customer with a non-empty id. Otherwise the tap is ignored
                // without any message.
                if (itemObj.getCustomerItemObj() != null) {
                    String customerId = itemObj.getCustomerItemObj().getId();
                    if (customerId.length() > 0) {
                        getDocThread(customerId);
                    }
                }
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields are read and trimmed at submit time. If either ends up empty,
                // updateStatusThread leaves that parameter out of the request.
                sComplaintBy = edt_comp_by.getText().toString().trim();
                sRemark = edt_remarks.getText().toString().trim();
                // The checks run in order. For type 1 a missing receiver is reported first, and a
                // technician is required for both types. Example: type 2 with sEmployeeId "" and
                // sTechnicianId "7" skips the receiver check and goes straight to the update.
                if (complain_type == 1 && sEmployeeId.length() == 0) {
                    Toast.makeText(mContext, "Please select receiver", Toast.LENGTH_SHORT).show();
                } else if (sTechnicianId.length() == 0) {
                    Toast.makeText(mContext, "Please select technician", Toast.LENGTH_SHORT).show();
                } else {
                    updateStatusThread();
                }
            }
        });
        setTypeface();
    }

    /**
     * Applies the regular typeface to every label, field and button, and the bold one to the title
     * only.
     */
    private void setTypeface() {
        txt_title.setTypeface(fontManager.getTypeFaceComforttaBold());

        txt_customer_name.setTypeface(fontManager.getTypeFaceComforttaRegular());
        txt_mobile.setTypeface(fontManager.getTypeFaceComforttaRegular());
        txt_area.setTypeface(fontManager.getTypeFaceComforttaRegular());
        txt_city.setTypeface(fontManager.getTypeFaceComforttaRegular());
        txt_address.setTypeface(fontManager.getTypeFaceComforttaRegular());

        txt_complain_no.setTypeface(fontManager.getTypeFaceComforttaRegular());
        txt_complain_date.setTypeface(fontManager.getTypeFaceComforttaRegular());
        txt_complain_info.setTypeface(fontManager.getTypeFaceComforttaRegular());
        txt_complain_by.setTypeface(fontManager.getTypeFaceComforttaRegular());
        txt_received_by.setTypeface(fontManager.getTypeFaceComforttaRegular());
        txt_status.setTypeface(fontManager.getTypeFaceComforttaRegular());

        txt_model.setTypeface(fontManager.getTypeFaceComforttaRegular());
        txt_alloted_to.setTypeface(fontManager.getTypeFaceComforttaRegular());
        txt_remarks.setTypeface(fontManager.getTypeFaceComforttaRegular());

        edt_customer_name.setTypeface(fontManager.getTypeFaceComforttaRegular());
        edt_mobile.setTypeface(fontManager.getTypeFaceComforttaRegular());
        edt_area.setTypeface(fontManager.getTypeFaceComforttaRegular());
        edt_city.setTypeface(fontManager.getTypeFaceComforttaRegular());
        edt_address.setTypeface(fontManager.getTypeFaceComforttaRegular());

        edt_comp_no.setTypeface(fontManager.getTypeFaceComforttaRegular());
        edt_comp_date.setTypeface(fontManager.getTypeFaceComforttaRegular());
        edt_comp_info.setTypeface(fontManager.getTypeFaceComforttaRegular());
        edt_comp_by.setTypeface(fontManager.getTypeFaceComforttaRegular());
        edt_received_by.setTypeface(fontManager.getTypeFaceComforttaRegular());
        edt_status.setTypeface(fontManager.getTypeFaceComforttaRegular());

        edt_model.setTypeface(fontManager.getTypeFaceComforttaRegular());
        edt_alloted_to.setTypeface(fontManager.getTypeFaceComforttaRegular());
        edt_remarks.setTypeface(fontManager.getTypeFaceComforttaRegular());

        btn_view_job.setTypeface(fontManager.getTypeFaceComforttaRegular());
        btn_submit.setTypeface(fontManager.getTypeFaceComforttaRegular());

    }
    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // DatePicker gives a zero-based month, and Calendar.MONTH is also zero-based, so the month
        // passes through unchanged. Any exception is only printed and the field keeps its old
        // text.
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            // The pattern gives a four-digit year, then a two-digit month and day, joined by
            // hyphens. The formatter uses the default locale.
            sComplainDate = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
            edt_comp_date.setText(sComplainDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**************** API related  Thread *********************/

    serverResultListener mDocResultListener = new serverResultListener() {
        // Posting to the main looper makes the dialog, toast and startActivity work run on the UI
        // thread, whichever thread calls onComplete.
        public void onComplete(String result) {
            Handler h = new Handler(Looper.getMainLooper());
            h.post(new Runnable() {
                public void run() {
                    // The dialog is dismissed and cleared before parsing, so it closes even when
                    // the result cannot be parsed.
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                        mDialog = null;
                    }
                    System.out.println("result+++++" + result);
                    try {
                        JSONObject json = new JSONObject(result);
                        // Only Success equal to 1 with a non-empty Response counts. Response is a
                        // relative path that is appended to the service base before it is opened.
                        // Any other result is ignored without a message.
                        if (serverResponseParser.getkeyValue_Int(json, "Success") == 1) {
                            String url_link = serverResponseParser.getkeyValue_Str(json, "Response");
                            if (url_link.length() > 0) {
                                url_link = "https://www.service-host.example/app/" + url_link;
                                // Whatever app handles ACTION_VIEW for the link opens it. If no
                                // app can, startActivity throws ActivityNotFoundException, which
                                // the generic catch below swallows.
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url_link));
                                startActivity(browserIntent);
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


    serverResultListener mResultListener = new serverResultListener() {
        // Same main-thread hand-off as the document listener. The body must be a JSON object
        // holding the Status, Technicians and Employees arrays.
        public void onComplete(String result) {
            Handler h = new Handler(Looper.getMainLooper());
            h.post(new Runnable() {
                public void run() {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                        mDialog = null;
                    }
                    System.out.println("place result+++++" + result);
                    try {
                        JSONObject json = new JSONObject(result);
                        // Each parser catches its own JSONException. A missing array therefore
                        // leaves only that list null, and the other lists still load.
                        statusJSON(json);
                        technicianJSON(json);
                        employeeJSON(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    serverResultListener mUpdateComplaintListener = new serverResultListener() {
        // Unlike the other listeners, this one dismisses the dialog only after the toast and any
        // finish, at the end of run.
        public void onComplete(String result) {
            Handler h = new Handler(Looper.getMainLooper());
            h.post(new Runnable() {
                public void run() {
                    System.out.println("result+++++" + result);
                    // This rejects a null, empty or non-brace-delimited body, such as an HTML
                    // error page, before JSONObject sees it, and shows the generic failure toast.
                    if (result == null ||
                            result.length() <= 0 ||
                            !result.startsWith("{") ||
                            !result.endsWith("}")) {
                        Toast.makeText(mContext, "There is some problem. Please try again later!", Toast.LENGTH_LONG).show();
                    } else {
                        try {
                            JSONObject jsonObj = new JSONObject(result);
                            String response = serverResponseParser.getkeyValue_Str(jsonObj, "Response");
                            String comp_no = serverResponseParser.getkeyValue_Str(jsonObj, "CompNo");
                            // Success needs Response equal to SUCCESS ignoring case, plus a
                            // non-empty CompNo. Only then does the screen close, so after a
                            // failure the user stays and can retry.
                            if (response.length() > 0 &&
                                    response.equalsIgnoreCase("SUCCESS") &&
                                    comp_no.length() > 0) {
                                Toast.makeText(mContext, "Detail updated successfully!", Toast.LENGTH_LONG).show();
                                finish();
                            } else {
                                Toast.makeText(mContext, "There is some problem. Please try again later!", Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(mContext, "There is some problem. Please try again later!", Toast.LENGTH_LONG).show();
                        }
                    }
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                        mDialog = null;
                    }
                }
            });
        }
    };

    /**
     * Builds the print-document request for one customer. The customer id goes into the URL path,
     * and the parameter list is empty.
     */
    private void getDocThread(String customerId) {

        // The offline check returns before the dialog is created, so no progress dialog is left
        // open without a request behind it.
        if (!connectionManager.checkInternetConnection(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "Please check your internet connection.", Toast.LENGTH_SHORT).show();
            return;
        }
        String url = "https://www.service-host.example/app/Service.svc/PrintCustomerDC/" + customerId;
        System.out.println("print doc url=====" + url);
        ArrayList<serverKeyValue> param_arrayList = new ArrayList<serverKeyValue>();
        // mDialog is shared by all three requests and replaced on each call. Whichever listener
        // finishes first dismisses the current dialog.
        mDialog = new ProgressDialog(mContext);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setMessage("Please wait...");
        mDialog.show();
        new serverThread(url, param_arrayList, false, mDocResultListener).execute();
    }

    /**
     * Requests the status, technician and employee lists. It sends no parameters, and
     * mResultListener handles the reply.
     */
    private void bookComplainMasterThread() {

        if (!connectionManager.checkInternetConnection(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "Please check your internet connection.", Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<serverKeyValue> param_arrayList = new ArrayList<serverKeyValue>();
        mDialog = new ProgressDialog(mContext);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setMessage("Please wait...");
        mDialog.show();
        new serverThread("https://www.service-host.example/app/Service.svc/GetComplaintMasters", param_arrayList, false, mResultListener).execute();
    }

    /**
     * Keeps only the Name of each entry from the Problems array, in array order.
     */
    private void problemJSON(JSONObject json) {
        JSONArray jarray;
        JSONObject jobj;
        String id, name;
        System.out.println("category problem");
        try {
            jarray = json.getJSONArray("Problems");
            problemName = new String[jarray.length()];
            for (int i = 0; i < jarray.length(); i++) {
                jobj = jarray.getJSONObject(i);
                id = serverResponseParser.getkeyValue_Str(jobj, "Id");
                name = serverResponseParser.getkeyValue_Str(jobj, "Name");
                problemName[i] = name;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills technicianId and technicianName from the Technicians array. It also preselects the
     * record's current technician by matching each Id against getAssignedToID.
     */
    private void technicianJSON(JSONObject json) {
        JSONArray jarray;
        JSONObject jobj;
        String id, code, name, mobile, address, area, city, type;
        System.out.println("category technician");
        try {
            jarray = json.getJSONArray("Technicians");
            technicianId = new String[jarray.length()];
            technicianName = new String[jarray.length()];

            for (int i = 0; i < jarray.length(); i++) {
                jobj = jarray.getJSONObject(i);
                id = serverResponseParser.getkeyValue_Str(jobj, "Id");
                code = serverResponseParser.getkeyValue_Str(jobj, "Code");
                name = serverResponseParser.getkeyValue_Str(jobj, "Name");
                mobile = serverResponseParser.getkeyValue_Str(jobj, "Mobile");
                address = serverResponseParser.getkeyValue_Str(jobj, "Address");
                area = serverResponseParser.getkeyValue_Str(jobj, "Area");
                city = serverResponseParser.getkeyValue_Str(jobj, "City");
                type = serverResponseParser.getkeyValue_Str(jobj, "Type");
                technicianId[i] = id;
                technicianName[i] = name;

                // The string concatenation turns the assigned id into text, so an assigned id of
                // 12 matches an entry whose Id is "12". If several entries match, the last one
                // wins. If none match, the field and sTechnicianId keep their earlier values.
                if (id.equalsIgnoreCase("" + itemObj.getAssignedToID())) {
                    edt_alloted_to.setText("" + name);
                    sTechnicianId = id;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills statusName with the Value of each Status entry after the first. The Key of each entry
     * is read but not stored.
     */
    private void statusJSON(JSONObject json) {
        JSONArray jarray;
        JSONObject jobj;
        String key, value;
        System.out.println("category status");
        try {
            jarray = json.getJSONArray("Status");
            // the first entry is skipped
            statusName = new String[jarray.length() - 1];
            // Entry i lands at i - 1. Example: a four-entry array yields three names, taken from
            // entries 1, 2 and 3.
            for (int i = 1; i < jarray.length(); i++) {
                jobj = jarray.getJSONObject(i);
                key = serverResponseParser.getkeyValue_Str(jobj, "Key");
                value = serverResponseParser.getkeyValue_Str(jobj, "Value");
                statusName[i - 1] = value;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills employeeId and employeeName from the Employees array. It also preselects the record's
     * current receiver by matching each Id against getReceivedByID.
     */
    private void employeeJSON(JSONObject json) {
        JSONArray jarray;
        JSONObject jobj;
        String id, code, name, mobile, address, area, city, type;
        System.out.println("category employee");
        try {
            jarray = json.getJSONArray("Employees");
            employeeId = new String[jarray.length()];
            employeeName = new String[jarray.length()];
            for (int i = 0; i < jarray.length(); i++) {
                jobj = jarray.getJSONObject(i);
                id = serverResponseParser.getkeyValue_Str(jobj, "Id");
                code = serverResponseParser.getkeyValue_Str(jobj, "Code");
                name = serverResponseParser.getkeyValue_Str(jobj, "Name");
                mobile = serverResponseParser.getkeyValue_Str(jobj, "Mobile");
                address = serverResponseParser.getkeyValue_Str(jobj, "Address");
                area = serverResponseParser.getkeyValue_Str(jobj, "Area");
                city = serverResponseParser.getkeyValue_Str(jobj, "City");
                type = serverResponseParser.getkeyValue_Str(jobj, "Type");
                employeeId[i] = id;
                employeeName[i] = name;

                // This uses the same text comparison as the technician match. A match sets both
                // the shown name and sEmployeeId, which satisfies the receiver check on submit for
                // type 1.
                if (id.equalsIgnoreCase("" + itemObj.getReceivedByID())) {
                    edt_received_by.setText("" + name);
                    sEmployeeId = id;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the parallel customerId and customerName arrays from the Customers array, without
     * preselecting anything.
     */
    private void customerJSON(JSONObject json) {
        JSONArray jarray;
        JSONObject jobj;
        String id, code, name, mobile, address, area, city, type;
        System.out.println("category customer");
        try {
            jarray = json.getJSONArray("Customers");
            customerId = new String[jarray.length()];
            customerName = new String[jarray.length()];
            for (int i = 0; i < jarray.length(); i++) {
                jobj = jarray.getJSONObject(i);
                id = serverResponseParser.getkeyValue_Str(jobj, "Id");
                code = serverResponseParser.getkeyValue_Str(jobj, "Code");
                name = serverResponseParser.getkeyValue_Str(jobj, "Name");
                mobile = serverResponseParser.getkeyValue_Str(jobj, "Mobile");
                address = serverResponseParser.getkeyValue_Str(jobj, "Address");
                area = serverResponseParser.getkeyValue_Str(jobj, "Area");
                city = serverResponseParser.getkeyValue_Str(jobj, "City");
                type = serverResponseParser.getkeyValue_Str(jobj, "Type");
                customerId[i] = id;
                customerName[i] = name;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the update request as key/value parameters. compno, assignto and type are always
     * sent, and remark only when it is non-empty. Type 1 also always adds rcvdby, and adds compby
     * and status only when they are non-empty. Example: type 2 with an empty remark sends exactly
     * three parameters.
     */
    private void updateStatusThread() {
        if (!connectionManager.checkInternetConnection(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "Please check your internet connection.", Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<serverKeyValue> param_arrayList = new ArrayList<serverKeyValue>();
        // The concatenation ensures a string value even when the getter does not return a String.
        param_arrayList.add(new serverKeyValue("compno", "" + itemObj.getComplainNumber()));
        param_arrayList.add(new serverKeyValue("assignto", sTechnicianId));
        param_arrayList.add(new serverKeyValue("type", "" + complain_type));

        if(sRemark.length()>0) {
            param_arrayList.add(new serverKeyValue("remark", sRemark));
        }
        if (complain_type == 1) {
            param_arrayList.add(new serverKeyValue("rcvdby", sEmployeeId));
            if(sComplaintBy.length()>0){
                param_arrayList.add(new serverKeyValue("compby", sComplaintBy));
            }
            if (sStatus.length() > 0) {
                param_arrayList.add(new serverKeyValue("status", sStatus));
            }
        }
        mDialog = new ProgressDialog(mContext);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setMessage("Please wait...");
        mDialog.show();
        // This request passes true where the two fetches pass false, and mUpdateComplaintListener
        // handles its reply.
        new serverThread("https://www.service-host.example/app/Service.svc/UpdateComplaint", param_arrayList, true, mUpdateComplaintListener).execute();
    }

}
