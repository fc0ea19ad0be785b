/*
 * Tests check the two output forms of AnalyticInfo and how putJson handles a value that JSONObject
 * refuses. The toString form is comma-terminated quoted pairs, and the toJson form is the upload
 * object. pageView fills every setter so a single expected string or key set shows which fields
 * each form keeps or renames. The keys helper turns JSON keys into a sorted set, so comparisons do
 * not depend on key order.
 */
package com.brivelia.dev.common.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Iterator;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class AnalyticInfoTest {

    /**
     * Every field is set, so the expected outputs show that toString ends at entryID, dropping
     * topic, nameId, pageCode and ignoreEntry, while toJson drops data, nameId, pageCode and
     * ignoreEntry.
     */
    private static AnalyticInfo pageView() {
        AnalyticInfo info = new AnalyticInfo();
        info.setAnalyticId("a1");
        info.setAction("view");
        info.setData("d");
        info.setCurrentPage("home");
        info.setPrePage("splash");
        info.setStartTime(1000);
        info.setEndTime(4500);
        info.setVerName("2.1");
        info.setVerCode("21");
        info.setIsVip(true);
        info.setIp("ip");
        info.setTouch(true);
        info.setCountry("c");
        info.setArea("ar");
        info.setRegion("r");
        info.setCity("ci");
        info.setIsp("isp");
        info.setCustomUuid("u");
        info.setAnylstVer("3");
        info.setSession("s");
        info.setEntry("e");
        info.setEntryId("e7");
        info.setTopic("t");
        info.setTopicId("t1");
        info.setTopicCid("tc");
        info.setTopicType("tt");
        info.setNameId("n");
        info.setPageCode("p");
        info.setIgnoreEntry(true);
        return info;
    }

    /**
     * A TreeSet compares equal to the expected set whatever order the iterator yields keys in.
     */
    private static TreeSet<String> keys(JSONObject json) {
        TreeSet<String> keys = new TreeSet<>();
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            keys.add(it.next());
        }
        return keys;
    }

    @Test
    public void toStringWritesBareQuotedPairs() {
        // Numbers and booleans are quoted like strings, and there are no braces. Every pair, the
        // last one included, ends with a comma. Three keys differ from their setters: uuid,
        // anylst_ver and entryID.
        assertEquals("\"analyticId\":\"a1\",\"action\":\"view\",\"data\":\"d\",\"currentPage\":\"home\","
                + "\"prePage\":\"splash\",\"startTime\":\"1000\",\"endTime\":\"4500\",\"verName\":\"2.1\","
                + "\"verCode\":\"21\",\"isVip\":\"true\",\"ip\":\"ip\",\"touch\":\"true\",\"country\":\"c\","
                + "\"area\":\"ar\",\"region\":\"r\",\"city\":\"ci\",\"isp\":\"isp\",\"uuid\":\"u\","
                + "\"anylst_ver\":\"3\",\"session\":\"s\",\"entry\":\"e\",\"entryID\":\"e7\",",
                pageView().toString());
    }

    @Test
    public void toStringLeavesOutEmptiesButAlwaysWritesTimesAndFlags() {
        AnalyticInfo info = new AnalyticInfo();
        info.setAction("");
        info.setEntry("");
        // Empty strings are omitted, but the two times and two flags appear even at their defaults
        // of 0 and false.
        assertEquals("\"startTime\":\"0\",\"endTime\":\"0\",\"isVip\":\"false\",\"touch\":\"false\",",
                info.toString());
    }

    @Test
    public void toJsonWritesTheUploadForm() throws Exception {
        JSONObject json = pageView().toJson();
        // Several keys are renamed for upload: action becomes keyAction, currentPage becomes page,
        // startTime becomes time, and entry becomes entry1.
        assertEquals(new TreeSet<>(Arrays.asList("analyticId", "keyAction", "page", "prePage", "time",
                "endTime", "verName", "verCode", "isVip", "ip", "touch", "country", "area", "region", "city",
                "isp", "uuid", "anylstVer", "session", "entry1", "entry1Id", "duration", "topic", "topicId",
                "topicCid", "topicType")), keys(json));
        assertEquals("view", json.get("keyAction"));
        assertEquals("home", json.get("page"));
        // Times are written as strings, while isVip stays a Boolean.
        assertEquals("1000", json.get("time"));
        assertEquals("4500", json.get("endTime"));
        assertEquals(Boolean.TRUE, json.get("isVip"));
        assertEquals("e", json.get("entry1"));
        assertEquals("e7", json.get("entry1Id"));
        // Duration is endTime minus startTime, 4500 − 1000 = 3500, stored as a long.
        assertEquals(3500L, json.get("duration"));
    }

    @Test
    public void toJsonLeavesOutNullsAndOnlyTheCheckedEmpties() {
        AnalyticInfo info = new AnalyticInfo();
        // A fresh object has null strings, and none of them are written.
        assertEquals(new TreeSet<>(Arrays.asList("time", "endTime", "isVip", "touch")),
                keys(info.toJson()));

        info.setIp("");
        info.setEntry("");
        info.setEntryId("");
        info.setTopic("");
        info.setTopicId("");
        info.setTopicCid("");
        info.setTopicType("");
        JSONObject json = info.toJson();
        // An empty ip is kept as "", whereas empty entry and topic fields are dropped.
        assertEquals("", json.opt("ip"));
        assertEquals(new TreeSet<>(Arrays.asList("ip", "time", "endTime", "isVip", "touch")), keys(json));
    }

    @Test
    public void toJsonWritesDurationOnlyWhenEndIsAfterStart() {
        AnalyticInfo info = new AnalyticInfo();
        info.setStartTime(1000);
        // With endTime still 0 and startTime 1000, end is before start, so no duration is written.
        assertFalse(info.toJson().has("duration"));
        info.setEndTime(1000);
        // Equal times also give no duration, so end must be strictly later.
        assertFalse(info.toJson().has("duration"));
    }

    @Test
    public void putJsonSwallowsJsonExceptionAndLeavesKeyOut() throws Exception {
        AnalyticInfo info = new AnalyticInfo();
        JSONObject root = new JSONObject();
        // JSONObject throws JSONException for NaN. putJson catches it and leaves the key out, and
        // later puts still succeed.
        info.putJson(root, "bad", Double.NaN);
        info.putJson(root, "good", 1);
        assertFalse(root.has("bad"));
        assertEquals(1, root.get("good"));
    }
}
