/*
 * Extends AppTestBase, so the device state is reset before the test. It runs against Robolectric's
 * package manager, where the expected text shows this app's own package as the only launcher
 * application.
 */
package com.melrovo.devsetting;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.melrovo.devsetting.api.TerminalConfigApi;
import com.melrovo.focsignsetting.AppTestBase;
import com.melrovo.storage.DataAccess;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Values kept through DataAccess survive a new init; recoveryDefaultPaream restores defaults. */
public class TerminalConfigApiTest extends AppTestBase {

    /**
     * Serialises every getter result into one JSON array, so a single string comparison covers all
     * values. Object keys come out sorted, as the expected literals show.
     */
    private static String all() {
        return JSON.toJSONString(new Object[]{TerminalConfigApi.getVolume(),
                TerminalConfigApi.getVolumePlanStatus(), TerminalConfigApi.getPowerPlanStatus(),
                TerminalConfigApi.getEnableScreenLock(), TerminalConfigApi.getDviMode(),
                TerminalConfigApi.getScaleMode(), TerminalConfigApi.getLedHdmiRes(),
                TerminalConfigApi.getNtpServer(), autoStart()});
    }

    /**
     * Concatenates package=mark pairs with no separator; with one launcher application this gives
     * a single pair.
     */
    private static String autoStart() {
        List<ComponentMeta> apps = TerminalConfigApi.getAutoStartComponentList();
        StringBuilder marks = new StringBuilder();
        for (ComponentMeta app : apps) {
            marks.append(app.getComponentPkgName()).append('=').append(app.getIsEnableAutoStart());
        }
        return marks.toString();
    }

    @Test
    public void valuesSurviveNewInitAndRecoveryRestoresDefaults() {
        // Read before any setter runs, so every getter returns its built-in default here.
        String defaults = all();
        assertEquals("[50,0,0,0,0,0,{\"led_mode_switch\":0,\"led_x\":1920,\"led_y\":1080},"
                + "{\"addressingFormatType\":\"ipaddress\",\"enable\":false,\"host\":\"\","
                + "\"ipAddress\":\"0.0.0.0\",\"portNo\":123,\"synchronizeInterval\":60},"
                + "\"com.melrovo.focsignsetting=0\"]", defaults);
        TerminalConfigApi.setVolume(35);
        TerminalConfigApi.setVolumePlanStatus(1);
        TerminalConfigApi.setPowerPlanStatus(1);
        TerminalConfigApi.setEnableScreenLock(1);
        TerminalConfigApi.setEnableDviMode(1);
        TerminalConfigApi.setEnableScaleMode(2);
        // Edits the fetched default object and stores it whole, so led_y keeps 1080 while led_x
        // changes.
        LcdHdmiConfig lcd = TerminalConfigApi.getLedHdmiRes();
        lcd.setLed_mode_switch(1);
        lcd.setLed_x(1280);
        TerminalConfigApi.setLedHdmiRes(lcd);
        NtpServer ntp = TerminalConfigApi.getNtpServer();
        ntp.setEnable(true);
        ntp.setAddressingFormatType("hostname");
        ntp.setHost("ntp.example.org");
        ntp.setSynchronizeInterval(30);
        TerminalConfigApi.setNtpServer(ntp);
        // The first launcher package, here the only one, becomes the boot application.
        TerminalConfigApi.setAutoStartComponentList(TerminalConfigApi.getComponentList().get(0));
        String changed = all();

        // A second init rebinds the same preferences file. Equal output afterwards shows the
        // values were stored, not just held in the returned objects.
        DataAccess.Companion.getInstance().init(RuntimeEnvironment.getApplication());
        assertEquals(changed, all());
        assertEquals("[35,1,1,1,1,2,{\"led_mode_switch\":1,\"led_x\":1280,\"led_y\":1080},"
                + "{\"addressingFormatType\":\"hostname\",\"enable\":true,\"host\":\"ntp.example.org\","
                + "\"ipAddress\":\"0.0.0.0\",\"portNo\":123,\"synchronizeInterval\":30},"
                + "\"com.melrovo.focsignsetting=1\"]", changed);

        assertEquals(0, TerminalConfigApi.recoveryDefaultPaream());
        // Every value returns to its default except the boot mark, which recoveryDefaultPaream
        // does not clear.
        assertEquals(defaults.replace("focsignsetting=0", "focsignsetting=1"), all());
    }
}
