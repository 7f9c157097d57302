/*
 * Edits an existing saved address passed in under EXTRA_DATA. The form starts filled from that
 * address, the city can be re-picked in CitySelectActivity and the detail retyped. Saving sends a
 * PATCH to the path built from the address id and, on success, returns the locally edited address
 * as the address extra with RESULT_OK. Re-picking a city swaps in the picker's address but always
 * copies the original id onto it, so the update targets the same record.
 */
package com.obsarix.agbuser.module.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.helper.AddressJsonConverter;
import com.obsarix.agbuser.business.http.ApiPaths;
import com.obsarix.agbuser.business.http.HttpMethod;
import com.obsarix.agbuser.business.http.HttpResponse;
import com.obsarix.agbuser.business.model.common.Address;
import com.obsarix.agbuser.common.util.ToastUtil;
import com.obsarix.agbuser.module.common.activity.BaseActivity;
import com.obsarix.agbuser.module.common.activity.CitySelectActivity;
import com.obsarix.agbuser.module.common.view.SafeClickListener;

import java.util.Map;

/**
 * 修改街道地址
 */
public class FavoriteAddressEditActivity extends BaseActivity {

    private static final int REQUEST_CITY = 1;
    /**
     * Intent key for the address being edited. Both launchers write it and onCreate reads it back.
     */
    private static final String EXTRA_DATA = "data";
    private View addressLayout;
    private EditText addressInput;
    private TextView cityText;
    private Button saveButton;

    /**
     * Address under edit, including its id. It is replaced on each city pick.
     */
    private Address address;

    public static void startActivityForResult(Activity activity,
                                              Address address, int requestCode) {
        Intent intent = new Intent(activity, FavoriteAddressEditActivity.class);
        intent.putExtra(EXTRA_DATA, address);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the editor without asking for a result.
     */
    public static void startActivity(Context context, Address address) {
        Intent intent = new Intent(context, FavoriteAddressEditActivity.class);
        intent.putExtra(EXTRA_DATA, address);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        address = (Address) getIntent().getSerializableExtra(EXTRA_DATA);

        // With no address there is nothing to edit, so the screen finishes before setting a
        // layout, and no views or listeners are set up.
        if (address == null) {
            finish();
        } else {
            setContentView(R.layout.mine_activity_address_edit);
            setTitle(getString(R.string.mine_address_edit_address));

            addressLayout = findViewById(R.id.llAddress);
            cityText = (TextView) findViewById(R.id.tvCity);
            addressInput = (EditText) findViewById(R.id.etAddress);
            saveButton = (Button) findViewById(R.id.btnSave);

            // The label joins province, city and district with dashes, for example A-B-C.
            cityText.setText(address.getProvinceName() + "-"
                    + address.getCityName() + "-" + address.getDistrictName());
            addressInput.setText(address.getAddress());

            addressLayout.setOnClickListener(clickListener);
            saveButton.setOnClickListener(clickListener);
        }
    }

    /**
     * Checks city before detail, showing one toast for the first missing part. Returns true only
     * when both are set.
     */
    protected boolean validateInput(String detailAddressText) {
        boolean validate = false;
        if (address == null) {
            ToastUtil.showNewToast(getActivity(),
                    getString(R.string.mine_address_select_city_zone));
        } else if (TextUtils.isEmpty(detailAddressText)) {
            ToastUtil.showNewToast(getActivity(),
                    getString(R.string.mine_address_input_detail));
        } else {
            validate = true;
        }

        return validate;
    }

    protected void initBaseLayout() {
        Map<String, Object> params = AddressJsonConverter
                .buildCreateOrUpdateParams(address);
        // The id in the path comes from address, which city picks preserve.
        startHttpRequest(HttpMethod.PATCH, ApiPaths.modifyAddress(address.getId()), params);
    }

    @Override
    public void requestDidSuccessful(HttpResponse response) {
        super.requestDidSuccessful(response);
        // Returns the locally held address rather than parsing the response, so the caller gets
        // the same values that were sent.
        if (!isFinishing()) {
            Intent intent = new Intent();
            intent.putExtra("address", address);
            setResult(RESULT_OK, intent);
            onBackPressed();
        }
    }

    private View.OnClickListener clickListener = new SafeClickListener() {
        @Override
        public void onClickOnce(View v) {
            if (v.equals(addressLayout)) {
                CitySelectActivity.startActivityForResult(getActivity(), false,
                        REQUEST_CITY);
            } else if (v.equals(saveButton)) {
                String detailAddressText = addressInput.getText().toString();
                if (validateInput(detailAddressText)) {
                    // The detail is stored in address only after validation, just before the PATCH
                    // params are built.
                    address.setAddress(detailAddressText);
                    initBaseLayout();
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CITY:
                if (resultCode == RESULT_OK) {
                    // The picker's address replaces the one being edited. Copying the id onto it
                    // first keeps the PATCH aimed at the original record.
                    Address temp = (Address) data
                            .getSerializableExtra("address");
                    temp.setId(address.getId());

                    // keep the typed detail if the selection carries none, else show the selected one
                    if (temp.getAddress() == null) {
                        temp.setAddress(addressInput.getText().toString());
                    } else {
                        addressInput.setText(temp.getAddress());
                    }

                    address = temp;

                    // The label is rebuilt from the new province, city and district.
                    cityText.setText(address.getProvinceName() + "-"
                            + address.getCityName() + "-"
                            + address.getDistrictName());
                }
                break;
        }
    }

}
