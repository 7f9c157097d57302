/*
 * Shows a chat group's avatar as one photo when the group has at most one doctor, or as a grid of
 * up to nine doctor avatars in up to three rows. initViews inflates the layout and collects the
 * nine icon views into avatarViews, so the i-th doctor returned by the DAO goes to the i-th icon.
 * setGroup looks up the group's doctors, first resets every row and icon to GONE through
 * hideAllViews, and then shows only the rows and icons that the doctor count needs. loadImage sets
 * only the single photo.
 */
package com.obsarix.agbuser.module.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.persistent.dao.ADDoctorDAO;
import com.obsarix.agbuser.business.persistent.po.ADDoctor;
import com.obsarix.agbuser.business.persistent.po.ADGroup;
import com.obsarix.common.views.ABOImageView;

import java.util.ArrayList;
import java.util.List;

public class ChatAvatar extends LinearLayout{
	private ADGroup group;
	private ABOImageView photoView;
	
	private View line1View;
	private View line2View;
	private View line3View;
	
	private ABOImageView icon10View;
	private ABOImageView icon11View;
	private ABOImageView icon12View;
	private ABOImageView icon20View;
	private ABOImageView icon21View;
	private ABOImageView icon22View;
	private ABOImageView icon30View;
	private ABOImageView icon31View;
	private ABOImageView icon32View;
	
	/**
	 * The order of entries decides which icon each doctor lands in: doctor i fills entry i. The
	 * nine entries also cap how many doctors can be shown.
	 */
	private List<ABOImageView> avatarViews = new ArrayList<ABOImageView>();
	
	public ChatAvatar(Context context) {
		super(context);
		initViews(context);
	}

	public ChatAvatar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	public ChatAvatar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}
	
	private void initViews(Context context){
		// In the layout editor nothing is inflated, so the preview renders as an empty
		// LinearLayout and all view fields stay null.
		if(!isInEditMode()){
			View.inflate(context, R.layout.chat_view_msg_avatar, this);
			
			photoView = (ABOImageView)findViewById(R.id.ivPhoto);
			
			line1View  = findViewById(R.id.line1);
			line2View  = findViewById(R.id.line2);
			line3View  = findViewById(R.id.line3);
			
			icon10View = (ABOImageView)findViewById(R.id.ivIcon10);
			icon11View = (ABOImageView)findViewById(R.id.ivIcon11);
			icon12View = (ABOImageView)findViewById(R.id.ivIcon12);
			icon20View = (ABOImageView)findViewById(R.id.ivIcon20);
			icon21View = (ABOImageView)findViewById(R.id.ivIcon21);
			icon22View = (ABOImageView)findViewById(R.id.ivIcon22);
			icon30View = (ABOImageView)findViewById(R.id.ivIcon30);
			icon31View = (ABOImageView)findViewById(R.id.ivIcon31);
			icon32View = (ABOImageView)findViewById(R.id.ivIcon32);
			
			avatarViews.add(icon10View);
			avatarViews.add(icon11View);
			avatarViews.add(icon12View);
			avatarViews.add(icon20View);
			avatarViews.add(icon21View);
			avatarViews.add(icon22View);
			avatarViews.add(icon30View);
			avatarViews.add(icon31View);
			avatarViews.add(icon32View);
			
			hideAllViews();
		}
	}
	
	/**
	 * setGroup calls this first, so a reused view does not keep rows or icons from a previous
	 * group. photoView is not reset here; setGroup sets its visibility explicitly.
	 */
	private void hideAllViews(){
		line1View.setVisibility(View.GONE);
		line2View.setVisibility(View.GONE);
		line3View.setVisibility(View.GONE);
		
		icon10View.setVisibility(View.GONE);
		icon11View.setVisibility(View.GONE);
		icon12View.setVisibility(View.GONE);
		icon20View.setVisibility(View.GONE);
		icon21View.setVisibility(View.GONE);
		icon22View.setVisibility(View.GONE);
		icon30View.setVisibility(View.GONE);
		icon31View.setVisibility(View.GONE);
		icon32View.setVisibility(View.GONE);
	}
	
	public void loadImage(String url){
		photoView.loadImage(url);
	}
	
	public ADGroup getGroup() {
		return group;
	}

	public void setGroup(ADGroup group) {
		this.group = group;
		hideAllViews();
		// A new DAO is created and queried on the calling thread each time a group is bound.
		ADDoctorDAO dao = new ADDoctorDAO(getContext());
		List<ADDoctor> doctors = dao.findByGroupId(group.getId());
		// With zero or one doctor the single photo is shown. With zero doctors no image is loaded,
		// so the photo keeps whatever it last displayed.
		if(doctors.size() <=1){
			photoView.setVisibility(View.VISIBLE);
			if(!doctors.isEmpty()){
				photoView.loadImage(doctors.get(0).getAvatar());
			}
		}else{
			photoView.setVisibility(View.GONE);
			// Row thresholds: 2 doctors show line1, 3 to 5 show line1 and line2, and 6 or more
			// show all three rows. For example, 7 doctors show three rows with icons 0 to 6
			// visible.
			if(doctors.size() < 3){
				line1View.setVisibility(View.VISIBLE);
			}else if(doctors.size() >= 3 && doctors.size() < 6){
				line1View.setVisibility(View.VISIBLE);
				line2View.setVisibility(View.VISIBLE);
			}else{
				line1View.setVisibility(View.VISIBLE);
				line2View.setVisibility(View.VISIBLE);
				line3View.setVisibility(View.VISIBLE);
			}
			int size = doctors.size();
			// The count is capped at the nine icons in avatarViews. With 12 doctors, only the
			// first 9 are drawn.
			size = doctors.size() > 9 ? 9 : size;
			for(int i=0; i<size; i++){
				ADDoctor doctor = doctors.get(i);
				ABOImageView avatarView = avatarViews.get(i);
				avatarView.loadImage(doctor.getAvatar());
				avatarView.setVisibility(View.VISIBLE);
			}
		}
	}
}
