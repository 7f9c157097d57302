/*
 * Builds the "mine" tab: a list whose two header rows show the current user and the bound doctor,
 * followed by six fixed shortcut rows that each launch an activity. Network loading happens in
 * fetchData, which runs only when the tab is visible and the view exists; it is also called at the
 * end of onCreateView. It sends a profile request and, if the user has a doctor id, a
 * doctor-detail request. requestDidSuccessful tells the two responses apart by method and rebuilt
 * URL, stores the results and refreshes the headers. onResume refreshes the headers from the
 * current user every time the fragment comes back.
 */
package com.obsarix.agbuser.module.mine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obsarix.agbuser.AGBApplication;
import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.helper.AccountHelper;
import com.obsarix.agbuser.business.helper.ProfileParams;
import com.obsarix.agbuser.business.http.HttpMethod;
import com.obsarix.agbuser.business.http.HttpResponse;
import com.obsarix.agbuser.business.http.ApiPaths;
import com.obsarix.agbuser.business.persistent.dao.ADDoctorDAO;
import com.obsarix.agbuser.business.persistent.dao.UserDAO;
import com.obsarix.agbuser.business.persistent.po.ADDoctor;
import com.obsarix.agbuser.business.persistent.po.User;
import com.obsarix.agbuser.module.account.activity.BundleDoctorActivity;
import com.obsarix.agbuser.module.common.fragment.BaseFragment;
import com.obsarix.agbuser.module.main.activity.NewsListActivity;
import com.obsarix.agbuser.module.mine.activity.DoctorDetailActivity;
import com.obsarix.agbuser.module.mine.activity.DrugHintActivity;
import com.obsarix.agbuser.module.mine.activity.FaqActivity;
import com.obsarix.agbuser.module.mine.activity.FavoriteAddressListActivity;
import com.obsarix.agbuser.module.mine.activity.OrderRecordActivity;
import com.obsarix.agbuser.module.mine.activity.PersonalInfoActivity;
import com.obsarix.agbuser.module.mine.activity.SettingsActivity;
import com.obsarix.agbuser.module.mine.adapter.MineOptionsAdapter;
import com.obsarix.agbuser.module.mine.view.DoctorInfoView;
import com.obsarix.agbuser.module.mine.view.MineHeaderView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的界面
 */
public class MineFragment extends BaseFragment {

	public static String TAG = "MineFragment";
	/**
	 * 头部视图
	 */
	private MineHeaderView headerView;
	/**
	 * 医生信息
	 */
	private DoctorInfoView doctorInfoView;

