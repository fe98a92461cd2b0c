/*
 * Robolectric unit tests that pin the message classes to exact output. They cover the header JSON
 * round trip, BinaryFilter path building, IsapiBean request parsing, IsapiConst code tables and
 * IsapiRetJsonObj result objects. Each assertion compares against literal text, so a change in key
 * names, spacing or message wording fails here first.
 */
package com.melrovo.communicate.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Message header, binary filter, ISAPI message, codes and JSON results. */
@RunWith(RobolectricTestRunner.class)
public class CommunicateBeanTest {

    @Test
    public void headerToJsonAndBack() {
        BasicHeader header = new BasicHeader();
        header.setProtocol(BasicHeader.PROTOCOL_EHOME);
        header.setMsgType(BasicHeader.MSG_ISAPI);
        header.setAction(BasicHeader.ACTION_STATUS);
        header.setCookie("c-17");
        BasicHeader back = BasicHeader.parse(header.getHeader());
        // This compares toString output, so it passes only if parse restores every field that
        // toString prints.
        assertEquals(header.toString(), back.toString());

        // A null cookie is left out of the header JSON, and parsing that header gives an empty
        // cookie rather than null.
        header.setCookie(null);
        assertFalse(header.getHeader().contains("cookie"));
        assertEquals("", BasicHeader.parse(header.getHeader()).getCookie());
        // Text that is not JSON gives a header whose fields are null, not an exception.
        assertNull(BasicHeader.parse("not json").getProtocol());
    }

    @Test
    public void binaryFilterPath() {
        BinaryFilter filter = new BinaryFilter();
        assertEquals("", filter.getFilterStr());
        // addArray(null) adds nothing, so the path stays the single-command form.
        filter.addCmd(7).addArray(null);
        assertEquals("/PRIVATE/Binary/Cmd/7", filter.getFilterStr());
        // Once an array is added, the path switches to BINARY_URL followed by the command and the
        // array values joined with &, which gives 7&3&7 here.
        filter.addArray(new int[]{3, 7});
        assertEquals(BinaryFilter.BINARY_URL + "7&3&7", filter.getFilterStr());
    }

    @Test
    public void isapiBeanParseToJsonAndHandleStr() {
        BasicHeader header = new BasicHeader();
        header.setProtocol(BasicHeader.PROTOCOL_EZSDK);
        // The raw string has a space before the newline and two JSON lines. handleStr splits off
        // the method and uri and keeps only the first line as data.
        IsapiBean bean = IsapiBean.createReturn(header, 9,
                "PUT /ISAPI/Publish/ScheduleMgr/release?format=json \n{\"id\":1}\n{\"id\":2}");
        bean.handleStr();
        assertEquals("PUT", bean.getMethod());
        assertEquals("/ISAPI/Publish/ScheduleMgr/release?format=json", bean.getUri());
        assertEquals("{\"id\":1}", bean.getData());

        // After msgBody and parse, the method prints without its trailing space, so the expected
        // text has that space removed. A bean from createReturn parses back as type 1, while
        // createUpload gives type 0.
        IsapiBean back = IsapiBean.parse(bean.msgBody());
        assertEquals(bean.toString().replace("PUT ,", "PUT,"), back.toString());
        assertEquals(1, back.getType());
        IsapiBean upload = IsapiBean.createUpload(BasicHeader.PROTOCOL_NETSDK);
        assertEquals("0 NETSDK ISAPI", upload.getType() + " " + upload.getHeader().getProtocol()
                + " " + upload.getHeader().getMsgType());

        // A /PRIVATE path is not split, so the method and uri stay null.
        upload.setIsapiStr("GET /PRIVATE/x");
        upload.handleStr();
        assertNull(upload.getMethod());
        assertNull(upload.getUri());
    }

