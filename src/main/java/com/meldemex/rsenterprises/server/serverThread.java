/*
 * Runs one HTTP request off the main thread, either a GET of the URL or a POST of form-encoded
 * key/value pairs, and reads the whole reply into one trimmed string. doInBackground calls
 * getServerResult, which fills server_result, and then calls the no-argument onPostExecute, which
 * hands that string to the listener.
 */
package com.meldemex.rsenterprises.server;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class serverThread extends AsyncTask<Object, String, Void> {

	private serverResultListener mListener = null;
	private String server_result = null;
	private String mUrl = null;
	private ArrayList<serverKeyValue> mKeyValuePair = null;
	private boolean isMethodPost = false;

	/**
	 * The pairs are used only for POST; a GET ignores them, so any GET parameters must already be
	 * in the URL.
	 */
	public serverThread(String mUrl,ArrayList<serverKeyValue> mKeyValuePair, boolean isMethodPost,serverResultListener listener) {
		this.mUrl=mUrl;
		this.mKeyValuePair = mKeyValuePair;
		this.mListener = listener;
		this.isMethodPost = isMethodPost;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected void onProgressUpdate(String... values) {
	}

	@Override
	protected Void doInBackground(Object... params) {
		if(getServerResult()){
			// delivers the result on the background thread
			onPostExecute();
		}
		return null;
	}

	/**
	 * This overload takes no argument, so it does not override AsyncTask's onPostExecute(Void) and
	 * the framework never calls it; the listener runs on the background thread and must move any
	 * UI work to the main thread itself.
	 */
	protected void onPostExecute() {
		mListener.onComplete(server_result);
	}

	private boolean getServerResult() {
		try {
			if (isMethodPost) {
				server_result = webserviceCallingWithPost(mUrl,
						mKeyValuePair);
			} else {
				server_result = webservideCallingWithGet(mUrl);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Returns true even after an exception, so the listener is still called after a failure
		// and receives null.
		return true;
	}

	private String webservideCallingWithGet(String serverUrl) {
		String result = null;
		HttpURLConnection urlConnection = null;
		try {
			URL url = new URL(serverUrl);
			System.out.println("url+++++++"+url);
			urlConnection = (HttpURLConnection) url.openConnection();
			InputStream in = urlConnection.getInputStream();
			BufferedReader r = new BufferedReader(new InputStreamReader(in));
			StringBuffer total = new StringBuffer();
			String line;
			// readLine drops line breaks and the pieces are joined with nothing between them, so a
			// reply sent as {, "a":1 and } on three lines arrives as {"a":1}.
			while ((line = r.readLine()) != null) {
				total.append(line);
			}
			result = total.toString().trim();
			r.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		return result;
	}

	private String webserviceCallingWithPost(String serverUrl,
			ArrayList<serverKeyValue> mKeyValuePair) throws IOException {
		String response = null;
		InputStream mInputStream = null;
		HttpURLConnection urlConnection = null;

		try {
			URL url = new URL(serverUrl);
			urlConnection = (HttpURLConnection) url.openConnection();
			// Waits up to 15 seconds to connect and 10 seconds for each read; the GET path sets
			// neither limit.
			urlConnection.setReadTimeout(10000);
			urlConnection.setConnectTimeout(15000);
			urlConnection.setRequestMethod("POST");
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);

			OutputStream os = urlConnection.getOutputStream();

			BufferedWriter writer = new BufferedWriter(
					new OutputStreamWriter(os, "UTF-8"));

			writer.write(getQuery(mKeyValuePair));

			writer.flush();

			writer.close();

			os.close();

			urlConnection.connect();

			mInputStream = urlConnection.getInputStream();

			BufferedReader r = new BufferedReader(new InputStreamReader(
					mInputStream));

			StringBuffer total = new StringBuffer();

			String line;

			while ((line = r.readLine()) != null) {
				total.append(line);
			}

			response = total.toString().trim();

			r.close();

		} catch (Exception e) {
			// Any failure, including an error status that makes getInputStream throw, is logged
			// and leaves response null.
			Log.d("Exception while fetching data", e.toString());
		} finally {

			if (mInputStream != null) {

				mInputStream.close();

			}

			urlConnection.disconnect();
		}

		return response;

	}

	private String getQuery(List<serverKeyValue> mKeyValuePair)
			throws UnsupportedEncodingException {
		StringBuilder result = new StringBuilder();
		boolean first = true;
		// Joins the pairs as name=value with & only between them; for example, name "A B" and city
		// "x&y" encode to name=A+B&city=x%26y, and an empty list gives an empty body.
		for (serverKeyValue pair : mKeyValuePair) {
			if (first)
				first = false;
			else
				result.append("&");
			result.append(URLEncoder.encode(pair.getName(), "UTF-8"));
			result.append("=");
			result.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
		}
		System.out.println("string++++++" + result.toString());
		return result.toString();
	}

}
