/*
 * Renders each ComponentItem as a list row showing its number, icon bitmap, name and version, and
 * paints one chosen row with a highlight colour. The caller stores the chosen position with
 * setSelectedItem. getView compares each position against it as rows are built, so a new choice
 * only shows once the list redraws its rows.
 */
package com.melrovo.focsignsetting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melrovo.focsignsetting.R;
import com.melrovo.focsignsetting.entity.ComponentItem;

import java.util.List;

public class ComponentItemAdapter extends ArrayAdapter {

    private int resourceId;
    /**
     * Position of the highlighted row. -1 matches no row because list positions start at 0.
     */
    private int selectedItem = -1;

    public ComponentItemAdapter(@NonNull Context context, int resouceId){
        super(context,resouceId);
        this.resourceId = resouceId;
    }

    public ComponentItemAdapter(@NonNull Context context, int resourceId,
                                List<ComponentItem> data){
        super(context,resourceId,data);
        this.resourceId = resourceId;
    }

    public void setSelectedItem(int position){
        selectedItem = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The adapter is raw, so getItem returns Object, and this cast requires every stored item
        // to be a ComponentItem.
        ComponentItem componentItem = (ComponentItem) getItem(position);
        View view = LayoutInflater.from(getContext()).inflate(resourceId,parent,false);
        TextView mComponentNumberTV = view.findViewById(R.id.mComponentNumberTV);
        ImageView mComponentIconIV = view.findViewById(R.id.mComponentIconIV);
        TextView mComponentNameTV = view.findViewById(R.id.mComponentNameTV);
        TextView mComponentVersionTV = view.findViewById(R.id.mComponentVersionTV);
        // String.valueOf turns the number into text, since setText given a plain int would treat
        // it as a resource id.
        mComponentNumberTV.setText(String.valueOf(componentItem.getComponentNumber()));
        mComponentIconIV.setImageBitmap(componentItem.getComponentIcon());
        mComponentNameTV.setText(componentItem.getComponentName());
        mComponentVersionTV.setText(componentItem.getComponentVersion());
        // Only the selected row gets the highlight colour. Every other row gets a null background,
        // which drops any background its layout set.
        if(position==selectedItem)
            view.setBackgroundColor(getContext().getColor(R.color.listview_item_name_normal));
        else
            view.setBackground(null);
        return view;
    }
}
