/*
 * Shows the review state and photos of an upload, either for an event or for a single report
 * image, and lets a rejected upload be submitted again. Callers launch it through the static
 * helpers. These put the Event or the ReportImage under EXTRA_DATA and the matching mode under
 * EXTRA_TYPE. onCreate finishes at once when the mode is unknown or the data is missing. Each mode
 * sends one GET, and requestDidSuccessful stores the returned ReportImage before calling
 * initBaseLayout, which reads it. A successful re-upload sets RESULT_OK and closes the screen.
 */
package com.obsarix.agbuser.module.dossier.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.http.ApiPaths;
import com.obsarix.agbuser.business.http.HttpMethod;
import com.obsarix.agbuser.business.http.HttpResponse;
import com.obsarix.agbuser.business.model.dossier.ReportImage;
import com.obsarix.agbuser.business.persistent.po.event.Event;
import com.obsarix.agbuser.module.common.activity.BaseActivity;
import com.obsarix.agbuser.module.common.activity.PhotoViewActivity;
import com.obsarix.agbuser.module.common.activity.UploadActivity;
import com.obsarix.agbuser.module.dossier.adapter.PhotoUploadAdapter;

public class UploadDetailActivity extends BaseActivity {

	private static final String EXTRA_DATA = "data";
	private static final String EXTRA_TYPE = "type";
	/**
	 * These mode values are written to EXTRA_TYPE. Zero, the default when the extra is absent,
	 * matches neither, so the screen finishes.
	 */
	private static final int MODE_IMAGE = 2;
	private static final int MODE_EVENT = 1;
	private int mode;
	/**
	 * Request code for UploadActivity, kept apart from whatever code the caller used to start this
	 * screen.
	 */
	private static final int REQUEST_UPLOAD = 1;

	/**
	 * The ForResult variants let the caller learn of a successful re-upload through RESULT_OK; the
	 * plain variants give the caller no result.
	 */
	public static void startActivity(Context context, Event event) {
		Intent intent = new Intent(context, UploadDetailActivity.class);
		intent.putExtra(EXTRA_DATA, event);
		intent.putExtra(EXTRA_TYPE, MODE_EVENT);
		context.startActivity(intent);
	}

	public static void startActivityForResult(Activity activity, Event event,
			int requestCode) {
		Intent intent = new Intent(activity, UploadDetailActivity.class);
		intent.putExtra(EXTRA_DATA, event);
		intent.putExtra(EXTRA_TYPE, MODE_EVENT);
		activity.startActivityForResult(intent, requestCode);
	}

	public static void startActivity(Context context, ReportImage reportImage) {
		Intent intent = new Intent(context, UploadDetailActivity.class);
		intent.putExtra(EXTRA_DATA, reportImage);
		intent.putExtra(EXTRA_TYPE, MODE_IMAGE);
		context.startActivity(intent);
	}

	public static void startActivityForResult(Activity activity,
			ReportImage reportImage, int requestCode) {
		Intent intent = new Intent(activity, UploadDetailActivity.class);
		intent.putExtra(EXTRA_DATA, reportImage);
		intent.putExtra(EXTRA_TYPE, MODE_IMAGE);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * onCreate sets only the field that matches the mode; in event mode, reportImage is filled in
	 * later from the response.
	 */
	private Event event;
	private ReportImage reportImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mode = getIntent().getIntExtra(EXTRA_TYPE, 0);
		if (mode == MODE_EVENT) {
			event = (Event) getIntent().getSerializableExtra(EXTRA_DATA);
			if (event == null) {
				this.finish();
			} else {
				setContentView(R.layout.main_activity_upload_detail);
				// Blood and image events use different list endpoints; any other event type sends
				// no request, so no title or photos appear.
				switch (event.getType()) {
				case TYPE_BLOOD_EVENT:
					startHttpRequest(HttpMethod.GET,
							ApiPaths.getBloodUploadList(event.getId()), null);
					break;
				case TYPE_IMAGE_EVENT:
					startHttpRequest(HttpMethod.GET,
							ApiPaths.getImageUploadList(event.getId()), null);
					break;
				default:
					break;
				}

			}
		} else if (mode == MODE_IMAGE) {
			reportImage = (ReportImage) getIntent().getSerializableExtra(
					EXTRA_DATA);
			if (reportImage == null) {
				this.finish();
			} else {
				setContentView(R.layout.main_activity_upload_detail);
				startHttpRequest(HttpMethod.GET,
						ApiPaths.getUploadDetail(reportImage.getId()), null);
			}
		} else {
			this.finish();
		}
	}

