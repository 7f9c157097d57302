/*
 * Shows the user's saved addresses in a pull-to-refresh list and keeps that list in step with
 * server calls and child screens. onCreate and the refresh gesture both fetch the whole list with
 * a GET. Each row button first stores the tapped address in selectedAddress, then sends a PATCH to
 * make it default, opens the edit screen, or confirms and sends a DELETE. requestDidSuccessful
 * tells the replies apart and changes the shared addresses list in place. onActivityResult merges
 * addresses sent back by the edit and add screens into the same list.
 */
package com.obsarix.agbuser.module.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.http.ApiPaths;
import com.obsarix.agbuser.business.http.HttpMethod;
import com.obsarix.agbuser.business.http.HttpResponse;
import com.obsarix.agbuser.business.model.common.Address;
import com.obsarix.agbuser.common.view.XListView;
import com.obsarix.agbuser.module.common.activity.BaseActivity;
import com.obsarix.agbuser.module.common.view.AGBDialog;
import com.obsarix.agbuser.module.common.view.ButtonsAndViewProvider;
import com.obsarix.agbuser.module.mine.adapter.AddressAdapter;

import java.util.ArrayList;
import java.util.List;

public class FavoriteAddressListActivity extends BaseActivity {

	/**
	 * Request codes passed to the edit and add screens so onActivityResult can tell which one
	 * returned; the two values must differ.
	 */
	private static final int REQUEST_EDIT_ADDRESS = 1;
	private static final int REQUEST_ADD_ADDRESS = 2;

	private XListView listView;
	private AddressAdapter adapter;

	/**
	 * The one list every handler changes before calling notifyDataSetChanged; it is the object
	 * handed to the adapter at construction.
	 */
	private ArrayList<Address> addresses = new ArrayList<Address>();