	/**
	 * 视图是否加载完毕
	 */
	private boolean viewCreated = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mine_fragment, container, false);

		initViews(view);
		// Must be set before fetchData, otherwise the gate inside fetchData would skip the first
		// load.
		viewCreated = true;
		fetchData();

		return view;
	}

	@Override
	protected void fetchData() {
		// userVisible comes from BaseFragment; viewCreated keeps the requests, whose responses
		// call refreshView, from running before headerView and doctorInfoView exist.
		if (userVisible && viewCreated) {
			requestModifyInfo();
			loadDoctorDetail();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Redraws the headers so changes made on other screens, such as personal info or doctor
		// binding, show when the tab returns.
		refreshView();
	}

	/**
	 * 刷新页面
	 */
	private void refreshView() {
		// Reads the current user afresh on each refresh rather than using the one captured in
		// initViews.
		User user = AGBApplication.getInstance().getCurrentUser();

		headerView.updateView(user);
		doctorInfoView.updateView();
	}

	//初始化视图
	private void initViews(View view) {
		// Captured once; the doctor-click listener checks this object's doctor, which
		// requestDidSuccessful later sets on the current user.
		final User user = AGBApplication.getInstance().getCurrentUser();

		// 功能选项列表视图
		ListView listView = (ListView) view.findViewById(R.id.lvOptions);
		// 功能选项适配器
		final MineOptionsAdapter adapter = new MineOptionsAdapter(getContext());
		// 功能选项条目
        List<MineOptionsAdapter.OptionsItem> itemList = new ArrayList<MineOptionsAdapter.OptionsItem>();
        // 【医生资讯】
        MineOptionsAdapter.OptionsItem item1 = new MineOptionsAdapter.OptionsItem();
        item1.setIntent(new Intent(getActivity(), NewsListActivity.class));
        item1.setTitle("医生资讯");
        item1.setIconSource(R.drawable.mine_info_icon_selector);
        itemList.add(item1);
        // 【常见问题】
        MineOptionsAdapter.OptionsItem item2 = new MineOptionsAdapter.OptionsItem();
        item2.setIntent(new Intent(getActivity(), FaqActivity.class));
        item2.setTitle("常见问题");
        item2.setIconSource(R.drawable.mine_faq_icon_selector);
        itemList.add(item2);
        // 【我的订单】
        MineOptionsAdapter.OptionsItem item3 = new MineOptionsAdapter.OptionsItem();
        item3.setIntent(new Intent(getActivity(), OrderRecordActivity.class));
        item3.setTitle("我的订单");
        item3.setIconSource(R.drawable.mine_order_icon_selector);
        itemList.add(item3);
        // 【常用地址】
        MineOptionsAdapter.OptionsItem item4 = new MineOptionsAdapter.OptionsItem();
        item4.setIntent(new Intent(getActivity(), FavoriteAddressListActivity.class));
        item4.setTitle("常用地址");
        item4.setIconSource(R.drawable.mine_address_icon_selector);
        itemList.add(item4);
        // 【提醒用药】
		MineOptionsAdapter.OptionsItem item5 = new MineOptionsAdapter.OptionsItem();
        item5.setIntent(new Intent(getActivity(), DrugHintActivity.class));
        item5.setTitle("提醒用药");
        item5.setIconSource(R.drawable.mine_drug_icon_selector);
        itemList.add(item5);
        // 【我的设置】
		MineOptionsAdapter.OptionsItem item6 = new MineOptionsAdapter.OptionsItem();
        item6.setIntent(new Intent(getActivity(), SettingsActivity.class));
        item6.setTitle("我的设置");
        item6.setIconSource(R.drawable.mine_settings_icon_selector);
        itemList.add(item6);
		
		// Each row simply starts the intent stored on it, so adding a shortcut only needs another
		// OptionsItem above.
		adapter.setOnItemClickListener(new MineOptionsAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(MineOptionsAdapter.OptionsItem item) {
				startActivity(item.getIntent());
			}
		});

		// 头部视图
		headerView = new MineHeaderView(getContext());
		headerView.setMineHeaderViewListener(new MineHeaderView.OnMineClickListener() {
			@Override
			public void onMineClick() {
				Intent intent = new Intent(getActivity(),
						PersonalInfoActivity.class);
				startActivity(intent);
			}
		});
        headerView.updateView(AGBApplication.getInstance().getCurrentUser());

		// 医生信息
		doctorInfoView = new DoctorInfoView(getContext());
		doctorInfoView.updateView();
		doctorInfoView.setDoctorInfoViewListener(new DoctorInfoView.DoctorClickListener() {
			@Override
			public void onDoctorClick() {
				// With a doctor bound, the detail screen opens; otherwise the binding screen
				// starts with argument 2.
				if (user.getDoctor() != null) {
					// 进入医生视图
					Intent intent = new Intent(getActivity(), DoctorDetailActivity.class);
					startActivity(intent);
				} else {
					// 绑定医生
					BundleDoctorActivity.startActivity(getActivity(), 2);
				}
			}
		});

		// Header order fixes the layout: user header first, doctor view second, then the options;
		// headers are added before setAdapter, which older ListView versions require.
		listView.addHeaderView(headerView);
		listView.addHeaderView(doctorInfoView);
		adapter.setOptionsItemList(itemList);
		listView.setAdapter(adapter);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Only request code 16 with RESULT_OK is handled, and data is then read without a null
    	// check.
    	if (resultCode == Activity.RESULT_OK && requestCode == 16) {
    		// The "result" extra is turned into a URL by ApiPaths.postHostDoctorUrl and posted
    		// with no parameters; its response matches neither branch in requestDidSuccessful.
    		String code = data.getStringExtra("result");
    		String url = ApiPaths.postHostDoctorUrl(code);
    		startHttpRequest(HttpMethod.POST, url, null);
    	}
	}
	
	// 获取医生详情
	private void loadDoctorDetail() {
		User user = AGBApplication.getInstance().getCurrentUser();
		// No doctor id means no request, and the doctor view keeps whatever it last showed.
		if (user.getDoctorId() == null || user.getDoctorId().isEmpty()) {
			return ;
		}
		String url = ApiPaths.getDoctorDetailUrl(user.getDoctorId());
		startHttpRequest(HttpMethod.GET, url, null);
	}
	
	// 修改用户信息
	protected void requestModifyInfo() {
		User user = AGBApplication.getInstance().getCurrentUser();
		Map<String, Object> params = ProfileParams.buildModifyPersonalParams(user);
		String url = ApiPaths.modifyInfo(user.getId());
		// Sends the locally held profile as parameters; the response is handed to
		// AccountHelper.modifySuccess in requestDidSuccessful.
		startHttpRequest(HttpMethod.GET, url, params);
	}
	
	@Override
	public void requestDidSuccessful(HttpResponse response) {
		super.requestDidSuccessful(response);
		User user = AGBApplication.getInstance().getCurrentUser();
		// The response is matched by rebuilding the URL from the current doctor id, so it only
		// matches if that id is unchanged since the request.
		if (response.matchAPI(HttpMethod.GET, ApiPaths.getDoctorDetailUrl(user.getDoctorId()))) {
			ADDoctor doctor = response.parseResult("doctor", ADDoctor.class);
            if (doctor != null) {
				// The doctor is linked to the user first, so the following lookup by doctor id and
				// user id and the save both use this pairing.
				doctor.setUser(user);
            	// 保存医生信息
            	ADDoctorDAO doctorDao = new ADDoctorDAO(getActivity());
            	// 删除医生信息，防止之前的doctor已经有数据
    			doctorDao.delete(doctorDao.findByDoctorIdUserId(doctor.getId(), user.getId()));
 				// 保存或更新doctor
    			doctorDao.saveOrUpdate(doctor);
				// The user is saved with the new doctor attached, so later reads of the current
				// user and the doctor-click check see the binding.
				UserDAO userDao = new UserDAO(getContext());
				user.setDoctor(doctor);
				userDao.saveOrUpdate(user);
				refreshView();
			}
		}else if (response.matchAPI(HttpMethod.GET, ApiPaths.modifyInfo(user.getId()))) {
			// After the profile update is applied, the header is redrawn from the current user.
			AccountHelper.modifySuccess(response);
			refreshView();
		}
	}
	

}
