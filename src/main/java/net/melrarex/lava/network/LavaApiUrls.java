/*
 * Holds the relative paths of the app's server endpoints as String constants, which an interface
 * makes implicitly public, static and final. Each path is relative, with no leading slash.
 * Segments in braces such as {UserID} or {pay_id} are placeholders that must be filled for each
 * call. A path ending in a question mark takes its parameters straight after it. Some keys hold
 * identical paths, so changing one leaves the other as it was.
 */
package net.melrarex.lava.network;

public interface LavaApiUrls {


    String BRANDS = "brands";
    String GET_INCIDENTS = "calllog";
    /**
     * {UserID} is a placeholder; this count path shares the calllog/{UserID}/incidents prefix with
     * the action and history paths.
     */
    String CALL_LOG_COUNT = "calllog/{UserID}/incidents/count";
    String UPLOAD_FILE_FOR_CALL_LOG = "uploadfiletos3";
    /**
     * Unlike most paths this one begins with the {UserID} placeholder and ends in a slash, and
     * both IDs must be filled before use.
     */
    String CREATE_INCIDENT = "{UserID}/calllog/{IncidentId}/";
    String GET_INVOICE="invoicelist";
    String SAVE_DETAILS="retailer/updateretailer";
    /**
     * ACTION_ON_INCIDENT and HISTORY_OF_INCIDENT hold the identical path, so both reach the same
     * endpoint, and editing one does not carry over to the other.
     */
    String ACTION_ON_INCIDENT = "calllog/{UserID}/incidents/{IncidentID}/logs";
    String HISTORY_OF_INCIDENT = "calllog/{UserID}/incidents/{IncidentID}/logs";
    /**
     * Needs both {UserID} and {escalationID} replaced; the delete segment is part of the path
     * itself.
     */
    String DELETE_ATTACHMENT = "delete/{UserID}/calllog/{escalationID}/incidents/attachments";

    String FAIR_PLAY_SHARE = "fair_play_share";

    String TRANSFER_REASON = "transfer_reasons";

    String LOCATION_UPDATE = "attendance/getattendancelocation";
    String TEAM_EXECUTIVE_ATTENDANCE = "attendance/lavaexecutiveattendance";
    String ATTENDANCE_DETAILS = "attendance/ccattendancereport";
    String PENDING_LEAVE = "leaves/getemployeesleavedata";
    String APPROVE_ONE_LEAVE = "leaves/approveleave";
    String REJECT_ONE_LEAVE = "leaves/rejectleave";
    String APPROVE_MULTIPLE_LEAVE ="leaves/approvemultipleleave";
    String REJECT_MULTIPLE_LEAVE ="leaves/rejectmultipleleave";
    String LEAVE_BALANCE = "leaves/getleavebalance";
    String FETCH_LEAVE_TYPE = "leaves/getleavetypes";
    String APPLY_LEAVE = "leaves/applyleave";
    String CANCEL_LEAVE = "leaves/cancelappliedleave";
    String FETCH_LEAVE_SUMMARY = "leaves/getleavesummary";
    String FETCH_LEAVE_HISTORY = "leaves/getleavehistory";
    /**
     * The .json suffix belongs to the path, as in GET_RETAILER_GEOCODE and UPLOAD_FILE_FOR_MY_Z,
     * and must be kept.
     */
    String IMEI_TRACKER = "ImeiRest/imeiTracker.json";
    /**
     * These two short values have no slash or further segments, unlike the endpoint paths around
     * them.
     */
    String LOCATION_SEND_DEFALUT = "default";
    String LOCATION_SEND_PUNCHIN = "checkin";
    String GET_RETAILER_GEOCODE = "RetailerRest/capture_location.json";

    String KPI_TARGET_VS_ACHIEVEMENT = "kpi/targetvsachievement";
    String KPI_ARO_LIST = "kpi/rolist";

    String TRACK_USER_CLICK = "AppUsageTrack/captureData";

    //DTR
    String GET_DTR_MYZ_ORDERS = "getOrdersListForTracking?";
    /**
     * The trailing question mark means parameters follow the path directly, as with the other keys
     * that end in one.
     */
    String GET_DTR_ORDERS = "getOrdersList?";
    String GET_MY_RETAILER_INFO = "retailer/getretailerinfo";
    String UPLOAD_FILE_FOR_MY_Z = "MasterSyncRest/myzRetailerUpload.json";

    //Attendance
    String TEAM_ATTENDANCE = "attendance/lavaexecteamattendance";
    String TEAM_ATTENDANCE_CONFIGURATION = "attendance/lavaexecutiveattendanceconfiguration";
    //Al-Coc
    String ALOCOC_ACK = "users/agreement_al_coc";
    //IMEI Exception
    String IMEI_EXCEPTION_REPORT = "retailer/retailercaptureopeningstockexception";
    //otcr
    String OTCR_LIST = "otcr/getListing";
    String OTCR_SUBMIT_REQUEST = "otcr/generateReplacementId";
    String OTCR_VALIDATE_SERIAL_NO = "otcr/validateSerialNo";
    String OTCR_GENERATE_OTP = "otcr/generateOtpForOTCR";
    String OTCR_VALIDATE_OTP = "otcr/matchOtpForOTCR";
    String OTCR_PHYSICAL_VERIFICATION = "otcr/physicalVerification";
    String OTCR_UPDATE_STATUS = "otcr/updateOtcrRequest";
    // My CC and LC
    String CC_UPDATE = "cc/update";

