/*
 * Edits a user's profile and health details in place, on the User given through setUser. Views are
 * bound in onCreateView and filled only once the fragment is both created and user-visible. Every
 * edit (nickname typing, dialog picks, toggle taps) is written straight into that User and its
 * HealthData. One shared click listener routes taps by comparing the clicked view. A new avatar
 * comes through a chain of activity results: camera (1) or gallery (2) leads to a crop (3), and
 * the cropped file is read back into the avatar image and exposed through getImgUri.
 */
package com.obsarix.agbuser.module.mine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.model.common.Gender;
import com.obsarix.agbuser.business.persistent.po.HealthData;
import com.obsarix.agbuser.business.persistent.po.User;
import com.obsarix.agbuser.common.util.DateUtil;
import com.obsarix.agbuser.common.util.PhotoUtil;
import com.obsarix.agbuser.common.util.ToastUtil;
import com.obsarix.agbuser.module.common.adapter.UploadDialogAdapter;
import com.obsarix.agbuser.module.common.fragment.BaseFragment;
import com.obsarix.agbuser.module.common.view.AGBDialog;
import com.obsarix.agbuser.module.common.view.CircleImageView;
import com.obsarix.agbuser.module.common.view.DateWheelDialog;
import com.obsarix.agbuser.module.common.view.GenderWheelDialog;
import com.obsarix.agbuser.module.common.view.SafeClickListener;
import com.obsarix.agbuser.module.mine.view.HeightSelectDialog;
import com.obsarix.agbuser.module.mine.view.PregnancySelectDialog;
import com.obsarix.agbuser.module.mine.view.WeightSelectDialog;
import com.obsarix.common.util.FileUtil;

import java.io.File;
import java.io.IOException;

public class BaseInfoFragment extends BaseFragment {
	
	private TextView genderText;
	private TextView birthdayText;
	private TextView pregnantTimeText;
	private TextView heightText;
	private TextView weightText;
	private TextView phoneText;
	
	private ImageButton marryButton;
	private ImageButton pregnantButton;
	private ImageButton smokingButton;
	private ImageButton drinkingButton;
	private CircleImageView avatarImage;
	
	private EditText nickNameEdit;
	
	private AGBDialog uploadDialog;
	private View rootView;
	private View pregnantTimeLayout;
	private View avatarLayout;
	private View pregnantLayout;
	/**
	 * Must be set through setUser before the view is created, since fillViews and every listener
	 * read and write it directly.
	 */
	private User user;
	private PregnancySelectDialog pregnantPeriodDialog;

	/**
	 * Camera output file, set only after the file was created.
	 */
	private File tempFile;
	/**
	 * Crop output target temp.jpg. It is reset on every OK activity result and stays null until
	 * one arrives.
	 */
	private Uri imgUri;

	/**
	 * Keeps fetchData from filling views before bindViews has run.
	 */
	private boolean viewCreated = false;
	
	public void setUser(User user) {
		this.user = user;
		// Makes getHealth() non-null from here on by creating empty HealthData under the user's
		// id. Later health edits can then write to it without a null check.
		if (this.user.getHealth() == null) {
			HealthData data = new HealthData();
			data.setId(user.getId());
			this.user.setHealth(data);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.mine_fragment_base_info, null);
		bindViews();
		viewCreated = true;
		fetchData();
		return rootView;
	}
	
	@Override
	protected void fetchData() {
		// userVisible comes from BaseFragment, and both flags must hold. The call from
		// onCreateView comes right after the views are bound.
		if(userVisible && viewCreated){
			fillViews();
		}
	}
	
