/*
 * Renders each ListItem as a row with its name text and icon resource, and moves input focus to
 * the row at the selected position. Focus is requested while getView builds the rows. A position
 * set through setSelectedItem therefore only takes effect after the list redraws.
 */
package com.melrovo.focsignsetting.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovo.focsignsetting.R;
import com.melrovo.focsignsetting.entity.ListItem;

import java.util.List;

public class ListItemAdapter extends ArrayAdapter<ListItem> {

    private int resourceId;
    /**
     * -1 matches no position, so no row takes focus until setSelectedItem is called.
     */
    private int selectedItem=-1;

    public ListItemAdapter(Context context, int resouceId){
        super(context,resouceId);
        this.resourceId = resouceId;
    }

    public ListItemAdapter(Context context, int resourceId,
                           List<ListItem> data){
        super(context,resourceId,data);
        this.resourceId = resourceId;
    }

    public void setSelectedItem(int position){
        selectedItem = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItem listItem = getItem(position);
        View view = LayoutInflater.from(getContext()).inflate(resourceId,parent,false);
        TextView mTextIV = view.findViewById(R.id.mTextIV);
        ImageView mIconIV = view.findViewById(R.id.mIconIV);
        RelativeLayout mClassifyRL=view.findViewById(R.id.mClassifyRL);
        mTextIV.setText(listItem.getName());
        mIconIV.setImageResource(listItem.getIcon());
        if(position==selectedItem){
            // The row container is made focusable, including in touch mode, before requestFocus. A
            // view that cannot take focus ignores the request.
            mClassifyRL.setFocusable(true);
            mClassifyRL.setFocusableInTouchMode(true);
            mClassifyRL.requestFocus();
            Log.e("TAG", "get focus ");
        }
        else{
            // Every row other than the selected one gives up any focus it holds.
            mClassifyRL.clearFocus();
        }

        return view;
    }
}
