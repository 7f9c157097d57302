/*
 * Shows a list of DataIndex entries, choosing one of four custom row views by the value type of
 * each entry's item: numeric, boolean, map or anything else. getItemViewType maps the value type
 * to a slot, and getView uses that slot to create or reuse the matching view and hand it the
 * entry. The map-image click listener set on the adapter is passed to each map row every time it
 * is bound.
 */
package com.obsarix.agbuser.module.dossier.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obsarix.agbuser.business.model.dataindex.DataIndex;
import com.obsarix.agbuser.business.model.dataindex.DataIndexItem;
import com.obsarix.agbuser.business.model.dataindex.ValueType;
import com.obsarix.agbuser.module.mine.view.DataBoolView;
import com.obsarix.agbuser.module.mine.view.DataMapView;
import com.obsarix.agbuser.module.mine.view.DataNumView;
import com.obsarix.agbuser.module.mine.view.DataStringView;

import java.util.ArrayList;
import java.util.List;

public class DataIndexAdapter extends BaseAdapter {

    private Context context;
    /**
     * Never null, because setItems turns a null list into an empty one, so getCount and getItem
     * can use it directly.
     */
    private List<DataIndex> items = new ArrayList<>();
    private DataMapView.ImageClickListener dataMapListener;

    public void setDataMapViewListener(DataMapView.ImageClickListener dataMapListener) {
        this.dataMapListener = dataMapListener;
    }

    public DataIndexAdapter(Context context) {
        this.context = context;
    }

    public List<DataIndex> getItems() {
        return items;
    }

    /**
     * Keeps the caller's list reference as it is and redraws the rows.
     */
    public void setItems(List<DataIndex> items) {
        this.items = items;
        if (items == null) {
            this.items = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        DataIndexItem item = items.get(position).getItem();
        if (item.getValueType() == ValueType.FLOAT || item.getValueType() == ValueType.INT) {
            return 0;
        } else if (item.getValueType() == ValueType.BOOL) {
            return 1;
        } else if (item.getValueType() == ValueType.MAP) {
            return 3;
        } else {
            return 2;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        final int type = getItemViewType(position);

        DataIndex data = items.get(position);

        if (type == 0) {
            DataNumView numView;

            // ListView only recycles a view into a row of the same slot, so the tag, which is the
            // view itself, has the type this branch casts to.
            if (view == null) {
                numView = new DataNumView(context);
                numView.setTag(numView);
                view = numView;
            } else {
                numView = (DataNumView) view.getTag();
            }

            numView.setDataIndex(data);
        } else if (type == 1) {
            DataBoolView boolView;

            if (view == null) {
                boolView = new DataBoolView(context);
                boolView.setTag(boolView);
                view = boolView;
            } else {
                boolView = (DataBoolView) view.getTag();
            }

            boolView.setDataIndex(data);
        } else if (type == 3) {
            DataMapView mapView;

            if (view == null) {
                mapView = new DataMapView(context);
                mapView.setTag(mapView);
                view = mapView;
            } else {
                mapView = (DataMapView) view.getTag();
            }

            // Set on every bind, so a recycled map view uses whatever listener the adapter holds
            // at that moment.
            mapView.setDataMapViewListener(dataMapListener);
            mapView.setDataIndex(data);
        } else {
            DataStringView stringView;

            if (view == null) {
                stringView = new DataStringView(context);
                stringView.setTag(stringView);
                view = stringView;
            } else {
                stringView = (DataStringView) view.getTag();
            }

            stringView.setDataIndex(data);
        }
        return view;
    }
}