    String LC_UPDATE = "lc/update";
    // POSM
    String ADD_POSM_ORDER = "posm/addorder";
    String GET_POSM_ORDER = "posm/getorder";
    String VERIFY_POSM_ORDER = "posm/verifyorder";
    //My Tertiary
    String CHECK_LRE_EXISTS ="MarketVisit/checkRetailerLreExist";
    /**
     * The market-visit keys share the capitalised MarketVisit/ prefix, unlike most lowercase
     * paths; URL paths can be case-sensitive, so the letter case must stay exactly as written.
     */
    String FETCH_DSE_INFO = "MarketVisit/getDseByDbr";
    String FETCH_RETAILER_INFO ="MarketVisit/getRetailersByDse";
    String GENERATE_OTP_FOR_RETAILER = "MarketVisit/generateOtpForMarketVisit";
    String MATCH_OTP_MARKET_VISIT = "MarketVisit/matchOtpForMarketVisit";
    String SALES_PITCH_TERTIARY = "MarketVisit/marketVisitLast3MonthData";
    String SUBMIT_FINAL_FEED_BACK = "MarketVisit/addvisitfeedback";
    String GET_MARKET_VISIT_RETAILER_DATA = "MarketVisit/getRetailerData";

    //CC shuffle
    String CC_SHUFFLE_LIST = "shuffle_requests";
    //CC Shuffle request
    String CC_SUFFLE_REQUEST = "shuffle_requests";


    //resignation
    String RESIGNATION = "resignation/resign";
    String RESIGNATION_ACTION = "resignation/resignationreview";

    //apply leave for cc
    String APPLY_LEAVE_FOR_CC = "leave/leave_apply";

    //cc leave action
    String LEAVE_ACTION = "leave/leavereview?";

    //ZZMap leave list
    String CC_LEAVE_LIST = "leave/leavedataforaro";

    //ZZMap Life Cycle list
    String CC_RESIGNATION_LIST = "resignation/resigndataforaro";

    //Get Barnds And Segment
    String GET_BARNDS_SEGMENT = "rucapture/getBrandsAndSegmentList";

    //Save Barnds and Segment
    String SAVE_BARNDS_SEGMENT = "rucapture/saveData";

    String MY_TERTIARY_NEW_GET="tertiary/gettemptertiary";
    String MY_TERTIARY_NEW_SEND="tertiary/registertemptertiary";

    String D2R_PAYMENT_DETAILS = "getD2RPaymentDetails";

    String D2R_GET_STOCK = "getAvailableStock";
    String D2R_SUBMIT_STOCK = "setOrderProcess";
    String D2R_ORDER_CONFIRMATION = "setOrderConfirm";
    String ECOM_FETCH_TRACKING = "track_me/api/mawbd/";
    String ECOM_PINCODES = "checkIfPincodeAllowed";
    String CREATE_PAYTM_CHECSUM = "paytmChecksum?";
    String REFUND_PAYTM = "paytmRefund?";
    String CREATE_ROZOR_ORDER_PAY = "orders";

    /**
     * {pay_id} must be replaced for each call, as with the other segments in braces.
     */
    String REFUND_ROZOR_PAY = "payments/{pay_id}/refund";
    String CANCEL_ACK_ORDER = "acknowledgeOrCancelOrder?";
    String UPDATE_READ_STATUS = "customizedmessage/updatereadstatus";

    String SUBMIT_RU_DETAILS = "validate_ru";

    String UPLOAD_DATA = "mou/documentupload/{id}";

    String MOU_SIGNED_AGREEMENT = "mou/signed/{id}";

    /**
     * Needs both {id} and {userId}, while the upload and signed MOU paths take only {id}.
     */
    String MOU_AGREEMENT = "mou/{id}/{userId}";

    /**
     * Equals RECAPTURE plus a trailing /all, so the two differ only by that final segment.
     */
    String RECAPTURE_CAPTURE_RU_SAMPLE ="bill_book/recapture/all";

    String RECAPTURE ="bill_book/recapture";

    String ACK_ORDER ="OrderAcknowledge";

    String GET_BRAND = "brandlist";

    String CAPTURE_PHYSICAL_STOCK = "retailer/imei_exception";

    String PERMANENT_SHOP_CLOSE_FOR_ARO = "retailer/shopclosedaction";

    String ZZ_RETAILER_LIST = "zm/retailers";

    String ZZ_CC_LIST = "zm/ccs";

    String SERVER_DATE ="getserverdate";

    String RETAILER_STOCK = "retailer/getretailercurrentstock";
    String GET_CONFIG_DATA = "salestracking/getconfigdata";
    String CAPTURE_LATITUDE_LONGITUDE = "salestracking/capturelatlong";

    /**
     * The base-location keys all sit under salestracking/ with lowercase names, unlike
     * GET_DISTANCE_DATA, whose getEmpData segment is camelCase.
     */
    String APPROVE_BASE_LOCATION ="salestracking/approvebaselocation";
    String UPDATE_BASE_LOCATION ="salestracking/updatebaselocation";
    String GET_LOCATION_DETAILS ="salestracking/getuserdatadetails";
    String GET_PENDING_REQUESTS ="salestracking/getpendingbaselocations";
    String GET_IF_LOCATION_CAPTURED ="salestracking/isbaselocationcaptured";

    String CAPTURE_BASE_LOCATION ="salestracking/capturebaselocation";
    String GET_TRAVELLED_DISTANCE ="salestracking/getuserdata";
    String GET_DISTANCE_DATA = "salestracking/getEmpData";

    String GET_TRAVELLED_DISTANCE_FOR_REPORTEE ="salestracking/getreporteesdata";

    String FETCH_RU_STATUS ="MarketVisit/getRuCaptureReport";

}
