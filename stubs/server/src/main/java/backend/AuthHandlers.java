package backend;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Backend stand-in: the calls of the start and of the session. Login checks the stored password
 * and makes a one-time code, which it "sends" as the SMS the app reads (kept for a run to read:
 * GET /__test/otp?userId=..., /__test/sms?userId=..., or BackendServer.otp); the OTP check
 * compares with that code; the auth key request issues the apiAuthKey the app then sends in its
 * headers, which caller() checks. Also the push token, change password, app version check and the
 * AL-COC agreement.
 */
public class AuthHandlers {

    private final Store store;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> pendingOtp = new ConcurrentHashMap<>();
    private final Map<String, String> verifiedOtp = new ConcurrentHashMap<>();
    private final Map<String, String> sms = new ConcurrentHashMap<>();
    private final Map<String, String> cookies = new ConcurrentHashMap<>();
    private final Map<String, String> authKeys = new ConcurrentHashMap<>();

    AuthHandlers(Store store) {
        this.store = store;
    }

    void register(Router r) {
        r.add("login", this::login);
        r.add("otp_check", this::otpCheck);
        r.add("auth_key_request", this::authKey);
        r.add("register_token", this::registerToken);
        r.add("change_password", this::changePassword);
        r.add("forgot_password", this::forgotPassword);
        r.add("check_app_version", this::appVersion);
        r.add("users/agreement_al_coc", this::alcoc);
        r.add("__test/otp", req -> testRead(pendingOrVerified(req.param("userId", "user_id"))));
        r.add("__test/sms", req -> testRead(sms.get(key(req.param("userId", "user_id")))));
    }

    private static String key(String userId) {
        return userId == null ? "" : userId.trim().toLowerCase(Locale.ROOT);
    }

    String otp(String userId) {
        return pendingOrVerified(userId);
    }

    private String pendingOrVerified(String userId) {
        String p = pendingOtp.get(key(userId));
        return p != null ? p : verifiedOtp.get(key(userId));
    }

    private static Response testRead(String value) {
        return value == null ? Response.text(404, "none") : Response.text(200, value);
    }

    /** The user id a request names: form/query/JSON userId or user_id, else the userId header. */
    static String userIdOf(Request req) {
        String id = req.param("userId", "user_id", "username");
        return id != null ? id : req.header("userId");
    }

    /**
     * The user a request comes from, or null when it names no known user or its apiAuthKey
     * header is not the key issued to that user. Requests without the header (the task classes
     * that send none) are taken by the user id alone.
     */
    public Map<String, Object> caller(Request req) {
        Map<String, Object> user = store.user(userIdOf(req));
        if (user == null) {
            return null;
        }
        String sent = req.header("apiAuthKey");
        if (sent != null && !sent.isEmpty() && !sent.equals(authKeys.get(key(Store.str(user.get("userId")))))) {
            return null;
        }
        return user;
    }

    /** The legacy answer to a request whose caller is not authenticated; MasterSync logs out on it. */
    public Response unauthenticated() {
        return Response.json(Response.legacy(true, store.setting("unauthenticatedMsg", "unauthenticated_user")));
    }

