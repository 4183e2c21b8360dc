/*
 * Declares the app's HTTP endpoints as a Retrofit service interface. Retrofit builds an
 * implementation in which each method returns a Call that sends nothing until the caller invokes
 * execute or enqueue. Objects passed with @Body are serialized, and responses are read into the
 * declared type, by whatever converter the Retrofit instance was built with. Every path here is
 * relative, with no leading slash, so it resolves against that instance's base URL. Headers are
 * supplied per call through a map or a single header argument, so callers own authentication and
 * content headers. A Call can be executed only once, so a retry needs a clone.
 */
package net.melrarex.lava.network;

import java.util.HashMap;
import java.util.List;

import net.melrarex.lava.alcoc.ALCOCRequestStubs;
import net.melrarex.lava.alcoc.ALCOCResponseStubs;
import net.melrarex.lava.attendance.dto.LeaveBalanceResponse;
import net.melrarex.lava.attendance.dto.PendingLeaveResponse;
import net.melrarex.lava.attendance.stubs.ApplyLeavesRequest;
import net.melrarex.lava.attendance.stubs.ApproveRejectActionRequest;
import net.melrarex.lava.attendance.stubs.AttendanceConfigurationResponse;
import net.melrarex.lava.attendance.stubs.DoPresentAndLeaveAttendanceRequest;
import net.melrarex.lava.attendance.stubs.DoPresentAndLeaveAttendanceResponse;
import net.melrarex.lava.attendance.stubs.LeaveHistoryResponse;
import net.melrarex.lava.attendance.stubs.LeaveSummaryResponse;
import net.melrarex.lava.attendance.stubs.LeaveTypeResponse;
import net.melrarex.lava.attendance.stubs.TeamAttendanceMainResponseStubs;
import net.melrarex.lava.attendancedetails.AttendanceDetailResponseStubs;
import net.melrarex.lava.attendancedetails.AttendanceDetailsRequestStubs;
import net.melrarex.lava.calllogs.models.AttachmentDeleteRequest;
import net.melrarex.lava.calllogs.models.BaseResponse;
import net.melrarex.lava.calllogs.models.CreateIncidentResponse;
import net.melrarex.lava.calllogs.models.HistoryResponse;
import net.melrarex.lava.calllogs.models.IncidentActionRequest;
import net.melrarex.lava.calllogs.models.IncidentCount;
import net.melrarex.lava.calllogs.models.MyIncidenceResponse;
import net.melrarex.lava.calllogs.models.NewIncident;
import net.melrarex.lava.calllogs.models.NewIncidentsResponse;
import net.melrarex.lava.calllogs.models.ResolvedIncidentsResponse;
import net.melrarex.lava.calllogs.models.TeamIncidentResponse;
import net.melrarex.lava.calllogs.models.UploadFileResponse;
import net.melrarex.lava.capturephysicalsstock.CapturePhysicalStockReqStubs;
import net.melrarex.lava.capturephysicalsstock.CapturePhysicalStockResponseStubs;
import net.melrarex.lava.ccsuffling.model.CCSuffleRequest;
import net.melrarex.lava.ccsuffling.model.CCSufflingResponse;
import net.melrarex.lava.ccsuffling.model.CcShuffleListResponse;
import net.melrarex.lava.ccsuffling.model.FairPlayStub;
import net.melrarex.lava.ccsuffling.model.FairplayRequestStub;
import net.melrarex.lava.ccsuffling.model.RetailerSuffleStub;
import net.melrarex.lava.ccsuffling.model.SegmentStub;
import net.melrarex.lava.ccsuffling.model.TransferReasonStub;
import net.melrarex.lava.dto.GSTNResponseStubs;
import net.melrarex.lava.dto.LocationRequestStubs;
import net.melrarex.lava.dto.LocationResponseStubs;
import net.melrarex.lava.dtr.model.AcknowledgeRequest;
import net.melrarex.lava.dtr.model.CancelOrderRequest;
import net.melrarex.lava.dtr.model.OrderConfirmationRequest;
import net.melrarex.lava.dtr.model.OrderConfirmationResponse;
import net.melrarex.lava.dtr.model.PaymentRequest;
import net.melrarex.lava.dtr.model.PaymentResponse;
import net.melrarex.lava.dtr.model.PaytmChecksumRequest;
import net.melrarex.lava.dtr.model.PaytmChecksumResponse;
import net.melrarex.lava.dtr.model.RazorPayOrderResponse;
import net.melrarex.lava.dtr.model.RazorPayRequestBody;
import net.melrarex.lava.dtr.model.RefundPaymentResponse;
import net.melrarex.lava.dtr.model.RefundRequest;
import net.melrarex.lava.dtr.model.Response;
import net.melrarex.lava.dtr.model.StockRequest;
import net.melrarex.lava.dtr.model.StockResponse;
import net.melrarex.lava.dtr.model.SubmitStockRequest;
import net.melrarex.lava.dtr.model.SubmitStockResponse;
import net.melrarex.lava.dtr.model.ViewOrderResponse;
import net.melrarex.lava.fragments.UpdateLcNumberStub;
import net.melrarex.lava.fragments.UpdateNumberResponseStubs;
import net.melrarex.lava.fragments.UpdateNumberStubs;
import net.melrarex.lava.gstn.MoUResponseStubs;
import net.melrarex.lava.gstn.MouSignRequestStubs;
import net.melrarex.lava.gstn.MouSignResponseStub;
import net.melrarex.lava.gstn.SaveDetailsRequestStubs;
import net.melrarex.lava.gstn.SaveDetailsResponseStubs;
import net.melrarex.lava.imeiexception.models.ImeiExceptionMainResponseStubs;
import net.melrarex.lava.invoice.model.InvoiceStub;
import net.melrarex.lava.locationtracker.dto.DistanceDetailsResponse;
import net.melrarex.lava.locationtracker.dto.SynLoactionToServerRequest;
import net.melrarex.lava.locationtracker.dto.SynLoactionToServerResponse;
import net.melrarex.lava.locationtracker.stubs.BaseLocationResponse;
import net.melrarex.lava.locationtracker.stubs.GetLatLongResponse;
import net.melrarex.lava.locationtracker.stubs.GetLocationConfigDataResponse;
import net.melrarex.lava.locationtracker.stubs.PendingBaseLocResponse;
import net.melrarex.lava.locationtracker.stubs.UserTravelledDistanceListResponse;
import net.melrarex.lava.marketvisit.capturesampleru.model.ReCaptureRequest;
import net.melrarex.lava.marketvisit.capturesampleru.model.RuCaptureFinalResponse;
import net.melrarex.lava.marketvisit.capturesampleru.model.ShelfBillBookCommon;
import net.melrarex.lava.marketvisit.capturesampleru.model.SubmitRuResponse;
import net.melrarex.lava.marketvisit.finalfeedback.model.FeedbackSubmitApiRequestStubs;
import net.melrarex.lava.marketvisit.finalfeedback.model.FinalFeedBackApiResponseStubs;
import net.melrarex.lava.marketvisit.finalfeedback.model.GenerateOtpResponse;
import net.melrarex.lava.marketvisit.finalfeedback.model.GenrateOtpRequest;
import net.melrarex.lava.marketvisit.finalfeedback.model.MatchOtpRequest;
import net.melrarex.lava.marketvisit.finalfeedback.model.MatchOtpResponse;
import net.melrarex.lava.marketvisit.model.DseInfoApiDataStubs;
import net.melrarex.lava.marketvisit.model.RetailerInfoAPIDataStubs;
import net.melrarex.lava.marketvisit.model.RetailerInfoStubs;
import net.melrarex.lava.marketvisit.salespitch.model.SalesPitchTertiaryResponse;
import net.melrarex.lava.modal.MyRetailerResponse;
import net.melrarex.lava.modal.UpdateReadStatusRequest;
import net.melrarex.lava.modal.UpdateReadStatusResponse;
import net.melrarex.lava.myZ.model.MYZFileUploadResponse;
import net.melrarex.lava.otcr.model.OTCRData;
import net.melrarex.lava.otcr.model.OTCRStausUpdateRequest;
import net.melrarex.lava.otcr.model.OTCRValidateSerialReponse;
import net.melrarex.lava.otcr.model.OrderListRequest;
import net.melrarex.lava.qrcode.model.PosmOrderCreationMainRequest;
import net.melrarex.lava.qrcode.model.PosmOrderCreationResponse;
import net.melrarex.lava.qrcode.model.PosmOrderListResponse;
import net.melrarex.lava.qrcode.model.PromotorsResponse;
import net.melrarex.lava.qrcode.model.VerifyPosmOrderRequest;
import net.melrarex.lava.qrcode.model.VerifyPosmResponse;
import net.melrarex.lava.receivers.LocationRequestModelMainStubs;
import net.melrarex.lava.resignation.model.ResignationRequest;
import net.melrarex.lava.resignation.model.ResignationResponse;
import net.melrarex.lava.resignation.model.ServerDateResponse;
import net.melrarex.lava.retailercurrentstock.RetailerCurrentStockResponseWrapper;
import net.melrarex.lava.rustatus.RuCaptureBrandsSegmentResponse;
import net.melrarex.lava.rustatus.model.GetRuStatusRequest;
import net.melrarex.lava.rustatus.model.RuStatusResponse;
import net.melrarex.lava.rustatus.model.SaveRuCaptureRequest;
import net.melrarex.lava.targetvsachievement.model.AroLisResponse;
import net.melrarex.lava.targetvsachievement.model.TargetVsAchievementResponse;
import net.melrarex.lava.teamhr.model.ApplyLeaveRequest;
import net.melrarex.lava.teamhr.model.ApplyLeaveResponse;
import net.melrarex.lava.teamhr.model.CcLeaveListResponse;
import net.melrarex.lava.teamhr.model.LeaveActionRequest;
import net.melrarex.lava.teamhr.model.LeaveActionResponse;
import net.melrarex.lava.teamhr.model.ResignationActionRequest;
import net.melrarex.lava.teamhr.model.ResignationActionResponse;
import net.melrarex.lava.teamhr.model.ResignationListResponse;
import net.melrarex.lava.tertiarypunch.MyTertairyPuchSchemaSendData;
import net.melrarex.lava.tertiarypunch.MyTertiaryAPiRequest;
import net.melrarex.lava.tertiarypunch.MyTertiaryApiStubs;
import net.melrarex.lava.tertiarypunch.RegisterTertiaryApiStub;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Each method maps to one endpoint, and nothing here sets fixed headers. Methods with a HashMap
 * header argument send exactly the entries the caller puts in it. Methods without one send only
 * what the underlying HTTP client adds on its own.
 */
