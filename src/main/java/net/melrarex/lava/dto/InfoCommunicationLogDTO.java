package net.melrarex.lava.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class InfoCommunicationLogDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("id")
    private String id = "";
    @JsonProperty("userId")
    private String userId = "";
    @JsonProperty("role")
    private String role = "";
    @JsonProperty("apnsId")
    private String apnsId = "";
    @JsonProperty("arrivalTimeStamp")
    private String arrivalTimeStamp = "";
    @JsonProperty("correlationId")
    private String correlationId = "";
    @JsonProperty("emailId")
    private String emailId = "";
    @JsonProperty("gcmId")
    private String gcmId = "";
    @JsonProperty("imei1")
    private String imei1 = "";
    @JsonProperty("imei2")
    private String imei2 = "";
    @JsonProperty("infoCategory")
    private String infoCategory = "";
    @JsonProperty("infoId")
    private String infoId = "";
    @JsonProperty("infoSubCategory")
    private String infoSubCategory = "";
    @JsonProperty("infoSubtype")
    private String infoSubtype = "";
    @JsonProperty("mobileNumber1")
    private String mobileNumber1 = "";
    @JsonProperty("mobileNumber2")
    private String mobileNumber2 = "";
    @JsonProperty("moduleId")
    private String moduleId = "";
    @JsonProperty("moduleName")
    private String moduleName = "";
    @JsonProperty("moduleTag")
    private String moduleTag = "";
    @JsonProperty("msgFav")
    private String msgFav = "";
    @JsonProperty("msgId")
    private String msgId = "";
    @JsonProperty("msgLike")
    private String msgLike = "";
    @JsonProperty("offline")
    private String offline = "";
    @JsonProperty("publishedTimeStamp")
    private String publishedTimeStamp = "";
    @JsonProperty("readTimeStamp")
    private String readTimeStamp = "";
    @JsonProperty("receiverName")
    private String receiverName = "";
    @JsonProperty("senderId")
    private String senderId = "";
    @JsonProperty("senderName")
    private String senderName = "";
    @JsonProperty("shortDesc")
    private String shortDesc = "";
    @JsonProperty("socialFbHandle")
    private String socialFbHandle = "";
    @JsonProperty("socialTwitterHandle")
    private String socialTwitterHandle = "";
    @JsonProperty("status")
    private String status = "";
    @JsonProperty("subscriptionId")
    private String subscriptionId = "";
    @JsonProperty("subscriptionName")
    private String subscriptionName = "";
    @JsonProperty("title")
    private String title = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getApnsId() {
        return apnsId;
    }

    public void setApnsId(String apnsId) {
        this.apnsId = apnsId;
    }

    public String getArrivalTimeStamp() {
        return arrivalTimeStamp;
    }

    public void setArrivalTimeStamp(String arrivalTimeStamp) {
        this.arrivalTimeStamp = arrivalTimeStamp;
    }

    public String getCorrelationId() {
        return correlationId;
    }

    public void setCorrelationId(String correlationId) {
        this.correlationId = correlationId;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getGcmId() {
        return gcmId;
    }

    public void setGcmId(String gcmId) {
        this.gcmId = gcmId;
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

    public String getInfoCategory() {
        return infoCategory;
    }

    public void setInfoCategory(String infoCategory) {
        this.infoCategory = infoCategory;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getInfoSubCategory() {
        return infoSubCategory;
    }

    public void setInfoSubCategory(String infoSubCategory) {
        this.infoSubCategory = infoSubCategory;
    }

    public String getInfoSubtype() {
        return infoSubtype;
    }

    public void setInfoSubtype(String infoSubtype) {
        this.infoSubtype = infoSubtype;
    }

    public String getMobileNumber1() {
        return mobileNumber1;
    }

    public void setMobileNumber1(String mobileNumber1) {
        this.mobileNumber1 = mobileNumber1;
    }

    public String getMobileNumber2() {
        return mobileNumber2;
    }

    public void setMobileNumber2(String mobileNumber2) {
        this.mobileNumber2 = mobileNumber2;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getModuleTag() {
        return moduleTag;
    }

    public void setModuleTag(String moduleTag) {
        this.moduleTag = moduleTag;
    }

    public String getMsgFav() {
        return msgFav;
    }

    public void setMsgFav(String msgFav) {
        this.msgFav = msgFav;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgLike() {
        return msgLike;
    }

    public void setMsgLike(String msgLike) {
        this.msgLike = msgLike;
    }

    public String getOffline() {
        return offline;
    }

    public void setOffline(String offline) {
        this.offline = offline;
    }

    public String getPublishedTimeStamp() {
        return publishedTimeStamp;
    }

    public void setPublishedTimeStamp(String publishedTimeStamp) {
        this.publishedTimeStamp = publishedTimeStamp;
    }

    public String getReadTimeStamp() {
        return readTimeStamp;
    }

    public void setReadTimeStamp(String readTimeStamp) {
        this.readTimeStamp = readTimeStamp;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public String getSocialFbHandle() {
        return socialFbHandle;
    }

    public void setSocialFbHandle(String socialFbHandle) {
        this.socialFbHandle = socialFbHandle;
    }

    public String getSocialTwitterHandle() {
        return socialTwitterHandle;
    }

    public void setSocialTwitterHandle(String socialTwitterHandle) {
        this.socialTwitterHandle = socialTwitterHandle;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public String getSubscriptionName() {
        return subscriptionName;
    }

    public void setSubscriptionName(String subscriptionName) {
        this.subscriptionName = subscriptionName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
