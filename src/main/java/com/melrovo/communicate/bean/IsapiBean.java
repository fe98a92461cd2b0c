/*
 * Carries one ISAPI request or response as a message body whose header is marked MSG_ISAPI. The
 * factory methods set the header and the direction (0 for a request, 1 for a response), parse and
 * toJson convert the bean to and from JSON with fastjson, and msgBody returns that JSON. handleStr
 * fills method, uri and data by splitting the raw isapiStr, so it must run after isapiStr has been
 * set, and before getMethod, getUri or getData are read.
 */
package com.melrovo.communicate.bean;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class IsapiBean extends RemoteData {


    private int type;                       //协议类型，0代表请求，1代表响应
    private int seq;                        //序号
    private String isapiStr;                //请求内容时为 "method + uri + data"
    private String method;                  //请求方式，GET，POST
    private String uri;                     //请求uri
    private String data;                    //用做isapiStr解析，若有data部分
    private String format;                  //数据格式

    /**
     * Has a getter and setter, so fastjson includes it in toJson output and fills it in parse.
     */
    private Map<String, String> params;

    public IsapiBean() {
        header.setMsgType(BasicHeader.MSG_ISAPI);
    }

    /**
     * The protocol and MSG_ISAPI type are set on the header inherited from RemoteData.
     */
    public IsapiBean(String protocol, int type, int seq, String str) {
        this.type = type;
        this.seq = seq;
        this.isapiStr = str;
        header.setProtocol(protocol);
        header.setMsgType(BasicHeader.MSG_ISAPI);
    }

    /**
     * Builds an outgoing request (type 0) for the given protocol; seq and isapiStr are left for
     * the caller to set.
     */
    public static IsapiBean createUpload(String protocol) {
        IsapiBean isapiBean = new IsapiBean();
        isapiBean.header.setProtocol(protocol);
        isapiBean.setType(0);
        return isapiBean;
    }

    /**
     * Builds a response (type 1) that passes the given header to setHeader.
     */
    public static IsapiBean createReturn(BasicHeader header) {
        IsapiBean isapiBean = new IsapiBean();
        isapiBean.setHeader(header);
        isapiBean.setType(1);
        return isapiBean;
    }

    public static IsapiBean createReturn(BasicHeader header, int seq, String isapiStr) {
        IsapiBean isapiBean = new IsapiBean();
        isapiBean.setHeader(header);
        isapiBean.setType(1);
        isapiBean.setSeq(seq);
        isapiBean.setIsapiStr(isapiStr);
        return isapiBean;
    }

    /**
     * fastjson maps the JSON keys onto this class through its setters, so the keys must match the
     * property names such as "seq", "isapiStr" or "uri".
     */
    public static IsapiBean parse (String str) {
        return JSONObject.parseObject(str, IsapiBean.class);
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }
    @Override
    public String toString() {
        return "IsapiBean<" +
                "header" + header.toString() +
                "type = " + type +
                ",seq = " + seq +
                ",method = " + method +
                ",uri = " + uri +
                ",format = " + format +
                ",data = " + data +
                ",isapiStr = " + isapiStr +
                '>';
    }

    /**
     * fastjson serializes through the getters, so method appears trimmed.
     */
    public String toJson() {
        return JSONObject.toJSONString(this);
    }


    /**
     * Needs isapiStr to be non-null. For "GET /ISAPI/Publish/x?format=json\n{...}" it sets method
     * to "GET " (getMethod trims it), uri to "/ISAPI/Publish/x?format=json" and data to "{...}";
     * lines after the second are not used.
     */
    public void handleStr() {
        //req or resp
        String[] lines = isapiStr.split("\n");
        // String.split drops trailing empty strings, so this branch runs only when isapiStr
        // contains nothing but newlines; an empty isapiStr still gives one empty line.
        if (lines.length == 0) {
            Log.i("IsapiBean", "handleStr failed!");
        } else {
            // Splitting on "/ISAPI" removes that text from the pieces, so it is added back to
            // build uri.
            String[] parts = lines[0].split("/ISAPI");
            // When the first line has no "/ISAPI", method and uri keep whatever values they had
            // before.
            if (parts.length > 1) {
                method = parts[0];
                uri = "/ISAPI" + parts[1];
                uri = uri.trim();
                Log.i("IsapiBean", "s2 split method = " + method + ",uri = " + uri);
            } else {
                Log.i("IsapiBean", "s2 split failed");
            }

            if (lines.length > 1){
                data = lines[1];
            }
        }
        Log.d("IsapiBean", "handleStr result = " + toString());
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String getIsapiStr() {
        return isapiStr;
    }

    public void setIsapiStr(String isapiStr) {
        this.isapiStr = isapiStr;
    }

    /**
     * The stored method keeps the trailing space left by handleStr; it is trimmed only here.
     */
    public String getMethod() {
        if (method != null) {
            return method.trim();
        } else {
            return null;
        }
    }

    public void setMethod(String method) {
        this.method = method;
    }


    @Override
    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    @Override
    public String msgBody() {
        return toJson();
    }
}