public interface LavaApiInterface {

    /**
     * The order of parameters in the signature has no effect on the request. Retrofit rejects a
     * null header map or a null body with IllegalArgumentException when the call is made, so both
     * arguments must be non-null.
     */
    @POST("users/agreement_al_coc")
    Call<ALCOCResponseStubs> sendALCORequestStubs(@HeaderMap HashMap<String, String> headers, @Body ALCOCRequestStubs requestBody);

    /**
     * Void discards the response body, so callers can judge success only from the status code, for
     * example through Response.isSuccessful.
     */
    @POST("checkin")
    Call<Void> sendLocationPunchIn(@Body LocationRequestModelMainStubs requestModel);

    /**
     * Takes the same body type as sendLocationPunchIn but posts it to a different path, so one
     * request model serves both the check-in and the default submission.
     */
    @POST("default")
    Call<Void> sendLocationDefault(@Body LocationRequestModelMainStubs requestModel);

    /**
     * Retrofit leaves a query parameter out when its value is null, so passing a null retailerCode
     * sends only username.
     */
    @GET("retailer/getretailerinfo")
    Call<MyRetailerResponse> getMyRetailerInfo(@Query("username") String username, @Query("retailerCode") String retailerCode);

    @GET("brands")
    Call<SegmentStub> getSegmentList();

