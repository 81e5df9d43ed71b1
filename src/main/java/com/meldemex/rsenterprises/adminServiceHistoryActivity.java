/*
 * Shows an admin a filtered list of history entries, either complaints or services, and lets each
 * row open a detail screen or a customer document. On create the filters get their defaults (the
 * first and last day of the current month, status "All") and a first request is sent. The request
 * URL carries the type code, the status code and both dates as path segments. A listener posts the
 * reply to the main thread, parses the JSON array into complainItems and binds a new adapter that
 * reads that list by position. One progress dialog field, mDialog, is shared by both requests and
 * by onPause; whichever ends first dismisses it and sets it to null.
 */
package com.meldemex.rsenterprises;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meldemex.rsenterprises.manager.connectionManager;
import com.meldemex.rsenterprises.model.complainItem;
import com.meldemex.rsenterprises.model.customerItem;
import com.meldemex.rsenterprises.server.serverKeyValue;
import com.meldemex.rsenterprises.server.serverResponseParser;
import com.meldemex.rsenterprises.server.serverResultListener;
import com.meldemex.rsenterprises.server.serverThread;
import com.meldemex.rsenterprises.util.PrefHelper;
import com.meldemex.rsenterprises.util.fontManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the filter state in fields. The type layouts send a new request at once, while the date
 * pickers and the status dialog only change state and labels until Done is tapped.
 */
public class adminServiceHistoryActivity extends Activity {

    /**
     * These codes are sent as the first path segment of the history request. complain_type starts
     * as COMPLAINT.
     */
    private static int COMPLAINT = 1;
    /**
     * Choosing this code also changes the row label from "Complaint" to "Service" through
     * setTitle.
     */
    private static int SERVICES = 2;

    private TextView txt_title, txt_done, txt_assigned_complaints, txt_assigned_services;
    private LinearLayout ly_back, ly_assigned_complaints, ly_assigned_services;
    /**
     * Holds this activity so that anonymous listeners, where this means the listener, can pass it
     * as the context for dialogs, intents and the adapter.
     */
    private Activity mContext;
    private TextView txt_from_date, txt_to_date, txt_from_date_value, txt_to_date_value, txt_status, txt_status_value, txt_no_result_found;
    private RelativeLayout ly_from_date, ly_to_date, ly_status;
    private ListView lv_complain;

    /**
     * Used in parallel with statusValueArr: the index picked in the status dialog gives both the
     * label shown and the code sent. The two arrays must keep the same length and order.
     */
    private String[] stautsNameArr = {"All", "Pending", "Assigned", "Presolved", "Solved", "Cancel"};
    private int[] statusValueArr = {0, 1, 2, 3, 4, 5};

    /**
     * complain_type is 1 or 2 and complain_status is 0 to 5; both go straight into the request
     * path.
     */
    private int complain_type = COMPLAINT, complain_status = 0, userType = 1;
    /**
     * compTypeForItem is read by the adapter when each row is bound, for example "Service No./Date
     * : ..." after switching to services.
     */
    private String userId = "", title = "", compTypeForItem = "Complaint";
    /**
     * Cleared and refilled on each history reply. Row click handlers index into it when they are
     * tapped, so they see the list as it is at that moment.
     */
    private ArrayList<complainItem> complainItems = new ArrayList<complainItem>();
    /**
     * The same Calendar time is formatted twice: year-month-day with hyphens for the URL, and
     * day-month-year for the labels.
     */
    private SimpleDateFormat sdfServer = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat sdfLocal = new SimpleDateFormat("dd-MM-yyyy");

    /**
     * Filled by setFieldValues in onCreate before the first request, and replaced by the date
     * pickers after that.
     */
    private String sServerFromDate = "", sServerToDate = "";
    private String sStatus = "";

    /**
     * Replaced on every request; each listener and onPause dismiss it only if it is still showing,
     * then clear it.
     */
    private ProgressDialog mDialog;

