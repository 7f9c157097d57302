/*
 * Lists the user's uploaded report images from GET /p/report_images. The first fetchData call
 * after the view is created and visible sends the request once, guarded by loaded. After that,
 * pull-to-refresh reloads the list, and so does a return from the upload screen with RESULT_OK for
 * REQUEST_UPLOAD. requestDidSuccessful does not check the API path and parses any successful
 * response as the image list. The upload button opens UploadActivity, and tapping an item opens
 * its detail screen.
 */
package com.obsarix.agbuser.module.dossier.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageButton;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.http.HttpMethod;
import com.obsarix.agbuser.business.http.HttpResponse;
import com.obsarix.agbuser.business.model.dossier.ReportImage;
import com.obsarix.agbuser.common.util.ViewUtils;
import com.obsarix.agbuser.common.view.XListView;
import com.obsarix.agbuser.module.common.activity.UploadActivity;
import com.obsarix.agbuser.module.common.fragment.BaseFragment;
import com.obsarix.agbuser.module.dossier.activity.UploadDetailActivity;
import com.obsarix.agbuser.module.dossier.adapter.ReportListAdapter;

import java.util.List;

/**
 * 上传图片列表
 */
public class UploadListFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * onActivityResult refreshes the list only for this request code with RESULT_OK.
	 */
	private static final int REQUEST_UPLOAD = 1;
	private XListView uploadListView;
	private ImageButton uploadButton;
	/**
	 * 报告
	 */
	private ReportListAdapter uploadAdapter;
	/**
	 * 显示状态
	 */
	private boolean viewCreated = false;
	/**
	 * 加载状态
	 */
	private boolean loaded = false;
	/**
	 * 显示上传图片列表
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.main_activity_upload_list, null);
		initViews(view);
		viewCreated = true;
		fetchData();

		return view;
	}

	@Override
	protected void fetchData() {
		// loaded is set after the first request, so later fetchData calls send nothing; refreshes
		// call requestImages directly and skip this check.
		if(userVisible&&viewCreated&&!loaded){
			requestImages();
			loaded=true;
		}
	}

	/**
	 * 初始化上传图片列表页面
	 */
	private void initViews(View view) {
		uploadButton = (ImageButton) view.findViewById(R.id.btnUpload);
		ViewUtils.setRippleBg(uploadButton, Color.parseColor("#ffffff"), Color.parseColor("#20000000"));
		uploadButton.setOnClickListener(this);

		uploadListView = (XListView) view.findViewById(R.id.listview);
		uploadListView.setXListViewListener(new XListView.XListViewListener() {
			@Override
			public void onRefresh() {
				requestImages();
			}

			@Override
			public void onLoadMore() {
			}
		});
		// Starts with no items; requestDidSuccessful supplies the list.
		uploadAdapter = new ReportListAdapter(getActivity(), null);
		uploadAdapter.setOnItemClickListener(new ReportListAdapter.ReportItemClickListener() {
			@Override
			public void onItemClick(ReportImage reportImage) {
				if (reportImage != null) {
					UploadDetailActivity.startActivityForResult(getActivity(), reportImage, REQUEST_UPLOAD);
				}
			}
		});
		uploadListView.setAdapter(uploadAdapter);
	}

	private void requestImages() {
		startHttpRequest(HttpMethod.GET, "/p/report_images", null);
	}

	@Override
	public void requestDidSuccessful(HttpResponse response) {
		super.requestDidSuccessful(response);
		List list = response.parseListResult("reportImages", ReportImage.class);
		uploadAdapter.setList(list);
		// The layout animation is loaded on the first successful response and then reused.
		if (uploadListView.getLayoutAnimation() == null) {
			LayoutAnimationController animationController = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.list_anim);
			uploadListView.setLayoutAnimation(animationController);
		}
		uploadListView.stopLoadMore();
		uploadListView.stopRefresh();
	}

	@Override
	public void onClick(View v) {
		if (v.equals(uploadButton)) {
			startActivityForResult(new Intent(getActivity(), UploadActivity.class), REQUEST_UPLOAD);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if ((requestCode == REQUEST_UPLOAD) && resultCode == Activity.RESULT_OK) {
			// autoRefresh goes through the list's refresh path, whose onRefresh calls
			// requestImages.
			uploadListView.autoRefresh();
		}
	}

}