    @GET("transfer_reasons")
    Call<TransferReasonStub> getTransferReasonList();

    /**
     * Despite the get prefix, this is a POST. The request object travels in the body, and the
     * computed value comes back in the response.
     */
    @POST("fair_play_share")
    Call<FairPlayStub> getFairPlayvalue(@Body FairplayRequestStub request);

    /**
     * Submits a shuffle request rather than reading one. The shared BaseResponse type means the
     * caller gets only a generic result, not the stored request.
     */
    @POST("shuffle_requests")
    Call<BaseResponse> getCCDeployement(@Body CCSuffleRequest requestBody);

    /**
     * Retrofit URL-encodes path values, so an id containing a slash becomes %2F and cannot add a
     * path segment. A null UserID or IncidentId throws IllegalArgumentException when the call is
     * built.
     */
    @POST("{UserID}/calllog/{IncidentId}/incidents")
    Call<CreateIncidentResponse> createNewIncidentItem(@Path("UserID") String UserID,@Path("IncidentId") String IncidentId,@Body NewIncident body,@HeaderMap HashMap<String, String> headers);

    /**
     * The pincode travels in the URL rather than the body. Because POST requires a body and none
     * is declared, Retrofit sends an empty one.
     */
    @POST("checkIfPincodeAllowed")
    Call<Response> fetchPincodes(@Query("pincode") String pin);

    /**
     * The trailing question mark is part of the relative URL, and Retrofit appends both query
     * parameters after it. A null isForMyz is omitted from the URL.
     */
    @GET("getOrdersList?")
    Call<ViewOrderResponse> getDTROrders(@Query("retailerCode") String retailerCode, @Query("isForMyz") String isForMyz);

    /**
     * The metadata part gets its name from the annotation. The image part must carry its own name
     * because Retrofit forbids a name on a MultipartBody.Part parameter, so the caller has to
     * build it with MultipartBody.Part.createFormData.
     */
    @Multipart
    @POST("uploadfiletos3")
    Call<UploadFileResponse> uploadFileForCallLog(@Part("metadata") RequestBody metadata, @Part MultipartBody.Part image, @HeaderMap HashMap<String,String> headers);

    /**
     * Reads only a count for the user, so screens can show a badge without fetching the incident
     * lists.
     */
    @GET("calllog/{UserID}/incidents/count")
    Call<IncidentCount> getCallLogCount(@Path("UserID") String userId,@HeaderMap HashMap<String, String> headers);

    @GET("escalationmatrix/{UserID}/")
    Call<NewIncidentsResponse> getNewIncidentItem(@Path("UserID") String userId,@HeaderMap HashMap<String, String> headers);

    /**
     * Sends no header map, unlike the count and history calls, so any auth these incident lists
     * need must come from the client itself.
     */
    @GET("calllog/{UserID}/assignedincidents")
    Call<ResolvedIncidentsResponse> getResolvedIncident(@Path("UserID") String userId);

    @GET("calllog/{UserID}/myincidents")
    Call<MyIncidenceResponse> getIncident(@Path("UserID") String userId);

    @GET("calllog/{UserID}/teamincidents")
    Call<TeamIncidentResponse> getTeamIncident(@Path("UserID") String userId);

    /**
     * Shares its path with actionOnIncident. A GET here reads the log entries, while the POST in
     * actionOnIncident appends one.
     */
    @GET("calllog/{UserID}/incidents/{IncidentID}/logs")
    Call<HistoryResponse> getHistoryOfIncident(@Path("UserID") String userId, @Path("IncidentID") String incidentId, @HeaderMap HashMap<String,String> headers);

