/*
 * Settings screen driven by D-pad focus: a left-hand menu of rows, each of which shows its page
 * fragment on the right as soon as it gains focus. On create it checks the device service, binds
 * the views, installs Fragmentation, adds all seven fragments to one container and shows the
 * first. After that, every page switch only hides and shows fragments that already exist. The
 * order of mStack ties each menu row to its page by index. Back must be pressed twice within two
 * seconds to leave, and the exit row closes the activity on click.
 */
package com.melrovo.focsignsetting;

import static android.content.res.Configuration.ORIENTATION_LANDSCAPE;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.melrovo.focsignsetting.about.AboutFragment;
import com.melrovo.focsignsetting.common.deviceSdk.SDKApi;
import com.melrovo.focsignsetting.display.DisplayFragment;
import com.melrovo.focsignsetting.remotecontrol.RemoteControlFragment;
import com.melrovo.focsignsetting.switchtab.SwitchFragment;
import com.melrovo.focsignsetting.system.SystemFragment;
import com.melrovo.focsignsetting.time.TimeFragment;
import com.melrovo.focsignsetting.volume.VolumeFragment;
import com.melrovo.log.Logger;

import java.util.Stack;

import me.yokeyword.fragmentation.Fragmentation;
import me.yokeyword.fragmentation.SupportActivity;

public class MainActivity extends SupportActivity {

    private static final Logger LOGGER = Logger.getLogger("FocsignSettings", "MainActivity");
    private RelativeLayout mBackRL,mDisplayRL,mVolumeRL,mSwitchRL,mRemoteControlRL,mTimeRL,mSystemRL,mAboutRL;
    private ImageView mDisplayIV,mVolumeIV,mSwitchIV,mRemoteControlIV,mTimeIV,mSystemIV,mAboutIV,mBackIV;
    private TextView mDisplayTV,mVolumeTV,mSwitchTV,mRemoteControlTV,mTimeTV,mSystemTV,mAboutTV,mBackTV;
    /**
     * Time of the last Back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    private long firstPressBackTime;

    /**
     * Used as an indexed list rather than a stack: index 0 to 6 maps to display, volume, switch,
     * remote control, time, system and about, matching the numbers passed to changeFragment.
     */
    private Stack<Fragment> mStack = new Stack<Fragment>();
    private DisplayFragment displayFragment = new DisplayFragment();
    private VolumeFragment volumeFragment = new VolumeFragment();
    private SwitchFragment switchFragment = new SwitchFragment();
    private RemoteControlFragment remoteControlFragment = new RemoteControlFragment();
    private TimeFragment timeFragment = new TimeFragment();
    private SystemFragment systemFragment = new SystemFragment();
    private AboutFragment aboutFragment = new AboutFragment();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LOGGER.e("onCreate  = " );
        int serviceState = SDKApi.getApi().isServiceOn();
        // Only state -1 skips the normal screen; state 0 starts the service and then goes on like
        // 1, and any other value also goes on to the normal setup.
        switch (serviceState){
            case 1:
                LOGGER.e("service is ok");
                break;
            case 0:
                openServiceByHand();
                LOGGER.e("service is off , open by hand");
                break;
            case -1:
                LOGGER.e("service app isn't installed");
                setContentView(R.layout.activity_main_err);
                // Returning here leaves the views, listeners and fragments unset, so nothing below
                // may run with the error layout.
                return;
            default:
                break;
        }
        setContentView(R.layout.activity_main);
        initViews();
        // Fragmentation is installed before any fragment transaction is built.
        Fragmentation.builder()
                .debug(false)
                .install();
        initFragment(savedInstanceState);
        // Shows the display page at start, before any row has focus; the add and show transactions
        // are queued and run in commit order.
        changeFragment(0);

        LOGGER.e("SIZE ="+mStack.size());

        mBackRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        mDisplayRL.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    mDisplayTV.setTextColor(getColor(R.color.listview_item_name_selected));
                    mDisplayIV.setImageResource(R.drawable.icon_display_sel);
                    changeFragment(0);
                    // Sends D-pad right from this row to the given view id. The volume and
                    // remote-control rows set no such target, so they rely on the default focus
                    // search.
                    mDisplayRL.setNextFocusRightId(R.id.mScreenRotateRL);
                }else{
                    mDisplayTV.setTextColor(getColor(R.color.listview_item_name_normal));
                    mDisplayIV.setImageResource(R.drawable.icon_display_nor);
                }
            }
        });

        mVolumeRL.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    changeFragment(1);
                    mVolumeTV.setTextColor(getColor(R.color.listview_item_name_selected));
                    mVolumeIV.setImageResource(R.drawable.icon_volume_sel);
                }else{
                    mVolumeTV.setTextColor(getColor(R.color.listview_item_name_normal));
                    mVolumeIV.setImageResource(R.drawable.icon_volume_nor);
                }
            }
        });

        mSwitchRL.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    mSwitchTV.setTextColor(getColor(R.color.listview_item_name_selected));
                    mSwitchIV.setImageResource(R.drawable.icon_switchgear_sel);
                    changeFragment(2);
                    mSwitchRL.setNextFocusRightId(R.id.mPowerPlanRL);
                }else{
                    mSwitchTV.setTextColor(getColor(R.color.listview_item_name_normal));
                    mSwitchIV.setImageResource(R.drawable.icon_switchgear_nor);
                }
            }
        });

        mRemoteControlRL.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if(hasFocus){
                    mRemoteControlTV.setTextColor(getColor(R.color.listview_item_name_selected));
                    mRemoteControlIV.setImageResource(R.drawable.icon_remotecontrol_sel);
                    changeFragment(3);
                }else{
                    mRemoteControlTV.setTextColor(getColor(R.color.listview_item_name_normal));
                    mRemoteControlIV.setImageResource(R.drawable.icon_remotecontrol_nor);
                }
            }
        });

        mTimeRL.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if(hasFocus){
                    mTimeTV.setTextColor(getColor(R.color.listview_item_name_selected));
                    mTimeIV.setImageResource(R.drawable.icon_time_sel);
                    changeFragment(4);
                    mTimeRL.setNextFocusRightId(R.id.mNTPRL);
                }else{
                    mTimeTV.setTextColor(getColor(R.color.listview_item_name_normal));
                    mTimeIV.setImageResource(R.drawable.icon_time_nor);
                }
            }
        });

        mSystemRL.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if(hasFocus){
                    mSystemTV.setTextColor(getColor(R.color.listview_item_name_selected));
                    mSystemIV.setImageResource(R.drawable.icon_system_sel);
                    changeFragment(5);
                    mSystemRL.setNextFocusRightId(R.id.mLockRL);
                }else{
                    mSystemTV.setTextColor(getColor(R.color.listview_item_name_normal));
                    mSystemIV.setImageResource(R.drawable.icon_system_nor);
                }
            }
        });

        mAboutRL.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if(hasFocus){
                    mAboutTV.setTextColor(getColor(R.color.listview_item_name_selected));
                    mAboutIV.setImageResource(R.drawable.icon_about_sel);
                    changeFragment(6);
                    mAboutRL.setNextFocusRightId(R.id.mSoftwareVersionLV);
                }else{
                    mAboutTV.setTextColor(getColor(R.color.listview_item_name_normal));
                    mAboutIV.setImageResource(R.drawable.icon_about_nor);
                }
            }
        });

        mBackRL.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if(hasFocus){
                    mBackTV.setTextColor(getColor(R.color.listview_item_name_selected));
                    mBackIV.setImageResource(R.drawable.icon_exit_sel);
                    // Right, left and down all lead back to this row, so the exit row can only be
                    // left by going up to the About row.
                    mBackRL.setNextFocusRightId(R.id.mBackRL);
                    mBackRL.setNextFocusLeftId(R.id.mBackRL);
                    mBackRL.setNextFocusDownId(R.id.mBackRL);
                    mBackRL.setNextFocusUpId(R.id.mAboutRL);
                }else{
                    mBackTV.setTextColor(getColor(R.color.listview_item_name_normal));
                    mBackIV.setImageResource(R.drawable.icon_exit_nor);
                }
            }
        });
    }

    /**
     * The explicit component makes the intent resolve to the service in the
     * com.melrovo.focsignservice package.
     */
    private void openServiceByHand(){
        // The action string and the explicit component both name the same DevSetService class.
        Intent i = new Intent("com.melrovo.devsetting.service.DevSetService");
        ComponentName cn = new ComponentName("com.melrovo.focsignservice", "com.melrovo.devsetting.service.DevSetService");
        i.setComponent(cn);
        startService(i);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LOGGER.e("onPause  = " );
    }

    @Override
    protected void onResume() {
        super.onResume();
        LOGGER.e("onResume  = " );

        // setStatusBarColor and setNavigationBarColor exist only from Lollipop on, which is why
        // this guard is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if(getWindow() != null) {
                try {
                    // In landscape only the status bar is painted black; in other orientations
                    // both bars are made see-through.
                    if (getResources().getConfiguration().orientation == ORIENTATION_LANDSCAPE) {
                        getWindow().setStatusBarColor(Color.BLACK);
                    } else {
                        getWindow().setNavigationBarColor(Color.TRANSPARENT);
                        // set the status bar color as transparent
                        getWindow().setStatusBarColor(Color.TRANSPARENT);
                    }
                } catch (Exception e) {
                    LOGGER.e("set the navigation and status error");
                }
            }
        }
    }

    /**
     * Must run after setContentView(R.layout.activity_main); otherwise findViewById finds none of
     * these views.
     */
    private void initViews(){
        mBackRL     = (RelativeLayout) findViewById(R.id.mBackRL);
        mDisplayRL  = (RelativeLayout) findViewById(R.id.mDisplayRL);
        mVolumeRL   = (RelativeLayout) findViewById(R.id.mVolumeRL);
        mSwitchRL   = (RelativeLayout) findViewById(R.id.mSwitchRL);
        mRemoteControlRL  = (RelativeLayout) findViewById(R.id.mRemoteControlRL);
        mTimeRL     = (RelativeLayout) findViewById(R.id.mTimeRL);
        mSystemRL   = (RelativeLayout) findViewById(R.id.mSystemRL);
        mAboutRL    = (RelativeLayout) findViewById(R.id.mAboutRL);

        mBackTV     = (TextView) findViewById(R.id.mBackTV);
        mDisplayTV  = (TextView) findViewById(R.id.mDisplayTV);
        mVolumeTV   = (TextView) findViewById(R.id.mVolumeTV);
        mSwitchTV   = (TextView) findViewById(R.id.mSwitchTV);
        mRemoteControlTV  = (TextView) findViewById(R.id.mRemoteControlTV);
        mTimeTV     = (TextView) findViewById(R.id.mTimeTV);
        mSystemTV   = (TextView) findViewById(R.id.mSystemTV);
        mAboutTV    = (TextView) findViewById(R.id.mAboutTV);

        mDisplayIV  = (ImageView) findViewById(R.id.mDisplayIV);
        mVolumeIV   = (ImageView) findViewById(R.id.mVolumeIV);
        mSwitchIV   = (ImageView) findViewById(R.id.mSwitchIV);
        mRemoteControlIV  = (ImageView) findViewById(R.id.mRemoteControlIV);
        mTimeIV     = (ImageView) findViewById(R.id.mTimeIV);
        mSystemIV   = (ImageView) findViewById(R.id.mSystemIV);
        mAboutIV    = (ImageView) findViewById(R.id.mAboutIV);
        mBackIV    = (ImageView) findViewById(R.id.mBackIV);
    }

    /**
     * The order in which fragments are added fixes the index each one keeps in mStack. Each
     * fragment is tagged with its index as a string, "0" to "6".
     */
    private void initFragment(Bundle savedInstanceState){
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        mStack.add(displayFragment);
        mStack.add(volumeFragment);
        mStack.add(switchFragment);
        mStack.add(remoteControlFragment);
        mStack.add(timeFragment);
        mStack.add(systemFragment);
        mStack.add(aboutFragment);
        // On restore the FragmentManager has already re-created the fragments, so the fresh
        // instances are swapped for the ones found by tag instead of being added a second time.
        // The transaction is then committed with nothing in it.
        if (savedInstanceState != null) {
            for (int i = 0; i < mStack.size(); i++) {
                Fragment fragment = fragmentManager.findFragmentByTag("" + i);
                mStack.set(i, fragment);
            }
        } else {
            for (int i = 0; i < mStack.size(); i++) {
                transaction.add(R.id.fl_container, mStack.get(i), "" + i);
            }
        }
        transaction.commit();
    }

    /**
     * Hides every page and then shows the one at index, which must be 0 to 6, or Stack.get throws.
     * commitAllowingStateLoss keeps a focus change that comes after the state is saved from
     * throwing IllegalStateException.
     */
    private void changeFragment(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : mStack) {
            transaction.hide(fragment);
        }
        transaction.show(mStack.get(index));
        transaction.commitAllowingStateLoss();
    }

    /**
     * Loops with no end, logging the focused view every five seconds; because it sleeps, it blocks
     * whatever thread runs it.
     */
    Runnable logFocus=new Runnable(){
        @Override
        public void run() {
            while(true){
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Log.i("FOCUS",getWindow().getDecorView().findFocus().toString());
            }

        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Two-press exit: a press more than 2000 ms after the recorded one shows the toast, stores
        // its own time and is consumed. For example, with a press at 10,000 ms and the next at
        // 11,500 ms, the gap is 1,500, so the second press goes to super and leaves the screen.
        // Keys other than Back go straight to super.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            long secondPressBackTime = System.currentTimeMillis();
            if(secondPressBackTime - firstPressBackTime > 2000){
                Toast.makeText(MainActivity.this, getResources().getString(R.string.toast_exit_settings), Toast.LENGTH_SHORT).show();
                firstPressBackTime = secondPressBackTime;
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LOGGER.e("DESTROY");
    }
}
