/*
 * Holds a job's customer. Every field is a string that starts empty, the id included, so a
 * customer that was never filled in reads as blank values rather than nulls. Being Serializable
 * lets it travel inside a complainItem extra.
 */
package com.meldemex.rsenterprises.model;

import java.io.Serializable;

/**
 * The customer of a job; empty on a complainItem whose reply had no "Customer".
 */
public class customerItem implements Serializable {

	/**
	 * Held as text, unlike the int ids on complainItem.
	 */
	private String mId = "";
	private String mCode = "";
	private String mName = "";
	private String mMobile = "";
	private String mAddress = "";
	private String mArea = "";
	private String mCity = "";
	/**
	 * Stored as plain text; nothing here limits its values.
	 */
	private String mCustomerType = "";
	/**
	 * Empty until set, like every field here.
	 */
	private String mOtherNo = "";

	public String getId() {
		return mId;
	}

	public void setId(String mId) {
		this.mId = mId;
	}

	public String getCode() {
		return mCode;
	}

	public void setCode(String mCode) {
		this.mCode = mCode;
	}

	public String getName() {
		return mName;
	}

	public void setName(String mName) {
		this.mName = mName;
	}

	public String getMobile() {
		return mMobile;
	}

	public void setMobile(String mMobile) {
		this.mMobile = mMobile;
	}

	public String getAddress() {
		return mAddress;
	}

	public void setAddress(String mAddress) {
		this.mAddress = mAddress;
	}

	public String getArea() {
		return mArea;
	}

	public void setArea(String mArea) {
		this.mArea = mArea;
	}

	public String getCity() {
		return mCity;
	}

	public void setCity(String mCity) {
		this.mCity = mCity;
	}

	public String getCustomerType() {
		return mCustomerType;
	}

	public void setCustomerType(String mCustomerType) {
		this.mCustomerType = mCustomerType;
	}

	public String getOtherNo() {
		return mOtherNo;
	}

	public void setOtherNo(String mOtherNo) {
		this.mOtherNo = mOtherNo;
	}

}