    /**
     * Uses POST with a body to perform a delete. The attachments to remove are named in
     * AttachmentDeleteRequest, not in the URL.
     */
    @POST("delete/{UserID}/calllog/{escalationID}/incidents/attachments")
    Call<BaseResponse> deleteAttachment(@Path("UserID") String userId, @Path("escalationID") String escalationId, @Body AttachmentDeleteRequest attachmentDeleteRequest, @HeaderMap HashMap<String,String> headers);

    /**
     * Records an action on an incident as a new log entry at the same path that
     * getHistoryOfIncident reads. A refreshed history shows the action after this call succeeds.
     */
    @POST("calllog/{UserID}/incidents/{IncidentID}/logs")
    Call<BaseResponse> actionOnIncident(@Path("UserID") String userId, @Path("IncidentID") String incidentId, @Body IncidentActionRequest incidentActionRequest, @HeaderMap HashMap<String,String> headers);

    /**
     * The int id is written into the path as its decimal string, so an id of 7 produces mou/7/
     * followed by the encoded userId.
     */
    @GET("mou/{id}/{userId}")
    Call<MoUResponseStubs> getMoUAgreent(@Path("id") int id, @Path("userId") String userId, @HeaderMap HashMap<String, String> headers);

    /**
     * A PUT that marks the agreement with this id as signed. It pairs with getMoUAgreent, which
     * reads the agreement by the same id.
     */
    @PUT("mou/signed/{id}")
    Call<MouSignResponseStub> submitMouAgreement(@Path("id") int id, @Body MouSignRequestStubs requestBody, @HeaderMap HashMap<String, String> headers);

    /**
     * Retrofit adds multipart parts in parameter order: the file, user_id, identity_id, then
     * identity_submitted. The header map in the middle does not become a part and only adds
     * request headers.
     */
    @Multipart
    @POST("mou/documentupload/{id}")
    Call<GSTNResponseStubs> uploadData(@Path("id") int id, @Part MultipartBody.Part file, @Part("user_id") RequestBody userId, @Part("identity_id") RequestBody identifyId, @HeaderMap HashMap<String, String> headers, @Part("identity_submitted") RequestBody typeOfIdentity);

    /**
     * Posts the edited retailer details. The SaveDetailsResponseStubs result lets the caller
     * confirm the update.
     */
    @POST("retailer/updateretailer")
    Call<SaveDetailsResponseStubs> doSaveDetails(@Body SaveDetailsRequestStubs requestBody, @HeaderMap HashMap<String, String> headers);

    /**
     * Because retailerStockSyncTime is marked encoded, Retrofit inserts it unchanged. The caller
     * must percent-encode it first, so a space has to arrive as %20. The other two query values
     * are encoded by Retrofit as usual.
     */
    @GET("retailer/getretailercurrentstock")
    Call<RetailerCurrentStockResponseWrapper> getRetailerStockMaster(@Query("username") String username, @Query("retailerCode") String retailerCode, @Query(value = "retailerStockSyncTime", encoded = true) String retailerStockSyncTime, @HeaderMap HashMap<String, String> headers);

    /**
     * Reads the retailer's exception records. sendPhysicalSotck posts to a related
     * retailer/imei_exception path.
     */
    @GET("retailer/retailercaptureopeningstockexception")
    Call<ImeiExceptionMainResponseStubs> doGetImeiException(@Query("username") String username, @Query("retailerCode") String retailerCode, @HeaderMap HashMap<String, String> headers);

    /**
     * Posts the captured physical stock to the imei_exception path, not to a stock path. The
     * response type is the one used by the stock capture flow.
     */
    @POST("retailer/imei_exception")
    Call<CapturePhysicalStockResponseStubs> sendPhysicalSotck(@HeaderMap HashMap<String, String> headers, @Body CapturePhysicalStockReqStubs requestBody);

    /**
     * Reads the list used in the shuffle flow, keyed by username, whereas the two calls below are
     * keyed by zm_code.
     */
    @GET("zm/ccs")
    Call<CCSufflingResponse> getCCSuffleList(@Query("username") String username);

    @GET("zm/retailers")
    Call<RetailerSuffleStub> getRetailerSuffleList(@Query("zm_code") String zm_code);

    /**
     * A GET on the same shuffle_requests path that getCCDeployement POSTs to. It lists existing
     * requests for a zm_code instead of creating one.
     */
    @GET("shuffle_requests")
    Call<CcShuffleListResponse> getCcShuffleListForZm(@Query("zm_code") String zm_code);

    @GET("rucapture/getBrandsAndSegmentList")
    Call<RuCaptureBrandsSegmentResponse> getBrandsSegment(@Query("retailer_code") String retailerCode);

    /**
     * The doubled parentheses only group the string expression, so the path is the plain literal
     * rucapture/saveData.
     */
    @POST(("rucapture/saveData"))
    Call<BaseResponse> saveRuCapture(@Body SaveRuCaptureRequest request);

    /**
     * Sends the report filter as a JSON-style body on a POST, even though it only reads data.
     */
    @POST("MarketVisit/getRuCaptureReport")
    Call<RuStatusResponse> getRuStatus(@Body GetRuStatusRequest requestBody);

    @POST("otcr/getListing")
    Call<OTCRData> getListOTCR(@Body OrderListRequest requestBody);

