/*
 * Builds fastjson objects for replies and event reports. The success and error builders fill the
 * same six keys from IsapiConst status codes and texts, and the progress builder adds an event
 * type, the device serial and a fresh message ID. init stores the serial in a static field that
 * every later call to getProcessJsonObj reads, so it must be called first.
 */
package com.melrovo.communicate.bean;

import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

public class IsapiRetJsonObj {

    public static final int PROCESS_TYPE_RELEASE = 1;
    public static final int PROCESS_TYPE_INSERT = 2;
    public static final int PROCESS_TYPE_SHOT = 3;

    /**
     * Static and shared by all callers; it stays null until init is called.
     */
    private static String devSerial;

    public static void init(String ser){
        devSerial = ser;
    }


    /**
     * statusCode and errorCode are both 1 and statusString is "OK", while the two string fields
     * are the literal "ok".
     */
    public static JSONObject getSuccJsonObj(String requestUrl) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("requestURL", requestUrl);
        jsonObject.put("statusCode", IsapiConst.ISAPI_Code_OK);
        jsonObject.put("statusString", IsapiConst.getErrMsg(IsapiConst.ISAPI_Code_OK));
        jsonObject.put("subStatusCode", "ok");
        jsonObject.put("errorCode", IsapiConst.ISAPI_Code_OK);
        jsonObject.put("errorMsg", "ok");

        return jsonObject;
    }

    /**
     * The main code comes from getMainCode. For example badJsonFormat gives statusCode 5,
     * statusString "Invalid Format" and subStatusCode "badJsonFormat", while 2050 gives statusCode
     * 3 "Device Error" and errorMsg "json parse error!". subStatusCode and errorMsg hold the same
     * text.
     */
    public static JSONObject getErrorJsonObj(String requestUrl, int errorCode) {
        JSONObject jsonObject = new JSONObject();
        int mainCode = IsapiConst.getMainCode(errorCode);

        jsonObject.put("requestURL", requestUrl);
        jsonObject.put("statusCode", mainCode);
        jsonObject.put("statusString", IsapiConst.getErrMsg(mainCode));
        jsonObject.put("subStatusCode", IsapiConst.getErrMsg(errorCode));
        jsonObject.put("errorCode", errorCode);
        jsonObject.put("errorMsg", IsapiConst.getErrMsg(errorCode));

        return jsonObject;

    }

    /**
     * An unknown type adds no eventType key, but the serial and message ID are still added.
     */
    public static JSONObject getProcessJsonObj(int type){
        // A random UUID with its hyphens removed, leaving 32 hex characters, so each call gets a
        // new ID.
        String messageId = UUID.randomUUID().toString().replaceAll("-","");
        JSONObject jsonObject = new JSONObject();
        switch (type){
            case PROCESS_TYPE_RELEASE:
                jsonObject.put("eventType", "releaseStatus");
                break;
            case PROCESS_TYPE_INSERT:
                jsonObject.put("eventType", "insertStatus");
                break;
            case PROCESS_TYPE_SHOT:
                jsonObject.put("eventType", "shotResult");
                break;
        }
        jsonObject.put("serialNumber", devSerial);
        jsonObject.put("messageID", messageId);

        return jsonObject;
    }


}
