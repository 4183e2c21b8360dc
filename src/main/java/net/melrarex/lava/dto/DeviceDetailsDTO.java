/*
 * Holds one snapshot of a device's reported state as plain strings: user and role, timestamps,
 * battery, connectivity, handset identifiers, versions and coordinates. Values enter through the
 * all-argument constructor or the setters and leave through the getters; no field is parsed,
 * checked or derived here. Every field starts as an empty string, so a default-built instance
 * reads back "" rather than null for anything not yet set.
 */
package net.melrarex.lava.dto;

public class DeviceDetailsDTO {

	private String id = "";
	private String userid = "";
	private String role = "";
	private String offline = "";
	private String captureTimestamp = "";
	private String battery = "";
	private String appVersion = "";
	private String androidVersion = "";
	private String netWifi = "";
	private String gps = "";
	private String mobile = "";
	private String imei1 = "";
	private String imei2 = "";
	private String modelName = "";
	private String operatorName = "";
	private String osVersion = "";
	private String dbVersion = "";
	private String lat = "";
	/**
	 * Because this field is named Long, a simple use of Long inside this class resolves to this
	 * String field rather than java.lang.Long, so numeric helpers here must be written as
	 * java.lang.Long.parseLong(...) and similar.
	 */
	private String Long = "";
	private String networkStrength = "";
	/**
	 * The getter and setter keep this exact triple-t spelling, so bean-style property access sees
	 * the name battteryStatus.
	 */
	private String battteryStatus = "";
	private String gpsStatus = "";
	private String gcmRegId = "";
	private String deviceLoginDatetime = "";

	/**
	 * Leaves every field at its empty-string default; callers then fill only the fields they have
	 * through the setters.
	 */
	public DeviceDetailsDTO() {

	}

	/**
	 * Copies each argument straight into its field with no checks, so a null argument replaces the
	 * empty-string default with null. All twenty-four parameters are Strings, so swapping two
	 * positions still compiles; long1 feeds the Long field and gcmregid feeds gcmRegId.
	 */
	public DeviceDetailsDTO(String id, String userid, String role, String offline, String captureTimestamp,
			String battery, String appVersion, String androidVersion, String netWifi, String gps, String mobile,
			String imei1, String imei2, String modelName, String operatorName, String osVersion, String dbVersion,
			String lat, String long1, String networkStrength, String battteryStatus, String gpsStatus, String gcmregid,
			String deviceLoginDatetime) {
		super();
		this.id = id;
		this.userid = userid;
		this.role = role;
		this.offline = offline;
		this.captureTimestamp = captureTimestamp;
		this.battery = battery;
		this.appVersion = appVersion;
		this.androidVersion = androidVersion;
		this.netWifi = netWifi;
		this.gps = gps;
		this.mobile = mobile;
		this.imei1 = imei1;
		this.imei2 = imei2;
		this.modelName = modelName;
		this.operatorName = operatorName;
		this.osVersion = osVersion;
		this.dbVersion = dbVersion;
		this.lat = lat;
		// No this. prefix is needed because the parameter is long1, so the bare name here can only
		// mean the field.
		Long = long1;
		this.networkStrength = networkStrength;
		this.battteryStatus = battteryStatus;
		this.gpsStatus = gpsStatus;
		this.gcmRegId = gcmregid;
		this.deviceLoginDatetime = deviceLoginDatetime;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getOffline() {
		return offline;
	}

	public void setOffline(String offline) {
		this.offline = offline;
	}

	public String getCaptureTimestamp() {
		return captureTimestamp;
	}

	public void setCaptureTimestamp(String captureTimestamp) {
		this.captureTimestamp = captureTimestamp;
	}

	public String getBattery() {
		return battery;
	}

	public void setBattery(String battery) {
		this.battery = battery;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getAndroidVersion() {
		return androidVersion;
	}

	public void setAndroidVersion(String androidVersion) {
		this.androidVersion = androidVersion;
	}

	public String getNetWifi() {
		return netWifi;
	}

	public void setNetWifi(String netWifi) {
		this.netWifi = netWifi;
	}

	public String getGps() {
		return gps;
	}

	public void setGps(String gps) {
		this.gps = gps;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getImei1() {
		return imei1;
	}

	public void setImei1(String imei1) {
		this.imei1 = imei1;
	}

	public String getImei2() {
		return imei2;
	}

	public void setImei2(String imei2) {
		this.imei2 = imei2;
	}

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public String getOperatorName() {
		return operatorName;
	}

	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public String getDbVersion() {
		return dbVersion;
	}

	public void setDbVersion(String dbVersion) {
		this.dbVersion = dbVersion;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	/**
	 * Under JavaBeans naming this getter and setter pair exposes the property as long.
	 */
	public String getLong() {
		return Long;
	}

	public void setLong(String long1) {
		Long = long1;
	}

	public String getNetworkStrength() {
		return networkStrength;
	}

	public void setNetworkStrength(String networkStrength) {
		this.networkStrength = networkStrength;
	}

	public String getBattteryStatus() {
		return battteryStatus;
	}

	public void setBattteryStatus(String battteryStatus) {
		this.battteryStatus = battteryStatus;
	}

	public String getGpsStatus() {
		return gpsStatus;
	}

	public void setGpsStatus(String gpsStatus) {
		this.gpsStatus = gpsStatus;
	}

	public String getGcmRegId() {
		return gcmRegId;
	}

	/**
	 * The parameter gcmregid is cased differently from the field but is stored in gcmRegId
	 * unchanged.
	 */
	public void setGcmRegId(String gcmregid) {
		this.gcmRegId = gcmregid;
	}

	public String getDeviceLoginDatetime() {
		return deviceLoginDatetime;
	}

	public void setDeviceLoginDatetime(String deviceLoginDatetime) {
		this.deviceLoginDatetime = deviceLoginDatetime;
	}

}