    /**
     * Reads whether a base location exists. It is usually checked before choosing between
     * captureBaseLocation and updateBaseLocation.
     */
    @GET("salestracking/isbaselocationcaptured")
    Call<BaseLocationResponse> getIfBaseLocCaptured(@Query("username") String username, @Query("role_name") String roleName);

    /**
     * Coordinates go as query strings on a POST with an empty body, so the caller decides their
     * decimal format and precision.
     */
    @POST("salestracking/capturebaselocation")
    Call<BaseLocationResponse> captureBaseLocation(@Query("username") String username, @Query("role_name") String roleName, @Query("latitude") String latitude, @Query("longitude") String longitude);

    /**
     * Takes the same parameters as captureBaseLocation and differs only in path, which makes the
     * server treat the coordinates as a change to an existing base location.
     */
    @POST("salestracking/updatebaselocation")
    Call<BaseLocationResponse> updateBaseLocation(@Query("username") String username, @Query("role_name") String roleName, @Query("latitude") String latitude, @Query("longitude") String longitude);

    /**
     * The date range is passed as plain strings, so the date format is set entirely by the caller
     * and must match what the server parses.
     */
    @GET("salestracking/getuserdata")
    Call<UserTravelledDistanceListResponse> getUserListWithDistance(@Query("username") String username, @Query("role_name") String roleName, @Query("from_date") String from, @Query("to_date") String to);

    /**
     * Unlike the base-location calls, which use query strings, location points are sent as a
     * request body.
     */
    @POST("salestracking/capturelatlong")
    Call<SynLoactionToServerResponse> captureLatitudeLongitude(@Body SynLoactionToServerRequest requestBody);

    @GET("salestracking/getuserdatadetails")
    Call<GetLatLongResponse> getLatLongDetailes(@Query("username") String username, @Query("role_name") String role, @Query("date") String date);

    /**
     * The same query as getUserListWithDistance plus emp_code, which narrows the result to one
     * reportee. A null emp_code is simply omitted.
     */
    @GET("salestracking/getreporteesdata")
    Call<UserTravelledDistanceListResponse> getUserListWithDistanceForReportee(@Query("username") String username, @Query("role_name") String roleName, @Query("from_date") String from, @Query("to_date") String to, @Query("emp_code") String empCode);

    @GET("salestracking/getconfigdata")
    Call<GetLocationConfigDataResponse> getConfigData(@Query("username") String username, @Query("role_name") String roleName);

    /**
     * A multipart POST of three text parts to a path ending in .json. Object as the result type
     * leaves the shape of the parsed response to the converter.
     */
    @Multipart
    @POST("RetailerRest/capture_location.json")
    Call<Object> getRetailerGeoCode(@Part("otp") RequestBody url, @Part("latitude") RequestBody lat, @Part("longitude") RequestBody lng);

    /**
     * The username query parameter is filled from the empCode argument.
     */
    @GET("salestracking/getpendingbaselocations")
    Call<PendingBaseLocResponse> getPendingRequests(@Query("username") String empCode, @Query("role_name") String role);

    /**
     * user_ids is a single query value, so a caller approving several users has to pack them into
     * one string. status carries the approve or reject decision.
     */
    @POST("salestracking/approvebaselocation")
    Call<PendingBaseLocResponse> approveBaseLocation(@Query("approver_id") String approverId, @Query("user_ids") String userIds, @Query("status") String status);

    @GET("salestracking/getEmpData")
    Call<DistanceDetailsResponse> getDistanceData(@Query("emp_code") String empCode , @Query("date") String date);

    /**
     * Both number updates are PUTs with caller-supplied headers. This one sends an
     * UpdateLcNumberStub and doCCUpdate sends an UpdateNumberStubs, but both return
     * UpdateNumberResponseStubs.
     */
    @PUT("lc/update")
    Call<UpdateNumberResponseStubs> doLCUpdate(@HeaderMap HashMap<String, String> headers, @Body UpdateLcNumberStub updateLcNumberStub);

    @PUT("cc/update")
    Call<UpdateNumberResponseStubs> doCCUpdate(@HeaderMap HashMap<String, String> headers, @Body UpdateNumberStubs body);

    /**
     * The MarketVisit calls below are POSTs with bodies even when they only read data. Their
     * request types are referenced without an import, so they come from this package.
     */
    @POST("MarketVisit/getRetailerData")
    Call<RetailerInfoAPIDataStubs> getMarketVisitRetailerData(@Body MarketVisitRequest requestBody);

    /**
     * Reuses the GetRuStatusRequest body from getRuStatus. The untyped Object result leaves the
     * caller to inspect the parsed structure.
     */
    @POST("MarketVisit/checkRetailerLreExist")
    Call<Object> checkLREExists(@Body GetRuStatusRequest requestBody);

    /**
     * Together with getRetailerInfo, this forms a two-step lookup: first the DSEs, then the
     * retailers for a chosen DSE.
     */
    @POST("MarketVisit/getDseByDbr")
    Call<DseInfoApiDataStubs> getDSEInfo(@Body GetDSERequest requestBody);

    @POST("MarketVisit/getRetailersByDse")
    Call<RetailerInfoStubs> getRetailerInfo(@Body GetRetailerRequest requestBody);

    @GET("leaves/getleavetypes")
    Call<LeaveTypeResponse> getLeaveType();

