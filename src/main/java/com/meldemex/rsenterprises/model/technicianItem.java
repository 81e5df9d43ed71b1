/*
 * Serializable record of one person's account, contact, address and job details, where every field
 * is a String that starts as the empty string. Each field has a plain getter that returns it and a
 * setter that overwrites it with whatever is passed. There are no checks, no parsing and no links
 * between fields, so any rules about format or consistency belong to the callers that fill and
 * read it.
 */
package com.meldemex.rsenterprises.model;

import java.io.Serializable;

/**
 * Serializable works here because every field is a String, so an instance can be written out and
 * read back whole with its current values.
 */
public class technicianItem implements Serializable {

	/**
	 * Every field starts as "" rather than null, so a getter on a freshly built item returns ""
	 * until its setter runs; a setter given null stores null, and the getter then returns null.
	 */
	private String mActive = "";
	private String mArea = "";
	private String mCity = "";
	/**
	 * City name and city id are held separately and set independently, so a caller that changes
	 * one must also set the other to keep them matching; the same holds for mState and mStateId.
	 */
	private String mCityId = "";
	private String mCode = "";
	/**
	 * Kept apart from mPassword; nothing in this class compares the two.
	 */
	private String mConfirmPassword = "";
	private String mContact1 = "";
	private String mContact2 = "";
	private String mCountry = "";
	private String mCurrentAddress = "";
	/**
	 * Held as text exactly as set; no date format is enforced or parsed here.
	 */
	private String mDOB = "";
	private String mDepartment = "";
	private String mDesignation = "";
	private String mEmail1 = "";
	private String mEmail2 = "";
	private String mEmergencyContact = "";
	private String mFatherMobile = "";
	private String mFatherName = "";
	private String mFullName = "";
	private String mGrade = "";
	private String mHR = "";
	private String mIMEI = "";
	/**
	 * The id is a String, so a caller must parse it before ordering or comparing it as a number.
	 */
	private String mId = "";
	private String mMainAddress = "";
	private String mPassword = "";
	/**
	 * Only a text value is kept for the photo; this object stores no image data.
	 */
	private String mPhoto = "";
	private String mRecordTime = "";
	private String mRegMobile = "";
	private String mReportingManager = "";
	private String mSex = "";
	private String mShiftTime = "";
	private String mState = "";
	private String mStateId = "";
	/**
	 * Status and mActive are separate fields with no rule tying them together here.
	 */
	private String mStatus = "";
	/**
	 * Type id and mUserType are likewise stored side by side, and neither is derived from the
	 * other.
	 */
	private String mTypeId = "";
	private String mUserName = "";
	private String mUserType = "";

	public String getActive() {
		return mActive;
	}

