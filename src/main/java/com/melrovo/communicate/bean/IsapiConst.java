/*
 * Defines the shared ISAPI constants: the direction and XML type and method names, the response
 * status strings, the endpoint URIs, the main status codes, the error subcodes and the hex
 * sub-status codes. getMainCode turns a sub-status code into a main status code through a fixed
 * table, and getErrMsg turns any of these codes into message text. The texts for codes 2000 to
 * 2009 are set at run time with setSelfDefineMsg and kept in a static array that getErrMsg reads,
 * so they must be set before the matching errors are reported.
 */
package com.melrovo.communicate.bean;

import android.util.SparseArray;

public class IsapiConst {

    public static final String ISAPI = "/ISAPI";

    /**
     * Direction values: 0 for a message sent from the third-party device to the platform, 1 for
     * one sent from the platform to the device.
     */
    public static final int EZDEVSDK_THIRDPARTY_ISAPI_UP = 0;    //第三方设备向平台发送
    public static final int EZDEVSDK_THIRDPARTY_ISAPI_DOWN = 1;  //平台向第三方设备下发

    /**
     * Element and value names used in XML message bodies: the root tag, the request or response
     * type, and the HTTP-style methods.
     */
    public static final String ISAPI_XML_HEAD = "TRANSCONFIG";
    //type
    public static final String ISAPI_XML_request = "REQUEST";
    public static final String ISAPI_XML_response = "RESPONSE";
    //method
    public static final String ISAPI_XML_get = "GET";
    public static final String ISAPI_XML_put = "PUT";
    public static final String ISAPI_XML_post = "POST";
    public static final String ISAPI_XML_delete = "DELETE";
    /**
     * Status codes kept as strings, with "OK" and "Fail" as the matching description texts.
     */
    public static final String ISAPI_XML_RESPONSE_OK = "200"; //操作成功
    public static final String ISAPI_XML_RESPONSE_OK_REBOOT = "501";
    public static final String ISAPI_XML_RESPONSE_UNSUPPORT = "400"; //不支持URI
    public static final String ISAPI_XML_RESPONSE_FAIL = "401";
    public static final String ISAPI_XML_OK_description = "OK";
    public static final String ISAPI_XML_FAIL_description = "Fail";

    //uri


    public static final String ISAPI_QUERY_FORMAT = "format";
    public static final String ISAPI_FORMAT_JSON = "json";

    /**
     * Endpoint paths, each starting with the ISAPI prefix defined above; IsapiBean.handleStr puts
     * a request path of this form into its uri field.
     */
    public static final String ISAPI_URI_RESOLUTION = "/ISAPI/Publish/TerminalMgr/terminals/resolution";
    public static final String ISAPI_URI_RELEASE = "/ISAPI/Publish/ScheduleMgr/release";
    public static final String ISAPI_URI_BINDIPC = "/ISAPI/Publish/TerminalMgr/terminals/bindIPC";
    public static final String ISAPI_URI_INSERT = "/ISAPI/Publish/TerminalMgr/terminals/insert";
    public static final String ISAPI_URI_SCREENSHOT = "/ISAPI/Publish/TerminalMgr/terminals/screenShot";
    public static final String ISAPI_URI_INPUTPLANCFG = "/ISAPI/Publish/TerminalMgr/inputPlanCfg";
    public static final String ISAPI_URI_CONFIG = "/ISAPI/Publish/TerminalMgr/terminals/config";
    public static final String ISAPI_URI_VOLUMEPLANCFG = "/ISAPI/Publish/TerminalMgr/volumePlanCfg";
    public static final String ISAPI_URI_ADBDEBUG = "/ISAPI/Publish/TerminalMgr/terminals/adbDebug";
    public static final String ISAPI_URI_SCHEDULEINFO = "/ISAPI/Publish/ScheduleMgr/scheduleInfo";
    public static final String ISAPI_URI_PLAYINFODEL = "/ISAPI/Publish/TerminalMgr/playInfo/Del";
    public static final String ISAPI_URI_ACCESSCERTIFICATE = "/ISAPI/Publish/TerminalMgr/terminals/accessCertificate";
    public static final String ISAPI_URI_INSERTCHARACTERCFG = "/ISAPI/Publish/TerminalMgr/insertCharacterCfg";
    public static final String ISAPI_URI_SYSTEM = "/ISAPI/Publish/TerminalMgr/terminals/system";
    public static final String ISAPI_URI_NTPSERVERS= "/ISAPI/Publish/TerminalMgr/ntpServers";
    public static final String ISAPI_URI_SWITCHPLANCFG = "/ISAPI/Publish/TerminalMgr/switchPlanCfg";

    public static final String ISAPI_URI_CONTROL = "/ISAPI/Publish/TerminalMgr/terminals/control";
    public static final String ISAPI_URI_EVENT_HOST = "/ISAPI/Event/notification/httpHosts";


    //code
    public static final int ISAPI_Code_OK = 1;
    public static final int ISAPI_Code_Device_Busy = 2;
    public static final int ISAPI_Code_Device_Error = 3;
    public static final int ISAPI_Code_Invalid_Operation = 4;
    public static final int ISAPI_Code_Invalid_Format = 5;
    public static final int ISAPI_Code_Invalid_Content = 6;
    public static final int ISAPI_Code_Reboot_Required = 7;
    public static final int ISAPI_Code_NotAllSuccess = 8;