    @GET("leaves/getleavebalance")
    Call<LeaveBalanceResponse> getLeaveBalance(@Query("username") String userName);

    /**
     * Both dates are caller-formatted strings. A null bound is dropped from the URL rather than
     * sent empty.
     */
    @GET("leaves/getleavesummary")
    Call<LeaveSummaryResponse> getLeaveSummary(@Query("username") String userName, @Query("from_date") String fromDate, @Query("to_date") String toDate);

    @GET("leaves/getleavehistory")
    Call<LeaveHistoryResponse> getLeaveHistory(@Query("username") String userName, @Query("role_name") String role_name);

    /**
     * The body type comes from the attendance package, whereas applyLeaveForCc uses a different
     * ApplyLeaveRequest from the teamhr package.
     */
    @POST("leaves/applyleave")
    Call<BaseResponse> applyLeave(@Body ApplyLeavesRequest applyLeaveRequest);

    /**
     * The OTCR multipart calls send every field as a named text RequestBody. Each part's media
     * type comes from how the caller built that body.
     */
    @Multipart
    @POST("otcr/generateOtpForOTCR")
    Call<OTCRValidateSerialReponse> generateOTP(@Part("retailer_code") RequestBody retailerCode,@Part("reference_id") RequestBody referenceId,@Part("mobile_no") RequestBody mobileNumber);

    /**
     * Checks the OTP against the same retailer_code and reference_id that generateOTP used, so
     * both calls must get the same reference.
     */
    @Multipart
    @POST("otcr/matchOtpForOTCR")
    Call<OTCRValidateSerialReponse> validateOTP(@Part("retailer_code") RequestBody retailerCode,@Part("reference_id") RequestBody referenceId,@Part("otp") RequestBody otp);

    /**
     * is_return is sent as a text part, so the caller's string form of the flag is what the server
     * sees.
     */
    @Multipart
    @POST("otcr/validateSerialNo")
    Call<OTCRValidateSerialReponse> validateSerialNo(@Part("retailer_code") RequestBody retailerCode,@Part("serial_no") RequestBody serialNo,@Part("username") RequestBody username,@Part("is_return") RequestBody isReturn,@Part("reference_id") RequestBody referenceId);

    /**
     * Returns the same OTCRValidateSerialReponse type as the OTP and serial checks, so one
     * response model covers every step of this flow.
     */
    @Multipart
    @POST("otcr/generateReplacementId")
    Call<OTCRValidateSerialReponse> submitOTCRRequest(@Part("retailer_code") RequestBody retailerCode,@Part("reference_id") RequestBody referenceId,@Part("customer_name") RequestBody customerName,@Part("customer_contact_no") RequestBody customerContactNo,@Part("replaced_serial_no") RequestBody replacedSerialNo);

    /**
     * The four images are plain named RequestBody parts, so no filename is attached to them. The
     * caller decides how each image is encoded into its body.
     */
    @Multipart
    @POST("otcr/physicalVerification")
    Call<OTCRValidateSerialReponse> physicalVerification(@Part("reference_id") RequestBody referenceId,@Part("is_replacement_required") RequestBody replacementRequired,@Part("img1") RequestBody imageOne,@Part("img2") RequestBody imageTwo,@Part("img3") RequestBody imageThree,@Part("img4") RequestBody imageFour,@Part("user_id") RequestBody actionUserId,@Part("role") RequestBody actionRole);

    /**
     * Unlike the multipart OTCR steps above, this status update goes as a single request body.
     */
    @POST("otcr/updateOtcrRequest")
    Call<BaseResponse> otcrUpdateStatus(@Body OTCRStausUpdateRequest requestBody);

    /**
     * is_pending is a string query flag. Any argument passed as null is omitted, which widens the
     * server-side filter.
     */
    @GET("leaves/getemployeesleavedata")
    Call<PendingLeaveResponse> getPendingLeave(@Query("username") String userName, @Query("from_date") String fromDate, @Query("to_date") String toDate, @Query("user_id") String userId, @Query("is_pending") String pending);

    /**
     * A GET that changes state, with the leave id in the URL. approveMultipleLeaves handles
     * several leaves in one body.
     */
    @GET("leaves/approveleave")
    Call<BaseResponse> approveOneLeave(@Query("username") String userName, @Query("leave_id") String leaveId);

    @GET("leaves/rejectleave")
    Call<BaseResponse> rejectOneLeave(@Query("username") String userName, @Query("leave_id") String leaveId);

    /**
     * Approve and reject take the same ApproveRejectActionRequest, so only the path decides the
     * outcome.
     */
    @POST("leaves/approvemultipleleave")
    Call<BaseResponse> approveMultipleLeaves(@Body ApproveRejectActionRequest requestBody);

    @POST("leaves/rejectmultipleleave")
    Call<BaseResponse> rejectMultipleLeaves(@Body ApproveRejectActionRequest requestBody);

    /**
     * A POST with only query parameters, so Retrofit sends an empty body.
     */
    @POST("leaves/cancelappliedleave")
    Call<BaseResponse> cancleOneLeave(@Query("username") String userName, @Query("leave_id") String leaveId);

    @GET("kpi/rolist")
    Call<AroLisResponse> getAroList(@Query("username") String userName, @HeaderMap HashMap<String, String> headers);

