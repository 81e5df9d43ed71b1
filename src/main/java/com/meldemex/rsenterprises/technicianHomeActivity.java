/*
 * Shows a technician's complaint and service jobs in four tabs (assigned or pre-solved, complaints
 * or services) and keeps a location-tracking service running. The pair complain_type and
 * complain_status selects the tab. Each tab click sets the pair, rebuilds the title through
 * setTitle and calls getComplainThread. Its listener parses the server's JSON array into
 * complainItems on the main thread, updates that tab's count and installs a fresh complainAdapter,
 * which reads the shared list and current status directly. Tapping an assigned row opens the job
 * detail screen, and a row's view-job button fetches a document path for that customer and opens
 * it in a viewer.
 */
package com.meldemex.rsenterprises;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class technicianHomeActivity extends technicianBaseActivity {
    /**
     * Static reference to the current instance, assigned in onCreate. Every dialog, permission
     * check, tracker and intent here uses it as its context, so it must be set before any of them
     * run.
     */
    public static Activity mContext;
    private ProgressDialog mDialog;
    private LinearLayout ly_assigned_complaints, ly_assigned_services, ly_presolved_complaints, ly_presolved_services, ly_back;
    private ListView lv_complain;
    private TextView txt_title, txt_assigned_complaints, txt_assigned_services, txt_presolved_complaints, txt_presolved_services,
            txt_assigned_complaints_count, txt_assigned_services_count, txt_presolved_complaints_count, txt_presolved_services_count, txt_no_result_found;
    /**
     * Type codes sent as the first path segment of the list request; the current one is also
     * passed to the detail screen as complainType.
     */
    public static int COMPLAINT = 1;
    public static int SERVICES = 2;
    /**
     * Status codes sent as the second path segment; the tabs here select only ASSIGNED and
     * PRESOLVED.
     */
    private static int ASSIGNED = 2;
    private static int PENDING = 1;
    private static int PRESOLVED = 3;
    private static int SOLVED = 4;
    private static int ALL = 0;
    /**
     * These defaults make the first load show the assigned-complaints tab.
     */
    private int complain_type = COMPLAINT;
    private int complain_status = ASSIGNED;
    /**
     * Fixed user type, sent as the third path segment of the list request.
     */
    private int userType = 3;
    /**
     * Read from preferences in onCreate. The empty default still builds a request, just with an
     * empty final segment.
     */
    private String userId = "";
    private String title = "";
    /**
     * Singular label, 'Complaint' or 'Service', set by setTitle and used in each row's number/date
     * line.
     */
    private String compTypeForItem = "";
    /**
     * Shared by the response listener, which clears and refills it, and by complainAdapter, which
     * reads its size and rows.
     */
    private ArrayList<complainItem> complainItems = new ArrayList<complainItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_technician_home);
        // Order matters here: mContext and userId must be set before the first request and
        // permission check, and initViews must bind txt_title before setTitle writes to it.
        mContext = this;
        userId = PrefHelper.getString(PrefHelper.PREF_KEY_ID, "");
        initViews();
        setTitle();
        getComplainThread();
        // Request code 100 is the one onRequestPermissionsResult checks for. When permission is
        // already granted, tracking starts from onResume instead.
        if (!isLocationPermissionGranted()) {
            ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    100);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the current tab each time the activity comes back from being stopped, for
        // example after a screen opened from a row is closed.
        getComplainThread();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so tracking is checked again after the user returns from anything
        // gpsEnabled raised.
        if (isLocationPermissionGranted()) {
            gpsEnabled();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Nulling the field after dismissing makes the response listeners skip their own dismiss
        // if a reply arrives later.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    private void initViews() {
        txt_title = findViewById(R.id.txt_title);
        txt_assigned_complaints = findViewById(R.id.txt_assigned_complaints);
        txt_assigned_services = findViewById(R.id.txt_assigned_services);
        txt_presolved_complaints = findViewById(R.id.txt_presolved_complaints);
        txt_presolved_services = findViewById(R.id.txt_presolved_services);
        txt_assigned_complaints_count = findViewById(R.id.txt_assigned_complaints_count);
        txt_assigned_services_count = findViewById(R.id.txt_assigned_services_count);
        txt_presolved_complaints_count = findViewById(R.id.txt_presolved_complaints_count);
        txt_presolved_services_count = findViewById(R.id.txt_presolved_services_count);
        txt_no_result_found = findViewById(R.id.txt_no_result_found);
        ly_assigned_complaints = findViewById(R.id.ly_assigned_complaints);
        ly_assigned_services = findViewById(R.id.ly_assigned_services);
        ly_presolved_complaints = findViewById(R.id.ly_presolved_complaints);
        ly_presolved_services = findViewById(R.id.ly_presolved_services);
        lv_complain = findViewById(R.id.lv_complain);
        // The four tab listeners differ only in the (type, status) pair they set: assigned
        // complaints (1,2), assigned services (2,2), pre-solved complaints (1,3) and pre-solved
        // services (2,3).
        ly_assigned_complaints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                complain_type = COMPLAINT;
                complain_status = ASSIGNED;
                setTitle();
                getComplainThread();

            }
        });
        ly_assigned_services.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                complain_type = SERVICES;
                complain_status = ASSIGNED;
                setTitle();
                getComplainThread();

            }
        });
        ly_presolved_complaints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                complain_type = COMPLAINT;
                complain_status = PRESOLVED;
                setTitle();
                getComplainThread();

            }
        });
        ly_presolved_services.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                complain_type = SERVICES;
                complain_status = PRESOLVED;
                setTitle();
                getComplainThread();

            }
        });
        setTypeface();
    }

    /**
     * Rebuilds the title from scratch. The status branch replaces it with a prefix before the type
     * suffix is appended, so repeated clicks never stack suffixes. Type 2 with status 3 gives
     * 'Pre-Solved Services' and sets compTypeForItem to 'Service'.
     */
    private void setTitle() {
        if (complain_status == PRESOLVED) {
            title = "Pre-Solved ";
        } else if (complain_status == ASSIGNED) {
            title = "Assigned ";
        }
        if (complain_type == COMPLAINT) {
            title = title + "Complaints";
            compTypeForItem = "Complaint";
        } else if (complain_type == SERVICES) {
            title = title + "Services";
            compTypeForItem = "Service";
        }
        txt_title.setText(title);
    }

    /**
     * Applies the bold font to the title and the regular font to the tab labels, the count labels
     * and the empty-list message.
     */
    private void setTypeface() {
        txt_title.setTypeface(fontManager.getTypeFaceComforttaBold());
        txt_assigned_complaints.setTypeface(fontManager.getTypeFaceComforttaRegular());
        txt_assigned_services.setTypeface(fontManager.getTypeFaceComforttaRegular());
        txt_presolved_complaints.setTypeface(fontManager.getTypeFaceComforttaRegular());
        txt_presolved_services.setTypeface(fontManager.getTypeFaceComforttaRegular());
        txt_assigned_complaints_count.setTypeface(fontManager.getTypeFaceComforttaRegular());
        txt_assigned_services_count.setTypeface(fontManager.getTypeFaceComforttaRegular());
        txt_presolved_complaints_count.setTypeface(fontManager.getTypeFaceComforttaRegular());
        txt_presolved_services_count.setTypeface(fontManager.getTypeFaceComforttaRegular());
        txt_no_result_found.setTypeface(fontManager.getTypeFaceComforttaRegular());
    }

    /**
     * When permission is missing, requests it with the same code 100; otherwise goes straight to
     * gpsEnabled.
     */
    private void checkLocationPermission() {
        if (!isLocationPermissionGranted()) {
            ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    100);
        } else {
            gpsEnabled();
        }
    }

    /**
     * Creates a throwaway GpsTracker only to test canGetLocation. When it can get a location, the
     * tracker is stopped and the employeeTracker service is started. Otherwise the tracker's
     * showSettingsAlert is called, and tracking waits for a later resume or permission result.
     */
    private void gpsEnabled() {
        GpsTracker mGpsTracker;
        mGpsTracker = new GpsTracker(mContext);
        if (mGpsTracker.canGetLocation()) {
            mGpsTracker.stopUsingGPS();
            startTracking();
        } else {
            mGpsTracker.showSettingsAlert();
        }
    }

    /**
     * isMyServiceRunning prevents a second start. startService launches a started service, so it
     * is not bound to this activity.
     */
    private void startTracking() {
        if (!isMyServiceRunning(employeeTracker.class)) {
            Intent serviceIntent = new Intent(mContext, employeeTracker.class);
            startService(serviceIntent);
        }
    }

    /**
     * Fetches the list for the current type/status pair. When the connection check fails, it shows
     * a toast and returns without touching the list, counts or dialog.
     */
    private void getComplainThread() {

        if (!connectionManager.checkInternetConnection(getApplicationContext())) {
            Toast.makeText(getApplicationContext(),
                    "Please check your internet connection.",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // Path segments are type, status, user type and user id. For example, assigned services
        // for user id 7 ends in .../GetComplaintList/2/2/3/7.
        String website = "https://www.service-portal.example/app/Service.svc/GetComplaintList/" + complain_type + "/" + complain_status + "/" + userType + "/" + userId;

        // The key/value list is empty because every parameter travels in the path.
        final ArrayList<serverKeyValue> keyValues = new ArrayList<serverKeyValue>();

        // Each call replaces the field with a new dialog that an outside touch cannot close. The
        // listener dismisses whatever dialog the field holds when the response arrives.
        mDialog = new ProgressDialog(mContext);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setMessage("Please wait...");
        mDialog.show();
        // The request runs asynchronously and hands the raw response string to mResultListener.
        new serverThread(website, keyValues, false, mResultListener).execute();

    }

    /**
     * Same flow as getComplainThread, but it requests a printable document for one customer id and
     * hands the reply to mDocResultListener.
     */
    private void getDocThread(String custId) {

        if (!connectionManager.checkInternetConnection(getApplicationContext())) {
            Toast.makeText(getApplicationContext(),
                    "Please check your internet connection.",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        String website = "https://www.service-portal.example/app/Service.svc/PrintCustomerDC/" + custId;
        System.out.println("print doc url=====" + website);

        final ArrayList<serverKeyValue> keyValues = new ArrayList<serverKeyValue>();

        mDialog = new ProgressDialog(mContext);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setMessage("Please wait...");
        mDialog.show();
        new serverThread(website, keyValues, false, mDocResultListener).execute();

    }

    /**
     * Work is posted to the main looper because it changes views and the list the adapter reads,
     * whatever thread onComplete is called on.
     */
    serverResultListener mResultListener = new serverResultListener() {
        @Override
        public void onComplete(final String result) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                        mDialog = null;
                    }
                    System.out.println("result+++++" + result);
                    // The list is cleared before parsing. A null, empty or non-array response
                    // therefore leaves it empty, and the 'no result' message is shown.
                    complainItems.clear();
                    if (result != null && result.length() > 0 && result.startsWith("[") && result.endsWith("]")) {
                        try {

                            JSONArray jsonResponse = new JSONArray(result);

                            // Each array element becomes one complainItem, with its scalar fields
                            // read through the serverResponseParser helpers.
                            for (int k = 0; k < jsonResponse.length(); k++) {

                                JSONObject tempObject = jsonResponse.getJSONObject(k);
                                String assignedTo = serverResponseParser.getkeyValue_Str(tempObject, "AssignedTo");
                                int assignedToID = serverResponseParser.getkeyValue_Int(tempObject, "AssignedId");
                                String complainDate = serverResponseParser.getkeyValue_Str(tempObject, "CompDate");
                                String complainDesc = serverResponseParser.getkeyValue_Str(tempObject, "CompDesc");
                                String complainNumber = serverResponseParser.getkeyValue_Str(tempObject, "CompNo");
                                String receivedBy = serverResponseParser.getkeyValue_Str(tempObject, "ReceivedBy");
                                int receivedByID = serverResponseParser.getkeyValue_Int(tempObject, "ReceivedId");
                                String complainBy = serverResponseParser.getkeyValue_Str(tempObject, "ComplaintBy");
                                String description = serverResponseParser.getkeyValue_Str(tempObject, "Description");
                                String model = serverResponseParser.getkeyValue_Str(tempObject, "Model");
                                String scheduleDate = serverResponseParser.getkeyValue_Str(tempObject, "ScheduleDate");
                                String status = serverResponseParser.getkeyValue_Str(tempObject, "Status");
                                String type = serverResponseParser.getkeyValue_Str(tempObject, "Type");
                                String customerOTP = serverResponseParser.getkeyValue_Str(tempObject, "OTP");
                                String scheduleTime = serverResponseParser.getkeyValue_Str(tempObject, "ScheduleTime");
                                // Visit and solve times come from the optional nested 'Job' object
                                // and stay empty strings when it is absent. In the rows they feed
                                // the pre-solved and solved date lines.
                                String visitDate = "", visitTime = "", solveDate = "", solveTime = "";
                                if (tempObject.has("Job")) {
                                    JSONObject tempJobObject = tempObject.getJSONObject("Job");
                                    visitDate = serverResponseParser.getkeyValue_Str(tempJobObject, "VisitDate");
                                    visitTime = serverResponseParser.getkeyValue_Str(tempJobObject, "VisitTime");
                                    solveDate = serverResponseParser.getkeyValue_Str(tempJobObject, "SolveDate");
                                    solveTime = serverResponseParser.getkeyValue_Str(tempJobObject, "SolveTime");
                                }

                                complainItem complainItemObj = new complainItem();
                                complainItemObj.setAssignedTo(assignedTo);
                                complainItemObj.setAssignedToID(assignedToID);
                                complainItemObj.setComplainDate(complainDate);
                                complainItemObj.setComplainDesc(complainDesc);
                                complainItemObj.setComplainNumber(complainNumber);
                                complainItemObj.setReceivedBy(receivedBy);
                                complainItemObj.setReceivedByID(receivedByID);
                                complainItemObj.setComplainBy(complainBy);
                                complainItemObj.setDescription(description);
                                complainItemObj.setModel(model);
                                complainItemObj.setScheduleDate(scheduleDate);
                                complainItemObj.setScheduleTime(scheduleTime);
                                complainItemObj.setStatus(status);
                                complainItemObj.setType(type);
                                complainItemObj.setCustomerOTP(customerOTP);
                                complainItemObj.setVisitDate(visitDate);
                                complainItemObj.setVisitTime(visitTime);
                                complainItemObj.setSolveDate(solveDate);
                                complainItemObj.setSolveTime(solveTime);

                                customerItem customerItemObj = new customerItem();
                                // "Customer" is optional; without it the item's customer is empty.
                                if (tempObject.has("Customer")) {
                                    JSONObject tempCustomerObject = tempObject.getJSONObject("Customer");
                                    String customerId = serverResponseParser.getkeyValue_Str(tempCustomerObject, "Id");
                                    String customerCode = serverResponseParser.getkeyValue_Str(tempCustomerObject, "Code");
                                    String customerName = serverResponseParser.getkeyValue_Str(tempCustomerObject, "Name");
                                    String mobileNumber = serverResponseParser.getkeyValue_Str(tempCustomerObject, "Mobile");
                                    String address = serverResponseParser.getkeyValue_Str(tempCustomerObject, "Address");
                                    String area = serverResponseParser.getkeyValue_Str(tempCustomerObject, "Area");
                                    String city = serverResponseParser.getkeyValue_Str(tempCustomerObject, "City");
                                    String customerType = serverResponseParser.getkeyValue_Str(tempCustomerObject, "Type");
                                    String otherNo = serverResponseParser.getkeyValue_Str(tempCustomerObject, "OtherNo");

                                    customerItemObj.setId(customerId);
                                    customerItemObj.setCode(customerCode);
                                    customerItemObj.setName(customerName);
                                    customerItemObj.setMobile(mobileNumber);
                                    customerItemObj.setAddress(address);
                                    customerItemObj.setArea(area);
                                    customerItemObj.setCity(city);
                                    customerItemObj.setCustomerType(customerType);
                                    customerItemObj.setOtherNo(otherNo);
                                }
                                complainItemObj.setCustomerItemObj(customerItemObj);
                                complainItems.add(complainItemObj);
                            }
                        } catch (JSONException e) {
                            // A parse error stops the loop but keeps the items already added, so a
                            // partly bad array still shows its leading entries.
                            e.printStackTrace();
                        }
                    }
                    // Exactly one of the list and the empty-result message is visible at a time.
                    if (complainItems.size() > 0) {
                        txt_no_result_found.setVisibility(View.GONE);
                        lv_complain.setVisibility(View.VISIBLE);
                    } else {
                        txt_no_result_found.setVisibility(View.VISIBLE);
                        lv_complain.setVisibility(View.GONE);
                    }
                    // Only the count label of the tab just fetched is updated; the other three
                    // keep what they last showed. A count of zero clears the label, and three
                    // items show '(3)'.
                    if (complain_type == COMPLAINT && complain_status == ASSIGNED) {
                        if (complainItems.size() == 0) {
                            txt_assigned_complaints_count.setText("");
                        } else {
                            txt_assigned_complaints_count.setText("(" + complainItems.size() + ")");
                        }
                    } else if (complain_type == SERVICES && complain_status == ASSIGNED) {
                        if (complainItems.size() == 0) {
                            txt_assigned_services_count.setText("");
                        } else {
                            txt_assigned_services_count.setText("(" + complainItems.size() + ")");
                        }
                    } else if (complain_type == COMPLAINT && complain_status == PRESOLVED) {
                        if (complainItems.size() == 0) {
                            txt_presolved_complaints_count.setText("");
                        } else {
                            txt_presolved_complaints_count.setText("(" + complainItems.size() + ")");
                        }
                    } else if (complain_type == SERVICES && complain_status == PRESOLVED) {
                        if (complainItems.size() == 0) {
                            txt_presolved_services_count.setText("");
                        } else {
                            txt_presolved_services_count.setText("(" + complainItems.size() + ")");
                        }
                    }
                    // A new adapter is built for each response. Because getCount reads
                    // complainItems, installing it makes the ListView rebuild every row from the
                    // refilled list.
                    complainAdapter complainItemAdapter = new complainAdapter(mContext);
                    lv_complain.setAdapter(complainItemAdapter);
                }
            });

        }
    };

    /**
     * Opens the customer document only when the reply is a JSON object whose Success is 1 and
     * whose Response is non-empty.
     */
    serverResultListener mDocResultListener = new serverResultListener() {
        @Override
        public void onComplete(final String result) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                        mDialog = null;
                    }
                    System.out.println("result+++++" + result);
                    JSONObject response = null;
                    // Any failure, such as bad JSON or no app able to handle the view intent, is
                    // caught and printed, so the tap then has no visible effect.
                    try {
                        response = new JSONObject(result);
                        int statusCode = serverResponseParser.getkeyValue_Int(response, "Success");
                        if (statusCode == 1) {
                            String url = serverResponseParser.getkeyValue_Str(response, "Response");
                            if (url.length() > 0) {
                                // "Response" holds a path relative to the server root
                                String website = "https://www.service-portal.example/app/" + url;
                                // ACTION_VIEW leaves the choice of viewer for the built URL to the
                                // system.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(website));
                                startActivity(intent);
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
     * As an inner class, it reads the activity's complainItems, complain_status, complain_type and
     * compTypeForItem directly instead of holding copies.
     */
    public class complainAdapter extends BaseAdapter {
        private Activity activity;

        public complainAdapter(Activity a) {
            activity = a;
        }

        @Override
        public int getCount() {
            return complainItems.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the item; the row code indexes complainItems itself.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * On first use it inflates the row and caches its child views in a ViewHolder. Recycled
         * rows get the holder back from the tag. Texts, tags and click listeners are set on every
         * call because a recycled view may now show a different position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.view_technician_complain, null);
                holder = new ViewHolder();
                holder.txt_name = convertView.findViewById(R.id.txt_name);
                holder.txt_date = convertView.findViewById(R.id.txt_date);
                holder.txt_desc = convertView.findViewById(R.id.txt_desc);
                holder.txt_area = convertView.findViewById(R.id.txt_area);
                holder.txt_alt_num = convertView.findViewById(R.id.txt_alt_num);
                holder.txt_alloted_datetime = convertView.findViewById(R.id.txt_alloted_datetime);
                holder.txt_presolved_datetime = convertView.findViewById(R.id.txt_presolved_datetime);
                holder.txt_solved_datetime = convertView.findViewById(R.id.txt_solved_datetime);
                holder.img_right_arrow = convertView.findViewById(R.id.img_right_arrow);
                holder.ly_info = convertView.findViewById(R.id.ly_info);
                holder.btn_view_job = convertView.findViewById(R.id.btn_view_job);
                // Arrow visibility is decided only when the row is inflated, from the status
                // current at that moment.
                if (complain_status == PRESOLVED) {
                    holder.img_right_arrow.setVisibility(View.GONE);
                } else {
                    holder.img_right_arrow.setVisibility(View.VISIBLE);
                }
                holder.txt_name.setTypeface(fontManager.getTypeFaceComforttaRegular());
                holder.txt_date.setTypeface(fontManager.getTypeFaceComforttaRegular());
                holder.txt_desc.setTypeface(fontManager.getTypeFaceComforttaRegular());
                holder.txt_area.setTypeface(fontManager.getTypeFaceComforttaRegular());
                holder.btn_view_job.setTypeface(fontManager.getTypeFaceComforttaRegular());
                holder.txt_alt_num.setTypeface(fontManager.getTypeFaceComforttaRegular());
                holder.txt_alloted_datetime.setTypeface(fontManager.getTypeFaceComforttaRegular());
                holder.txt_presolved_datetime.setTypeface(fontManager.getTypeFaceComforttaRegular());
                holder.txt_solved_datetime.setTypeface(fontManager.getTypeFaceComforttaRegular());
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The customer fields come from the customerItem attached during parsing, which is set
            // on every item even when the response had no Customer object.
            holder.txt_name.setText("" + complainItems.get(position).getCustomerItemObj().getName());
            // The prefix comes from compTypeForItem, so service tabs read 'Service No./Date : '
            // followed by number and date.
            holder.txt_date.setText(compTypeForItem + " No./Date : " + complainItems.get(position).getComplainNumber() + " / " + complainItems.get(position).getComplainDate());
            holder.txt_area.setText("Area : " + complainItems.get(position).getCustomerItemObj().getArea());
            holder.txt_desc.setText("Problem : " + complainItems.get(position).getComplainDesc());
            holder.txt_alt_num.setText("Alternate No. : " + complainItems.get(position).getCustomerItemObj().getOtherNo());
            holder.txt_alloted_datetime.setText("Alloted DateTime : " + complainItems.get(position).getScheduleDate() + " " + complainItems.get(position).getScheduleTime());
            holder.txt_presolved_datetime.setText("PreSolved DateTime : " + complainItems.get(position).getVisitDate() + " " + complainItems.get(position).getVisitTime());
            holder.txt_solved_datetime.setText("Solved DateTime : " + complainItems.get(position).getSolveDate() + " " + complainItems.get(position).getSolveTime());
            // The position is stored as the tag and read back in onClick to find the row's item.
            // It is reset on every bind, so recycled views point at their new row.
            holder.ly_info.setTag(position);
            holder.ly_info.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Only assigned items open the detail screen, and taps on pre-solved rows are
                    // ignored. The selected item and the current type code are passed as extras.
                    if (complain_status == ASSIGNED) {
                        int pos = Integer.parseInt("" + v.getTag());
                        Intent intent = new Intent(mContext, adminJobDetailActivity.class);
                        intent.putExtra("complainDetail", complainItems.get(pos));
                        intent.putExtra("complainType", complain_type);
                        startActivity(intent);
                    }
                }
            });
            holder.btn_view_job.setTag(position);
            holder.btn_view_job.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Only a non-empty customer id triggers the document request.
                    int pos = Integer.parseInt("" + v.getTag());
                    String custId = complainItems.get(pos).getCustomerItemObj().getId();
                    if (custId.length() > 0) {
                        getDocThread(custId);
                    }
                }
            });
            return convertView;
        }

        /**
         * Holds one row's child views so recycled rows skip repeated findViewById calls.
         */
        public class ViewHolder {
            public TextView txt_name, txt_date, txt_desc, txt_area, txt_alt_num, txt_alloted_datetime, txt_presolved_datetime, txt_solved_datetime;
            public ImageView img_right_arrow;
            public LinearLayout ly_info;
            public Button btn_view_job;
        }
    }

    /**
     * Checks against mContext, so it must not run before onCreate assigns it.
     */
    private boolean isLocationPermissionGranted() {
        int result = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 100, used by both permission requests here, is handled. A denial, or a
        // cancelled request that returns empty results, leaves tracking off until permission is
        // granted later.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                gpsEnabled();
            }
        }
    }
}
