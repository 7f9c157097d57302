/*
 * Lets the user pick an address from three sources and returns it to the caller as an "address"
 * extra with RESULT_OK. The sources are the device's current location, saved addresses fetched
 * from the server, and a city list read from a local geo table that is synced from the server.
 * onCreate starts three asynchronous jobs: the location lookup, the geo sync and, optionally, the
 * saved-address request. Each result is stored in its own field and then refreshList rebuilds the
 * sectioned list. Tapping a location resolves it against GeoDAO by name, tapping a saved address
 * returns it directly, and tapping a city opens DistrictSelectActivity, whose result
 * onActivityResult turns into an Address.
 */
package com.obsarix.agbuser.module.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.http.HttpMethod;
import com.obsarix.agbuser.business.http.HttpResponse;
import com.obsarix.agbuser.business.model.common.Address;
import com.obsarix.agbuser.business.persistent.dao.GeoDAO;
import com.obsarix.agbuser.business.persistent.po.Geo;
import com.obsarix.agbuser.business.service2.LocationHelper;
import com.obsarix.agbuser.module.common.adapter.CitySelectAdapter;
import com.obsarix.agbuser.module.common.adapter.CityItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CitySelectActivity extends BaseActivity {

    /**
     * Intent extra key; onCreate reads it with a default of true, so a caller that omits it still
     * gets the saved-address request.
     */
    private static final String NEED_LOAD_FAR_ADDR_KEY = "isNeedLoadFarAddr";
    private static final int REQUEST_DISTRICT = 1;
    private ListView listView;
    /**
     * Backing list shared by reference with the adapter; refreshList clears and refills this same
     * instance, so assigning a new list here would leave the adapter showing stale rows.
     */
    private List<CityItem> items = new ArrayList<CityItem>();
    /**
     * Stays null until the first non-null location fix, and refreshList leaves out the
     * current-location section while it is null.
     */
    private BDLocation location;
    private CitySelectAdapter adapter;
    /**
     * Null until the "/p/user_addresses" response arrives.
     */
    private List<Address> savedAddresses;
    /**
     * Null until the geo request either succeeds or fails; both paths fill it from the local
     * table.
     */
    private List<Geo> cities;

    public static void startActivity(Context context, boolean isNeedLoadFarAddr) {
        Intent intent = new Intent(context, CitySelectActivity.class);
        intent.putExtra(NEED_LOAD_FAR_ADDR_KEY, isNeedLoadFarAddr);
        context.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, boolean isNeedLoadFarAddr, int requestCode) {
        Intent intent = new Intent(activity, CitySelectActivity.class);
        intent.putExtra(NEED_LOAD_FAR_ADDR_KEY, isNeedLoadFarAddr);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_city);
        setTitle("选择城市");

        initBaseLayout();
        startLocation();
        loadGeos();
        if (getIntent().getBooleanExtra(NEED_LOAD_FAR_ADDR_KEY, true)) {
            // The response comes back through requestDidSuccessful, which routes it by the same
            // method and path.
            this.startHttpRequest(HttpMethod.GET, "/p/user_addresses", null);
        }
    }

    private void initBaseLayout() {

        this.listView = (ListView)findViewById(R.id.listView);
        this.adapter = new CitySelectAdapter(this.getActivity(),this.items);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes items directly because the adapter is built over the same
                // list; section headers (type 0) fall through and do nothing.
                CityItem item = CitySelectActivity.this.items.get(position);
                // type 0 is a section header, type 1 a selectable entry
                if (item.type==1) {
                    if (item.data instanceof BDLocation) {
                        GeoDAO dao = new GeoDAO(CitySelectActivity.this.getActivity());
                        BDLocation location = (BDLocation)item.data;
                        String provinceName = location.getProvince();
                        String cityName = location.getCity();
                        String districtName = location.getDistrict();

                        // The lookup chains down the tree: the province by name with a null parent
                        // id, then the city under the province's id, then the district under the
                        // city's id; a miss at any level skips the rest.
                        Geo province = dao.findByName(null, provinceName);
                        Geo city = null;
                        Geo district = null;
                        if (null!=province) {
                            city = dao.findByName(province.getId(), cityName);
                            if (null!=city) {
                                district = dao.findByName(city.getId(), districtName);
                            }
                        }
                        // If any level fails to match, the click does nothing and the screen stays
                        // open.
                        if (null!=province&&null!=city&&null!=district) {
                            Address address = new Address();
                            address.setProvinceId(province.getId());
                            address.setProvinceName(province.getName());
                            address.setCityId(city.getId());
                            address.setCityName(city.getName());
                            address.setDistrictId(district.getId());
                            address.setDistrictName(district.getName());
                            String streetNumber = location.getStreetNumber();
                            // The street gets the street number and a "号" suffix only when the
                            // number is non-empty, e.g. street "X路" and number "12" give "X路12号",
                            // while an empty number gives just "X路".
                            address.setAddress(location.getStreet()+((null!=streetNumber&&!streetNumber.isEmpty())?streetNumber+"号":""));
                            CitySelectActivity.this.finishWithAddress(address);
                        }
                    } else if (item.data instanceof Address) {
                        CitySelectActivity.this.finishWithAddress((Address)item.data);
                    } else if (item.data instanceof Geo) {
                        // The chosen district comes back in onActivityResult under
                        // REQUEST_DISTRICT.
                        DistrictSelectActivity.startActivityForResult(CitySelectActivity.this.getActivity(), (Geo)item.data, REQUEST_DISTRICT);
                    }
                }
            }
        });
    }

    private void finishWithAddress(Address address) {
    	Intent intent = new Intent();
    	intent.putExtra("address", address);
		setResult(Activity.RESULT_OK, intent);
        // setResult must run before the screen closes so that a caller which used
        // startActivityForResult receives the address.
        onBackPressed();
    }

    private void startLocation() {
        LocationHelper.statrtBdLocation(this.getActivity(),new LocationHelper.LocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Null fixes are ignored and location keeps running; the first non-null fix is
                // stored, shown, and then updates are stopped, so the list is rebuilt from
                // location only once.
                if (null!=location) {
                    CitySelectActivity.this.location = location;
                    CitySelectActivity.this.refreshList();
                    LocationHelper.stopBdLocation(CitySelectActivity.this.getActivity());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==REQUEST_DISTRICT) {
            if (resultCode==Activity.RESULT_OK) {
                // DistrictSelectActivity returns the district under "data" with its parent set to
                // the city, so the city and province are reached by walking up parents.
                Geo geo = (Geo) data.getSerializableExtra("data");
                Address address = new Address();
                Geo cityGeo = geo.getParent();
                Geo provinceGeo = cityGeo.getParent();
                // The province is reloaded by id from GeoDAO so its name comes from the local
                // table rather than from the copy carried in the intent.
                provinceGeo = new GeoDAO(this.getActivity()).findById(provinceGeo.getId());

                address.setProvinceId(provinceGeo.getId());
                address.setProvinceName(provinceGeo.getName());
                address.setCityId(cityGeo.getId());
                address.setCityName(cityGeo.getName());
                address.setDistrictId(geo.getId());
                address.setDistrictName(geo.getName());
                finishWithAddress(address);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops location here as well, covering the case where no fix arrived before the screen
        // closed.
        LocationHelper.stopBdLocation(this.getActivity());
        super.onDestroy();
    }

    @Override
    public void requestDidSuccessful(HttpResponse response) {
        super.requestDidSuccessful(response);
        // Both requests report to this one callback, so the response is matched by method and
        // path.
        if (response.matchAPI(HttpMethod.GET, "/p/user_addresses")) {
            this.savedAddresses = response.parseListResult("userAddresses", Address.class);
            this.refreshList();
        } else if (response.matchAPI(HttpMethod.GET, "/p/geos")) {
            GeoDAO dao = new GeoDAO(this.getActivity());
            String version = response.getStringForKey("version");
            // When the returned version equals the newest stored one, nothing is written and the
            // city list is just reread from the table.
            if (!version.equals(dao.maxVersion())) {
                List<Geo> provinces = response.parseListResult("geos", Geo.class);

                // The three-level tree is walked top-down; each node is tagged with the response
                // version, its level and its enclosing parent before it is saved.
                for (Geo province: provinces) {
                    province.setVersion(version);
                    province.setLevel(Geo.GeoLevel.PROVINCE);
                    dao.saveOrUpdate(province);

                    for (Geo city : province.getGeos()) {
                        city.setVersion(version);
                        city.setParent(province);
                        city.setLevel(Geo.GeoLevel.CITY);
                        dao.saveOrUpdate(city);

                        for (Geo district : city.getGeos()) {
                            district.setVersion(version);
                            district.setParent(city);
                            district.setLevel(Geo.GeoLevel.DISTRICT);
                            dao.saveOrUpdate(district);
                        }
                    }
                }
                provinces.clear();
            }
            // Runs whether or not the table was rewritten, so the city section always reflects the
            // local table.
            this.cities = dao.getCityList();
            this.refreshList();
        }
    }

    @Override
    public void requestDidError(HttpResponse response) {
        super.requestDidError(response);
        // If the geo sync fails, the loading indicator is closed and the cities already stored
        // locally are shown, so the city section still appears.
        if (response.matchAPI(HttpMethod.GET, "/p/geos")) {
            this.closeLoading();
            this.cities = new GeoDAO(this.getActivity()).getCityList();
            this.refreshList();
        }
    }

    private void loadGeos() {
        // Sends the newest version stored in the local table as the "version" parameter.
        String geoVersion = new GeoDAO(this.getActivity()).maxVersion();
        Map<String,Object> params = new HashMap<String,Object>();
        params.put("version", geoVersion);
        this.startHttpRequest(HttpMethod.GET, "/p/geos", params);
    }

    /**
     * Rebuilds items from scratch in a fixed order (current location, saved addresses, cities),
     * adding each section and its header only when its data is present. It is safe to call from
     * any of the three asynchronous paths in any order.
     */
    private void refreshList() {
        this.items.clear();
        if (null!=this.location) {
            CityItem section = new CityItem();
            section.type=0;
            section.text = "当前位置";
            this.items.add(section);

            CityItem addr = new CityItem();
            addr.type=1;
            // Row text is city + district + street, plus the street number and "号" when the number
            // is non-empty.
            String address = this.location.getAddress().streetNumber;
            if (null!=address&&!address.isEmpty()) {
                addr.text = this.location.getCity()+this.location.getDistrict()+this.location.getAddress().street+address+"号";
            } else {
                addr.text = this.location.getCity()+this.location.getDistrict()+this.location.getAddress().street;
            }
            addr.data = this.location;
            this.items.add(addr);
        }

        if (null!=this.savedAddresses && this.savedAddresses.size()>0) {
            CityItem section = new CityItem();
            section.type = 0;
            section.text = "常用地址";
            this.items.add(section);
            for (Address address : this.savedAddresses) {
                CityItem addr = new CityItem();
                addr.type = 1;
                addr.text = address.getCityName()+address.getDistrictName()+address.getAddress();
                addr.data = address;
                this.items.add(addr);
            }
        }

        if (null!=this.cities&&this.cities.size()>0) {
            CityItem section = new CityItem();
            section.type = 0;
            section.text = "城市";
            this.items.add(section);
            for (Geo geo : this.cities) {
                CityItem addr = new CityItem();
                addr.type = 1;
                addr.text = geo.getName();
                addr.data = geo;
                this.items.add(addr);
            }
        }
        this.adapter.notifyDataSetChanged();
    }
}