    /**
     * ro_code would normally come from getAroList. report_for selects the report variant, and a
     * null value is dropped.
     */
    @GET("kpi/targetvsachievement")
    Call<TargetVsAchievementResponse> getKpis(@Query("username") String userName, @Query("ro_code") String roCode, @Query("report_for") String reportFor, @HeaderMap HashMap<String, String> headers);

    @POST("attendance/lavaexecutiveattendance")
    Call<DoPresentAndLeaveAttendanceResponse> setPresentAndLeaveAttendance(@Body DoPresentAndLeaveAttendanceRequest request, @HeaderMap HashMap<String, String> headers);

    /**
     * Sends the reviewer's decision as a PUT. It pairs with getCcResignationList, which supplies
     * the resignations to review.
     */
    @PUT("resignation/resignationreview")
    Call<ResignationActionResponse> setResignationAction(@HeaderMap HashMap<String, String> headers, @Body ResignationActionRequest request);

    @GET("attendance/lavaexecteamattendance")
    Call<TeamAttendanceMainResponseStubs> getTeamAttendance(@HeaderMap HashMap<String, String> headers,@Query("username") String username);

    /**
     * This method and the next use the leave/ and resignation/ route prefixes, which are separate
     * from the leaves/ routes above.
     */
    @GET("resignation/resigndataforaro")
    Call<ResignationListResponse> getCcResignationList(@Query("username") String userName, @HeaderMap HashMap<String, String> headers);

    @GET("leave/leavedataforaro")
    Call<CcLeaveListResponse> getCcLeaveList(@Query("username") String userName, @HeaderMap HashMap<String, String> headers);

    /**
     * Sends a teamhr ApplyLeaveRequest with headers, unlike applyLeave, which posts the attendance
     * request type without headers.
     */
    @POST("leave/leave_apply")
    Call<ApplyLeaveResponse> applyLeaveForCc(@HeaderMap HashMap<String, String> headers, @Body ApplyLeaveRequest requestBody);

    @POST("resignation/resign")
    Call<ResignationResponse> applyResignation(@Body ResignationRequest requestBody);

    /**
     * The trailing question mark is part of the relative URL. With no query parameters, the
     * request carries only the body.
     */
    @PUT("leave/leavereview?")
    Call<LeaveActionResponse> setLeaveAction(@HeaderMap HashMap<String, String> headers, @Body LeaveActionRequest request);

    /**
     * Takes no parameters and returns the server's date, for callers that must not rely on the
     * device clock.
     */
    @GET("getserverdate")
    Call<ServerDateResponse> getServerDate();

    @POST("attendance/ccattendancereport")
    Call<AttendanceDetailResponseStubs> getAttendaceDetails(@Body AttendanceDetailsRequestStubs body);

    @POST("attendance/getattendancelocation")
    Call<LocationResponseStubs> getLocationUpdates(@Body LocationRequestStubs body);

    @GET("attendance/lavaexecutiveattendanceconfiguration")
    Call<AttendanceConfigurationResponse> getAttendanceConfiguration(@Query("username") String username, @HeaderMap HashMap<String, String> headers);

    /**
     * Logs a usage event entirely through query values on a POST, which gets an empty body.
     */
    @POST("AppUsageTrack/captureData")
    Call<BaseResponse> captureUserClick(@Query("userid") String userId, @Query("role") String role, @Query("usage_track") String usageTrack);

    /**
     * Together with matchOtpForMarketVisit, this forms a pair: generate an OTP, then match it with
     * a second call.
     */
    @POST("MarketVisit/generateOtpForMarketVisit")
    Call<GenerateOtpResponse> generateOtpForMarketVisit(@Body GenrateOtpRequest request);

    @POST("MarketVisit/matchOtpForMarketVisit")
    Call<MatchOtpResponse> matchOtpForMarketVisit(@Body MatchOtpRequest request);

    /**
     * A POST with only a query value, so the retailer code rides in the URL and the body is empty.
     */
    @POST("MarketVisit/marketVisitLast3MonthData")
    Call<SalesPitchTertiaryResponse> getSalesPitchTertiary(@Query("retailer_code") String retailerCode);

    @GET("brandlist")
    Call<PromotorsResponse> getBrandList();

    /**
     * Hits the same posm/getorder path as getPosmOrderForRetailer. Because a null query value is
     * omitted, calling that variant with a null retailerCode sends the same request as this one.
     */
    @GET("posm/getorder")
    Call<PosmOrderListResponse> getPosmOrder(@Query("username") String username,@HeaderMap HashMap<String, String> headers);

    @GET("posm/getorder")
    Call<PosmOrderListResponse> getPosmOrderForRetailer(@Query("username") String username,@Query("retailerCode") String retailerCode,@HeaderMap HashMap<String, String> headers);

    @POST("posm/addorder")
    Call<PosmOrderCreationResponse> addPosmOrder(@Body PosmOrderCreationMainRequest request, @HeaderMap HashMap<String, String> headers);

    /**
     * A PUT that marks an order verified. It takes the headers first and then the request body.
     */
    @PUT("posm/verifyorder")
    Call<VerifyPosmResponse> verifyPosmOrder(@HeaderMap HashMap<String, String> headers, @Body VerifyPosmOrderRequest request);

