/*
 * Wraps a Retrofit service interface in blocking Java methods, so that a caller gets a decoded
 * response object from a single call. For location sync, the caller gets an HTTP status code
 * instead. Each static factory picks a backend by passing a selector string to a private
 * constructor. The constructor builds an OkHttp client with body logging and 120-second connect
 * and read timeouts, adds a lenient Gson converter, and binds the Retrofit service to one base
 * URL. Most request methods follow the same path: optionally compute an "auth-key" header with
 * Base64MD5Encode.md5 over joined identifiers, wrap plain fields as text/plain bodies, call the
 * service, execute it on the calling thread and return body(). The static oldBaseUrl is state
 * shared by all instances, and it must hold the wanted URL before an "old" instance is
 * constructed.
 */
package net.melrarex.lava.network;

import android.util.Base64;

import com.google.gson.GsonBuilder;
import com.squareup.okhttp.Credentials;

import io.paperdb.Paper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.talrolor.commonutils.common.Base64MD5Encode;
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
import net.melrarex.lava.attendance.stubs.TeamAttendanceReqStubs;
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
import net.melrarex.lava.dtr.model.RazorPayOrderRequest;
import net.melrarex.lava.dtr.model.RazorPayOrderResponse;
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
import net.melrarex.lava.imeiexception.models.ImeiExceptionRequest;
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
import net.melrarex.lava.receivers.LocationRequestModel;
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

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One instance carries exactly one Retrofit service, bound to the base URL chosen at construction,
 * so reaching a different backend needs an instance from a different factory. Every request method
 * throws IOException when the network fails or a timeout is hit. Retrofit's body() is null for a
 * non-2xx status, so the body-returning methods return null in that case rather than throwing.
 */
public class UserAgent {
    /**
     * Instance field initialisers run before the constructor body, so buildAllLavaApiForExisitng
     * sees this value during construction. Reassigning this public field afterwards does not
     * rebind a service that is already built. Retrofit requires a base URL to end with "/", and
     * all the URLs declared here do.
     */
    public String baseUrlExisiting = "https://gateway.mobileapp.example/v1/";
    /**
     * Read only by buildAllLavaApi, for instances made with the "new" selector. The same timing
     * rule applies as for baseUrlExisiting: only its value at construction matters.
     */
    public String baseUrlNew =  "https://api.mobileapp.example/api/v1.0/";
    public static final String baseUrl = "https://api.mobileapp.example/api/v1.0/";
    /**
     * Used by buildJavaApi when getInstanceForJavaApi passes "java". Being static final, it cannot
     * change at run time, unlike the two instance URLs above.
     */
    public static final String javabaseUrlNew =  "http://mars.mobileapp.example:8095/api/";
    /**
     * Read only by buildRazorPayApi, so only instances from getInstanceForRazorPay send their
     * requests against this host.
     */
    private static String razorPayBaseUrl = "https://api.razorpay.com/v1/";

    /**
     * Every getInstance factory tests this field, but nothing in the class ever assigns it. It
     * therefore stays null, and each factory call builds and returns a brand-new UserAgent with
     * its own client and service.
     */
    private static UserAgent userAgent;

    /**
     * Belongs to this instance and is reused by its Retrofit service. Only the connect and read
     * timeouts are raised; every other OkHttp setting, such as the write timeout, keeps the
     * library default.
     */
    private OkHttpClient mOkHttpClient;
    /**
     * Lenient Gson accepts slightly malformed JSON, such as unquoted names or single-quoted
     * strings, instead of failing. This matters because every response body in the class is
     * decoded through this factory.
     */
    private Converter.Factory mConverterFactory;
    /**
     * The single service that every request method calls. It is left null only when the
     * two-argument constructor receives a forAPI other than "lavauat".
     */
    private LavaApiInterface mLavaApiInterface;

    /**
     * Static, so one value is shared by every instance. buildAllLavaApiOld reads it at
     * construction time, which is why getInstanceForOld assigns it before calling the constructor.
     */
    private static String oldBaseUrl = "";

    /**
     * The selectors "new", "old", "razor" and "java" each map to their own build method. Anything
     * else falls through to the existing base URL: "" from getInstanceForExistingFunctionality,
     * and also "paytm" and "ecomxml". For example, getInstanceForPaytm() passes "paytm", no branch
     * matches, and the instance targets baseUrlExisiting.
     */
    private UserAgent(String baseUrlForAPI) {
        // BODY level writes request and response lines, headers and full bodies, including
        // multipart uploads, to OkHttp's default logger.
        final HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // keep credentials out of the HTTP log
        interceptor.redactHeader("Authorization");
        interceptor.redactHeader("auth-key");
        // The read timeout limits each wait for incoming data, not the whole call. A response that
        // keeps sending bytes every few seconds can therefore take well over 120 seconds in total
        // without failing.
        mOkHttpClient = new OkHttpClient.Builder().addInterceptor(interceptor).connectTimeout(120, TimeUnit.SECONDS).readTimeout(120, TimeUnit.SECONDS).build();
        mConverterFactory = GsonConverterFactory.create(new GsonBuilder().setLenient().create());
        // Calling equals on the argument means a null selector would throw NullPointerException.
        // Every factory in this class passes a non-null literal.
        if(baseUrlForAPI.equals("new")){
            buildAllLavaApi();
        }else if(baseUrlForAPI.equals("old")){
            buildAllLavaApiOld();
       }else if(baseUrlForAPI.equals("razor")){
            buildRazorPayApi();
        }else if(baseUrlForAPI.equals("java")){
            buildJavaApi();
        }else{
            buildAllLavaApiForExisitng();
        }
    }

    /**
     * Builds the same client and converter as the one-argument constructor, but takes the base URL
     * from the caller instead of a field. The URL must satisfy Retrofit's rules, including the
     * trailing "/".
     */
    private UserAgent(String baseUrlLiveOrUat, String forAPI){
        final HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // keep credentials out of the HTTP log
        interceptor.redactHeader("Authorization");
        interceptor.redactHeader("auth-key");
        mOkHttpClient = new OkHttpClient.Builder().addInterceptor(interceptor).connectTimeout(120, TimeUnit.SECONDS).readTimeout(120, TimeUnit.SECONDS).build();
        mConverterFactory = GsonConverterFactory.create(new GsonBuilder().setLenient().create());
        // Only this tag builds a service. The URL is handed straight to the builder and not
        // stored, so an instance cannot later report which URL it was bound to.
        if(forAPI.equals("lavauat")){
            buildAllLavaApiLavaUat(baseUrlLiveOrUat);
        }
    }

    /**
     * Returns an instance bound to baseUrlNew. Every factory is static synchronized on the same
     * class object, so constructions through any of them never overlap.
     */
    public static synchronized UserAgent getInstance() {
        if (userAgent == null) return new UserAgent("new");
        return userAgent;
    }

    public static synchronized UserAgent getInstanceForOld(String baseUrl) {
        oldBaseUrl = baseUrl;
        if (userAgent == null) return new UserAgent("old");
        return userAgent;
    }

    /**
     * Client on the existing API base URL.
     */
    public static synchronized UserAgent getInstanceForExistingFunctionality() {
        // The empty selector matches no constructor branch and so lands on baseUrlExisiting.
        if (userAgent == null) return new UserAgent("");
        return userAgent;
    }

