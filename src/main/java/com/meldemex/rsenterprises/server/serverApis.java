/*
 * Fixed addresses of a remote web service: a root for images, a service root, and one endpoint URL
 * per operation, each formed by appending the operation's name to the service root. All are
 * compile-time constants, so the compiler copies their text into every class that uses them, and
 * changing a value means recompiling those classes too.
 */
package com.meldemex.rsenterprises.server;

/**
 * Has only static constants and no state, so it is read without creating an instance.
 */
public class serverApis {

	/**
	 * The service root below repeats this text plus "Service.svc/" instead of being built from it,
	 * so changing the host means editing both lines.
	 */
	public final static String IMAGE_BASE_API = "https://www.backend.example/RS/";
	/**
	 * The trailing slash matters because each endpoint appends its name with no separator:
	 * BASE_API + "GetAllCity" gives this root followed directly by GetAllCity.
	 */
	public final static String BASE_API = "https://www.backend.example/RS/Service.svc/";

	public final static String BOOK_COMPLAIN_API = BASE_API + "BookComplaint";
	public final static String BOOK_COMPLAIN_MASTER_API = BASE_API + "GetComplaintMasters";
	public final static String CONTACT_API = BASE_API + "GetOwnerDetail";
	public final static String GET_ALL_AMC_PLANS_API = BASE_API + "GetAllAMCPlans";
	public final static String GET_ALL_AREA_API = BASE_API + "GetAllarea";
	public final static String GET_ALL_CITY_API = BASE_API + "GetAllCity";
	public final static String GET_ALL_OFFERS_API = BASE_API + "GetAllOffers";
	public final static String GET_ALL_SPARE_PARTS_API = BASE_API + "GetAllSpareparts";
	public final static String GET_ALL_STATE_API = BASE_API + "GetAllState";
	public final static String GET_AREA_BY_CITY_AND_STATE_API = BASE_API + "GetAllAreaByStateAndCity";
	public final static String GET_CITY_BY_STATE_API = BASE_API + "GetAllCityByState";
	public final static String GET_COMPLAIN_API = BASE_API + "GetComplaintList";
	public final static String GET_CONTRACT_WARRANTY_API = BASE_API + "GetContractWarranty";
	/**
	 * This constant and the next point at different operations, GetEmployeeTracking and
	 * GetAllEmployeesTracking, despite their near-identical names.
	 */
	public final static String GET_EMPLOYEE_LOCATION = BASE_API + "GetEmployeeTracking";
	public final static String GET_EMPLOYEE_LOCATION_API = BASE_API + "GetAllEmployeesTracking";
	public final static String GET_EMPLOYEE_LOCATION_HISTORY = BASE_API + "GetEmployeeAllGPSPoints";
	public final static String GET_ENQUIRYDETAIL_API = BASE_API + "GetEnquiryDetail";
	public final static String GET_ENQUIRYFOLLOWUPS_API = BASE_API + "GetEnquiryFollowups";
	public final static String GET_NOTIFICATION_API = BASE_API + "GetAlerts";
	public final static String GET_PINECODE_BY_AREA_API = BASE_API + "GetPincode";
	public final static String GET_PRODUCT_CATALOGS = BASE_API + "GetProductCatalogsByCategory";
	public final static String GET_PRODUCT_CATEGORY = BASE_API + "GetProductCategory";
	public final static String GET_SERVICE_HISTORY_API = BASE_API + "GetServiceHistory";
	public final static String GET_TECHNICIAN = BASE_API + "GetAllTechnicians";
	public final static String GET__ENQUIRY_MASTERS_API = BASE_API + "GetEnquiryMasters";
	public final static String PRINT_CUSTOMER_DOC = BASE_API + "PrintCustomerDC";
	public final static String RESEND_CUSTOMER_OTP = BASE_API + "UpdateOTP";
	public final static String SAVE_CUSTOMER_API = BASE_API + "SaveCustomer";
	public final static String SAVE_ENQUIRY_FOLLOWUP_API = BASE_API + "SaveEnquiryFollowup";
	public final static String SAVE_FEEDBACK = BASE_API + "SaveFeedback";
	public final static String SAVE_IMAGE_API = BASE_API + "SaveImage";
	public final static String SAVE_ORDER_API = BASE_API + "SaveOrder";
	public final static String SEARCHENQUIRY_API = BASE_API + "SearchEnquiry";
	/**
	 * The path text is sent verbatim, so its spelling and letter case must stay exactly as the
	 * service expects; the same goes for GetAllarea and validatemobile.
	 */
	public final static String SEARCH_CUSTOMER = BASE_API + "SeachCustomersLike";
	public final static String UPDATE_COMPLAINT_API = BASE_API + "UpdateComplaint";
	public final static String UPDATE_CUSTOMER_PROFILE_API = BASE_API + "UpdateCustomer";
	public final static String UPDATE_EMPLOYEE_LOCATION_API = BASE_API + "UpdateTracking";
	public final static String UPDATE_STATUS_API = BASE_API + "UpdateStatus";
	public final static String VALIDATE_MOBILE_API = BASE_API + "validatemobile";
}
