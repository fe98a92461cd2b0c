/*
 * Builds a ListItemAdapter over two items inside a bare FrameLayout and asks it for each row with
 * no recycled view. For each row it checks the text, the drawable resource the icon was created
 * from, and whether the row's container holds focus. setSelectedItem(1) is called before any row
 * is built, so the selected index is already set when getView runs.
 */
package com.melrovo.focsignsetting.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrovo.focsignsetting.AppTestBase;
import com.melrovo.focsignsetting.R;
import com.melrovo.focsignsetting.entity.ListItem;

import org.junit.Test;

import java.util.Arrays;

/** Each row shows its item's name and icon; only the selected row takes focus. */
public class ListItemAdapterTest extends AppTestBase {

    @Test
    public void rowsShowItemsAndSelectedRowTakesFocus() {
        FrameLayout parent = new FrameLayout(plainActivity());
        ListItemAdapter adapter = new ListItemAdapter(parent.getContext(), R.layout.list_item,
                Arrays.asList(new ListItem("Display", R.drawable.icon_display_nor),
                        new ListItem("Volume", R.drawable.icon_volume_nor)));
        // Index 1, Volume, is the one row expected to hold focus; row 0 must not.
        adapter.setSelectedItem(1);
        String[] names = {"Display", "Volume"};
        int[] icons = {R.drawable.icon_display_nor, R.drawable.icon_volume_nor};
        for (int i = 0; i < names.length; i++) {
            View row = adapter.getView(i, null, parent);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.mTextIV)).getText().toString());
            ImageView icon = row.findViewById(R.id.mIconIV);
            // Robolectric's shadow records the resource id a drawable was created from, which
            // identifies the icon without comparing images.
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
            // Focus is checked on the row's mClassifyRL container and must hold only when i == 1.
            assertEquals(i == 1, row.findViewById(R.id.mClassifyRL).isFocused());
        }
    }
}