    /**
     * initViews must run before setTitle and setFieldValues because both write to views.
     * setFieldValues must run before getComplainThread so that the first URL contains dates.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_service_history);

        mContext = this;

        userId = PrefHelper.getString(PrefHelper.PREF_KEY_ID, "");

        initViews();
        setTitle();
        setFieldValues();
        getComplainThread();
    }

    /**
     * Closes the progress dialog when the activity leaves the foreground. A reply that arrives
     * later finds mDialog null and skips the dismiss.
     */
    @Override protected void onPause() {
        super.onPause();
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * Binds every view and wires the listeners. Only the two type layouts and Done send requests;
     * the other listeners just update fields and labels.
     */
    private void initViews() {

        txt_title = findViewById(R.id.txt_title);
        txt_done = findViewById(R.id.txt_done);
        txt_done.setVisibility(View.VISIBLE);

        ly_back = findViewById(R.id.ly_back);
        ly_back.setVisibility(View.VISIBLE);
        ly_back.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });

        txt_assigned_complaints = findViewById(R.id.txt_assigned_complaints);
        txt_assigned_services = findViewById(R.id.txt_assigned_services);
        txt_no_result_found = findViewById(R.id.txt_no_result_found);

        ly_assigned_complaints = findViewById(R.id.ly_assigned_complaints);
        ly_assigned_services = findViewById(R.id.ly_assigned_services);

        ly_from_date = findViewById(R.id.ly_from_date);
        ly_to_date = findViewById(R.id.ly_to_date);
        ly_status = findViewById(R.id.ly_status);
        txt_from_date = findViewById(R.id.txt_from_date);
        txt_from_date_value = findViewById(R.id.txt_from_date_value);
        txt_to_date = findViewById(R.id.txt_to_date);
        txt_to_date_value = findViewById(R.id.txt_to_date_value);
        txt_status = findViewById(R.id.txt_status);
        txt_status_value = findViewById(R.id.txt_status_value);

        lv_complain = findViewById(R.id.lv_complain);