	public void setActive(String mActive) {
		this.mActive = mActive;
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

	public String getCityId() {
		return mCityId;
	}

	public void setCityId(String mCityId) {
		this.mCityId = mCityId;
	}

	public String getCode() {
		return mCode;
	}

	public void setCode(String mCode) {
		this.mCode = mCode;
	}

	public String getConfirmPassword() {
		return mConfirmPassword;
	}

	public void setConfirmPassword(String mConfirmPassword) {
		this.mConfirmPassword = mConfirmPassword;
	}

	public String getContact1() {
		return mContact1;
	}

	public void setContact1(String mContact1) {
		this.mContact1 = mContact1;
	}

	public String getContact2() {
		return mContact2;
	}

	public void setContact2(String mContact2) {
		this.mContact2 = mContact2;
	}

	public String getCountry() {
		return mCountry;
	}

	public void setCountry(String mCountry) {
		this.mCountry = mCountry;
	}

	public String getCurrentAddress() {
		return mCurrentAddress;
	}

	public void setCurrentAddress(String mCurrentAddress) {
		this.mCurrentAddress = mCurrentAddress;
	}

	public String getDOB() {
		return mDOB;
	}

	public void setDOB(String mDOB) {
		this.mDOB = mDOB;
	}

	public String getDepartment() {
		return mDepartment;
	}

	public void setDepartment(String mDepartment) {
		this.mDepartment = mDepartment;
	}

	public String getDesignation() {
		return mDesignation;
	}

	public void setDesignation(String mDesignation) {
		this.mDesignation = mDesignation;
	}

	public String getEmail1() {
		return mEmail1;
	}

	public void setEmail1(String mEmail1) {
		this.mEmail1 = mEmail1;
	}

	public String getEmail2() {
		return mEmail2;
	}

	public void setEmail2(String mEmail2) {
		this.mEmail2 = mEmail2;
	}

	public String getEmergencyContact() {
		return mEmergencyContact;
	}

	public void setEmergencyContact(String mEmergencyContact) {
		this.mEmergencyContact = mEmergencyContact;
	}

	public String getFatherMobile() {
		return mFatherMobile;
	}

	public void setFatherMobile(String mFatherMobile) {
		this.mFatherMobile = mFatherMobile;
	}

	public String getFatherName() {
		return mFatherName;
	}

	public void setFatherName(String mFatherName) {
		this.mFatherName = mFatherName;
	}

	public String getFullName() {
		return mFullName;
	}

	public void setFullName(String mFullName) {
		this.mFullName = mFullName;
	}

	public String getGrade() {
		return mGrade;
	}

	public void setGrade(String mGrade) {
		this.mGrade = mGrade;
	}

	public String getHR() {
		return mHR;
	}

	public void setHR(String mHR) {
		this.mHR = mHR;
	}

	public String getIMEI() {
		return mIMEI;
	}

	public void setIMEI(String mIMEI) {
		this.mIMEI = mIMEI;
	}

	public String getId() {
		return mId;
	}

	public void setId(String mId) {
		this.mId = mId;
	}

	public String getMainAddress() {
		return mMainAddress;
	}

	public void setMainAddress(String mMainAddress) {
		this.mMainAddress = mMainAddress;
	}

	/**
	 * Returns the stored text as it was set; this class does no hashing or masking.
	 */
	public String getPassword() {
		return mPassword;
	}

	public void setPassword(String mPassword) {
		this.mPassword = mPassword;
	}

	public String getPhoto() {
		return mPhoto;
	}

	public void setPhoto(String mPhoto) {
		this.mPhoto = mPhoto;
	}

	public String getRecordTime() {
		return mRecordTime;
	}

	public void setRecordTime(String mRecordTime) {
		this.mRecordTime = mRecordTime;
	}

	public String getRegMobile() {
		return mRegMobile;
	}

	public void setRegMobile(String mRegMobile) {
		this.mRegMobile = mRegMobile;
	}

	public String getReportingManager() {
		return mReportingManager;
	}

	public void setReportingManager(String mReportingManager) {
		this.mReportingManager = mReportingManager;
	}

	public String getSex() {
		return mSex;
	}

	public void setSex(String mSex) {
		this.mSex = mSex;
	}

	public String getShiftTime() {
		return mShiftTime;
	}

	public void setShiftTime(String mShiftTime) {
		this.mShiftTime = mShiftTime;
	}

	public String getState() {
		return mState;
	}

	public void setState(String mState) {
		this.mState = mState;
	}

	public String getStateId() {
		return mStateId;
	}

	public void setStateId(String mStateId) {
		this.mStateId = mStateId;
	}

	public String getStatus() {
		return mStatus;
	}

	public void setStatus(String mStatus) {
		this.mStatus = mStatus;
	}

	public String getTypeId() {
		return mTypeId;
	}

	public void setTypeId(String mTypeId) {
		this.mTypeId = mTypeId;
	}

	public String getUserName() {
		return mUserName;
	}

	public void setUserName(String mUserName) {
		this.mUserName = mUserName;
	}

	public String getUserType() {
		return mUserType;
	}

	/**
	 * Like every setter here, this replaces the value outright with no change tracking, so an item
	 * cannot tell a value set to "" from one that was never set.
	 */
	public void setUserType(String mUserType) {
		this.mUserType = mUserType;
	}

}