    /**
     * The question mark ends the relative URL, and the checksum inputs travel in the body.
     */
    @POST("paytmChecksum?")
    Call<PaytmChecksumResponse> createPaytmChecksum(@Body PaytmChecksumRequest request);

    @POST("getAvailableStock")
    Call<StockResponse> getD2rStock(@Body StockRequest request);

    /**
     * Works with getD2rStock, submitStock and acknowledge to exchange order data. The order in
     * which callers chain them is not set here.
     */
    @POST("setOrderConfirm")
    Call<OrderConfirmationResponse> orderConfirmation(@Body OrderConfirmationRequest confirmationRequest);

    @POST("setOrderProcess")
    Call<SubmitStockResponse> submitStock(@Body SubmitStockRequest stockRequest);

    @POST("OrderAcknowledge")
    Call<Response> acknowledge(@Body AcknowledgeRequest acknowledgeRequest);

    @POST("getD2RPaymentDetails")
    Call<PaymentResponse> getD2rPaymentDetails(@Body PaymentRequest paymentRequest);

    /**
     * The order number, transaction id and amount are all query strings on a POST with an empty
     * body, so the caller controls the amount's decimal format.
     */
    @POST("paytmRefund?")
    Call<Response> refundPaytm(@Query("ordernumber") String orderNumber,@Query("txnid") String txnId,@Query("amount") String amount);

    /**
     * The relative path resolves against the base URL of whichever Retrofit instance builds this
     * interface. Headers come entirely from the caller's map.
     */
    @POST("orders")
    Call<RazorPayOrderResponse> getRazorPayOrderId(@Body RazorPayRequestBody requestBody, @HeaderMap HashMap<String, String> headers);

    @POST("payments/{pay_id}/refund")
    Call<RefundPaymentResponse> refundRazorPay(@Path("pay_id") String payId, @Body RefundRequest refundRequest, @Header("Authorization") String authorization);

    @POST("acknowledgeOrCancelOrder?")
    Call<Response> cancelAck(@Body CancelOrderRequest cancelOrderRequest);

    /**
     * Same response type as getDTROrders, but with only retailerCode and no isForMyz flag.
     */
    @GET("getOrdersListForTracking?")
    Call<ViewOrderResponse> getDTROrdersForTracking(@Query("retailerCode") String retailerCode);

    /**
     * Same part layout as uploadFileForCallLog: a named metadata part plus a self-named file part.
     * It targets a different path and response type.
     */
    @Multipart
    @POST("MasterSyncRest/myzRetailerUpload.json")
    Call<MYZFileUploadResponse> uploadFileForMyZ(@Part("metadata") RequestBody metadata, @Part MultipartBody.Part image, @HeaderMap HashMap<String,String> headers);

    /**
     * The argument is sent under the query name userId. The from and to values are
     * caller-formatted strings.
     */
    @GET("invoicelist")
    Call<InvoiceStub> getInvoiceList(@Query("userId") String retailerCode,@Query("from") String from,@Query("to") String to);

    @POST("MarketVisit/addvisitfeedback")
    Call<FinalFeedBackApiResponseStubs> submitFinalFeedBack(@Body FeedbackSubmitApiRequestStubs body);

    /**
     * The body is a list, so the converter serializes it as a collection. An empty list still
     * produces a request.
     */
    @POST("validate_ru")
    Call<SubmitRuResponse> submitRUCapture(@Body List<ShelfBillBookCommon> shelfBillBooks);

    @HTTP(method = "DELETE", path = "bill_book/recapture/all", hasBody = true)
    Call<RuCaptureFinalResponse> reCaptureRuSample(@HeaderMap HashMap<String, String> headers, @Body ReCaptureRequest reCaptureRequest);

    /**
     * The same DELETE-with-body form as reCaptureRuSample, on the path without the all suffix,
     * with the same request and response types.
     */
    @HTTP(method = "DELETE", path = "bill_book/recapture", hasBody = true)
    Call<RuCaptureFinalResponse> reCapture(@HeaderMap HashMap<String, String> headers, @Body ReCaptureRequest reCaptureRequest);

    /**
     * Sends a read-status change as a body on a POST and returns the server's confirmation.
     */
    @POST("customizedmessage/updatereadstatus")
    Call<UpdateReadStatusResponse> setUpdateReadStatus(@Body UpdateReadStatusRequest updateReadStatusRequest);

    /**
     * Together with sendMyTertiaryData, this forms a read and register pair under tertiary/.
     */
    @POST("tertiary/gettemptertiary")
    Call<MyTertiaryApiStubs> getMyTertiary(@Body MyTertiaryAPiRequest myTertiaryAPiRequest);

    @POST("tertiary/registertemptertiary")
    Call<RegisterTertiaryApiStub> sendMyTertiaryData(@Body MyTertairyPuchSchemaSendData myTertairyPuchSchemaSendData);

    /**
     * A PUT with headers and a body whose request and response types come from this package, since
     * they are not imported.
     */
    @PUT("retailer/shopclosedaction")
    Call<PermanentShopCloseResponse> setPermanentShopCloseForARO(@HeaderMap HashMap<String, String> headers, @Body PermanentShopCloseRequest permanentShopCloseRequest);

}
