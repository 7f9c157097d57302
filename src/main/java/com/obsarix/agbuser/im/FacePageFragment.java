/*
 * Shows one tab's faces as swipeable pages of four-column grids, with a row of dots that marks the
 * current page. onCreate reads the page position and face list from arguments. onCreateView splits
 * the list into slices of 12, building one grid and one dot per slice. The grids are handed to
 * FacePagerAdapter, and a face click passes the face string to the select listener if one is set.
 */
package com.obsarix.agbuser.im;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obsarix.agbuser.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class FacePageFragment extends Fragment {

	public static final String ARG_POSITION = "position";
	public static final String ARG_FACE_DATA_KEY = "ARG_FACE_DATA";
	Activity activity;

	private List<String> faceData;
	List<View> pageViews;
	List<ImageView> pointViews;
	private int position;
	private FaceSelectListener listener;

	private ViewPager viewPager;
	private LinearLayout pointLayout;

	public FacePageFragment() {
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this.getActivity();
		// Both argument keys must be present, as FaceCategroyAdapter.getItem sets them; a missing
		// face list fails in onCreateView.
		position = getArguments().getInt(ARG_POSITION);
		faceData = getArguments().getStringArrayList(ARG_FACE_DATA_KEY);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		pageViews = new ArrayList<View>();
		pointViews = new ArrayList<ImageView>();
		View layout = inflater.inflate(R.layout.chat_fragmentjl_face_, null);
		viewPager = (ViewPager) layout.findViewById(R.id.faceViewPager);
		pointLayout = (LinearLayout) layout.findViewById(R.id.pagePointLayout);
		// The page count is size / 12 rounded up. 30 faces give 3 pages, and the last slice is 24
		// to 29 because its end is clipped to 30. An empty list gives no pages.
		for (int i = 0; i < (faceData.size() % 12 == 0 ? faceData.size() / 12 : (faceData.size() / 12 + 1)); i++) {
			GridView view = new GridView(activity);
			view.setAdapter(new FaceGridAdapter(activity, faceData.subList(i * 12, (i + 1) * 12 > faceData.size() ? faceData.size() : (i + 1) * 12)));
			// grid positions are relative to this page's slice of faceData
			final int pageStart = i * 12;
			view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (listener != null) {
						// Example: on page 1, pageStart is 12, so grid position 5 sends faceData
						// index 17.
						listener.selectedFace(faceData.get(pageStart + position));
					}
				}
			});
			FrameLayout.LayoutParams mParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			// Four columns with 12 faces per page make three rows.
			view.setNumColumns(4);
			view.setBackgroundColor(Color.TRANSPARENT);
			view.setHorizontalSpacing(1);
			view.setVerticalSpacing(1);
			view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			view.setCacheColorHint(0);
			view.setPadding(5, 0, 5, 0);
			view.setSelector(new ColorDrawable(Color.TRANSPARENT));
			view.setLayoutParams(mParam);
			view.setGravity(Gravity.CENTER);
			pageViews.add(view);
			ImageView imageView = new ImageView(activity);
			imageView.setBackgroundResource(R.drawable.chat_jl_point_normal);
			LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			mLayoutParams.leftMargin = 10;
			mLayoutParams.rightMargin = 10;
			// These sizes and margins are raw pixels.
			mLayoutParams.width = 8;
			mLayoutParams.height = 8;
			pointLayout.addView(imageView, mLayoutParams);
			// The first dot starts highlighted because the pager opens on page 0.
			if (i == 0) {
				imageView.setBackgroundResource(R.drawable.chat_jl_point_selected);
			}
			pointViews.add(imageView);
		}
		FacePagerAdapter mFacePagerAdapter = new FacePagerAdapter(pageViews);
		viewPager.setAdapter(mFacePagerAdapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {
				// pointViews and pageViews share indexes, so exactly the dot of the selected page
				// is highlighted.
				for (int i = 0; i < pointViews.size(); i++) {
					if (arg0 == i) {
						pointViews.get(i).setBackgroundResource(R.drawable.chat_jl_point_selected);
					} else {
						pointViews.get(i).setBackgroundResource(R.drawable.chat_jl_point_normal);
					}
				}
			}
		});
		return layout;
	}

	public FaceSelectListener getOnOperationListener() {
		return listener;
	}

	public void setOnOperationListener(FaceSelectListener listener) {
		this.listener = listener;
	}

	/**
	 * Serves the grids built in onCreateView; it never creates pages on demand.
	 */
	public class FacePagerAdapter extends PagerAdapter {
		private List<View> views;

		public FacePagerAdapter(List<View> views) {
			this.views = views;
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// This is an identity check, because instantiateItem returns the page view itself as
			// its key.
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}

		/**
		 * The stored view is added here and removed again in destroyItem. It stays in the list, so
		 * the same grid is reused when the page comes back.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position));
			return views.get(position);
		}
	}

}