    /**
     * Neither the factory nor the client adds authorization. refundPayment and getRazorPayOrderId
     * supply the Basic credentials on each call.
     */
    public static synchronized UserAgent getInstanceForRazorPay(){
        if (userAgent == null) return new UserAgent("razor");
        return userAgent;
    }

    /**
     * "paytm" has no branch of its own, so this returns an instance on baseUrlExisiting, identical
     * to the one from getInstanceForExistingFunctionality.
     */
    public static synchronized UserAgent getInstanceForPaytm(){
        if (userAgent == null) return new UserAgent("paytm");
        return userAgent;
    }

    /**
     * Binds the service to javabaseUrlNew through the "java" branch.
     */
    public static synchronized UserAgent getInstanceForJavaApi(){
        if (userAgent == null) return new UserAgent("java");
        return userAgent;
    }

    /**
     * Pairs the caller's URL with the fixed "lavauat" tag, which is the one value the two-argument
     * constructor acts on.
     */
    public static synchronized UserAgent getInstanceForLavaUat(String baseUrlLiveOrUat){
        if(userAgent == null) return new UserAgent(baseUrlLiveOrUat,"lavauat");
        return userAgent;
    }

    /**
     * "ecomxml" also has no branch, so this gives an instance on baseUrlExisiting using the same
     * Gson converter. No other converter is registered.
     */
    public static synchronized UserAgent getInstanceForEcomExpressWithXML(){
        if(userAgent == null) return new UserAgent("ecomxml");
        return userAgent;
    }

    /**
     * The six build methods differ only in the base URL. Each one builds a new Retrofit around
     * this instance's client and converter, then replaces mLavaApiInterface. create() returns a
     * dynamic proxy, so each interface method becomes an HTTP call when it is invoked.
     */
    private void buildAllLavaApiForExisitng() {
        mLavaApiInterface = new Retrofit.Builder()
                .baseUrl(baseUrlExisiting)
                .client(mOkHttpClient)
                .addConverterFactory(mConverterFactory)
                .build()
                .create(LavaApiInterface.class);
    }

    private void buildAllLavaApi() {
        mLavaApiInterface = new Retrofit.Builder()
                .baseUrl(baseUrlNew)
                .client(mOkHttpClient)
                .addConverterFactory(mConverterFactory)
                .build()
                .create(LavaApiInterface.class);
    }

    /**
     * Retrofit throws IllegalArgumentException here if the string is not a valid HTTP or HTTPS URL
     * or lacks the trailing "/". That exception propagates out of getInstanceForLavaUat.
     */
    private void buildAllLavaApiLavaUat(String baseUrlLiveOrUat){
        mLavaApiInterface = new Retrofit.Builder()
                .baseUrl(baseUrlLiveOrUat)
                .client(mOkHttpClient)
                .addConverterFactory(mConverterFactory)
                .build()
                .create(LavaApiInterface.class);
    }


    /**
     * Reads the static oldBaseUrl at this moment, so later changes to the field do not affect the
     * service built here.
     */
    private void buildAllLavaApiOld() {
        mLavaApiInterface = new Retrofit.Builder()
                .baseUrl(oldBaseUrl)
                .client(mOkHttpClient)
                .addConverterFactory(mConverterFactory)
                .build()
                .create(LavaApiInterface.class);
    }
    private void buildRazorPayApi() {
        mLavaApiInterface = new Retrofit.Builder()
                .baseUrl(razorPayBaseUrl)
                .client(mOkHttpClient)
                .addConverterFactory(mConverterFactory)
                .build()
                .create(LavaApiInterface.class);
    }

    private void buildJavaApi(){
        mLavaApiInterface = new Retrofit.Builder()
                .baseUrl(javabaseUrlNew)
                .client(mOkHttpClient)
                .addConverterFactory(mConverterFactory)
                .build()
                .create(LavaApiInterface.class);
    }
    /**
     * Changes only the value that the next "old" construction would read. Services that are
     * already built keep the URL they were bound to.
     */
    public void setOldBaseUrl(String baseUrl) {
        oldBaseUrl = baseUrl;
    }

    /**
     * fetch DSE details
     */
    public DseInfoApiDataStubs fetchDseInfo(GetDSERequest getDSERequest) throws IOException {
        // execute() runs the call synchronously on the current thread, so this and every other
        // request method must be called off the Android main thread.
        DseInfoApiDataStubs dseInfoStubs = mLavaApiInterface.getDSEInfo(getDSERequest).execute().body();
        return dseInfoStubs;
    }


    public RetailerInfoAPIDataStubs getMarketVisitRetailerData(MarketVisitRequest marketVisitRequest)throws IOException{
        // Returns the decoded body directly. No auth-key header is attached, unlike the calls
        // further down that sign retailer or user codes.
        return mLavaApiInterface.getMarketVisitRetailerData(marketVisitRequest).execute().body();
    }
    /**
     * fetch retailer details
     */
    public RetailerInfoStubs fetchRetailerInfo(GetRetailerRequest retailerRequest) throws IOException {
        // Same blocking fetch. A non-2xx reply yields null rather than an exception, so callers
        // separate a server rejection from an IOException by checking for null.
        RetailerInfoStubs retailerInfoStubs = mLavaApiInterface.getRetailerInfo(retailerRequest).execute().body();
        return retailerInfoStubs;
    }
    /**
     * submit feedback to server
     */
    public FinalFeedBackApiResponseStubs submitFinalFeedBack(FeedbackSubmitApiRequestStubs feedbackSubmitApiRequestStubs) throws IOException {
        // A null result means the server answered with an error status. A network failure surfaces
        // as the declared IOException instead.
        return mLavaApiInterface.submitFinalFeedBack(feedbackSubmitApiRequestStubs).execute().body();
    }

    public RuStatusResponse fetchRuStatus(GetRuStatusRequest retailerRequest) throws IOException{
        // Sends the request object unchanged and returns the decoded status response, with no
        // header.
        RuStatusResponse ruStatusResponse = mLavaApiInterface.getRuStatus(retailerRequest).execute().body();
        return ruStatusResponse;
    }

    public Object checkLreExist(GetRuStatusRequest retailerRequest) throws IOException{
        // The return type is Object, so Gson decodes the JSON into its generic structures (maps,
        // lists, strings, doubles), and callers must inspect and cast the result themselves.
        return mLavaApiInterface.checkLREExists(retailerRequest).execute().body();
    }

    public RuCaptureFinalResponse reCapture(HashMap<String,String> header,ReCaptureRequest reCaptureRequest) throws IOException{
        // The caller supplies the whole header map, so this method adds no auth-key of its own.
        return mLavaApiInterface.reCapture(header,reCaptureRequest).execute().body();
    }
    public RuCaptureFinalResponse reCaptureForRuSample(HashMap<String,String> header,ReCaptureRequest reCaptureRequest) throws IOException{
        // Same header contract as reCapture, but routed to the service's sample recapture call.
        return mLavaApiInterface.reCaptureRuSample(header,reCaptureRequest).execute().body();
    }
    public MyTertiaryApiStubs getMyTertiaryPunch(String cc_code) throws IOException {
        // The CC code travels as the request's username field, the only field set on the request.
        MyTertiaryAPiRequest request = new MyTertiaryAPiRequest();
        request.setUsername(cc_code);
        return mLavaApiInterface.getMyTertiary(request).execute().body();
    }