	private void fillViews() {
		avatarImage.loadImage(user.getAvatar());
		nickNameEdit.setText(user.getName());
		phoneText.setText(user.getUsername());
		updateGender();
		// Keeps only the first 10 characters, the yyyy-MM-dd part, so a value in the form
		// yyyy-MM-dd HH:mm:ss shows just its date. A shorter string is shown as is, and a null or
		// empty birthday leaves the text untouched.
		if (user.getBirthday() != null && !user.getBirthday().isEmpty()) {
			if (user.getBirthday().length() < 10) {
				birthdayText.setText(user.getBirthday());
			}else {
				birthdayText.setText(user.getBirthday().substring(0,10));
			}
		}
		if (user.getHealth() != null) {
			// Height is cast and shown as a whole number, and weight keeps its decimal part. A
			// value of zero or below leaves the text as laid out.
			if (user.getHealth().getHeight() > 0) {
				heightText.setText(String.valueOf((int)user.getHealth().getHeight()));
			}
			if (user.getHealth().getWeight() > 0) {
				weightText.setText(String.valueOf(user.getHealth().getWeight()));
			}
		}
		HealthData health = user.getHealth();
		marryButton.setSelected(health.isMarry());
		// The period row is visible only while pregnant is set.
		if (health.isPregnant()) {
			pregnantButton.setSelected(true);
			pregnantTimeLayout.setVisibility(View.VISIBLE);
			pregnantTimeText.setText(String.valueOf(user.getHealth().getPregnantPeriod()));
		}else {
			pregnantTimeLayout.setVisibility(View.GONE);
		}
		smokingButton.setSelected(health.getSmoking());
		drinkingButton.setSelected(health.getDrinking());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Canceled or failed results are ignored. Each OK result first rebuilds the user images
		// directory (creating it if missing) and resets imgUri to temp.jpg there as the crop
		// target.
		if (resultCode == Activity.RESULT_OK) {
			File path = FileUtil.fromPublicPath(getActivity(), null);
			String fatherPath = path.getAbsolutePath();
			path = new File(fatherPath + getString(R.string.config_directory_user_account_images));
			if (!path.exists()) {
				path.mkdirs();
			}
			imgUri = Uri.fromFile(new File(path, "temp.jpg"));
			switch (requestCode) {
			case 1:
				// The camera wrote to temp_rouse.jpg in this same directory, as set in showAvatarDialog.
				Uri clipUri = Uri.fromFile(new File(path, "temp_rouse.jpg"));
				// Crops the camera photo into temp.jpg at the avatar view's current pixel size. It
				// asks for request code 3, so the result comes back to case 3.
				PhotoUtil.startPhotoZoomFromActivity(clipUri, imgUri.getPath(), avatarImage.getWidth(), avatarImage.getHeight(), getActivity(), 3);
				break;
			case 2:
				// A gallery result without data is dropped and no crop starts.
				if (data != null) {
					Uri choosedUri = data.getData();
					PhotoUtil.startPhotoZoomFromActivity(choosedUri, imgUri.getPath(), avatarImage.getWidth(), avatarImage.getHeight(), getActivity(), 3);
				}
				break;
			case 3:
				loadCroppedImage();
				break;
			}
		}
	}

