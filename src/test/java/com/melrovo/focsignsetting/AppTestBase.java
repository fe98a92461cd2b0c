package com.melrovo.focsignsetting;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.hikvision.dmb.capability.InfoCapabilityApi;
import com.hikvision.dmb.display.InfoDisplayApi;
import com.hikvision.dmb.sadp.InfoSadpApi;
import com.hikvision.dmb.system.InfoSystemApi;
import com.hikvision.dmb.util.InfoUtilApi;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Test helpers: the stand-in device back at its start state (Robolectric keeps static state
 * between tests), the app started as the launcher starts it, and clicks that let the looper run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-hdpi")
public abstract class AppTestBase {

    @Before
    public void resetDevice() {
        InfoUtilApi.reset();
        InfoDisplayApi.reset();
        InfoSystemApi.reset();
        InfoSadpApi.reset();
        InfoCapabilityApi.lightSensor = "1";
        InfoCapabilityApi.backlightAdjust = "1";
        InfoCapabilityApi.hdmiResSet = "1";
        InfoCapabilityApi.hdmiVideoOutput = "1";
        InfoCapabilityApi.hdmiAudioOutput = "1";
        InfoCapabilityApi.remoter433 = "1";
        InfoCapabilityApi.productType = "2";
    }

    /** Starts MainActivity and lets it settle. */
    protected static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Starts the app and gives D-pad focus to a menu entry, which shows its page. */
    protected static MainActivity openPage(int menuEntryId) {
        MainActivity activity = launch();
        activity.findViewById(menuEntryId).requestFocus();
        idle();
        return activity;
    }

    /** A plain activity, for screens MainActivity never opens. */
    protected static FragmentActivity plainActivity() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** A fragment MainActivity never opens, added to a plain activity's content. */
    protected static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = plainActivity();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        idle();
        return activity;
    }

    /** Destroys the view of the page under this tag and builds it again on the same fragment. */
    protected static void rebuildView(FragmentActivity activity, String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        idle();
    }

    protected static void idle() {
        ShadowLooper.idleMainLooper();
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** A view of the dialog shown last. */
    @SuppressWarnings("unchecked")
    protected static <T extends View> T inDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return (T) dialog.getWindow().getDecorView().findViewById(id);
    }

    protected static boolean dialogShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    /** Installs an application with a launcher activity, as the device would have it. */
    protected static void installApp(String pkg, String label, String version) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = version;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        ActivityInfo main = new ActivityInfo();
        main.packageName = pkg;
        main.name = pkg + ".Main";
        main.applicationInfo = info.applicationInfo;
        ShadowPackageManager pm = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(info);
        pm.addOrUpdateActivity(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(new ComponentName(pkg, main.name), filter);
    }
}