    public RegisterTertiaryApiStub sendMyTertiaryData(MyTertairyPuchSchemaSendData sendData) throws IOException {
        // Posts the caller-built tertiary punch data and returns the registration response, or
        // null on an error status.
        return mLavaApiInterface.sendMyTertiaryData(sendData).execute().body();
    }

    /**
     * Returns the HTTP status code instead of a body, so a 4xx or 5xx reply arrives as a number
     * rather than as null. Unlike the punch-in variant, it sends a request even when the book is
     * empty, with an empty data set.
     */
    public int sendLocationDefault() throws IOException {
        LocationRequestModelMainStubs requestModelMainStubs = null;
        ArrayList<LocationRequestModel> locationResquestData = new ArrayList<>();
        // Keys come from the default location book. Each key is read back one at a time, so the
        // request carries one LocationRequestModel per stored key.
        List<String> listModel = Paper.book(PaperDbKeys.KEY_LOCATION_BOOK_DEFAULT).getAllKeys();
        if(listModel!=null)
        {
            for(String key:listModel){
                LocationRequestModel model1 =  Paper.book(PaperDbKeys.KEY_LOCATION_BOOK_DEFAULT).read(key);
                locationResquestData.add(model1);
            }
        }
        // Nothing is removed from the book here. The same records are sent again on the next call
        // unless something else clears them.
        requestModelMainStubs = new LocationRequestModelMainStubs();
        requestModelMainStubs.setDataSet(locationResquestData);
        return mLavaApiInterface.sendLocationDefault(requestModelMainStubs).execute().code();
    }

    /**
     * A null key sends every record in the punch-in book. A non-null key sends only the record
     * stored under that key.
     */
    public int sendLocationPunchIn(String key) throws IOException {
        LocationRequestModelMainStubs requestModelMainStubs = null;
        ArrayList<LocationRequestModel> locationResquestData = new ArrayList<>();
        List<String> listModel = Paper.book(PaperDbKeys.KEY_LOCATION_BOOK_PUNCHIN).getAllKeys();
        // Example: with key null and keys "a" and "b" stored, the list gets two elements. With key
        // "a", it holds just the one model read for "a".
        if(key==null && listModel!=null){
            for(String keyVal:listModel){
                LocationRequestModel model1 =  Paper.book(PaperDbKeys.KEY_LOCATION_BOOK_PUNCHIN).read(keyVal);
                locationResquestData.add(model1);
            }
        }else{
            LocationRequestModel model1 =  Paper.book(PaperDbKeys.KEY_LOCATION_BOOK_PUNCHIN).read(key);
            locationResquestData.add(model1);
        }
        // 200 is returned without a network call when the list is empty. That happens only on the
        // null-key path with an empty book; the single-key path always adds one element and so
        // always sends.
        int code = 200;
        if(locationResquestData.size()>0) {
            requestModelMainStubs = new LocationRequestModelMainStubs();
            requestModelMainStubs.setDataSet(locationResquestData);
            code = mLavaApiInterface.sendLocationPunchIn(requestModelMainStubs).execute().code();
        }
        return code;
    }


    /**
     * The auth-key is hashed from the CC code followed by the user ID, joined with no separator.
     * For example, CC code "C7" and user ID "42" hash the string "C742".
     */
    public UpdateNumberResponseStubs doCCUpdate(UpdateNumberStubs updateNumberStubs) throws IOException
    {
        HashMap<String,String> authKeyHeader = new HashMap<>();
        String fullStr = updateNumberStubs.getCcCode()+updateNumberStubs.getUserId();
        String headerVal = Base64MD5Encode.md5(fullStr);
        authKeyHeader.put("auth-key",headerVal);

        return mLavaApiInterface.doCCUpdate(authKeyHeader,updateNumberStubs).execute().body();
    }

    /**
     * Same scheme as doCCUpdate, with the LC code in place of the CC code.
     */
    public UpdateNumberResponseStubs doLCUpdate(UpdateLcNumberStub updateNumberStub) throws IOException
    {
        HashMap<String,String> authKeyHeader = new HashMap<>();
        String fullStr = updateNumberStub.getLcCode()+updateNumberStub.getUserId();
        String headerVal = Base64MD5Encode.md5(fullStr);
        authKeyHeader.put("auth-key",headerVal);

        return mLavaApiInterface.doLCUpdate(authKeyHeader,updateNumberStub).execute().body();
    }

    public LocationResponseStubs updateLocation(LocationRequestStubs locationRequestStubs) throws IOException{
        // Sends the location request without any header and returns the body or null.
        return mLavaApiInterface.getLocationUpdates(locationRequestStubs).execute().body();
    }

    /**
     * Multipart upload: the file part passes through unchanged, while the three text fields are
     * each wrapped as a text/plain part.
     */
    public GSTNResponseStubs uploadGSTNData(int ruNumber, MultipartBody.Part file, String cc_code, String cc_name, String cc_number) throws IOException{

        HashMap<String, String> authkeyAndHeader = new HashMap<>();
        // Here the key material is the CC code repeated. For example, "C7" becomes "C7C7" before
        // hashing.
        String ccCodeTwiceString = cc_code+cc_code;
        String shaValue = Base64MD5Encode.md5(ccCodeTwiceString);
        authkeyAndHeader.put("auth-key",shaValue);
        RequestBody ccCodeBody = RequestBody.create(MediaType.parse("text/plain"),cc_code);
        RequestBody ccNameBody = RequestBody.create(MediaType.parse("text/plain"),cc_name);
        RequestBody ccNumberBody = RequestBody.create(MediaType.parse("text/plain"),cc_number);

        // Arguments bind by position in the service method. The header map sits between the name
        // part and the number part, and each value depends on staying in its slot.
        return mLavaApiInterface.uploadData(ruNumber,file,ccCodeBody,ccNameBody,authkeyAndHeader,ccNumberBody).execute().body();
    }

    public SaveDetailsResponseStubs saveDetails(SaveDetailsRequestStubs saveDetailsRequestStubs, String userId)throws IOException{
        HashMap<String, String> authkeyAndHeader = new HashMap<>();
        // The user ID is used only for the header, doubled before hashing; it is not written into
        // the request object here.
        String shaValue = Base64MD5Encode.md5(userId+userId);
        authkeyAndHeader.put("auth-key",shaValue);
        return mLavaApiInterface.doSaveDetails(saveDetailsRequestStubs,authkeyAndHeader).execute().body();
    }

    public AttendanceDetailResponseStubs getAttendanceForMonth(AttendanceDetailsRequestStubs detailsRequestStubs) throws IOException {

        // No header: the month request is sent as given.
        return mLavaApiInterface.getAttendaceDetails(detailsRequestStubs).execute().body();
    }

    public MoUResponseStubs getMoUAgreement(int ruNumber, String cc_code) throws IOException{
        HashMap<String, String> authkeyAndHeader = new HashMap<>();
        // ruNumber and cc_code both go to the service call, while the header hashes the CC code
        // doubled.
        String shaValue = Base64MD5Encode.md5(cc_code+cc_code);
        authkeyAndHeader.put("auth-key",shaValue);
        return  mLavaApiInterface.getMoUAgreent(ruNumber,cc_code,authkeyAndHeader).execute().body();
    }

