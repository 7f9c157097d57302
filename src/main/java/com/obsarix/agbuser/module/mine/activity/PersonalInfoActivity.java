/*
 * Edits the profile of the last logged-in user across two pager tabs, base info and medical
 * history, and both fragments get the same User. onCreate fetches the profile with a GET and hands
 * the result to both fragments. Saving from the nav bar first uploads a chosen avatar image and
 * sends the PATCH from the upload reply, or sends the PATCH straight away when no image is chosen.
 * Tab taps and page swipes keep the tab underline and bold text in step with the pager.
 */
package com.obsarix.agbuser.module.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.helper.AccountHelper;
import com.obsarix.agbuser.business.helper.ProfileParams;
import com.obsarix.agbuser.business.http.ApiPaths;
import com.obsarix.agbuser.business.http.HttpMethod;
import com.obsarix.agbuser.business.http.HttpResponse;
import com.obsarix.agbuser.business.model.media.PictureMedia;
import com.obsarix.agbuser.business.persistent.dao.UserDAO;
import com.obsarix.agbuser.business.persistent.po.User;
import com.obsarix.agbuser.common.util.KeyboardUtils;
import com.obsarix.agbuser.common.util.ToastUtil;
import com.obsarix.agbuser.module.common.activity.BaseActivity;
import com.obsarix.agbuser.module.mine.fragment.BaseInfoFragment;
import com.obsarix.agbuser.module.mine.fragment.MedicalHistoryFragment;

import java.util.ArrayList;
import java.util.Map;

public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener {

	private ViewPager viewPager;
	private ArrayList<Fragment> fragments;
	private TextView tab1Text;
	private TextView tab2Text;
	private RelativeLayout tab1Layout;
	private RelativeLayout tab2Layout;
	private View line1;
	private View line2;

	/**
	 * Read by buildModifyPersonalParams at save time; the avatar upload writes its URL into it,
	 * and the GET reply replaces it.
	 */
	private User user;

	private BaseInfoFragment baseInfoFragment;
	private MedicalHistoryFragment medicalHistoryFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getId is called on this user right after, so a logged-in user must exist when this
		// screen opens.
		user = new UserDAO(getActivity()).lastLoginUser();
		initViews();

		startHttpRequest(HttpMethod.GET, ApiPaths.modifyInfo(user.getId()),
				null);
	}

	private void initViews() {
		setContentView(R.layout.mine_activity_personal_info);
		setTitle("个人档案");
		setRightText("保存");

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		initTabs();
		initViewPager();
	}

	public void initViewPager() {
		// The order of adding sets the page index, 0 for base info and 1 for medical history;
		// onClick, onPageSelected and onActivityResult rely on it.
		fragments = new ArrayList<Fragment>();
		baseInfoFragment = new BaseInfoFragment();
		baseInfoFragment.setUser(user);
		medicalHistoryFragment = new MedicalHistoryFragment();
		medicalHistoryFragment.setUser(user);

		fragments.add(baseInfoFragment);
		fragments.add(medicalHistoryFragment);

		viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));

		viewPager.addOnPageChangeListener(new MyOnPageChangeListener());
		viewPager.setCurrentItem(0);
	}

	private void initTabs() {
		tab1Layout = (RelativeLayout) findViewById(R.id.rlTab1);
		tab2Layout = (RelativeLayout) findViewById(R.id.rlTab2);
		tab1Text = (TextView) findViewById(R.id.tvTab1);
		// Tab 1 starts bold to match page 0, which is selected below.
		tab1Text.getPaint().setFakeBoldText(true);
		tab2Text = (TextView) findViewById(R.id.tvTab2);
		line1 = (View) findViewById(R.id.line1);
		line2 = (View) findViewById(R.id.line2);

		tab1Layout.setOnClickListener(this);
		tab2Layout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlTab1:
			// Passing false switches pages without the smooth scroll.
			viewPager.setCurrentItem(0, false);
			break;
		case R.id.rlTab2:
			viewPager.setCurrentItem(1, false);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClickNavBarRightText() {
		super.onClickNavBarRightText();
        KeyboardUtils.hideKeyboard(PersonalInfoActivity.this.getActivity());
		// Save needs a non-empty name on the shared user object; otherwise it only shows a toast.
		if (user.getName() != null && !user.getName().isEmpty()) {
			// With an image chosen, the PATCH waits for the upload reply below so it can carry the
			// new avatar URL.
			if (baseInfoFragment.getImgUri() != null) {
				startUploadPhoto("/p/files", baseInfoFragment
						.getImgUri().getPath());
			} else {
				initBaseLayout();
			}
		} else {
			ToastUtil.showNewToast(getActivity(), "请设置昵称");
		}
	}

	protected void initBaseLayout() {
		Map<String, Object> params = ProfileParams
				.buildModifyPersonalParams(user);
		startHttpRequest(HttpMethod.PATCH, ApiPaths.modifyInfo(user.getId()),
				params);
	}

	@Override
	public void requestDidSuccessful(HttpResponse response) {
		super.requestDidSuccessful(response);
		// Upload reply: the returned picture URL is stored as the avatar, then the profile PATCH
		// is sent.
		if (response.matchAPI(HttpMethod.POST, "/p/files")) {
			PictureMedia media = response
					.parseResult("picture", PictureMedia.class);
			user.setAvatar(media.getUrl());
			initBaseLayout();
		} else if (response.matchAPI(HttpMethod.PATCH,
				ApiPaths.modifyInfo(user.getId()))) {
			// The PATCH branch ignores the returned user, while the GET branch below swaps in the
			// parsed user and hands it to both fragments so later saves use it.
			AccountHelper.modifySuccess(response);
			ToastUtil.showNewToast(getActivity(), "修改成功！");
		} else if (response.matchAPI(HttpMethod.GET,
				ApiPaths.modifyInfo(user.getId()))) {
			user = AccountHelper.modifySuccess(response);
			baseInfoFragment.setUser(user);
			medicalHistoryFragment.setUser(user);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        // Forwards results only to the fragment on the current page, so a result started from tab
        // 0 must come back while tab 0 is shown.
        fragments.get(viewPager.getCurrentItem()).onActivityResult(requestCode, resultCode ,data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Restyles the tabs for the selected page: it shows that page's underline and bolds its label.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageSelected(int arg0) {
			switch (arg0) {
			case 0:
				line1.setVisibility(View.VISIBLE);
				line2.setVisibility(View.GONE);
				tab1Text.getPaint().setFakeBoldText(true);
				tab2Text.getPaint().setFakeBoldText(false);
				break;
			case 1:
				line1.setVisibility(View.GONE);
				line2.setVisibility(View.VISIBLE);
				tab1Text.getPaint().setFakeBoldText(false);
				tab2Text.getPaint().setFakeBoldText(true);
				break;
			}
		}
	}

	/**
	 * Serves pages straight from the fragments list, so its count follows that list's size.
	 */
	public class MyPagerAdapter extends FragmentPagerAdapter {
		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int index) {
			return fragments.get(index);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

	}
}