    static String md5Hex(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What the app's AUTH header carries for a password: md5 hex of its Base64 form. */
    static String passwordHash(String password) {
        return md5Hex(Base64.getEncoder().encodeToString(password.getBytes(StandardCharsets.UTF_8)));
    }

    private String token() {
        return new BigInteger(128, random).toString(16);
    }

    private Response login(Request req) {
        Map<String, Object> user = store.user(userIdOf(req));
        String stored = user == null ? null : Store.str(user.get("password"));
        String hashed = req.header("password");
        String plain = req.param("password");
        boolean ok = stored != null && (hashed != null && !hashed.isEmpty()
                ? hashed.equalsIgnoreCase(passwordHash(stored)) : stored.equals(plain));
        if (!ok) {
            return Response.json(Response.legacy(true, "Invalid Username/Password"));
        }
        String id = key(Store.str(user.get("userId")));
        String code = String.valueOf(100000 + random.nextInt(900000));
        pendingOtp.put(id, code);
        String text = String.format(store.setting("otpSms", "<#> Your OTP is %s for app login."), code);
        sms.put(id, text);
        BackendServer.log("SMS to " + user.get("mobileNumber") + ": " + text);
        String cookie = cookies.computeIfAbsent(id, k -> token());
        Map<String, Object> m = Response.legacy(false, "OTP sent to your registered mobile number");
        m.put("userId", user.get("userId"));
        m.put("user_role", user.get("role"));
        m.put("sender_id", store.setting("senderId", ""));
        m.put("waiting_time", store.setting("waitingTime", ""));
        m.put("resend_attempt", store.setting("resendAttempt", ""));
        m.put("login_attempt", store.setting("loginAttempt", ""));
        m.put("alarm_wakeup_login", store.setting("alarmWakeupLogin", ""));
        m.put("alarm_wakeup_otp", store.setting("alarmWakeupOtp", ""));
        m.put("isALCOCSigned", Store.str(user.getOrDefault("alcocSigned", "1")));
        return Response.json(m).header("cookie", cookie);
    }

    private Response otpCheck(Request req) {
        Map<String, Object> user = store.user(userIdOf(req));
        String id = user == null ? "" : key(Store.str(user.get("userId")));
        String sent = req.param("user_otp", "otp");
        String expected = pendingOtp.get(id);
        if (user == null || expected == null || !expected.equals(sent == null ? null : sent.trim())) {
            return Response.json(Response.legacy(true, "Invalid OTP. Please try again."));
        }
        pendingOtp.remove(id);
        verifiedOtp.put(id, expected);
        Map<String, Object> m = Response.legacy(false, "OTP verified");
        m.put("userId", user.get("userId"));
        return Response.json(m);
    }

    private Response authKey(Request req) {
        Map<String, Object> user = store.user(userIdOf(req));
        String id = user == null ? "" : key(Store.str(user.get("userId")));
        String verified = verifiedOtp.get(id);
        String otpHeader = req.header("otp");
        if (user == null || verified == null || (otpHeader != null && !otpHeader.isEmpty() && !otpHeader.equals(verified))) {
            return unauthenticated();
        }
        String apiKey = token();
        authKeys.put(id, apiKey);
        Map<String, Object> m = Response.legacy(false, "Auth key issued");
        m.put("userId", user.get("userId"));
        return Response.json(m).header("apiAuthKey", apiKey).header("cookie", cookies.computeIfAbsent(id, k -> token()));
    }

    private Response registerToken(Request req) {
        Map<String, Object> user = caller(req);
        if (user == null) {
            return unauthenticated();
        }
        String token = req.param("gcm_device_id", "device_reg_id");
        if (token == null || token.isEmpty()) {
            return Response.json(Response.legacy(true, "No device token"));
        }
        Map<String, Object> row = store.find("pushTokens", "token", token);
        Map<String, Object> values = new LinkedHashMap<>();
        values.put("userId", user.get("userId"));
        values.put("token", token);
        values.put("senderId", Store.str(req.param("gcm_sender_id")));
        values.put("imei", Store.str(req.param("imei_no")));
        values.put("deviceName", Store.str(req.param("deviceName")));
        values.put("deviceMan", Store.str(req.param("deviceMan")));
        if (row == null) {
            store.insert("pushTokens", values);
        } else {
            store.update(row, values);
        }
        return Response.json(Response.echo(Response.legacy(false, "Device registered"), req, "userId", "user_id"));
    }

    private Response changePassword(Request req) {
        Map<String, Object> user = caller(req);
        if (user == null) {
            return unauthenticated();
        }
        String password = req.param("password");
        String hashed = req.header("newPass");
        if (password == null || password.isEmpty()
                || (hashed != null && !hashed.isEmpty() && !hashed.equalsIgnoreCase(passwordHash(password)))) {
            Map<String, Object> m = Response.legacy(true, "Password not changed");
            m.put("Msg", m.get("msg"));
            return Response.json(m);
        }
        Map<String, Object> change = new LinkedHashMap<>();
        change.put("password", password);
        store.update(user, change);
        Map<String, Object> m = Response.legacy(false, "Password changed successfully");
        m.put("Msg", m.get("msg"));
        return Response.json(m);
    }

    /** Version check: forceUpdate "true" when the app's versionCode is below the minimum in settings. */
    /** url_forgot_password: a reset mail for the user whose registered email is given. */
    private Response forgotPassword(Request req) {
        Map<String, Object> user = store.user(Store.str(req.param("tag_user_id")));
        String email = Store.str(req.param("tag_email"));
        if (user == null || !email.equalsIgnoreCase(Store.str(user.get("emailId")))) {
            return Response.json(Response.legacy(true, "Email id is not registered for this user"));
        }
        Map<String, Object> reset = new LinkedHashMap<>();
        reset.put("userId", user.get("userId"));
        reset.put("emailId", email);
        reset.put("imei", Store.str(req.param("imei_no")));
        store.insert("passwordResets", reset);
        return Response.json(Response.legacy(false, "Password reset mail sent to " + email));
    }

    private Response appVersion(Request req) {
        String sent = req.param("versionCode", "version_code", "appVersion");
        long code;
        try {
            code = Long.parseLong(sent == null ? "" : sent.trim());
        } catch (NumberFormatException e) {
            return Response.json(Response.legacy(true, "versionCode missing"));
        }
        long min = Long.parseLong(store.setting("minVersionCode", "0"));
        Map<String, Object> output = new LinkedHashMap<>();
        output.put("forceUpdate", String.valueOf(code < min));
        output.put("minVersionCode", String.valueOf(min));
        output.put("latestVersionCode", store.setting("latestVersionCode", String.valueOf(min)));
        output.put("latestVersionName", store.setting("latestVersionName", ""));
        Map<String, Object> m = Response.legacy(false, code < min ? "Please update the app" : "App is up to date");
        m.put("output", output);
        return Response.json(m);
    }

    /** Retrofit users/agreement_al_coc: stores that the user signed; answers {errors, message}. */
    private Response alcoc(Request req) {
        String userId = req.param("userId", "user_id");
        Map<String, Object> user = store.user(userId);
        String authKey = req.header("auth-key");
        Map<String, Object> m = new LinkedHashMap<>();
        if (user == null || (authKey != null && !authKey.equalsIgnoreCase(md5Hex(userId + userId)))) {
            m.put("errors", "true");
            m.put("message", "Unknown user");
            return Response.json(m);
        }
        Map<String, Object> change = new LinkedHashMap<>();
        change.put("alcocSigned", Store.str(req.param("signed")).isEmpty() ? "1" : req.param("signed"));
        change.put("alcocLat", Store.str(req.param("lat")));
        change.put("alcocLongitude", Store.str(req.param("longitude")));
        change.put("alcocImei", Store.str(req.param("imei")));
        store.update(user, change);
        m.put("errors", "false");
        m.put("message", "Agreement accepted");
        return Response.json(m);
    }
}