    public MouSignResponseStub submitMoUAgreement(int ruNumber, String cc_code, MouSignRequestStubs mouSignRequestStubs) throws  IOException{
        HashMap<String, String> authkeyAndHeader = new HashMap<>();
        // Same key as getMoUAgreement, so one CC code signs both fetching and submitting the
        // agreement.
        String shaValue = Base64MD5Encode.md5(cc_code+cc_code);
        authkeyAndHeader.put("auth-key",shaValue);
        return mLavaApiInterface.submitMouAgreement(ruNumber,mouSignRequestStubs,authkeyAndHeader).execute().body();
    }

    public CapturePhysicalStockResponseStubs sendCapturePhysicalStockIMEI(CapturePhysicalStockReqStubs capturePhysicalStockReqStubs) throws IOException {
        HashMap<String, String> authkeyAndHeader = new HashMap<>();
        // The key material is the retailer code followed by the user ID, both read from the
        // request. If either getter returns null, Java string concatenation inserts the text
        // "null" into what is hashed.
        String shaValue = Base64MD5Encode.md5(capturePhysicalStockReqStubs.getRetailerCode()+capturePhysicalStockReqStubs.getUserId());
        authkeyAndHeader.put("auth-key",shaValue);
        return mLavaApiInterface.sendPhysicalSotck(authkeyAndHeader,capturePhysicalStockReqStubs).execute().body();
    }

    public ALCOCResponseStubs sendALCOCInfo(ALCOCRequestStubs alcocRequestStubs) throws IOException {
        HashMap<String, String> authkeyAndHeader = new HashMap<>();
        // The user ID is read from the request and doubled before hashing.
        String shaValue = Base64MD5Encode.md5(alcocRequestStubs.getUserId()+alcocRequestStubs.getUserId());
        authkeyAndHeader.put("auth-key",shaValue);
        return mLavaApiInterface.sendALCORequestStubs(authkeyAndHeader,alcocRequestStubs).execute().body();
    }

    public ResignationResponse applyResignation(ResignationRequest resignationRequest) throws IOException {
        // Sent without a header; the response or null comes straight back.
        return mLavaApiInterface.applyResignation(resignationRequest).execute().body();
    }



    public TeamAttendanceMainResponseStubs getTeamAttendance(TeamAttendanceReqStubs teamAttendanceReqStubs) throws IOException {
        HashMap<String, String> authkeyAndHeader = new HashMap<>();
        // Only the user name leaves the request object. It is hashed doubled for the header and
        // also sent as the call's parameter, so other fields set on teamAttendanceReqStubs are not
        // transmitted.
        String shaValue = Base64MD5Encode.md5(teamAttendanceReqStubs.getUserName()+teamAttendanceReqStubs.getUserName());
        authkeyAndHeader.put("auth-key",shaValue);
        return mLavaApiInterface.getTeamAttendance(authkeyAndHeader,teamAttendanceReqStubs.getUserName()).execute().body();
    }

    public AttendanceConfigurationResponse getAttandanceConfiguration(String userName) throws IOException {

        HashMap<String, String> authkeyAndHeader = new HashMap<>();
        // The same user name forms the key and is the call's path or query value.
        String shaValue = Base64MD5Encode.md5(userName+userName);
        authkeyAndHeader.put("auth-key",shaValue);
        return mLavaApiInterface.getAttendanceConfiguration(userName,authkeyAndHeader).execute().body();
    }

    public DoPresentAndLeaveAttendanceResponse setPresentAndLeaveAttendance(DoPresentAndLeaveAttendanceRequest requestPresentAndLeave, String userName) throws IOException {
        HashMap<String, String> authkeyAndHeader = new HashMap<>();
        // The user name signs the header only; the attendance data itself travels in the request
        // object.
        String shaValue = Base64MD5Encode.md5(userName+userName);
        authkeyAndHeader.put("auth-key",shaValue);
        return mLavaApiInterface.setPresentAndLeaveAttendance(requestPresentAndLeave,authkeyAndHeader).execute().body();
    }

    public ImeiExceptionMainResponseStubs doGetImeiExceptionReportData(ImeiExceptionRequest imeiExceptionRequest) throws IOException {
        HashMap<String, String> authkeyAndHeader = new HashMap<>();
        // The request object is unpacked into user name and retailer code parameters, and only the
        // user name feeds the key.
        String shaValue = Base64MD5Encode.md5(imeiExceptionRequest.getUserName()+imeiExceptionRequest.getUserName());
        authkeyAndHeader.put("auth-key",shaValue);
        return mLavaApiInterface.doGetImeiException(imeiExceptionRequest.getUserName(),imeiExceptionRequest.getRetailerCode(),authkeyAndHeader).execute().body();
    }

    public TargetVsAchievementResponse getKpis(String aroCode, String ir, String inauguration) throws IOException {
        HashMap<String, String> authkeyAndHeader = new HashMap<>();
        // Key from the ARO code doubled; ir and inauguration pass through unchanged.
        String shaValue = Base64MD5Encode.md5(aroCode+aroCode);
        authkeyAndHeader.put("auth-key",shaValue);
        return mLavaApiInterface.getKpis(aroCode,ir,inauguration,authkeyAndHeader).execute().body();
    }

    public AroLisResponse getAroList(String aroCode) throws IOException {
        HashMap<String, String> authkeyAndHeader = new HashMap<>();
        // Same ARO-code key as getKpis.
        String shaValue = Base64MD5Encode.md5(aroCode+aroCode);
        authkeyAndHeader.put("auth-key",shaValue);
        return mLavaApiInterface.getAroList(aroCode,authkeyAndHeader).execute().body();
    }

    public PermanentShopCloseResponse setPermanentShopCloseForARO(PermanentShopCloseRequest permanentShopCloseRequest, String aroCode, String ccCode) throws IOException {
        HashMap<String, String> authkeyAndHeader = new HashMap<>();
        // The only call whose key joins two different codes: ARO code first, then CC code. For
        // example, "A1" and "C7" hash "A1C7", and swapping the order changes the hash.
        String shaValue = Base64MD5Encode.md5(aroCode+ccCode);
        authkeyAndHeader.put("auth-key",shaValue);

        return mLavaApiInterface.setPermanentShopCloseForARO(authkeyAndHeader,permanentShopCloseRequest).execute().body();
    }


    public ResignationListResponse getCcResignationList(String userId) throws IOException {
        HashMap<String, String> authkeyAndHeader = new HashMap<>();
        // From here through getCcLeaveList, the team HR calls key on the acting user's ID doubled.
        // The ID is either passed in or read from the request.
        String shaValue = Base64MD5Encode.md5(userId+userId);
        authkeyAndHeader.put("auth-key",shaValue);
        return mLavaApiInterface.getCcResignationList(userId,authkeyAndHeader).execute().body();
    }

    public ResignationActionResponse setActionOnResignation(ResignationActionRequest resignationActionRequest) throws IOException{
        HashMap<String, String> authkeyAndHeader = new HashMap<>();
        // Reads the user ID through getUser_id, twice, to form "idid" before hashing.
        String shaValue = Base64MD5Encode.md5(resignationActionRequest.getUser_id()+resignationActionRequest.getUser_id());
        authkeyAndHeader.put("auth-key",shaValue);
        return mLavaApiInterface.setResignationAction(authkeyAndHeader,resignationActionRequest).execute().body();
    }

