/*
 * Registers a SoftKeyboardListener on a plain activity, then changes the display height and
 * redispatches a resize and a layout so the window's visible height changes. Each callback is
 * recorded as a string. The heights 1080, 700, 850, 1080, 900 must give exactly one show and one
 * hide, both of 380. The 150 and 180 steps report nothing, and the hide carries the full 1080 −
 * 700 = 380, not the 230 of the last step from 850.
 */
package com.melrovo.focsignsetting.common;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.melrovo.focsignsetting.AppTestBase;
import com.melrovo.focsignsetting.common.utils.SoftKeyboardListener;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowViewRootImpl;

import java.util.ArrayList;
import java.util.List;

/** A window shrunk by a keyboard reports show, grown back reports hide; small steps none. */
public class SoftKeyboardListenerTest extends AppTestBase {

    @Test
    public void reportsShowAndHideButNotSmallChanges() {
        Activity activity = plainActivity();
        View decor = activity.getWindow().getDecorView();
        List<String> events = new ArrayList<>();
        SoftKeyboardListener.setListener(activity,
                new SoftKeyboardListener.OnSoftKeyBoardChangeListener() {
                    @Override
                    public void keyBoardShow(int height) {
                        events.add("show " + height);
                    }

                    @Override
                    public void keyBoardHide(int height) {
                        events.add("hide " + height);
                    }
                });
        // Starts at 1080, so the later steps are measured from a known height.
        resize(decor, 1080);
        resize(decor, 700);
        resize(decor, 850);
        resize(decor, 1080);
        resize(decor, 900);
        // The 850 step and the final drop to 900 add nothing to the list.
        assertEquals("[show 380, hide 380]", events.toString());
    }

    /** The window's visible height, as a keyboard opening or closing changes it. */
    private static void resize(View decor, int height) {
        // Robolectric's ShadowDisplay sets the height, callDispatchResized passes the new size to
        // the view root, and requestLayout plus idle let the change take effect before the next
        // step.
        ShadowDisplay display = Shadow.extract(decor.getDisplay());
        display.setHeight(height);
        ((ShadowViewRootImpl) Shadow.extract(decor.getViewRootImpl())).callDispatchResized();
        decor.requestLayout();
        idle();
    }
}