    /**
     * Same values as ISAPI_Code_OK and ISAPI_Code_Device_Busy, so getErrMsg returns "OK" for 1 and
     * "Device Busy" for 2.
     */
    public static final int ISAPI_Code_succ = 1;
    public static final int ISAPI_Code_failed = 2;
    // subcode
    public static final int ISAPI_ErrorCode_jsonError = 2050; //json解析失败
    public static final int ISAPI_ErrorCode_cmdInvalid = 2051; //不支持的cmd
    public static final int ISAPI_ErrorCode_timeZoneInvalid = 2052; //时区格式不支持
    public static final int ISAPI_ErroCode_timeError = 2023;      //时间格式错误
    public static final int ISAPI_ErrorCode_oldPwdError = 2053; //旧密码验证失败
    public static final int ISAPI_ErrorCode_modifyPwdError = 2054; //修改密码失败
    public static final int ISAPI_ErrorCode_adbOpenError = 2055; //adb关闭/开启失败
    public static final int ISAPI_ErrorCode_temperParamInvalid = 2056; //温度设置参数无效
    public static final int ISAPI_ErrorCode_powerPlanDataError = 2057; //方案id与开关类型不匹配

    public static final int ISAPI_ErrorCode_release_sourceError = 2032; //素材信息错误
    public static final int ISAPI_ErrorCode_release_urlFileError = 2033; //节目单url信息错误

    public static final int ISAPI_ErrorCode_accessDenied = 2013;
    public static final int ISAPI_ErrorCode_savefilesucc = 2010; //文件保存成功
    public static final int ISAPI_ErrorCode_savefileFailed = 2011; //文件保存失败
    public static final int ISAPI_ErrorCode_tokeninvalid = 2012; //token无效


    public static final int ISAPI_ErrorCode_release_conflict = 2031; //发布任务冲突
    public static final int ISAPI_ErrorCode_releaseFailed = 2030; //发布失败，参数错误

    public static final int ISAPI_ErrorCode_smartsample_failed = 2021; //智能截图上传失败
    public static final int ISAPI_ErrorCode_screenshotuploadfailed = 2022; //截图上传失败
    public static final int ISAPI_ErrorCode_screenshotfailed = 2020; //截图失败


    /**
     * First and second codes of the block 2000 to 2009, whose texts are set at run time rather
     * than fixed in the switch.
     */
    public static final int ISAPI_ErrorCode_self_define1 = 2000;
    public static final int ISAPI_ErrorCode_self_define2 = 2001;


    /**
     * Sub-status codes; errCodeMatch maps each one to a main code and getErrMsg gives each one a
     * text.
     */
    public static final int ISAPI_SubStatusCode_noMemory = 0x20000001;
    public static final int ISAPI_SubStatusCode_deviceError = 0x30000001;
    public static final int ISAPI_SubStatusCode_notSupport = 0x40000001;
    public static final int ISAPI_SubStatusCode_badXmlFormat = 0x50000001;
    public static final int ISAPI_SubStatusCode_badJsonFormat = 0x50000002;
    public static final int ISAPI_SubStatusCode_badURLFormat = 0x50000003;
    public static final int ISAPI_SubStatusCode_badParameters = 0x60000001;
    public static final int ISAPI_SubStatusCode_rebootRequired = 0x70000001;
    public static final int ISAPI_SubStatusCode_autoReboot = 0x70000002;


    /**
     * Slot i holds the text for code 2000 + i, so the ten slots cover 2000 to 2009. Being static,
     * it is shared by all callers for the life of the process.
     */
    private static String[] selfDefines = new String[10];

    /**
     * Built once when the class loads, through an instance initializer of an anonymous subclass.
     * Several sub-status codes share a main code; for example badXmlFormat, badJsonFormat and
     * badURLFormat all map to Invalid_Format (5).
     */
    private static final SparseArray<Integer> errCodeMatch = new SparseArray<Integer>() {
        {
            put(ISAPI_SubStatusCode_noMemory, ISAPI_Code_Device_Busy);
            put(ISAPI_SubStatusCode_deviceError, ISAPI_Code_Device_Error);
            put(ISAPI_SubStatusCode_notSupport, ISAPI_Code_Invalid_Operation);
            put(ISAPI_SubStatusCode_badXmlFormat, ISAPI_Code_Invalid_Format);
            put(ISAPI_SubStatusCode_badJsonFormat, ISAPI_Code_Invalid_Format);
            put(ISAPI_SubStatusCode_badURLFormat, ISAPI_Code_Invalid_Format);
            put(ISAPI_SubStatusCode_badParameters, ISAPI_Code_Invalid_Content);
            put(ISAPI_SubStatusCode_rebootRequired, ISAPI_Code_Reboot_Required);
            put(ISAPI_SubStatusCode_autoReboot, ISAPI_Code_Reboot_Required);
        }
    };