    public ApplyLeaveResponse applyLeaveForCC(ApplyLeaveRequest applyLeaveRequest) throws IOException{
        HashMap<String, String> authkeyAndHeader = new HashMap<>();
        // The leave request supplies its own user ID for the key.
        String shaValue = Base64MD5Encode.md5(applyLeaveRequest.getUserId()+applyLeaveRequest.getUserId());
        authkeyAndHeader.put("auth-key",shaValue);
        return mLavaApiInterface.applyLeaveForCc(authkeyAndHeader,applyLeaveRequest).execute().body();
    }

    public LeaveActionResponse setActionOnLeave(LeaveActionRequest leaveActionRequest) throws IOException {
        HashMap<String, String> authkeyAndHeader = new HashMap<>();
        // Same pattern as setActionOnResignation, using the leave action request's user ID.
        String shaValue = Base64MD5Encode.md5(leaveActionRequest.getUser_id()+leaveActionRequest.getUser_id());
        authkeyAndHeader.put("auth-key",shaValue);
        return mLavaApiInterface.setLeaveAction(authkeyAndHeader,leaveActionRequest).execute().body();
    }

    public CcLeaveListResponse getCcLeaveList(String userId) throws IOException {

        HashMap<String, String> authkeyAndHeader = new HashMap<>();
        // Takes a bare user ID, which is both hashed doubled and sent as the call's parameter.
        String shaValue = Base64MD5Encode.md5(userId+userId);
        authkeyAndHeader.put("auth-key",shaValue);
        return mLavaApiInterface.getCcLeaveList(userId,authkeyAndHeader).execute().body();
    }

    public ServerDateResponse getServerDate() throws IOException {
        // Takes no argument and builds no header.
        return mLavaApiInterface.getServerDate().execute().body();
    }

    public MyIncidenceResponse getIncidents(String userId) throws IOException{
        // This and the next two incident lists send only the user ID, with no auth-key. The
        // call-log methods from getNewIncidentsItems onward all hash the user ID doubled.
        return mLavaApiInterface.getIncident(userId).execute().body();
    }

    public ResolvedIncidentsResponse getResolvedIncidents(String userId) throws IOException{
        return mLavaApiInterface.getResolvedIncident(userId).execute().body();
    }

    public TeamIncidentResponse getTeamIncidents(String userId) throws IOException{
        return mLavaApiInterface.getTeamIncident(userId).execute().body();
    }

    public NewIncidentsResponse getNewIncidentsItems(String userId) throws IOException {
        HashMap<String, String> authKeyHeader = new HashMap<>();
        // For example, user ID "42" is hashed as "4242".
        String authKeyString = userId + userId;
        String headerString = Base64MD5Encode.md5(authKeyString);
        authKeyHeader.put("auth-key", headerString);
        return mLavaApiInterface.getNewIncidentItem(userId, authKeyHeader).execute().body();
    }

    public CreateIncidentResponse createNewIncidentsItems(String userId, String groupCode, NewIncident newincident) throws IOException{

        HashMap<String, String> authKeyHeader = new HashMap<>();
        String authKeyString = userId + userId;
        String headerString = Base64MD5Encode.md5(authKeyString);
        authKeyHeader.put("auth-key",headerString);

        // groupCode travels as a parameter but is not part of the key.
        return mLavaApiInterface.createNewIncidentItem(userId,groupCode,newincident,authKeyHeader).execute().body();
    }

    public UploadFileResponse uploadFileForCallLog(RequestBody groupCodetoSend,
                                                   MultipartBody.Part file, String userId)throws IOException{

        HashMap<String, String> authKeyHeader = new HashMap<>();
        String authKeyString = userId + userId;
        String headerString = Base64MD5Encode.md5(authKeyString);
        authKeyHeader.put("auth-key",headerString);

        // The group code arrives already wrapped as a RequestBody from the caller, unlike
        // uploadGSTNData, which wraps its own strings.
        return mLavaApiInterface.uploadFileForCallLog(groupCodetoSend,file,authKeyHeader).execute().body();
    }

    public BaseResponse deleteAttachment(String userId, String callLogItemId, String groupCode, AttachmentDeleteRequest attachmentDeleteRequest) throws IOException{
        HashMap<String, String> authKeyHeader = new HashMap<>();
        String authKeyString = userId + userId;
        String headerString = Base64MD5Encode.md5(authKeyString);
        authKeyHeader.put("auth-key",headerString);

        // Same doubled user ID key as the other call-log methods.
        return mLavaApiInterface.deleteAttachment(userId,groupCode,attachmentDeleteRequest,authKeyHeader).execute().body();
    }

    public BaseResponse actionOnIncident(String userId, String fedReferenceID, IncidentActionRequest incidentActionRequest) throws IOException{
        HashMap<String, String> authKeyHeader = new HashMap<>();
        String authKeyString = userId + userId;
        String headerString = Base64MD5Encode.md5(authKeyString);
        authKeyHeader.put("auth-key",headerString);
        // fedReferenceID identifies the incident in the call, while the header still depends only
        // on the user ID.
        return mLavaApiInterface.actionOnIncident(userId,fedReferenceID,incidentActionRequest,authKeyHeader).execute().body();
    }

    public HistoryResponse getHistoryOfIncident(String userId, String fedTktId) throws IOException{
        HashMap<String, String> authKeyHeader = new HashMap<>();
        String authKeyString = userId + userId;
        String headerString = Base64MD5Encode.md5(authKeyString);
        authKeyHeader.put("auth-key",headerString);

        // The ticket ID is passed through unchanged next to the user ID.
        return mLavaApiInterface.getHistoryOfIncident(userId,fedTktId,authKeyHeader).execute().body();
    }

    public IncidentCount getCallLogCount(String userId) throws IOException{

        HashMap<String, String> authKeyHeader = new HashMap<>();
        String authKeyString = userId + userId;
        String headerString = Base64MD5Encode.md5(authKeyString);
        authKeyHeader.put("auth-key",headerString);

        // Returns the decoded counts, or null on an error status.
        return mLavaApiInterface.getCallLogCount(userId,authKeyHeader).execute().body();
    }

    public PosmOrderCreationResponse addPosmOrder(PosmOrderCreationMainRequest posmOrderCreationMainRequest,String userId) throws IOException {
        HashMap<String, String> authKeyHeader = new HashMap<>();
        String authKeyString = userId + userId;
        String headerString = Base64MD5Encode.md5(authKeyString);
        authKeyHeader.put("auth-key",headerString);

        // The user ID only signs the header; the order itself travels in the request object.
        return mLavaApiInterface.addPosmOrder(posmOrderCreationMainRequest,authKeyHeader).execute().body();

    }

    public PosmOrderListResponse getPosmOrder(String userId) throws IOException{
        HashMap<String, String> authKeyHeader = new HashMap<>();
        String authKeyString = userId + userId;
        String headerString = Base64MD5Encode.md5(authKeyString);
        authKeyHeader.put("auth-key",headerString);
        return mLavaApiInterface.getPosmOrder(userId,authKeyHeader).execute().body();
    }

    public VerifyPosmResponse verifyPosmOrder(VerifyPosmOrderRequest verifyPosmOrderRequest) throws IOException {
        HashMap<String, String> authKeyHeader = new HashMap<>();
        // Key from the request's username, doubled.
        String authKeyString = verifyPosmOrderRequest.getUsername() + verifyPosmOrderRequest.getUsername();
        String headerString = Base64MD5Encode.md5(authKeyString);
        authKeyHeader.put("auth-key",headerString);

        return mLavaApiInterface.verifyPosmOrder(authKeyHeader,verifyPosmOrderRequest).execute().body();
    }