	/**
	 * Must run only after reportImage holds a response, since both modes read its images and
	 * state.
	 */
	private void initBaseLayout() {
		if (mode == MODE_EVENT) {
			setTitle(event.getName());
		} else {
			// The title prefers the update date and falls back to the creation date when that is
			// null or empty.
			String date = reportImage.getUpdateDate("yyyy-MM-dd");
			if (date == null || date.isEmpty()) {
				date = reportImage.getCreateDate("yyyy-MM-dd");
			}
			setTitle(date);
		}
		TextView tvState = (TextView) findViewById(R.id.tvState);
		GridView gvPhotoList = (GridView) findViewById(R.id.gvPhotoList);
		gvPhotoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ReportImage.ImagesEntity image = ((ReportImage.ImagesEntity) parent.getAdapter()
						.getItem(position));
				// Each grid cell is one ImagesEntity of reportImage, opened full-screen by its
				// url.
				PhotoViewActivity.openPhotoReview(getActivity(), image.getUrl(),true);
			}
		});
		gvPhotoList.setAdapter(new PhotoUploadAdapter(this, reportImage
				.getImages()));

		// States 0 and 1 show as pending review, 2 as approved and 100 as rejected. Only 100 adds
		// the right nav-bar text that starts a re-upload, and any other value leaves the state
		// text unset.
		switch (reportImage.getState()) {
		case 0:
		case 1:
			tvState.setText("还在审核中，请耐心等待");
			break;
		case 100:
			tvState.setText("审核不通过");
			setRightText("重新上传");
			break;
		case 2:
			tvState.setText("审核通过");
			break;
		default:
			break;
		}
	}

	@Override
	public void onClickNavBarRightText() {
		super.onClickNavBarRightText();
		// Passes the current reportImage so the upload screen works on that record; its result
		// comes back to onActivityResult under REQUEST_UPLOAD.
		UploadActivity.startActivityForResult(getActivity(), reportImage,
				REQUEST_UPLOAD);
	};

	@Override
	public void requestDidSuccessful(HttpResponse response) {
		super.requestDidSuccessful(response);
		if (mode == MODE_EVENT) {
			// The endpoints are rebuilt from the event id to recognise the reply, so a reply from
			// either the blood list or the image list is accepted.
			if (response.matchAPI(HttpMethod.GET,
					ApiPaths.getBloodUploadList(event.getId()))
					|| response.matchAPI(HttpMethod.GET,
							ApiPaths.getImageUploadList(event.getId()))) {
				reportImage = response.parseResult(
						"reportImage", ReportImage.class);
				initBaseLayout();
			}
		} else if (mode == MODE_IMAGE) {
			// Matching uses the id of the ReportImage passed in the intent, and the parsed
			// response then replaces that object.
			if (response.matchAPI(HttpMethod.GET,
					ApiPaths.getUploadDetail(reportImage.getId()))) {
				reportImage = response.parseResult(
						"reportImage", ReportImage.class);
				initBaseLayout();
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a completed re-upload closes this screen, telling the list to reload; a cancelled
		// one leaves it open.
		if (requestCode == REQUEST_UPLOAD && resultCode == Activity.RESULT_OK) {
			setResult(Activity.RESULT_OK);
			this.finish();
		}
	}

}
