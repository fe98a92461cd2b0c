/*
 * Holds the routing header carried with each message: a protocol family, a message type, an action
 * and a cookie, with string constants for the expected protocol and message-type values. getHeader
 * turns the four fields into a JSON object string, and parse builds a header back from such a
 * string. The two methods use the same four key names, so a header written by getHeader and read
 * by parse keeps its field values.
 */
package com.melrovo.communicate.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class BasicHeader {

    /**
     * Protocol names that can be stored in the protocol field; IsapiBean copies one of these from
     * its caller.
     */
    public static final String PROTOCOL_GENERAL = "GENERAL";
    public static final String PROTOCOL_EZSDK = "EZSDK";
    public static final String PROTOCOL_NETSDK = "NETSDK";
    public static final String PROTOCOL_EHOME = "EHOME";
    public static final String PROTOCOL_UNKNOW = "UNKNOW";

    /**
     * Message types that can be stored in msgType; IsapiBean always sets MSG_ISAPI.
     */
    public static final String MSG_INIT = "INIT";
    public static final String MSG_STATUS = "STATUS";
    public static final String MSG_BINARY = "BINARY";
    public static final String MSG_RELEASE = "RELEASE";
    public static final String MSG_ALARM_BINARY = "BINARY_ALARM";
    public static final String MSG_ISAPI = "ISAPI";
    public static final String MSG_REGISTER = "REGISTER";
    public static final String MSG_UNREGISTER = "UNREGISTER";
    public static final String MSG_ADD_FILTER = "ADD_FILTER";
    public static final String MSG_REG_DIALOG = "REG_DIALOG";


    public static final String ACTION_STATUS = "ACTION_STATUS";
    public static final String ACTION_BINARY = "ACTION_BINARY";

    /**
     * These four fields are package-private, so other classes in this package can read or write
     * them without the setters.
     */
    String msgType;
    String protocol;
    String action;
    String cookie;

    private final String TAG = "BasicHeader";


    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    /**
     * Writes the four fields under the keys "protocol", "msgType", "cookie" and "action", the same
     * keys parse reads. It returns null only when the JSON library throws, after printing the
     * stack trace.
     */
    public String getHeader() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("protocol", protocol);
            jsonObject.put("msgType", msgType);
            jsonObject.put("cookie", cookie);
            jsonObject.put("action", action);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Always returns a header object, never null. optString gives an empty string for a missing
     * key, so a valid JSON string without "cookie" yields cookie "". If str is not valid JSON, the
     * exception is caught and all four fields stay null.
     */
    public static BasicHeader parse(String str) {
        BasicHeader basicHeader = new BasicHeader();
        try {
            JSONObject jsonObject = new JSONObject(str);
            basicHeader.setMsgType(jsonObject.optString("msgType"));
            basicHeader.setProtocol(jsonObject.optString("protocol"));
            basicHeader.setCookie(jsonObject.optString("cookie"));
            basicHeader.setAction(jsonObject.optString("action"));

        } catch (Exception e) {
            e.printStackTrace();
        }

        return basicHeader;
    }


    @Override
    public String toString() {
        return "BasicHeader{" +
                "msgType='" + msgType + '\'' +
                ", protocol='" + protocol + '\'' +
                ", action='" + action + '\'' +
                ", cookie='" + cookie + '\'' +
                '}';
    }
}