    public PosmOrderListResponse getPosmOrderForRetailer(String userId,String ruCode) throws IOException{
        HashMap<String, String> authKeyHeader = new HashMap<>();
        String authKeyString = userId + userId;
        String headerString = Base64MD5Encode.md5(authKeyString);
        authKeyHeader.put("auth-key",headerString);
        // Same signing as getPosmOrder, with the retailer code added as a call argument.
        return mLavaApiInterface.getPosmOrderForRetailer(userId,ruCode,authKeyHeader).execute().body();
    }

    public RetailerCurrentStockResponseWrapper getRetailerMasterStock(String userId, String ruCode,String brand) throws IOException{

        HashMap<String, String> authKeyHeader = new HashMap<>();
        String authKeyString = userId + userId;
        String headerString = Base64MD5Encode.md5(authKeyString);
        authKeyHeader.put("auth-key",headerString);
        // The brand filter passes through unchanged; only the user ID shapes the key.
        return mLavaApiInterface.getRetailerStockMaster(userId,ruCode,brand,authKeyHeader).execute().body();
    }


    public CCSufflingResponse getCCSufflingList(String userId) throws IOException {
        // The shuffle, segment, fair-play and deployment calls below send no header and return the
        // body or null.
        return mLavaApiInterface.getCCSuffleList(userId).execute().body();
    }

    public RetailerSuffleStub getRetailerSufflingList(String userId)throws IOException{
        return mLavaApiInterface.getRetailerSuffleList(userId).execute().body();
    }


    public TransferReasonStub getTransferReasonList() throws IOException{
        return mLavaApiInterface.getTransferReasonList().execute().body();
    }

    public CcShuffleListResponse getCcShuffleForZmList(String userId) throws IOException{
        return mLavaApiInterface.getCcShuffleListForZm(userId).execute().body();
    }

    public SegmentStub getSegmentList() throws IOException{
        return mLavaApiInterface.getSegmentList().execute().body();
    }

    public FairPlayStub getFairPlay(FairplayRequestStub  fairplayRequestStub) throws IOException{
        // Posts the caller's fair-play request and returns the decoded value.
        return mLavaApiInterface.getFairPlayvalue(fairplayRequestStub).execute().body();
    }


    public BaseResponse getCCDeploymentStatus(CCSuffleRequest ccSuffleRequest) throws IOException{
        // Returns the shared BaseResponse type, or null on an error status.
        return mLavaApiInterface.getCCDeployement(ccSuffleRequest).execute().body();
    }

    public InvoiceStub getInvoiceList(String userId, String fDate, String tDate) throws IOException{
        // Both dates are sent as the strings given; no format is checked or converted here.
        return mLavaApiInterface.getInvoiceList(userId,fDate,tDate).execute().body();
    }

    public PromotorsResponse getBrandList() throws IOException {
        // No arguments and no header.
        return mLavaApiInterface.getBrandList().execute().body();
    }

    public SubmitRuResponse submitRuDetails(List<ShelfBillBookCommon> shelfBillBookCommons)throws IOException {
        // The whole list is sent as the request body of one call.
        return mLavaApiInterface.submitRUCapture(shelfBillBookCommons).execute().body();
    }

    public MyRetailerResponse getMyRetailerInfo(String userId, String retailerCode) throws IOException {
        return mLavaApiInterface.getMyRetailerInfo(userId,retailerCode).execute().body();
    }

    public UpdateReadStatusResponse updateReadStatus(UpdateReadStatusRequest updateReadStatusRequest) throws IOException {
        // Sends the read-status update and returns the decoded reply.
        return mLavaApiInterface.setUpdateReadStatus(updateReadStatusRequest).execute().body();
    }

    public LeaveHistoryResponse getLeaveHistory(String userId, String year) throws IOException {
        // The year goes as a string, exactly as supplied.
        return mLavaApiInterface.getLeaveHistory(userId,year).execute().body();
    }

    public LeaveSummaryResponse getLeaveSummary(String userId, String fDate, String tDate) throws IOException {
        return mLavaApiInterface.getLeaveSummary(userId,fDate,tDate).execute().body();
    }

    public LeaveTypeResponse getLeaveType() throws IOException {
        // The leave calls from here down send no auth-key and pass their arguments through
        // unchanged.
        return mLavaApiInterface.getLeaveType().execute().body();
    }

    public BaseResponse applyLeave(ApplyLeavesRequest applyLavesRequest) throws IOException {
        return mLavaApiInterface.applyLeave(applyLavesRequest).execute().body();
    }

    public LeaveBalanceResponse getLeaveBalance(String userId) throws IOException{
        return mLavaApiInterface.getLeaveBalance(userId).execute().body();
    }

    public PendingLeaveResponse getPendingLeave(String userId, String role, String leaveType, String fDate, String tDate) throws IOException {
        // All five filters are forwarded positionally, so their order must match the service
        // method's parameter order.
        return mLavaApiInterface.getPendingLeave(userId,role,leaveType,fDate,tDate).execute().body();
    }

    public BaseResponse approveMultipleLeaves(ApproveRejectActionRequest approveRejectActionRequest) throws IOException {
        return mLavaApiInterface.approveMultipleLeaves(approveRejectActionRequest).execute().body();
    }

    public BaseResponse approveOneLeave(String leaveId, String comment) throws IOException{
        // approveOneLeave, rejectOneLeave and cancelLeave each forward a leave ID and a comment
        // and return BaseResponse.
        return mLavaApiInterface.approveOneLeave(leaveId,comment).execute().body();
    }

    public BaseResponse rejectOneLeave(String leaveId, String comment) throws IOException {
        return mLavaApiInterface.rejectOneLeave(leaveId,comment).execute().body();
    }

    public BaseResponse rejectMultipleLeaves(ApproveRejectActionRequest approveRejectActionRequest) throws IOException{
        return mLavaApiInterface.rejectMultipleLeaves(approveRejectActionRequest).execute().body();
    }

    public BaseResponse cancelLeave(String leaveId, String comment) throws IOException {
        return mLavaApiInterface.cancleOneLeave(leaveId,comment).execute().body();
    }

    public BaseLocationResponse getIfLocationCaptured(String userId, String role) throws IOException {
        // The base-location calls identify the user by ID and role on every request; no state is
        // kept here between them.
        return mLavaApiInterface.getIfBaseLocCaptured(userId,role).execute().body();
    }

    public BaseLocationResponse captureBaseLocation(String userId, String role, String latitude, String longitude) throws IOException {
        // Latitude and longitude are strings, forwarded without parsing, so their format is
        // whatever the caller produced.
        return mLavaApiInterface.captureBaseLocation(userId,role,latitude,longitude).execute().body();
    }

    public BaseLocationResponse updateBaseLocation(String userId, String role, String latitude, String longitude)throws IOException{
        return mLavaApiInterface.updateBaseLocation(userId,role,latitude,longitude).execute().body();
    }

    public PendingBaseLocResponse getPendingRequests(String userId, String role) throws IOException {
        return mLavaApiInterface.getPendingRequests(userId,role).execute().body();
    }

