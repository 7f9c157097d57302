/*
 * Shows one image-type data value as a swipeable gallery with its date, a caption per image and a
 * position counter. The value comes from the launching intent together with its DataIndex. When
 * the intent has only an EVENT_ID extra, the value is fetched over HTTP instead, and the first
 * value in the response is shown. Both paths end in showValue. It reparses the value into an
 * ImageValue, builds one ABOImageView per image into the shared imageViews list, and backs the
 * ViewPager with that list. initBaseLayout must run first, because it binds the text views and
 * creates the list.
 */
package com.obsarix.agbuser.module.dossier.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.http.HttpMethod;
import com.obsarix.agbuser.business.http.HttpResponse;
import com.obsarix.agbuser.business.http.ApiPaths;
import com.obsarix.agbuser.business.model.dataindex.DataIndex;
import com.obsarix.agbuser.business.model.dataindex.DataIndexValue;
import com.obsarix.agbuser.business.model.mine.ImageValue;
import com.obsarix.agbuser.module.common.activity.BaseActivity;
import com.obsarix.agbuser.module.common.activity.PhotoViewActivity;
import com.obsarix.common.views.ABOImageView;

import java.util.ArrayList;

public class DataIndexDetailMActivity extends BaseActivity {

	private TextView countView;
	
	private TextView contentView;
	
	private TextView dateView;
	
	private ViewPager viewPager;
	
	/**
	 * Holds the views built by showValue, one per image entry and in entry order; the pager
	 * adapter adds and removes these same instances by position.
	 */
	private ArrayList imageViews;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.mine_activity_data_index_detail_m);

		DataIndexValue dataIndexValue = (DataIndexValue) getIntent().getExtras()
				.getSerializable("DataIndexValue");
		
		String eventId = getIntent().getExtras().getString("EVENT_ID");
		
		initBaseLayout();
		
		// A value in the intent takes precedence over the event id; with neither extra nothing is
		// loaded and the views keep their layout defaults.
		if (dataIndexValue != null) {
			// The title is read from the DataIndex sent alongside the value, so callers that pass
			// a DataIndexValue must also pass its DataIndex.
			DataIndex dataIndex = (DataIndex) getIntent().getExtras()
					.getSerializable("DataIndex");
			
			setTitle(dataIndex.getItem().getFullName());
			showValue(dataIndexValue);
			
		}else if(eventId != null){
			startHttpRequest(HttpMethod.GET, ApiPaths.getImageTestData(eventId), null);
		}
	}
	
	@Override
	public void requestDidSuccessful(HttpResponse response) {
		super.requestDidSuccessful(response);
		
		DataIndex dataIndex = response.parseResult("data", DataIndex.class);
		
		// Only the first value of the response is shown, and an empty value list leaves the screen
		// untouched.
		if(dataIndex.getValues().size() > 0){
			
			showValue((DataIndexValue) dataIndex.getValues().get(0));
			setTitle(dataIndex.getItem().getFullName());
			
		}
		
	}
	
	
	
	private void initBaseLayout(){
		countView = (TextView) findViewById(R.id.tvCount);
		contentView = (TextView) findViewById(R.id.tvContent);
		dateView = (TextView) findViewById(R.id.tvDate);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		imageViews = new ArrayList();
		
	}
	
	private void showValue(DataIndexValue dataIndexValue){
		dateView.setText(dataIndexValue.getDate());
		
		// The value is turned back into text with toString and reparsed by fastjson into an
		// ImageValue that holds the image entries.
		final ImageValue image = JSON.parseObject(dataIndexValue.getValue().toString(), ImageValue.class);
		
		for (final ImageValue.ImageEntry imageEntry : image.getImages()) {
			final ABOImageView child = new ABOImageView(this);
			child.setScaleType(ImageView.ScaleType.CENTER_CROP);
			
			child.loadImage(imageEntry.getUrl());
			imageViews.add(child);
			// Each listener captures its own entry, so tapping an image opens PhotoViewActivity
			// with that entry's url.
			child.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Intent intent = new Intent(getActivity(),
							PhotoViewActivity.class);
					intent.putExtra("url", imageEntry.getUrl());
					startActivity(intent);

				}
			});
		}

		// The pager starts on page 0 without firing onPageSelected, so the first caption and a
		// counter such as 1/3 plus its unit character are set here; with no images both texts stay
		// as laid out.
		if (image.getImages().size() > 0) {
			contentView.setText(((ImageValue.ImageEntry) image.getImages().get(0)).getContent());
			countView.setText("1/" + image.getImages().size() + "张");
		}

		PagerAdapter adapter = new PagerAdapter() {

			@Override
			public int getCount() {
				return imageViews.size();
			}

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				// The pages are the image views themselves, returned as keys by instantiateItem,
				// so identity comparison is enough.
				return arg0 == arg1;
			}

			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView((View) imageViews
						.get(position));
			}

			// Attaches the prebuilt view instead of creating one, which relies on destroyItem
			// having detached that same view before it is reused.
			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView((View) imageViews.get(position));
				return imageViews.get(position);
			}
		};
		viewPager.setAdapter(adapter);

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Positions are zero-based, so the counter adds one: selecting the third of five
				// images shows 3/5.
				ImageValue.ImageEntry imageEntry = (ImageValue.ImageEntry) image.getImages().get(position);
				contentView.setText(imageEntry.getContent());
				countView.setText(position + 1 + "/" + image.getImages().size()
						+ "张");
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

}