    @Test
    public void isapiCodesAndMessages() {
        // getMainCode maps both sub-status codes and numbered error codes to a main status
        // category; for example, badJsonFormat maps to 5 and jsonError to 3.
        assertEquals(5, IsapiConst.getMainCode(IsapiConst.ISAPI_SubStatusCode_badJsonFormat));
        assertEquals(7, IsapiConst.getMainCode(IsapiConst.ISAPI_SubStatusCode_autoReboot));
        assertEquals(2, IsapiConst.getMainCode(IsapiConst.ISAPI_SubStatusCode_noMemory));
        assertEquals(3, IsapiConst.getMainCode(IsapiConst.ISAPI_ErrorCode_jsonError));
        // getErrMsg accepts main codes such as 6, sub-status codes and numbered error codes. An
        // unlisted code, or a listed one with no text such as savefilesucc, gives "unknow error!".
        assertEquals("Invalid Content", IsapiConst.getErrMsg(6));
        assertEquals("badParameters", IsapiConst.getErrMsg(0x60000001));
        assertEquals("release failed,task conflict!", IsapiConst.getErrMsg(2031));
        assertEquals("unknow error!", IsapiConst.getErrMsg(IsapiConst.ISAPI_ErrorCode_savefilesucc));
        assertEquals("unknow error!", IsapiConst.getErrMsg(1999));

        // 2000 and 2008 give the oss fallback text. After the two setSelfDefineMsg calls, 2009
        // shows its own text while 2000 keeps the fallback.
        assertEquals("oss unknow error!", IsapiConst.getErrMsg(2008));
        IsapiConst.setSelfDefineMsg(2009, "disk full");
        IsapiConst.setSelfDefineMsg(IsapiConst.ISAPI_ErrorCode_self_define1, "");
        assertEquals("disk full", IsapiConst.getErrMsg(2009));
        assertEquals("oss unknow error!", IsapiConst.getErrMsg(2000));
    }

    @Test
    public void successErrorAndProgressObjects() {
        // A success result carries status 1 and OK, sub-status ok and errorCode 1.
        assertEquals("/ISAPI/x|1|OK|ok|1|ok|", fields(IsapiRetJsonObj.getSuccJsonObj("/ISAPI/x")));
        // For a sub-status code, errorCode holds the code itself in decimal and errorMsg repeats
        // the sub-status name. For numbered error 2050, statusCode is 3 and both texts are the
        // error message.
        assertEquals("/ISAPI/y|5|Invalid Format|badJsonFormat|1342177282|badJsonFormat|",
                fields(IsapiRetJsonObj.getErrorJsonObj("/ISAPI/y", 0x50000002)));
        assertEquals("/ISAPI/y|3|Device Error|json parse error!|2050|json parse error!|",
                fields(IsapiRetJsonObj.getErrorJsonObj("/ISAPI/y", 2050)));

        // init sets the serial number that later progress objects carry. messageID must be 32
        // lowercase hex characters, and an unknown process type such as 9 gives an object without
        // eventType.
        IsapiRetJsonObj.init("DS-123");
        JSONObject shot = IsapiRetJsonObj.getProcessJsonObj(IsapiRetJsonObj.PROCESS_TYPE_SHOT);
        assertEquals("shotResult DS-123", shot.get("eventType") + " " + shot.get("serialNumber"));
        assertTrue(shot.getString("messageID").matches("[0-9a-f]{32}"));
        assertEquals("releaseStatus", IsapiRetJsonObj.getProcessJsonObj(1).get("eventType"));
        assertEquals("insertStatus", IsapiRetJsonObj.getProcessJsonObj(2).get("eventType"));
        assertFalse(IsapiRetJsonObj.getProcessJsonObj(9).containsKey("eventType"));
    }

    /**
     * A missing key is appended as "null", so a dropped field still shows up in the compared
     * string.
     */
    private static String fields(JSONObject result) {
        StringBuilder out = new StringBuilder();
        for (String key : new String[]{"requestURL", "statusCode", "statusString", "subStatusCode",
                "errorCode", "errorMsg"}) {
            out.append(result.get(key)).append('|');
        }
        return out.toString();
    }
}