    public PendingBaseLocResponse approveBaseLocation(String userId, String role, String requestedId) throws IOException {
        // requestedId selects which pending request is approved.
        return mLavaApiInterface.approveBaseLocation(userId,role,requestedId).execute().body();
    }

    public UserTravelledDistanceListResponse getUserListWithDistance(String userId, String role, String fromDate, String toDate)throws IOException{
        return mLavaApiInterface.getUserListWithDistance(userId,role,fromDate,toDate).execute().body();
    }

    public UserTravelledDistanceListResponse getUserListWithDistanceForReportee(String userId, String role, String type, String fromDate, String toDate)throws IOException{
        // type is the extra filter that separates this call from getUserListWithDistance.
        return mLavaApiInterface.getUserListWithDistanceForReportee(userId,role,type,fromDate,toDate).execute().body();
    }

    public GetLatLongResponse getLatLongDetailes(String userId, String date, String markerType) throws IOException{
        return mLavaApiInterface.getLatLongDetailes(userId,date,markerType).execute().body();
    }
    public SynLoactionToServerResponse captureLatitudeLongitude(SynLoactionToServerRequest locationToServerRequest) throws IOException {
        // Posts the collected points in one request and returns the sync result.
        return mLavaApiInterface.captureLatitudeLongitude(locationToServerRequest).execute().body();
    }
    public GetLocationConfigDataResponse getLocationConfigData(String userId, String json) throws IOException {
        // json is a caller-built string, forwarded as is.
        return mLavaApiInterface.getConfigData(userId,json).execute().body();
    }

    public BaseResponse captureUserClick(String userId, String flag, String latitudeAndLongitude) throws IOException {
        // flag and the joined coordinate string are forwarded unchanged.
        return mLavaApiInterface.captureUserClick(userId,flag,latitudeAndLongitude).execute().body();
    }

    public SalesPitchTertiaryResponse getSalesPitchTertiary(String userId) throws IOException{
        return mLavaApiInterface.getSalesPitchTertiary(userId).execute().body();
    }

    public MatchOtpResponse matchOtpForMarketVisit(MatchOtpRequest matchOtpRequest) throws IOException {
        // No state is kept here between generating and matching an OTP, so each call depends only
        // on its own request object.
        return mLavaApiInterface.matchOtpForMarketVisit(matchOtpRequest).execute().body();
    }

    public GenerateOtpResponse generateOtpForMarketVisit(GenrateOtpRequest genrateOtpRequest) throws IOException {
        // Returns the generation response, or null on an error status.
        return mLavaApiInterface.generateOtpForMarketVisit(genrateOtpRequest).execute().body();
    }

    public DistanceDetailsResponse getDistanceData(String userId, String role) throws IOException {
        return mLavaApiInterface.getDistanceData(userId,role).execute().body();
    }

    public RuCaptureBrandsSegmentResponse getBrandSegment(String mGroupRefid)throws IOException {
        // The group reference ID is the only argument.
        return mLavaApiInterface.getBrandsSegment(mGroupRefid).execute().body();
    }

    public BaseResponse saveRuCapture(SaveRuCaptureRequest saveRuCaptureRequest)throws IOException {
        return mLavaApiInterface.saveRuCapture(saveRuCaptureRequest).execute().body();
    }

    public MYZFileUploadResponse uploadFileForMyZ(RequestBody groupCodetoSend,
                                                   MultipartBody.Part file, String userId)throws IOException{

        HashMap<String, String> authKeyHeader = new HashMap<>();
        String authKeyString = userId + userId;
        String headerString = Base64MD5Encode.md5(authKeyString);
        authKeyHeader.put("auth-key",headerString);

        // Same signing and argument shape as uploadFileForCallLog, sent to the service's MyZ
        // upload.
        return mLavaApiInterface.uploadFileForMyZ(groupCodetoSend,file,authKeyHeader).execute().body();
    }

    public RefundPaymentResponse refundPayment(String paymentId,RefundRequest refundRequest,String keyId, String keySecret) throws IOException {
        // Credentials.basic builds "Basic " followed by the Base64 of "keyId:keySecret". The
        // result goes to the service as a single string argument, not in a header map.
        String auth = Credentials.basic(keyId,keySecret);

        return mLavaApiInterface.refundRazorPay(paymentId,refundRequest,auth).execute().body();
    }

    public Response refundPaymentForPaytm(String body, String checksumData,String url) throws IOException {
        // The destination URL comes from the caller along with the body and checksum, and all
        // three are forwarded unchanged.
        return mLavaApiInterface.refundPaytm(body,checksumData,url).execute().body();
    }

    public StockResponse getD2rStock(StockRequest stockRequest) throws IOException{
        // The D2R stock and order calls below send no header and return the decoded body or null.
        return mLavaApiInterface.getD2rStock(stockRequest).execute().body();
    }

    public SubmitStockResponse submitStock(SubmitStockRequest submitStockRequest) throws IOException{
        return mLavaApiInterface.submitStock(submitStockRequest).execute().body();
    }

    public ViewOrderResponse getListOfOrders(String userId, String status) throws IOException{
        // The status filter passes through unchanged.
        return mLavaApiInterface.getDTROrders(userId,status).execute().body();
    }

    public ViewOrderResponse getListOfOrdersForTracking(String userId) throws IOException {
        return mLavaApiInterface.getDTROrdersForTracking(userId).execute().body();
    }

    public Response cancelOrAcknowledge(CancelOrderRequest cancelOrderRequest) throws IOException{
        return mLavaApiInterface.cancelAck(cancelOrderRequest).execute().body();
    }

    public Response acknowledge(AcknowledgeRequest acknowledgeRequest) throws IOException{
        // Returns the shared Response type also used by cancelOrAcknowledge and fetchPincodes.
        return mLavaApiInterface.acknowledge(acknowledgeRequest).execute().body();
    }

    public Response fetchPincodes(String pincode) throws IOException{
        return mLavaApiInterface.fetchPincodes(pincode).execute().body();
    }

    public OrderConfirmationResponse orderConfirmation(OrderConfirmationRequest orderConfirmationRequest) throws IOException{
        return mLavaApiInterface.orderConfirmation(orderConfirmationRequest).execute().body();
    }

    public PaymentResponse getPaymentDetails(PaymentRequest paymentRequest) throws IOException{
        return mLavaApiInterface.getD2rPaymentDetails(paymentRequest).execute().body();
    }

    public PaytmChecksumResponse getPaytmChecksum(PaytmChecksumRequest paytmChecksumRequest) throws IOException {
        // Returns the checksum response produced by the service call, or null on an error status.
        return mLavaApiInterface.createPaytmChecksum(paytmChecksumRequest).execute().body();
    }
    public Object getRetailerGeoCode(String ruCode, String latitudeVal, String longitudeVal) throws IOException {
        // Each field becomes a text/plain part, so a coordinate arrives exactly as the caller
        // formatted it. The Object result is Gson's generic decoding.
        RequestBody ruCodeToSend = RequestBody.create(MediaType.parse("text/plain"), ruCode);
        RequestBody latitudeToSend = RequestBody.create(MediaType.parse("text/plain"), latitudeVal);
        RequestBody longitudeToSend = RequestBody.create(MediaType.parse("text/plain"), longitudeVal);

        return mLavaApiInterface.getRetailerGeoCode(ruCodeToSend,latitudeToSend,longitudeToSend).execute().body();
    }

