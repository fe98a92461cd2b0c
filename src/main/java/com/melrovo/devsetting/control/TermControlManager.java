package com.melrovo.devsetting.control;

import android.content.Context;
import android.os.PowerManager;

import com.melrovo.storage.DataAccess;

/**
 * Device control: asks the system to reboot, with the context the SDK was initialised with.
 */
public class TermControlManager {
    private static final TermControlManager INSTANCE = new TermControlManager();

    private TermControlManager() {
    }

    public static TermControlManager getInstance() {
        return INSTANCE;
    }

    public void reboot() {
        Context context = DataAccess.Companion.getInstance().getContext();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        pm.reboot(null);
    }
}
