package com.meldemex.rsenterprises.server;

/**
 * One name/value pair of a POST body; serverThread form-encodes the list in order.
 */
public class serverKeyValue {

	private String mName;
	private String mValue;

	public serverKeyValue(String mName, String mValue) {
		this.mName = mName;
		this.mValue = mValue;
	}

	public String getName() {
		return mName;
	}

	public String getValue() {
		return mValue;
	}

}