    public OTCRValidateSerialReponse validateSerialNo(String serialNo, String deviceId, String role, String userId,String flowType) throws IOException {
        RequestBody serialNoToSend = RequestBody.create(MediaType.parse("text/plain"), serialNo);
        RequestBody deviceIdToSend = RequestBody.create(MediaType.parse("text/plain"), deviceId);
        RequestBody roleToSend = RequestBody.create(MediaType.parse("text/plain"), role);
        RequestBody mUserIdToSend = RequestBody.create(MediaType.parse("text/plain"), userId);
        RequestBody flowToSend = RequestBody.create(MediaType.parse("text/plain"), flowType);

        // The five parts bind by position in this call.
        return mLavaApiInterface.validateSerialNo(serialNoToSend,deviceIdToSend,roleToSend,mUserIdToSend,flowToSend).execute().body();
    }

    public OTCRValidateSerialReponse otcPhysicalVerification(Object requestData) throws IOException{
        // requestData must be a HashMap<String,String>, or the cast throws ClassCastException.
        // Each key looked up below must be present with a value.
        HashMap<String,String> otcRequest = (HashMap<String,String>) requestData;
        RequestBody serialNo = RequestBody.create(MediaType.parse("text/plain"), otcRequest.get("serial_no"));
        RequestBody isReplacement = RequestBody.create(MediaType.parse("text/plain"), otcRequest.get("is_replacement_required"));
        RequestBody img1 = RequestBody.create(MediaType.parse("text/plain"), otcRequest.get("img1"));
        RequestBody img2 = RequestBody.create(MediaType.parse("text/plain"), otcRequest.get("img2"));
        RequestBody img3 = RequestBody.create(MediaType.parse("text/plain"), otcRequest.get("img3"));
        RequestBody img4 = RequestBody.create(MediaType.parse("text/plain"), otcRequest.get("img4"));
        RequestBody userId = RequestBody.create(MediaType.parse("text/plain"), otcRequest.get("user_id"));
        RequestBody role = RequestBody.create(MediaType.parse("text/plain"), otcRequest.get("role"));

        // The four image fields are sent as text parts, not file parts.
        return mLavaApiInterface.physicalVerification(serialNo,isReplacement,img1,img2,img3,img4,userId,role).execute().body();
    }

    public OTCRValidateSerialReponse generateOtp(Object requestData) throws IOException {
        HashMap<String,String> otcRequest = (HashMap<String,String>) requestData;
        // Needs the retailer_code, reference_id and mobile_no entries.
        RequestBody retailerCode = RequestBody.create(MediaType.parse("text/plain"), otcRequest.get("retailer_code"));
        RequestBody referenceId = RequestBody.create(MediaType.parse("text/plain"), otcRequest.get("reference_id"));
        RequestBody mobileNo = RequestBody.create(MediaType.parse("text/plain"), otcRequest.get("mobile_no"));

        return mLavaApiInterface.generateOTP(retailerCode,referenceId,mobileNo).execute().body();
    }

    public OTCRValidateSerialReponse validateOTP(Object requestData) throws IOException{
        // Needs the same first two keys as generateOtp, plus otp.
        HashMap<String,String> otcRequest = (HashMap<String,String>) requestData;
        RequestBody retailerCode = RequestBody.create(MediaType.parse("text/plain"), otcRequest.get("retailer_code"));
        RequestBody referenceId = RequestBody.create(MediaType.parse("text/plain"), otcRequest.get("reference_id"));
        RequestBody otp = RequestBody.create(MediaType.parse("text/plain"), otcRequest.get("otp"));

        return mLavaApiInterface.validateOTP(retailerCode,referenceId,otp).execute().body();
    }

    public OTCRValidateSerialReponse submitOTCRRequest(Object requestData) throws IOException{
        HashMap<String,String> otcRequest = (HashMap<String,String>) requestData;
        RequestBody referenceId = RequestBody.create(MediaType.parse("text/plain"), otcRequest.get("reference_id"));
        RequestBody retailerCode = RequestBody.create(MediaType.parse("text/plain"), otcRequest.get("retailer_code"));
        RequestBody customerName = RequestBody.create(MediaType.parse("text/plain"), otcRequest.get("customer_name"));
        RequestBody customerContactNo = RequestBody.create(MediaType.parse("text/plain"), otcRequest.get("customer_contact_no"));
        RequestBody replacedSerialNo = RequestBody.create(MediaType.parse("text/plain"), otcRequest.get("replaced_serial_no"));

        // The service receives the retailer code before the reference ID, the reverse of the order
        // in which the parts are built; binding follows this call's argument order.
        return mLavaApiInterface.submitOTCRRequest(retailerCode,referenceId,customerName,customerContactNo,replacedSerialNo).execute().body();
    }

    public OTCRData getOTCRList(Object requestData) throws IOException{
        HashMap<String,String> otcRequest = (HashMap<String,String>) requestData;
        RequestBody userId = RequestBody.create(MediaType.parse("text/plain"), otcRequest.get("user_id"));
        RequestBody role = RequestBody.create(MediaType.parse("text/plain"), otcRequest.get("role"));
        RequestBody fromDate = RequestBody.create(MediaType.parse("text/plain"), otcRequest.get("from_date"));
        RequestBody toDate = RequestBody.create(MediaType.parse("text/plain"), otcRequest.get("to_date"));

        // The call sends an OrderListRequest object filled from the same map, including the status
        // entry, which has no text part of its own.
        OrderListRequest listRequest = new OrderListRequest();
        listRequest.setUser_id(otcRequest.get("user_id"));
        listRequest.setRole(otcRequest.get("role"));
        listRequest.setFrom_date(otcRequest.get("from_date"));
        listRequest.setTo_date(otcRequest.get("to_date"));
        listRequest.setStatus(otcRequest.get("status"));

        return mLavaApiInterface.getListOTCR(listRequest).execute().body();
    }

    public RazorPayOrderResponse getRazorPayOrderId(RazorPayOrderRequest orderRequest) throws IOException{
        // Builds Basic credentials by hand. For example, key "id" and secret "s" give "id:s",
        // which encodes to "aWQ6cw==" and is sent as "Basic aWQ6cw==".
        String auth = orderRequest.getKeyId()+ ":" +orderRequest.getKeySecret();
        String result;
        // NO_WRAP keeps Android's Base64 from appending a line break, which would corrupt the
        // header value. Naming UTF-8 explicitly makes the bytes independent of the device default
        // charset, and its checked UnsupportedEncodingException is an IOException that this method
        // already declares.
        result= Base64.encodeToString(auth.getBytes("UTF-8"), Base64.NO_WRAP);
        HashMap<String,String> headerRequest = new HashMap<>();
        headerRequest.put("Authorization","Basic "+result);
        headerRequest.put("content-type", "application/json");
        // Only the order body taken from the request is sent; the key ID and secret travel solely
        // inside the Authorization header.
        return mLavaApiInterface.getRazorPayOrderId(orderRequest.getBody(),headerRequest).execute().body();
    }

    public BaseResponse otcrUpdateStatus(OTCRStausUpdateRequest otcrStausUpdateRequest) throws IOException {
        // Sends the status update without a header and returns BaseResponse or null.
        return mLavaApiInterface.otcrUpdateStatus(otcrStausUpdateRequest).execute().body();
    }
}
