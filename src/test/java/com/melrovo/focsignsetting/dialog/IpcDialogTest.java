/*
 * Builds an IpcDialog with a positive and a negative text and listener, shows it, and checks that
 * both buttons are visible with their own texts. Clicking negative then positive must record "neg"
 * then "pos", so each button reaches its own listener.
 */
package com.melrovo.focsignsetting.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.melrovo.focsignsetting.AppTestBase;
import com.melrovo.focsignsetting.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** IpcDialog shows both button texts and each click reaches its own listener. */
public class IpcDialogTest extends AppTestBase {

    @Test
    public void buttonsShowTheirTextsAndReachTheirListeners() {
        List<String> clicks = new ArrayList<>();
        IpcDialog dialog = new IpcDialog.Builder(plainActivity())
                .setPosButton("Connect", v -> clicks.add("pos"))
                .setNegButton("Later", v -> clicks.add("neg"))
                .create();
        dialog.show();
        idle();
        assertTrue(dialogShowing());
        Button pos = inDialog(R.id.mPosBtn);
        Button neg = inDialog(R.id.mNegBtn);
        assertTrue(pos.isShown() && neg.isShown());
        assertEquals("Connect", pos.getText().toString());
        assertEquals("Later", neg.getText().toString());
        // Negative is clicked first, so swapped listeners would show up as the reversed list.
        click(neg);
        click(pos);
        assertEquals("[neg, pos]", clicks.toString());
    }
}