        // setTitle runs before the request so that compTypeForItem already matches the new type
        // when the reply builds the adapter. The current dates and status are reused.
        ly_assigned_complaints.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                complain_type = COMPLAINT;
                setTitle();
                getComplainThread();
            }
        });

        ly_assigned_services.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                complain_type = SERVICES;
                setTitle();
                getComplainThread();
            }
        });

        ly_from_date.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // The picker always opens on today's date, not on the date currently selected.
                Calendar mCalendar = Calendar.getInstance(TimeZone.getDefault());
                DatePickerDialog mDatePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                    @Override public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        try {
                            // Only year, month and day are replaced, so the current time of day
                            // stays, but neither format prints it. The picker's month is
                            // zero-based, like Calendar.MONTH.
                            Calendar myCalendar = Calendar.getInstance();
                            myCalendar.set(Calendar.YEAR, year);
                            myCalendar.set(Calendar.MONTH, monthOfYear);
                            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                            String date_format = sdfLocal.format(myCalendar.getTime());
                            // No request is sent here; the new date takes effect on the next Done
                            // or type tap.
                            sServerFromDate = sdfServer.format(myCalendar.getTime());
                            txt_from_date_value.setText(date_format);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
                mDatePickerDialog.show();
            }
        });

        ly_to_date.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Works like the from-date picker but writes sServerToDate and the to-date label.
                Calendar mCalendar = Calendar.getInstance(TimeZone.getDefault());
                DatePickerDialog mDatePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                    @Override public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        try {
                            Calendar myCalendar = Calendar.getInstance();
                            myCalendar.set(Calendar.YEAR, year);
                            myCalendar.set(Calendar.MONTH, monthOfYear);
                            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                            String date_format = sdfLocal.format(myCalendar.getTime());
                            sServerToDate = sdfServer.format(myCalendar.getTime());
                            txt_to_date_value.setText(date_format);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
                mDatePickerDialog.show();
            }
        });

        // Sends the request again with whatever type, status and dates are held right now.
        txt_done.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                getComplainThread();
            }
        });

        ly_status.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("Select Status");
                // which indexes both arrays; for example, tapping "Solved" at index 4 sets
                // complain_status to 4 and the label to "Solved".
                builder.setItems(stautsNameArr, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        complain_status = statusValueArr[which];
                        txt_status_value.setText(stautsNameArr[which]);
                        dialog.dismiss();
                    }
                });
                AlertDialog alert_operator = builder.create();
                alert_operator.show();
            }
        });

        setTypeface();
    }

    /**
     * Type 1 gives "Complaint" for both strings and type 2 gives "Services" and "Service". Any
     * other value keeps the previous strings but still sets the title.
     */
    private void setTitle() {
        if (complain_type == COMPLAINT) {
            title = "Complaint";
            compTypeForItem = "Complaint";
        } else if (complain_type == SERVICES) {
            title = "Services";
            compTypeForItem = "Service";
        }
        txt_title.setText(title);
    }

    private void setTypeface() {
        txt_title.setTypeface(fontManager.getTypeFaceComforttaBold());
        txt_done.setTypeface(fontManager.getTypeFaceComforttaBold());
        txt_assigned_complaints.setTypeface(fontManager.getTypeFaceComforttaRegular());
        txt_assigned_services.setTypeface(fontManager.getTypeFaceComforttaRegular());
        txt_from_date.setTypeface(fontManager.getTypeFaceComforttaBold());
        txt_from_date_value.setTypeface(fontManager.getTypeFaceComforttaRegular());
        txt_to_date.setTypeface(fontManager.getTypeFaceComforttaBold());
        txt_to_date_value.setTypeface(fontManager.getTypeFaceComforttaRegular());
        txt_status.setTypeface(fontManager.getTypeFaceComforttaBold());
        txt_status_value.setTypeface(fontManager.getTypeFaceComforttaRegular());
        txt_no_result_found.setTypeface(fontManager.getTypeFaceComforttaRegular());
    }

    /**
     * Resets the filters to the current calendar month and status "All". A failure in one step is
     * caught, so it only skips the steps that follow it.
     */
    private void setFieldValues() {
        try {
            setFirstDate();
            setLastDate();
            setStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setFirstDate() {
        try {
            Calendar myCalendar = Calendar.getInstance();
            // getActualMinimum of DAY_OF_MONTH is 1, so this moves the calendar to the first day
            // of the current month.
            myCalendar.set(Calendar.DAY_OF_MONTH, myCalendar.getActualMinimum(Calendar.DAY_OF_MONTH));
            Date date = myCalendar.getTime();
            String date_format = sdfLocal.format(date);
            sServerFromDate = sdfServer.format(date);
            txt_from_date_value.setText(date_format);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setLastDate() {
        try {
            Calendar myCalendar = Calendar.getInstance();
            // getActualMaximum depends on the current month, so this gives day 28, 29, 30 or 31;
            // in February of a leap year it gives 29.
            myCalendar.set(Calendar.DAY_OF_MONTH, myCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            Date date = myCalendar.getTime();
            String date_format = sdfLocal.format(date);
            sServerToDate = sdfServer.format(date);
            txt_to_date_value.setText(date_format);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setStatus() {
        // Index 0 pairs the label "All" with code 0.
        complain_status = statusValueArr[0];
        txt_status_value.setText(stautsNameArr[0]);
    }

    /**
     * Without a connection only a toast is shown, and the list and dialog stay as they are.
     * Otherwise the URL path is type/status/from/to, for example GetServiceHistory/1/0/ followed
     * by the two server dates, and params stays empty.
     */
    private void getComplainThread() {

        if (connectionManager.checkInternetConnection(getApplicationContext())) {

            String url = "https://www.service-portal.example/RS/Service.svc/GetServiceHistory/" + complain_type + "/" + complain_status + "/" + sServerFromDate + "/" + sServerToDate;

            ArrayList<serverKeyValue> params = new ArrayList<serverKeyValue>();

            // A new dialog is created on each call and stored in the shared field that the reply
            // will dismiss.
            mDialog = new ProgressDialog(mContext);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setMessage("Please wait...");
            mDialog.show();

            // serverThread sends the request and passes the raw reply text to
            // mResultListener.onComplete.
            new serverThread(url, params, false, mResultListener).execute();

        } else {
            Toast.makeText(getApplicationContext(), "Please check your internet connection.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The callback posts all of its work to the main looper because it changes views and
     * complainItems, which the ListView's adapter reads.
     */
    serverResultListener mResultListener = new serverResultListener() {
        @Override public void onComplete(final String result) {

            Handler uiHandler = new Handler(Looper.getMainLooper());
            uiHandler.post(new Runnable() {
                @Override public void run() {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                        mDialog = null;
                    }
                    System.out.println("result+++++" + result);

                    // Clearing before parsing means a reply that is not an array, or is empty,
                    // shows the empty state instead of old rows.
                    complainItems.clear();
                    // Only text that starts with "[" and ends with "]" is parsed; anything else
                    // leaves the list empty.
                    if (result != null && result.length() > 0 && result.startsWith("[") && result.endsWith("]")) {
                        try {
                            // A JSONException partway through ends the loop, but the items added
                            // before it stay in the list.
                            JSONArray resultArr = new JSONArray(result);
                            for (int i = 0; i < resultArr.length(); i++) {
                                JSONObject resultObj = resultArr.getJSONObject(i);
                                String sAssignedTo = serverResponseParser.getkeyValue_Str(resultObj, "AssignedTo");
                                String sComplaintDate = serverResponseParser.getkeyValue_Str(resultObj, "CompDate");
                                String sComplaintDesc = serverResponseParser.getkeyValue_Str(resultObj, "CompDesc");
                                String sComplaintNo = serverResponseParser.getkeyValue_Str(resultObj, "CompNo");
                                String sReceivedBy = serverResponseParser.getkeyValue_Str(resultObj, "ReceivedBy");
                                String sComplaintBy = serverResponseParser.getkeyValue_Str(resultObj, "ComplaintBy");
                                String sDescription = serverResponseParser.getkeyValue_Str(resultObj, "Description");
                                String sModel = serverResponseParser.getkeyValue_Str(resultObj, "Model");
                                String sScheduleDate = serverResponseParser.getkeyValue_Str(resultObj, "ScheduleDate");
                                String sStatus = serverResponseParser.getkeyValue_Str(resultObj, "Status");
                                String sType = serverResponseParser.getkeyValue_Str(resultObj, "Type");

                                // a pending entry that already has a technician is shown as assigned
                                if (sAssignedTo.length() > 0 && sStatus.equalsIgnoreCase("Pending")) {
                                    sStatus = "ASSIGNED";
                                }

                                // Turns the status to upper case for display; for example,
                                // "Pending" with a non-empty AssignedTo is shown as "ASSIGNED".
                                if (sStatus.length() > 0) {
                                    sStatus = sStatus.toUpperCase();
                                }

                                // Green is the default for any other status, including solved,
                                // cancel and empty. Assigned and pending are red and presolved is
                                // blue. The checks ignore case, so the upper-casing above does not
                                // affect them.
                                int statusColor = Color.parseColor("#00A000");
                                if (sStatus.equalsIgnoreCase("assigned") || sStatus.equalsIgnoreCase("pending")) {
                                    statusColor = Color.RED;
                                } else if (sStatus.equalsIgnoreCase("PreSolved")) {
                                    statusColor = Color.parseColor("#0072E7");
                                }

                                String sSolveDate = "";
                                String sRemark = "";
                                // Job is optional; without it the solve date and remark stay empty
                                // strings.
                                if (resultObj.has("Job")) {
                                    JSONObject jobObj = resultObj.getJSONObject("Job");
                                    sSolveDate = serverResponseParser.getkeyValue_Str(jobObj, "SolveDate");
                                    sRemark = serverResponseParser.getkeyValue_Str(jobObj, "Remark");
                                }

                                complainItem mItem = new complainItem();
                                mItem.setAssignedTo(sAssignedTo);
                                mItem.setComplainDate(sComplaintDate);
                                mItem.setComplainDesc(sComplaintDesc);
                                mItem.setComplainNumber(sComplaintNo);
                                mItem.setReceivedBy(sReceivedBy);
                                mItem.setComplainBy(sComplaintBy);
                                mItem.setDescription(sDescription);
                                mItem.setModel(sModel);
                                mItem.setScheduleDate(sScheduleDate);
                                mItem.setStatus(sStatus);
                                mItem.setStatusColor(statusColor);
                                mItem.setType(sType);
                                mItem.setSolveDate(sSolveDate);
                                mItem.setWorkDesc(sRemark);

                                customerItem cItem = new customerItem();
                                // Customer is optional. An entry without it stores an empty
                                // customer on the item.
                                if (resultObj.has("Customer")) {
                                    JSONObject cusObj = resultObj.getJSONObject("Customer");
                                    String sId = serverResponseParser.getkeyValue_Str(cusObj, "Id");
                                    String sCode = serverResponseParser.getkeyValue_Str(cusObj, "Code");
                                    String sName = serverResponseParser.getkeyValue_Str(cusObj, "Name");
                                    String sMobileNu = serverResponseParser.getkeyValue_Str(cusObj, "Mobile");
                                    String sAddress = serverResponseParser.getkeyValue_Str(cusObj, "Address");
                                    String sArea = serverResponseParser.getkeyValue_Str(cusObj, "Area");
                                    String sCity = serverResponseParser.getkeyValue_Str(cusObj, "City");
                                    String sCustomerType = serverResponseParser.getkeyValue_Str(cusObj, "Type");

                                    cItem.setId(sId);
                                    cItem.setCode(sCode);
                                    cItem.setName(sName);
                                    cItem.setMobile(sMobileNu);
                                    cItem.setAddress(sAddress);
                                    cItem.setArea(sArea);
                                    cItem.setCity(sCity);
                                    cItem.setCustomerType(sCustomerType);
                                }
                                mItem.setCustomerItemObj(cItem);
                                complainItems.add(mItem);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Shows either the empty-state text or the list, never both.
                    if (complainItems.size() > 0) {
                        txt_no_result_found.setVisibility(View.GONE);
                        lv_complain.setVisibility(View.VISIBLE);
                    } else {
                        txt_no_result_found.setVisibility(View.VISIBLE);
                        lv_complain.setVisibility(View.GONE);
                    }
                    // A new adapter is created for each reply instead of notifying the old one. It
                    // reads complainItems directly, so nothing is copied into it.
                    final complainAdapter adapter = new complainAdapter(mContext);
                    lv_complain.setAdapter(adapter);
                }
            });
        }
    };

    /**
     * Follows the same pattern as getComplainThread, with the customer id as the only path segment
     * and its own listener.
     */
    private void getDocThread(String customerId) {

        if (connectionManager.checkInternetConnection(getApplicationContext())) {

            String url = "https://www.service-portal.example/RS/Service.svc/PrintCustomerDC/" + customerId;

            System.out.println("print doc url=====" + url);

            ArrayList<serverKeyValue> params = new ArrayList<serverKeyValue>();

            mDialog = new ProgressDialog(mContext);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setMessage("Please wait...");
            mDialog.show();

            new serverThread(url, params, false, mDocResultListener).execute();

        } else {
            Toast.makeText(getApplicationContext(), "Please check your internet connection.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Expects a JSON object with Success and Response. Only when Success is 1 and Response is
     * non-empty is Response added to the site base to form a file URL to open; in every other case
     * only the dialog is dismissed.
     */
    serverResultListener mDocResultListener = new serverResultListener() {
        @Override public void onComplete(final String result) {

            Handler uiHandler = new Handler(Looper.getMainLooper());
            uiHandler.post(new Runnable() {
                @Override public void run() {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                        mDialog = null;
                    }
                    System.out.println("result+++++" + result);

                    try {
                        JSONObject jo = new JSONObject(result);
                        int success = serverResponseParser.getkeyValue_Int(jo, "Success");
                        if (success == 1) {
                            String sResponse = serverResponseParser.getkeyValue_Str(jo, "Response");
                            if (sResponse.length() > 0) {
                                String fileUrl = "https://www.service-portal.example/RS/" + sResponse;

                                // ACTION_VIEW lets the system pick an app for the URL. If no app
                                // can handle it, startActivity throws, and the general catch below
                                // handles that.
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(fileUrl));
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

    /**
     * Reads complainItems and compTypeForItem from the activity each time a row is bound, so rows
     * always show the current label and data.
     */
    public class complainAdapter extends BaseAdapter {
        private Activity activity;

        public complainAdapter(Activity activity) {
            this.activity = activity;
        }

        @Override public int getCount() {
            return complainItems.size();
        }

        @Override public Object getItem(int position) {
            return position;
        }

        @Override public long getItemId(int position) {
            return position;
        }

        /**
         * Holds a row's child views on the row's tag so recycled rows can skip findViewById.
         */
        public class ViewHolder {

            public Button btn_view_job;
            public LinearLayout ly_info;
            public TextView txt_name, txt_date, txt_desc, txt_tech_name, txt_status, txt_area;
        }

        @Override public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates only when there is no recycled view. Typefaces are set once here because
            // they stay on the view when it is reused.
            if (convertView == null) {
                LayoutInflater mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = mInflater.inflate(R.layout.view_search_complain_item, null);

                holder = new ViewHolder();

                holder.txt_name = convertView.findViewById(R.id.txt_name);
                holder.txt_date = convertView.findViewById(R.id.txt_date);
                holder.txt_desc = convertView.findViewById(R.id.txt_desc);
                holder.txt_tech_name = convertView.findViewById(R.id.txt_tech_name);
                holder.txt_status = convertView.findViewById(R.id.txt_status);
                holder.txt_area = convertView.findViewById(R.id.txt_area);
                holder.btn_view_job = convertView.findViewById(R.id.btn_view_job);
                holder.ly_info = convertView.findViewById(R.id.ly_info);

                holder.txt_name.setTypeface(fontManager.getTypeFaceComforttaRegular());
                holder.txt_status.setTypeface(fontManager.getTypeFaceComforttaRegular());
                holder.txt_desc.setTypeface(fontManager.getTypeFaceComforttaRegular());
                holder.txt_date.setTypeface(fontManager.getTypeFaceComforttaRegular());
                holder.txt_tech_name.setTypeface(fontManager.getTypeFaceComforttaRegular());
                holder.txt_area.setTypeface(fontManager.getTypeFaceComforttaRegular());
                holder.btn_view_job.setTypeface(fontManager.getTypeFaceComforttaRegular());

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.txt_name.setText("" + complainItems.get(position).getCustomerItemObj().getName());
            // Produces text such as "Complaint No./Date : <number> / <date>" using the current
            // label.
            holder.txt_date.setText(compTypeForItem + " No./Date : " + complainItems.get(position).getComplainNumber() + " / " + complainItems.get(position).getComplainDate());
            holder.txt_desc.setText("Problem : " + complainItems.get(position).getComplainDesc());
            holder.txt_tech_name.setText("Technician : " + complainItems.get(position).getAssignedTo());
            holder.txt_status.setText("" + complainItems.get(position).getStatus());
            holder.txt_status.setTextColor(complainItems.get(position).getStatusColor());
            holder.txt_area.setText("Area : " + complainItems.get(position).getCustomerItemObj().getArea());

            // The row position is stored in the tag, and the listener reads it back when tapped,
            // so a recycled view acts on the row it is showing now.
            holder.ly_info.setTag(position);
            holder.ly_info.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    int pos = Integer.parseInt("" + v.getTag());

                    Intent mIntent = new Intent(mContext, adminJobDetailActivity.class);
                    // The detail screen receives the item and the current type code, 1 or 2.
                    mIntent.putExtra("complainDetail", complainItems.get(pos));
                    mIntent.putExtra("complainType", complain_type);
                    startActivity(mIntent);
                }
            });

            holder.btn_view_job.setTag(position);
            holder.btn_view_job.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    int pos = Integer.parseInt("" + v.getTag());
                    // The tap does nothing when the customer id is empty; otherwise it requests
                    // the customer's document.
                    String customerId = complainItems.get(pos).getCustomerItemObj().getId();

                    if (customerId.length() > 0) {
                        getDocThread(customerId);
                    }
                }
            });

            // Returns the recycled or newly inflated view after its text, colour and listeners
            // have been updated for this position.
            return convertView;
        }
    }
}
