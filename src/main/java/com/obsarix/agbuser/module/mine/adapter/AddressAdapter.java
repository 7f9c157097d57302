/*
 * Binds a list of delivery addresses to rows. Each row shows a default-marker checkbox, the joined
 * region text, the street address, and delete and edit buttons. Row taps are not handled here:
 * each one is forwarded to an optional listener along with that row's Address. The listener is
 * expected to change the data and refresh the list.
 */
package com.obsarix.agbuser.module.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.model.common.Address;
import com.obsarix.agbuser.common.view.CocoView;
import com.obsarix.agbuser.common.view.SmoothCheckBox;

import java.util.ArrayList;
import java.util.List;

public class AddressAdapter extends BaseAdapter {

    /**
     * The list can become null through the constructor or setAddresses; getCount treats null as
     * zero rows.
     */
    List<Address> addresses = new ArrayList<>();
    Context context;

    public interface AddressListAdapterListener {

        void onStateButtonClick(Address address);

        void onDeleteButtonClick(Address address);

        void onEditButtonClick(Address address);
    }

    AddressListAdapterListener listener;

    public void setAddressListAdapterListener(AddressListAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up once the adapter is
     * notified.
     */
    public AddressAdapter(Context context, ArrayList<Address> addresses) {
        this.context = context;
        this.addresses = addresses;
    }

    /**
     * Does not call notifyDataSetChanged; the caller must do that.
     */
    public void setAddresses(List<Address> addresses) {
        this.addresses = addresses;
    }

    public List<Address> getAddresses() {
        return this.addresses;
    }

    @Override
    public int getCount() {
        if (addresses != null && !addresses.isEmpty()) {
            return addresses.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so listeners set below
        // never carry over to another position.
        View view = LayoutInflater.from(context).inflate(R.layout.mine_adapter_address_item, null);
        final Address address = addresses.get(position);

        final CocoView cocoView = (CocoView) view.findViewById(R.id.cocoView);
        final TextView tvCheckBox = (TextView) view.findViewById(R.id.tvCheckBox);
        final SmoothCheckBox checkBox = (SmoothCheckBox) view.findViewById(R.id.checkBox);
        // The default address's checkbox is checked and disabled, and no click listener is
        // attached, so it cannot be unset from this row. The extra marker view is shown only for
        // it.
        if (address.getIsDefault()) {
            checkBox.setChecked(true);
            checkBox.setEnabled(false);
            tvCheckBox.setEnabled(false);
            cocoView.setVisibility(View.VISIBLE);
        } else {
            checkBox.setChecked(false);
            cocoView.setVisibility(View.GONE);
            // Tapping the label simulates a checkbox click, so both run the same state-change
            // callback.
            tvCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkBox.performClick();
                }
            });
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onStateButtonClick(address);
                    }
                }
            });
        }

        TextView cityTV = (TextView) view.findViewById(R.id.text_city);
        TextView addressTV = (TextView) view.findViewById(R.id.text_address);

        // Parts that are empty are dropped along with their dash. For example, province "A", city
        // "B" and district "C" give "A-B-C"; with no city it becomes "A-C".
        String province = TextUtils.isEmpty(address.getProvinceName()) ? "" : address.getProvinceName() + "-";
        String city = TextUtils.isEmpty(address.getCityName()) ? "" : address.getCityName() + "-";
        String distrct = TextUtils.isEmpty(address.getDistrictName()) ? "" : address.getDistrictName();
        String substreet = TextUtils.isEmpty(address.getAddress()) ? address.getAddress() : address.getAddress();

        cityTV.setText(province + city + distrct);
        addressTV.setText(substreet);

        // The delete and edit buttons each pass this row's Address, captured when the row was
        // bound.
        Button btnDelete = (Button) view.findViewById(R.id.btnDelete);
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeleteButtonClick(address);
                }
            }
        });

        Button btnEdit = (Button) view.findViewById(R.id.btnEdit);
        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEditButtonClick(address);
                }
            }
        });

        return view;
    }
}