    /**
     * errCode must be from 2000 to 2009; for example 2003 stores the text in slot 3. Any other
     * code falls outside the ten slots and throws ArrayIndexOutOfBoundsException.
     */
    public static void  setSelfDefineMsg( int errCode, String msg) {
        selfDefines[errCode - ISAPI_ErrorCode_self_define1] = msg;
    }

    /**
     * Any code not in the table, including all of the 2000s subcodes, gives Device_Error (3). For
     * example badParameters gives Invalid_Content (6).
     */
    public static int getMainCode(int errCode) {
        int idx = errCodeMatch.indexOfKey(errCode);
        if (idx >= 0) {
            return errCodeMatch.valueAt(idx);
        } else {
            return ISAPI_Code_Device_Error;
        }
    }

    /**
     * The explicit cases come first, so a code with fixed text never reaches the self-defined
     * slots.
     */
    public static String getErrMsg(int errCode) {
        String msg = "";
        switch (errCode) {
            case ISAPI_Code_OK:
                msg = "OK";
                break;
            case ISAPI_Code_Device_Busy:
                msg = "Device Busy";
                break;
            case ISAPI_Code_Device_Error:
                msg = "Device Error";
                break;
            case ISAPI_Code_Invalid_Operation:
                msg = "Invalid Operation";
                break;
            case ISAPI_Code_Invalid_Format:
                msg = "Invalid Format";
                break;
            case ISAPI_Code_Invalid_Content:
                msg = "Invalid Content";
                break;
            case ISAPI_Code_Reboot_Required:
                msg = "Reboot Required";
                break;
            case ISAPI_Code_NotAllSuccess:
                msg = "NotAllSuccess";
                break;
            case ISAPI_SubStatusCode_noMemory:
                msg = "noMemory";
                break;
            case ISAPI_SubStatusCode_deviceError:
                msg = "deviceError";
                break;
            case ISAPI_SubStatusCode_notSupport:
                msg = "notSupport";
                break;
            case ISAPI_SubStatusCode_badXmlFormat:
                msg = "badXmlFormat";
                break;
            case ISAPI_SubStatusCode_badJsonFormat:
                msg = "badJsonFormat";
                break;
            case ISAPI_SubStatusCode_badURLFormat:
                msg = "badURLFormat";
                break;
            case ISAPI_SubStatusCode_badParameters:
                msg = "badParameters";
                break;
            case ISAPI_SubStatusCode_rebootRequired:
                msg = "rebootRequired";
                break;
            case ISAPI_SubStatusCode_autoReboot:
                msg = "autoReboot";
                break;
            case ISAPI_ErrorCode_jsonError:
                msg = "json parse error!";
                break;
            case ISAPI_ErrorCode_cmdInvalid:
                msg = "cmd invalid，please check cmd!";
                break;
            case ISAPI_ErrorCode_timeZoneInvalid:
                msg = "TimeZone format is not a support.";
                break;
            case ISAPI_ErroCode_timeError:
                msg = "Err Parse Time";
                break;
            case ISAPI_ErrorCode_oldPwdError:
                msg = "old passwords error!";
                break;
            case ISAPI_ErrorCode_modifyPwdError:
                msg = "modify passwords failed!";
                break;
            case ISAPI_ErrorCode_adbOpenError:
                msg = "open adb failed.";
                break;
            case ISAPI_ErrorCode_temperParamInvalid:
                msg = "temperature param is invalid.";
                break;
            case ISAPI_ErrorCode_powerPlanDataError:
                msg = "plan id not match switchType.";
                break;
            case ISAPI_ErrorCode_release_sourceError:
                msg = "source info error!";
                break;
            case ISAPI_ErrorCode_release_urlFileError:
                msg = "schedule url info error!";
                break;
            case ISAPI_ErrorCode_savefileFailed:
                msg = "save file failed!";
                break;
            case ISAPI_ErrorCode_tokeninvalid:
                msg = "token invalid!";
                break;
            case ISAPI_ErrorCode_release_conflict:
                msg = "release failed,task conflict!";
                break;
            case ISAPI_ErrorCode_releaseFailed:
                msg = "release failed,param error!";
                break;
            case ISAPI_ErrorCode_screenshotuploadfailed:
                msg = "Err Upload Screen Shot";
                break;
            case ISAPI_ErrorCode_screenshotfailed:
                msg = "Take Screenshot Failed";
                break;
            case ISAPI_ErrorCode_smartsample_failed:
                msg = "Err Upload SmartSample";
                break;
            default:
                // A code below 2000 or at or above 2010 with no case of its own gets "unknow
                // error!"; only 2000 to 2009 reach the array.
                if (errCode < ISAPI_ErrorCode_self_define1 || errCode >= ISAPI_ErrorCode_savefilesucc ) {
                    msg = "unknow error!";
                } else {
                    // For 2005 this reads slot 5; if nothing was stored there, or an empty string
                    // was, it falls back to "oss unknow error!".
                    msg = selfDefines[errCode - ISAPI_ErrorCode_self_define1];
                    if (msg == null || msg.isEmpty()) {
                        msg = "oss unknow error!";
                    }
                }
        }
        return msg;
    }


}
