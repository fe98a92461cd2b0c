/*
 * Renders each SoftwareVersionItem as a row of two texts, the software name and its version, and
 * highlights one chosen position. The position stored by setSelectedItem is compared against each
 * row as getView builds it, so a change only shows once the list redraws.
 */
package com.melrovo.focsignsetting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melrovo.focsignsetting.R;
import com.melrovo.focsignsetting.entity.SoftwareVersionItem;

import java.util.List;

public class SoftwareVersionItemAdapter extends ArrayAdapter {

    private int resourceId;
    /**
     * -1 matches no position, so no row is highlighted until setSelectedItem is called.
     */
    private int selectedItem=-1;

    public SoftwareVersionItemAdapter(@NonNull Context context, int resouceId){
        super(context,resouceId);
        this.resourceId = resouceId;
    }

    public SoftwareVersionItemAdapter(@NonNull Context context, int resourceId,
                                      List<SoftwareVersionItem> data){
        super(context,resourceId,data);
        this.resourceId = resourceId;
    }

    public void setSelectedItem(int position){
        selectedItem = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The adapter is raw, so getItem returns Object, and this cast requires every stored item
        // to be a SoftwareVersionItem.
        SoftwareVersionItem softwareVersionItem = (SoftwareVersionItem) getItem(position);
        View view = LayoutInflater.from(getContext()).inflate(resourceId,parent,false);
        TextView mSoftwareNameTV = view.findViewById(R.id.mSoftwareNameTV);
        TextView mSoftwareVersionTV = view.findViewById(R.id.mSoftwareVersionTV);
        mSoftwareNameTV.setText(softwareVersionItem.getSoftwareName());
        mSoftwareVersionTV.setText(softwareVersionItem.getSoftwareVersion());
        // The selected row gets the list highlight colour. Every other row gets a null background,
        // which drops any background set by its layout.
        if(position==selectedItem)
            view.setBackgroundColor(getContext().getColor(R.color.listview_item_name_normal));
        else
            view.setBackground(null);
        return view;
    }
}