	public AGBDialog deleteDialog;
	/**
	 * Address from the last row button tap; the PATCH and DELETE reply handlers read it, so it
	 * must still hold that address when the reply arrives.
	 */
	public Address selectedAddress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initBaseLayout();
		startHttpRequest(HttpMethod.GET, "/p/user_addresses", null);
	}

	private void initBaseLayout() {
		setContentView(R.layout.mine_activity_address_list);
		setTitle(getString(R.string.mine_address_common));
		setRightiIcon(R.drawable.nav_add);

		listView = (XListView) findViewById(R.id.list_content);
		// Refresh fetches the whole list again; load more is left empty, so the list is only ever
		// fetched whole.
		listView.setXListViewListener(new XListView.XListViewListener() {
			@Override
			public void onRefresh() {
				startHttpRequest(HttpMethod.GET, "/p/user_addresses", null);
			}

			@Override
			public void onLoadMore() {
			}
		});

		adapter = new AddressAdapter(getActivity(), addresses);
		adapter.setAddressListAdapterListener(new AddressAdapter.AddressListAdapterListener() {
			@Override
			public void onStateButtonClick(Address address) {
				selectedAddress = address;
				// Tapping an address that is already default sends nothing, so neither the flags
				// nor the order change.
				if (!address.getIsDefault()) {
					startHttpRequest(HttpMethod.PATCH, ApiPaths.setDefaultAddress(address.getId()), null);
				}
			}

			@Override
			public void onEditButtonClick(Address address) {
				selectedAddress = address;
				FavoriteAddressEditActivity.startActivityForResult(getActivity(), address, REQUEST_EDIT_ADDRESS);
			}

			@Override
			public void onDeleteButtonClick(Address address) {
				selectedAddress = address;
				// The dialog and its button provider are built on the first delete tap and reused
				// afterwards.
				if (deleteDialog == null) {
					deleteDialog = new AGBDialog(getActivity());
					deleteDialog.setTitle("删除地址");
					deleteDialog.setMessage("您确认要删除该常用地址吗？");
					deleteDialog.setAdapter(new ButtonsAndViewProvider() {
						List<View> buttons = new ArrayList<View>();

						@Override
						public List<View> getButtons() {
							return buttons;
						}

						@Override
						public View getView() {
							// Clearing first keeps repeated getView calls from stacking buttons;
							// btnEnter is added first, so it is index 0 of the list returned by
							// getButtons.
							buttons.clear();
							LayoutInflater inflater = getActivity().getLayoutInflater();
							View dialogView = inflater.inflate(R.layout.mine_address_list_dialog, null);
							buttons.add(dialogView.findViewById(R.id.btnEnter));
							buttons.add(dialogView.findViewById(R.id.btnCancel));
							return dialogView;
						}
					});
				}

				// Set again on every tap; it dismisses the dialog first and deletes only when
				// which is 0, using selectedAddress as it stands at click time.
				deleteDialog.setDialogListener(new AGBDialog.ButtonClickListener() {
					@Override
					public void onButtonClick(int which) {
						deleteDialog.dismiss();
						if (which == 0) {
							startHttpRequest(HttpMethod.DELETE, ApiPaths.deleteAddress(selectedAddress.getId()), null);
						}
					}
				});
				deleteDialog.show();
			}
		});
		listView.setAdapter(adapter);
	}

	@Override
	public void onClickNavBarRightIcon1() {
		super.onClickNavBarRightIcon1();
		FavoriteAddressAddActivity.openActivityForResult(getActivity(), REQUEST_ADD_ADDRESS);
	}

	@Override
	public void requestDidSuccessful(HttpResponse response) {
		super.requestDidSuccessful(response);
		// Only the GET is matched by path; the PATCH and DELETE branches match on method alone, so
		// any successful PATCH or DELETE reply lands in them.
		if (response.matchAPI(HttpMethod.GET, "/p/user_addresses")) {
			List<Address> list = response.parseListResult("userAddresses", Address.class);
			// A null parse keeps the old entries but still stops both loading indicators.
			if (list != null) {
				addresses.clear();
				addresses.addAll(list);
			}
			adapter.notifyDataSetChanged();
			listView.stopLoadMore();
			listView.stopRefresh();
		} else if (response.getMethod() == HttpMethod.PATCH.getValue()) {
			// Marks only the selected id as default, clears every other flag and records its
			// index, then moves it to the front: for [A,B,C] with C selected, i becomes 2 and the
			// list becomes [C,A,B]. If no id matches, i stays 0 and the first entry is put back at
			// position 0.
			int i = 0;
			for (Address address : addresses) {
				if (address.getId().equals(selectedAddress.getId())) {
					address.setIsDefault(true);
					i = addresses.indexOf(address);
				} else {
					address.setIsDefault(false);
				}
			}
			Address address = addresses.remove(i);
			addresses.add(0, address);
			adapter.setAddresses(addresses);
			adapter.notifyDataSetChanged();
			listView.stopRefresh();
		} else if (response.getMethod() == HttpMethod.DELETE.getValue()) {
			// Removes by equals, using the object taken from this list when the button was tapped.
			addresses.remove(selectedAddress);
			adapter.notifyDataSetChanged();
			listView.stopRefresh();
		}
		// The layout animation is loaded once, after the first successful reply of any kind.
		if (listView.getLayoutAnimation() == null) {
			LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.list_anim);
			listView.setLayoutAnimation(controller);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_EDIT_ADDRESS:
			if (resultCode == RESULT_OK) {
				// The edit screen returns the address under "address"; it replaces the entry with
				// the same id in place, and no match leaves the list unchanged.
				Address add = (Address) data.getSerializableExtra("address");
				for (int i = 0; i < addresses.size(); i++) {
					if (addresses.get(i).getId().equals(add.getId())) {
						addresses.set(i, add);
						adapter.notifyDataSetChanged();
						break;
					}
				}
			}
			break;
		case REQUEST_ADD_ADDRESS:
			if (resultCode == RESULT_OK) {
				Address address = (Address) data.getSerializableExtra("address");
				// A new address is appended at the end, whatever its default flag.
				addresses.add(address);
				adapter.notifyDataSetChanged();
				listView.stopRefresh();
			}
			break;
		}
	}
}
