/*
 * Lists the districts of the city Geo passed under GEO_KEY and returns the tapped one as a "data"
 * extra with RESULT_OK, with its parent set to that city. onCreate reloads the city from GeoDAO by
 * id to get its children; it finishes at once if no Geo was passed. Both the adapter and the click
 * listener index the childGeos snapshot by position.
 */
package com.obsarix.agbuser.module.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.persistent.dao.GeoDAO;
import com.obsarix.agbuser.business.persistent.po.Geo;

import java.util.ArrayList;
import java.util.List;

public class DistrictSelectActivity extends BaseActivity {

    private static final String GEO_KEY_EXTRA = "GEO_KEY";
    private Geo selectedGeo;
    private List<Geo> childGeos;

    public static void startActivity(Context context, Geo city) {
        Intent intent = new Intent(context, DistrictSelectActivity.class);
        intent.putExtra(GEO_KEY_EXTRA, city);
        context.startActivity(intent);
    }

    public static void startActivityForResult(Activity context, Geo city, int requestCode) {
        Intent intent = new Intent(context, DistrictSelectActivity.class);
        intent.putExtra(GEO_KEY_EXTRA, city);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.common_activity_select_dirtrict);
        this.setTitle("选择区域");

        selectedGeo = (Geo) getIntent().getSerializableExtra(GEO_KEY_EXTRA);
        // Without a city there is nothing to list, so the screen closes before any layout setup
        // that would dereference it.
        if (null==selectedGeo) {
            finish();
            return;
        }
        // The passed Geo is only used for its id; the stored record supplies the children.
        selectedGeo = new GeoDAO(this.getActivity()).findById(selectedGeo.getId());
        // The children are copied into an ArrayList so rows and clicks can be looked up by
        // position.
        childGeos = new ArrayList<Geo>(selectedGeo.getGeoChilds());
        initBaseLayout();
    }

    private void initBaseLayout() {
        TextView cityName = (TextView)this.findViewById(R.id.city_name);
        cityName.setText(selectedGeo.getName());

        ListView listView = (ListView)this.findViewById(R.id.listview);
        listView.setAdapter(new DistrictAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Geo geo = childGeos.get(position);
                // The parent is set so the receiver can walk from district to city to province;
                // CitySelectActivity relies on this.
                geo.setParent(selectedGeo);
                Intent data = new Intent();
                data.putExtra("data", geo);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    class DistrictAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return childGeos.size();
        }

        @Override
        public Object getItem(int position) {
            // Callers don't use this; getView and the click listener read childGeos directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View view = inflater.inflate(R.layout.common_item_cityselect_child, null);
            TextView textView = (TextView)view.findViewById(R.id.text);
            textView.setText(childGeos.get(position).getName());
            return view;
        }
    }
}
