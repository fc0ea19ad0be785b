/*
 * Carries the attributes of one analytics event (pages, timing, app version, VIP and touch flags,
 * network location, session, entry and topic context) as plain mutable fields behind getters and
 * setters. Callers fill the object through the setters and then serialize it with either toString
 * or toJson. The two outputs differ: toString builds brace-less quoted key/value text and drops
 * empty strings, while toJson builds a JSONObject with partly renamed keys, typed booleans and a
 * derived duration. Neither output includes every field.
 */
package com.brivelia.dev.common.analytics;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticInfo {
    private String analyticId;
    private String action;
    private String data;
    private String currentPage;
    private String prePage;
    /**
     * Both times default to 0 when not set. toJson subtracts startTime from endTime to get the
     * duration, so both must be set in the same unit.
     */
    private long startTime;
    private long endTime;
    private String verName;
    private String verCode;
    private boolean isVip;
    private String ip;
    private boolean touch;
    private String country;
    private String area;
    private String region;
    private String city;
    private String isp;
    /**
     * Written under the key "uuid" in both outputs rather than under the field name.
     */
    private String customUuid;
    private String anylstVer;
    private String session;
    private String entry;
    private String entryId;
    private String topic;
    private String topicId;
    private String topicCid;
    private String topicType;
    /**
     * Neither toString nor toJson writes nameId, pageCode or ignoreEntry; these values are reached
     * only through their accessors.
     */
    private String nameId;
    private String pageCode;

    private boolean ignoreEntry;

    public String getPageCode() {
        return pageCode;
    }

    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }

    public String getAnalyticId() {
        return analyticId;
    }

    public void setAnalyticId(String analyticId) {
        this.analyticId = analyticId;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public String getPrePage() {
        return prePage;
    }

    public void setPrePage(String prePage) {
        this.prePage = prePage;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getVerName() {
        return verName;
    }

    public void setVerName(String verName) {
        this.verName = verName;
    }

    public String getVerCode() {
        return verCode;
    }

    public void setVerCode(String verCode) {
        this.verCode = verCode;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setIsVip(boolean isVip) {
        this.isVip = isVip;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public boolean isTouch() {
        return touch;
    }

    public void setTouch(boolean touch) {
        this.touch = touch;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getIsp() {
        return isp;
    }

    public void setIsp(String isp) {
        this.isp = isp;
    }

    public String getCustomUuid() {
        return customUuid;
    }

    public void setCustomUuid(String customUuid) {
        this.customUuid = customUuid;
    }

    public String getAnylstVer() {
        return anylstVer;
    }

    public void setAnylstVer(String anylstVer) {
        this.anylstVer = anylstVer;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getEntry() {
        return entry;
    }

    public void setEntry(String entry) {
        this.entry = entry;
    }

    public String getEntryId() {
        return entryId;
    }

    public void setEntryId(String entryID) {
        this.entryId = entryID;
    }

    public String getTopic(){
        return topic;
    }

    public void setTopic(String topic){
        this.topic = topic;
    }

    public String getTopicId(){
        return topicId;
    }

    public void setTopicId(String topicId){
        this.topicId = topicId;
    }

    public String getTopicCid(){
        return topicCid;
    }

    public void setTopicCid(String topicCid){
        this.topicCid = topicCid;
    }

    public String getTopicType(){
        return topicType;
    }

    public void setTopicType(String topicType){
        this.topicType = topicType;
    }

    public String getNameId() {
        return nameId;
    }

    public void setNameId(String nameId) {
        this.nameId = nameId;
    }

    public boolean isIgnoreEntry() {
        return ignoreEntry;
    }

    public void setIgnoreEntry(boolean ignoreEntry) {
        this.ignoreEntry = ignoreEntry;
    }

    /**
     * Skips the pair when val is null or has length zero; otherwise it emits "key":"val" followed
     * by a comma. The value is inserted as it stands, with no escaping.
     */
    private void append(StringBuilder builder, String key, String val) {
        if (!TextUtils.isEmpty(val)) {
            builder.append("\"").append(key).append("\":").append("\"").append(val).append("\"").append(",");
        }
    }

    /**
     * Joins the appended pairs without enclosing braces, so the result ends in a trailing comma,
     * e.g. "analyticId":"a1","startTime":"0","endTime":"0",... The topic fields are not included
     * in this text.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        append(builder, "analyticId", analyticId);
        append(builder, "action", action);
        append(builder, "data", data);
        append(builder, "currentPage", currentPage);
        append(builder, "prePage", prePage);
        // String.valueOf never returns an empty string for a long or a boolean, so the time, isVip
        // and touch pairs always appear, as "0" or "false" when unset.
        append(builder, "startTime", String.valueOf(startTime));
        append(builder, "endTime", String.valueOf(endTime));
        append(builder, "verName", verName);
        append(builder, "verCode", verCode);
        append(builder, "isVip", String.valueOf(isVip));
        append(builder, "ip", ip);
        append(builder, "touch", String.valueOf(touch));
        append(builder, "country", country);
        append(builder, "area", area);
        append(builder, "region", region);
        append(builder, "city", city);
        append(builder, "isp", isp);
        // These keys ("uuid", "anylst_ver", "entryID") differ from the ones toJson uses ("uuid",
        // "anylstVer", "entry1Id"), so the two formats cannot be read by the same key set.
        append(builder, "uuid", customUuid);
        append(builder, "anylst_ver", anylstVer);
        append(builder, "session", session);
        append(builder, "entry", entry);
        append(builder, "entryID", entryId);
        return builder.toString();
    }

    /**
     * org.json removes the key when value is null, so null fields produce no entry. A
     * JSONException is printed and swallowed, so the rest of the build goes on with that key
     * missing.
     */
    public void putJson(JSONObject root, String key, Object value) {
        try {
            root.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike toString, this writes empty strings for the unguarded string fields, renames action
     * to "keyAction" and currentPage to "page", and omits data.
     */
    public JSONObject toJson() {
        JSONObject root = new JSONObject();
        putJson(root, "analyticId", analyticId);
        putJson(root, "keyAction", action);
        putJson(root, "page", currentPage);
        putJson(root, "prePage", prePage);
        // Both times go in as strings, while duration further down goes in as a number.
        putJson(root, "time", String.valueOf(startTime));
        putJson(root, "endTime", String.valueOf(endTime));
        putJson(root, "verName", verName);
        putJson(root, "verCode", verCode);
        // isVip and touch are stored as JSON booleans here, not as the quoted text toString
        // produces.
        putJson(root, "isVip", isVip);
        putJson(root, "ip", ip);
        putJson(root, "touch", touch);
        putJson(root, "country", country);
        putJson(root, "area", area);
        putJson(root, "region", region);
        putJson(root, "city", city);
        putJson(root, "isp", isp);
        putJson(root, "uuid", customUuid);
        putJson(root, "anylstVer", anylstVer);
        putJson(root, "session", session);
        // The entry and topic keys are guarded, so an empty string is left out just like null,
        // unlike the plain putJson calls above.
        if (!TextUtils.isEmpty(entry))
            putJson(root, "entry1", entry);
        if (!TextUtils.isEmpty(entryId))
            putJson(root, "entry1Id", entryId);
        // Added only when the difference is positive. For example, start 1000 and end 4500 give
        // duration 3500. An unset endTime (0) with a set startTime gives a negative difference,
        // and equal times give 0; both are left out.
        if (endTime - startTime > 0)
            putJson(root, "duration", endTime - startTime);

        // The four topic fields appear only in this JSON output, each one only when non-empty.
        if(!TextUtils.isEmpty(topic))
            putJson(root, "topic", topic);

        if(!TextUtils.isEmpty(topicId))
            putJson(root, "topicId", topicId);

        if(!TextUtils.isEmpty(topicCid))
            putJson(root, "topicCid", topicCid);

        if(!TextUtils.isEmpty(topicType))
            putJson(root, "topicType", topicType);
        return root;
    }
}
