/*
 * Creates a saved address. The user picks province, city and district in CitySelectActivity, types
 * the street detail, and saves. address stays null until a city selection returns, and
 * validateInput refuses to save until then. Saving posts the address to /p/user_addresses and, on
 * success, returns the server's copy to the caller as the address extra with RESULT_OK.
 */
package com.obsarix.agbuser.module.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.helper.AddressJsonConverter;
import com.obsarix.agbuser.business.http.HttpMethod;
import com.obsarix.agbuser.business.http.HttpResponse;
import com.obsarix.agbuser.business.model.common.Address;
import com.obsarix.agbuser.common.util.ToastUtil;
import com.obsarix.agbuser.module.common.activity.BaseActivity;
import com.obsarix.agbuser.module.common.activity.CitySelectActivity;
import com.obsarix.agbuser.module.common.view.SafeClickListener;

import java.util.Map;

/**
 * 添加街道地址
 *
 */
public class FavoriteAddressAddActivity extends BaseActivity {

    /**
     * Request code for the city picker, checked in onActivityResult.
     */
    private static final int REQUEST_CITY = 1;

    private View addressLayout;
    private EditText addressInput;
    private TextView cityText;
    private Button saveButton;

    /**
     * Set only from the city picker result. The detail text is copied in on save.
     */
    private Address address;

    public static void openActivityForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity,
                FavoriteAddressAddActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_activity_address_add);
        setTitle(getString(R.string.mine_address_add));

        addressLayout = findViewById(R.id.llAddress);
        cityText = (TextView) findViewById(R.id.tvCity);
        addressInput = (EditText) findViewById(R.id.etAddress);
        saveButton = (Button) findViewById(R.id.btnSave);

        addressLayout.setOnClickListener(clickListener);
        saveButton.setOnClickListener(clickListener);
    }

    /**
     * City is checked before detail, so at most one toast appears, naming the first missing part.
     * Returns true only when both are present.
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
        // Params come from the whole address, including the detail set just before by the save
        // click.
        Map<String, Object> params = AddressJsonConverter
                .buildCreateOrUpdateParams(address);
        startHttpRequest(HttpMethod.POST, "/p/user_addresses", params);
    }

    @Override
    public void requestDidSuccessful(HttpResponse response) {
        super.requestDidSuccessful(response);
        // Skipped once the screen is finishing, so a late response sets no result.
        if (!isFinishing()) {
            Address returnAddress = response.parseResult("userAddress",
                    Address.class);
            Intent intent = new Intent();
            intent.putExtra("address", returnAddress);
            setResult(RESULT_OK, intent);
            // onBackPressed closes the screen and hands the result set above to the caller.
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
                    // The detail is written into address only after validation, which also ensures
                    // address is not null here.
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
                // A cancelled picker leaves the previous address in place.
                if (resultCode == RESULT_OK) {
                    // The picked address replaces the current one. The label joins province, city
                    // and district with dashes, for example A-B-C. The input then shows the detail
                    // the selection carries, overwriting what was typed.
                    address = (Address) data.getSerializableExtra("address");
                    cityText.setText(address.getProvinceName() + "-"
                            + address.getCityName() + "-"
                            + address.getDistrictName());
                    addressInput.setText(address.getAddress());
                }
                break;
        }
    }
}