	private void loadCroppedImage(){
		try {
			// Reads the cropped file back through the content resolver. If reading fails, the old
			// avatar stays and the error is only printed.
			Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), imgUri);
			avatarImage.setImageBitmap(bitmap);
			avatarImage.setBorderOverlay(true);
			avatarImage.setImageBitmap(bitmap);
		}catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Wires every tappable view to the shared clickListener. It must run after rootView is
	 * inflated and before fillViews, which uses these fields.
	 */
	private void bindViews(){
		avatarLayout = rootView.findViewById(R.id.llAvatar);
		avatarLayout.setOnClickListener(clickListener);
		avatarImage = (CircleImageView) rootView.findViewById(R.id.avg_img);
		avatarImage.setBorderOverlay(true);
		nickNameEdit = (EditText) rootView.findViewById(R.id.etNikeName);
		nickNameEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Each edit copies the whole field text into the user's name, so the User always
				// holds the current nickname, even an empty one.
				user.setName(nickNameEdit.getText().toString());
			}
			
		});
		phoneText = (TextView) rootView.findViewById(R.id.tvPhone);
		pregnantLayout = rootView.findViewById(R.id.llPregnant);
		genderText = (TextView) rootView.findViewById(R.id.tvGander);
		genderText.setOnClickListener(clickListener);
		birthdayText = (TextView) rootView.findViewById(R.id.tvBirthday);
		birthdayText.setOnClickListener(clickListener);
		heightText = (TextView) rootView.findViewById(R.id.tvHeight);
		heightText.setOnClickListener(clickListener);
		weightText = (TextView) rootView.findViewById(R.id.tvWeight);
		weightText.setOnClickListener(clickListener);
		marryButton = (ImageButton) rootView.findViewById(R.id.ibMerry);
		marryButton.setOnClickListener(clickListener);
		pregnantButton = (ImageButton) rootView.findViewById(R.id.ibPregnant);
		pregnantButton.setOnClickListener(clickListener);
		pregnantTimeLayout = rootView.findViewById(R.id.llPregnantTime);
		pregnantTimeText = (TextView) rootView.findViewById(R.id.tvPregnantTime);
		pregnantTimeLayout.setOnClickListener(clickListener);
		smokingButton = (ImageButton) rootView.findViewById(R.id.ibSmoking);
		smokingButton.setOnClickListener(clickListener);
		drinkingButton = (ImageButton) rootView.findViewById(R.id.ibDrinking);
		drinkingButton.setOnClickListener(clickListener);
	}
	
	private void showAvatarDialog() {
		// The dialog is built once and reused on later taps.
		if (uploadDialog == null) {
			uploadDialog = new AGBDialog(getContext());
			uploadDialog.setTitle("温馨提示");
			uploadDialog.setMessage("请您选择下一步操作");
			UploadDialogAdapter adapter = new UploadDialogAdapter(getContext());
			uploadDialog.setAdapter(adapter);
			uploadDialog.setDialogListener(new AGBDialog.ButtonClickListener() {

				@Override
				public void onButtonClick(int index) {
					// Index 0 takes a photo, and any other index opens the gallery.
					uploadDialog.dismiss();
					if (index == 0) {
						// 拍照
						File path = FileUtil.fromPublicPath(getActivity(), null);
						String fatherPath = path.getAbsolutePath();
						path = new File(fatherPath + getString(R.string.config_directory_user_account_images));
						if (!path.exists()) {
							path.mkdirs();
						}
						// Creating the file first gives the camera an existing target. If it
						// cannot be created, a toast is shown and no camera is started.
						File tempFileName = new File(path, "temp_rouse.jpg");
						try {
							tempFileName.createNewFile();
							tempFile = tempFileName;
							Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
							// Request code 1 is handled in onActivityResult, which rebuilds this
							// same directory to find temp_rouse.jpg.
							startActivityForResult(intent, 1);
						} catch (IOException e) {
							e.printStackTrace();
							ToastUtil.showNewToast(getActivity(), "无法创建照片文件，请稍后重试！");
						}
					}else {
						// Picks from external images under request code 2.
						Intent intent = new Intent(Intent.ACTION_PICK, null);
						intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
						startActivityForResult(intent, 2);
					}
				}
			});
		}
		uploadDialog.show();
	}
	
	private void updateGender(){
		// Any gender other than MAN is shown as female, and the pregnancy section is visible only
		// in that case.
		if (user.getGender() == Gender.MAN) {
			genderText.setText("男");
			pregnantLayout.setVisibility(View.GONE);
		} else {
			genderText.setText("女");
			pregnantLayout.setVisibility(View.VISIBLE);
		}
	}

	private android.view.View.OnClickListener clickListener = new SafeClickListener() {
		
		@Override
		public void onClickOnce(View v) {
			// Routes by comparing the clicked view with each bound view. A view matching none of
			// them does nothing.
			if (v.equals(genderText)) {
				// 默认性别 为女
				GenderWheelDialog genderWheelDialog = new GenderWheelDialog(getActivity(), new GenderWheelDialog.GenderSelectListener() {
					
					@Override
					public void itemSeleted(String item) {
						// Only the exact label 男 selects MAN, and any other item becomes FEMALE.
						if (item.equals("男")) {
							user.setGender(Gender.MAN);
						} else {
							user.setGender(Gender.FEMALE);
						}
						updateGender();
					}
				});
				// Preselects row 0 for MAN and row 1 otherwise, matching the female default.
				genderWheelDialog.initValue((user.getGender()==Gender.MAN) ? 0 : 1);
				genderWheelDialog.show();
			}else if (v.equals(birthdayText)) {
				DateWheelDialog birthDialog = new DateWheelDialog(getActivity(), new DateWheelDialog.DateSelectListener() {
					
					@Override
					public void itemSeleted(int year, int month, int day) {
						// Zero-pads month and day to two digits, so year Y, month 3, day 7 becomes
						// Y-03-07, the same form fillViews shows.
						String selectDate = year + "-" + (month < 10 ? ("0" + month) : month) + "-" + (day < 10 ? ("0" + day) : day);
						// Only dates that DateUtil.isTodayBefore accepts are stored. Otherwise the
						// old value stays and a toast says future dates are not allowed.
						if (DateUtil.isTodayBefore(selectDate)) {
							birthdayText.setText(selectDate);
							user.setBirthday(selectDate);
						}else {
							ToastUtil.showNewToast(getActivity(), "出生日期不能选填今天以后的日期！");
						}
					}
				});
				birthDialog.show();
				// Preselects the wheel with the stored birthday when there is one.
				if(user.getBirthday() != null && !user.getBirthday().isEmpty()){
					birthDialog.setBirthDay(user.getBirthday());
				}
			}else if (v.equals(heightText)) {
				final HeightSelectDialog heightDialog = new HeightSelectDialog(getContext(), new HeightSelectDialog.OnHeightSelectedListener() {
					
					@Override
					public void itemSeleted(String item) {
						// An empty pick stores height 0 without changing the text. A positive
						// value updates both the text and the model, and zero or a negative value
						// is ignored.
						if(item == null || item.isEmpty()){
							user.getHealth().setHeight(0);
						}else{
							int value = Integer.parseInt(item);
							if(value > 0){
								heightText.setText(String.valueOf(value));
								user.getHealth().setHeight(value);
							}
						}
					}
				});
				if (user.getHealth() != null) {
					heightDialog.setInitData(user.getHealth().getHeight());
				}
				heightDialog.show();
			}else if (v.equals(weightText)) {
				final WeightSelectDialog weightDialog = new WeightSelectDialog(getContext(), new WeightSelectDialog.OnWeightSelectedListener() {
					
					@Override
					public void itemSeleted(String item) {
						if(item == null || item.isEmpty()){
							user.getHealth().setWeight(0);
						}else{
							// Follows the same rules as height but parses a float, so a pick like
							// 52.5 keeps its decimal.
							float value = Float.parseFloat(item);
							if(value > 0){
								weightText.setText(String.valueOf(value));
								user.getHealth().setWeight(value);
							}
						}
					}
				});
				if (user.getHealth() != null) {
					weightDialog.setInitData(user.getHealth().getWeight());
				}
				weightDialog.show();
			}else if (v.equals(marryButton)) {
				// Each toggle flips the button's selected state and then copies that state into
				// HealthData, so the view and the model stay in step.
				marryButton.setSelected(!marryButton.isSelected());
				user.getHealth().setIsMarry(marryButton.isSelected());
			}else if (v.equals(pregnantButton)) {
				pregnantButton.setSelected(!pregnantButton.isSelected());
				user.getHealth().setIsPregnant(pregnantButton.isSelected());
				// The period row is shown or hidden right away to match the pregnant flag.
				pregnantTimeLayout.setVisibility(pregnantButton.isSelected() ? View.VISIBLE : View.GONE);
			}else if (v.equals(smokingButton)) {
				smokingButton.setSelected(!smokingButton.isSelected());
				user.getHealth().setSmoking(smokingButton.isSelected());
			}else if (v.equals(drinkingButton)) {
				drinkingButton.setSelected(!drinkingButton.isSelected());
				user.getHealth().setDrinking(drinkingButton.isSelected());
			}else if (v.equals(avatarLayout)) {
				showAvatarDialog();
			}else if (v.equals(pregnantTimeLayout)) {
				// A new dialog is made on each tap, and it is kept in the field so its own
				// callback can dismiss it.
				pregnantPeriodDialog = new PregnancySelectDialog(getContext(), new PregnancySelectDialog.OnPregnancySelectedListener() {
					
					@Override
					public void itemSeleted(String item) {
						// A null pick keeps the old period. Otherwise the item must be an integer
						// string, since it goes through Integer.parseInt. The dialog is dismissed
						// either way.
						if(item != null){
							pregnantTimeText.setText(item);
							user.getHealth().setPregnantPeriod(Integer.parseInt(item));
						}
						pregnantPeriodDialog.dismiss();
					}

					@Override
					public void cancel() {
					}
				});
				pregnantPeriodDialog.show();
			}
		}
	};

	/**
	 * Location of the cropped avatar file, which is null until an OK activity result has arrived.
	 */
	public Uri getImgUri() {
		return imgUri;
	}

}
