/*
 * Holds one job as the screens show it and carries it between screens as an Intent extra. Every
 * string starts empty and every id and colour starts at zero, so an item built by hand reads as
 * blank rather than null. AdminComplainDetailTest builds one this way with only a number set. The
 * nested customer is the one field with no default. Setters store what they are given as is, null
 * included. Java serialization writes the customer together with the item, which is why
 * customerItem is Serializable too.
 */
package com.meldemex.rsenterprises.model;

import java.io.Serializable;

/**
 * One complaint or service job as the screens show it; passed to the detail screens as a Serializable.
 */
public class complainItem implements Serializable {

	private String mAssignedTo = "";
	/**
	 * Zero until an id is set; AdminComplainDetailTest resets it to zero before assigning a
	 * technician.
	 */
	private int mAssignedToID = 0;
	private String mComplainDate = "";
	private String mComplainDesc = "";
	private String mComplainNumber = "";
	private String mReceivedBy = "";
	/**
	 * Zero until set, like the other int ids.
	 */
	private int mReceivedByID = 0;
	private String mComplainBy = "";
	private String mDescription = "";
	private String mModel = "";
	private String mScheduleDate = "";
	private String mScheduleTime = "";
	/**
	 * Status as display text; the screens keep the colour separately.
	 */
	private String mStatus = "";
	/**
	 * Colour value held as an int, 0 until a setter supplies one.
	 */
	private int mStatusColor = 0;
	private String mType = "";
	/**
	 * Stored as text like the other fields; nothing here checks its format.
	 */
	private String mCustomerOTP = "";
	private String mVisitDate = "";
	private String mVisitTime = "";
	private String mSolveDate = "";
	private String mSolveTime = "";
	private String mWorkDesc = "";
	/**
	 * Starts null, unlike every other field, so getCustomerItemObj returns null until the setter
	 * has run.
	 */
	private customerItem mCustomerItemObj;

	public String getAssignedTo() {
		return mAssignedTo;
	}

	public void setAssignedTo(String mAssignedTo) {
		this.mAssignedTo = mAssignedTo;
	}

	public int getAssignedToID() {
		return mAssignedToID;
	}

	public void setAssignedToID(int mAssignedToID) {
		this.mAssignedToID = mAssignedToID;
	}

	public String getComplainDate() {
		return mComplainDate;
	}

	public void setComplainDate(String mComplainDate) {
		this.mComplainDate = mComplainDate;
	}

	public String getComplainDesc() {
		return mComplainDesc;
	}

	public void setComplainDesc(String mComplainDesc) {
		this.mComplainDesc = mComplainDesc;
	}

	public String getComplainNumber() {
		return mComplainNumber;
	}

	public void setComplainNumber(String mComplainNumber) {
		this.mComplainNumber = mComplainNumber;
	}

	public String getReceivedBy() {
		return mReceivedBy;
	}

	public void setReceivedBy(String mReceivedBy) {
		this.mReceivedBy = mReceivedBy;
	}

	public int getReceivedByID() {
		return mReceivedByID;
	}

	public void setReceivedByID(int mReceivedByID) {
		this.mReceivedByID = mReceivedByID;
	}

	public String getComplainBy() {
		return mComplainBy;
	}

	public void setComplainBy(String mComplainBy) {
		this.mComplainBy = mComplainBy;
	}

	public String getDescription() {
		return mDescription;
	}

	public void setDescription(String mDescription) {
		this.mDescription = mDescription;
	}

	public String getModel() {
		return mModel;
	}

	public void setModel(String mModel) {
		this.mModel = mModel;
	}

	public String getScheduleDate() {
		return mScheduleDate;
	}

	public void setScheduleDate(String mScheduleDate) {
		this.mScheduleDate = mScheduleDate;
	}

	public String getScheduleTime() {
		return mScheduleTime;
	}

	public void setScheduleTime(String mScheduleTime) {
		this.mScheduleTime = mScheduleTime;
	}

	public String getStatus() {
		return mStatus;
	}

	public void setStatus(String mStatus) {
		this.mStatus = mStatus;
	}

	public int getStatusColor() {
		return mStatusColor;
	}

	public void setStatusColor(int mStatusColor) {
		this.mStatusColor = mStatusColor;
	}

	public String getType() {
		return mType;
	}

	public void setType(String mType) {
		this.mType = mType;
	}

	public String getCustomerOTP() {
		return mCustomerOTP;
	}

	public void setCustomerOTP(String mCustomerOTP) {
		this.mCustomerOTP = mCustomerOTP;
	}

	public String getVisitDate() {
		return mVisitDate;
	}

	public void setVisitDate(String mVisitDate) {
		this.mVisitDate = mVisitDate;
	}

	public String getVisitTime() {
		return mVisitTime;
	}

	public void setVisitTime(String mVisitTime) {
		this.mVisitTime = mVisitTime;
	}

	public String getSolveDate() {
		return mSolveDate;
	}

	public void setSolveDate(String mSolveDate) {
		this.mSolveDate = mSolveDate;
	}

	public String getSolveTime() {
		return mSolveTime;
	}

	public void setSolveTime(String mSolveTime) {
		this.mSolveTime = mSolveTime;
	}

	public String getWorkDesc() {
		return mWorkDesc;
	}

	public void setWorkDesc(String mWorkDesc) {
		this.mWorkDesc = mWorkDesc;
	}

	/**
	 * May return null; callers reading customer fields must check for that first.
	 */
	public customerItem getCustomerItemObj() {
		return mCustomerItemObj;
	}

	/**
	 * Stores the reference, so later changes to the customer object show through this item until
	 * it is serialized.
	 */
	public void setCustomerItemObj(customerItem mCustomerItemObj) {
		this.mCustomerItemObj = mCustomerItemObj;
	}

}
