/*
 * Stand-in for the app's web service (".../Service.svc/<operation>" on the hosts that the app names),
 * which can't be had here. It listens on 127.0.0.1 at a free port, holds customers, technicians,
 * employees and jobs in memory, loaded from service-data.json beside this file, and answers each
 * operation from that data and the request. While it runs, every https:// request of this JVM goes to
 * it (http://127.0.0.1:<port>/<same path>), so nothing leaves the machine.
 * Status codes are the app's own: 1 Pending, 2 Assigned, 3 PreSolved, 4 Solved, 5 Cancel, 0 all.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceStandIn {

    public static final String[] STATUS = {"All", "Pending", "Assigned", "PreSolved", "Solved", "Cancel"};
    private static final String[] JOB_KEYS = {"VisitDate", "VisitTime", "SolveDate", "SolveTime", "Remark"};

    /** customers, technicians, employees and jobs, as loaded and as changed since. */
    public final JSONObject data;
    /** Each request as "METHOD path body", in arrival order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    /** The last position each user sent to UpdateTracking, as "latitude,longitude". */
    public final Map<String, String> positions = new ConcurrentHashMap<String, String>();
    private final HttpServer server;

    private ServiceStandIn() throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/standin/service-data.json")), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    public static ServiceStandIn start() throws IOException, JSONException {
        ServiceStandIn standIn = new ServiceStandIn();
        standIn.server.start();
        System.setProperty("standin.port", "" + standIn.server.getAddress().getPort());
        // The factory can be set once per JVM; it reads the port of the stand-in running now.
        if (System.getProperty("standin.routed") == null) {
            System.setProperty("standin.routed", "true");
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    return new URL("http", "127.0.0.1", Integer.getInteger("standin.port"), u.getFile()).openConnection();
                }
            });
        }
        return standIn;
    }

    public void stop() {
        server.stop(0);
    }

    public JSONObject job(String compNo) throws JSONException {
        JSONArray jobs = data.getJSONArray("jobs");
        for (int i = 0; i < jobs.length(); i++) {
            if (jobs.getJSONObject(i).getString("CompNo").equals(compNo)) {
                return jobs.getJSONObject(i);
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        requests.add(exchange.getRequestMethod() + " " + path + " " + body);
        String reply;
        String type = "application/json";
        try {
            if (path.contains("/Service.svc/")) {
                reply = operation(path.substring(path.indexOf("/Service.svc/") + 13).split("/"), form(body));
            } else if (path.matches(".*/docs/customer-[^/]+\\.txt")) {
                reply = document(path.substring(path.lastIndexOf("customer-") + 9, path.length() - 4));
                type = "text/plain";
            } else {
                reply = null;
            }
        } catch (JSONException | RuntimeException e) {
            // Parse and lookup errors, such as a missing path segment or an id that is not a
            // number, become a FAILURE reply sent with status 200 rather than an error status.
            reply = "{\"Response\":\"FAILURE\",\"Message\":" + JSONObject.quote("" + e.getMessage()) + "}";
        }
        byte[] bytes = (reply == null ? "Not found" : reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String operation(String[] op, Map<String, String> form) throws JSONException {
        switch (op[0]) {
            case "GetComplaintList":
                // type/status/userType/userId: the user's jobs of that type and status
                return jobs(Integer.parseInt(op[1]), Integer.parseInt(op[2]), Integer.parseInt(op[4]), null, null).toString();
            case "GetServiceHistory":
                // type/status/from/to, dates as yyyy-MM-dd
                return jobs(Integer.parseInt(op[1]), Integer.parseInt(op[2]), -1, op[3], op[4]).toString();
            case "GetComplaintMasters":
                JSONArray status = new JSONArray();
                status.put(new JSONObject().put("Key", "0").put("Value", "Select Status"));
                for (int i = 1; i < STATUS.length; i++) {
                    status.put(new JSONObject().put("Key", "" + i).put("Value", STATUS[i]));
                }
                return new JSONObject().put("Status", status).put("Technicians", data.getJSONArray("technicians"))
                        .put("Employees", data.getJSONArray("employees")).toString();
            case "UpdateComplaint":
                return update(form, "assignto", "rcvdby", "compby", "remark", null);
            case "UpdateStatus":
                return update(form, null, null, null, "remark", "desc");
            case "PrintCustomerDC":
                boolean known = find("customers", op[1]) != null;
                return new JSONObject().put("Success", known ? 1 : 0).put("Response", known ? "docs/customer-" + op[1] + ".txt" : "").toString();
            case "UpdateTracking":
                positions.put(form.get("userid"), form.get("latitude") + "," + form.get("longitude"));
                return new JSONObject().put("Response", "SUCCESS").toString();
            default:
                return null;
        }
    }

    private JSONArray jobs(int type, int status, int userId, String from, String to) throws JSONException {
        JSONArray result = new JSONArray();
        JSONArray jobs = data.getJSONArray("jobs");
        for (int i = 0; i < jobs.length(); i++) {
            JSONObject job = jobs.getJSONObject(i);
            String date = job.getString("CompDate");
            if (job.getInt("Type") == type && (status == 0 || job.getInt("Status") == status)
                    && (userId < 0 || job.getInt("AssignedId") == userId)
                    && (from == null || (date.compareTo(from) >= 0 && date.compareTo(to) <= 0))) {
                result.put(reply(job));
            }
        }
        return result;
    }

    /** A job with the keys that the app reads, names and customer joined in. */
    private JSONObject reply(JSONObject job) throws JSONException {
        JSONObject technician = find("technicians", "" + job.getInt("AssignedId"));
        JSONObject receiver = find("employees", "" + job.getInt("ReceivedId"));
        JSONObject reply = new JSONObject();
        for (String key : new String[]{"CompNo", "CompDate", "CompDesc", "Model", "AssignedId", "ReceivedId", "ComplaintBy",
                "Description", "ScheduleDate", "ScheduleTime", "OTP"}) {
            reply.put(key, job.get(key));
        }
        reply.put("Type", "" + job.getInt("Type"));
        reply.put("Status", STATUS[job.getInt("Status")]);
        reply.put("AssignedTo", technician == null ? "" : technician.getString("Name"));
        reply.put("ReceivedBy", receiver == null ? "" : receiver.getString("Name"));
        JSONObject work = new JSONObject();
        for (String key : JOB_KEYS) {
            work.put(key, job.optString(key, ""));
        }
        reply.put("Job", work);
        reply.put("Customer", find("customers", job.getString("CustomerId")));
        return reply;
    }

    /**
     * Changes the job named by compno: the assignment keys that are sent, the status named in any
     * letter case, and the remark (the job's Description) and work description (its Remark).
     */
    private String update(Map<String, String> form, String assignKey, String receiverKey, String byKey,
                          String remarkKey, String descKey) throws JSONException {
        JSONObject job = job("" + form.get("compno"));
        int status = -1;
        for (int i = 1; i < STATUS.length; i++) {
            if (STATUS[i].equalsIgnoreCase(form.get("status"))) {
                status = i;
            }
        }
        if (job == null || (form.containsKey("status") && status < 0)) {
            return new JSONObject().put("Response", job == null ? "Unknown job" : "Unknown status").toString();
        }
        if (assignKey != null) {
            job.put("AssignedId", Integer.parseInt(form.get(assignKey)));
        }
        if (receiverKey != null && form.containsKey(receiverKey)) {
            job.put("ReceivedId", Integer.parseInt(form.get(receiverKey)));
        }
        if (byKey != null && form.containsKey(byKey)) {
            job.put("ComplaintBy", form.get(byKey));
        }
        if (status > 0) {
            job.put("Status", status);
        }
        if (form.containsKey(remarkKey)) {
            job.put("Description", form.get(remarkKey));
        }
        if (descKey != null && form.containsKey(descKey)) {
            job.put("Remark", form.get(descKey));
        }
        return new JSONObject().put("Response", "SUCCESS").put("CompNo", job.getString("CompNo")).toString();
    }

    /** A short text document of the customer and their jobs. */
    private String document(String customerId) throws JSONException {
        JSONObject customer = find("customers", customerId);
        if (customer == null) {
            return null;
        }
        StringBuilder text = new StringBuilder("Customer " + customer.getString("Code") + ": " + customer.getString("Name")
                + ", " + customer.getString("Address") + ", " + customer.getString("City") + "\n");
        JSONArray jobs = data.getJSONArray("jobs");
        for (int i = 0; i < jobs.length(); i++) {
            JSONObject job = jobs.getJSONObject(i);
            if (job.getString("CustomerId").equals(customerId)) {
                text.append(job.getInt("Type") == 2 ? "Service " : "Complaint ").append(job.getString("CompNo")).append(" ")
                        .append(job.getString("CompDate")).append(" ").append(STATUS[job.getInt("Status")]).append(": ")
                        .append(job.getString("CompDesc")).append("\n");
            }
        }
        return text.toString();
    }

    private JSONObject find(String list, String id) throws JSONException {
        JSONArray items = data.getJSONArray(list);
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getString("Id").equals(id)) {
                return items.getJSONObject(i);
            }
        }
        return null;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
