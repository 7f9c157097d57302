/*
 * Completes the profile of the user who has just registered: nickname, gender, birthday and an
 * optional avatar. An avatar comes from the camera (request 1) or the gallery (request 2). Both go
 * through a crop (request 3), whose output is shown and whose URI is kept. When Next is pressed,
 * the fields are checked and written onto the current User. If there is an avatar it is uploaded
 * first, and the upload success adds its URL and then sends the profile PATCH. A PATCH success
 * opens BundleDoctorActivity and closes this screen. Back logs the user out.
 */
package com.obsarix.agbuser.module.account.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obsarix.agbuser.AGBApplication;
import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.helper.AccountHelper;
import com.obsarix.agbuser.business.http.HttpMethod;
import com.obsarix.agbuser.business.http.HttpResponse;
import com.obsarix.agbuser.business.http.ApiPaths;
import com.obsarix.agbuser.business.model.common.Gender;
import com.obsarix.agbuser.business.model.media.PictureMedia;
import com.obsarix.agbuser.business.persistent.po.User;
import com.obsarix.agbuser.common.util.PhotoUtil;
import com.obsarix.agbuser.common.util.DateUtil;
import com.obsarix.agbuser.common.util.ToastUtil;
import com.obsarix.agbuser.module.common.activity.BaseActivity;
import com.obsarix.agbuser.module.common.adapter.UploadDialogAdapter;
import com.obsarix.agbuser.module.common.view.AGBDialog;
import com.obsarix.agbuser.module.common.view.CircleImageView;
import com.obsarix.agbuser.module.common.view.DateWheelDialog;
import com.obsarix.common.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public class UserInfoRegisterActivity extends BaseActivity {
	
	/**
	 * The current user object taken in onCreate; initBaseLayout writes the name, gender and
	 * birthday onto it before the PATCH is sent.
	 */
	private User user;
	/**
	 * Stays NON until a radio button is checked, and initBaseLayout refuses to continue while it
	 * is NON.
	 */
	private Gender gender;
	private EditText nameEdit;
	private CircleImageView avatarView;
	private TextView birthdayView;
	private RadioGroup genderGroup;
	private DateWheelDialog birthdayPicker;
	/**
	 * Set only once a crop result arrives; while it is null, the profile is sent without an
	 * upload.
	 */
	private Uri avatarUri;
	/**
	 * The camera output file. It is kept in the saved state because the activity can be recreated
	 * while the camera app is in front.
	 */
	private File photoFile;
	
	private static final String PHOTO_PATH_KEY = "saved-taking-photo-path";
	private AGBDialog uploadDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		user = AGBApplication.getInstance().getCurrentUser();
		setContentView(R.layout.account_activity_base_info);
		setTitle("完善信息");
		setRightText("下一步");
		avatarView = (CircleImageView) findViewById(R.id.ivAvatar);
		nameEdit = (EditText) findViewById(R.id.etName);
		birthdayView = (TextView) findViewById(R.id.tvBirthday);
		genderGroup = (RadioGroup) findViewById(R.id.rgGander);
		gender = Gender.NON;
		
		genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Ids other than the two buttons leave gender unchanged.
				switch (checkedId) {
				case R.id.rbMan:
					gender = Gender.MAN;
					break;
				case R.id.rbFemale:
					gender = Gender.FEMALE;
					break;
				}
			}
		});
		
		avatarView.setOnClickListener(clickListener);
		birthdayView.setOnClickListener(clickListener);
		
		if (savedInstanceState != null) {
			photoFile = (File) savedInstanceState.getSerializable(PHOTO_PATH_KEY);
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putSerializable(PHOTO_PATH_KEY, photoFile);
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onClickNavBarRightText() {
		super.onClickNavBarRightText();
		// Despite its name, initBaseLayout validates the input and starts the submission.
		initBaseLayout();
	}
	
	@Override
	public void onBackPressed() {
		AGBApplication.getInstance().logout();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Cancelled or failed results are ignored for all three request codes.
		if (resultCode == RESULT_OK) {
			File pictureFile = FileUtil.fromPublicPath(this, null);
			String picturePath = pictureFile.getAbsolutePath();
			// The image directory is the public path with the configured directory string
			// appended, and it is created on first use.
			File file = new File(picturePath+getString(R.string.config_directory_user_account_images));
			if (!file.exists()) {
				file.mkdirs();
			}
			
			// Both sources crop into the same temp.jpg, so each new crop overwrites the one before
			// it.
			Uri dictUri = Uri.fromFile(new File(file, "temp.jpg"));
			switch (requestCode) {
			case 1:
				// The camera has written into photoFile. The crop is sized to the avatar view and
				// returns with request code 3.
				PhotoUtil.startPhotoZoomFromActivity(Uri.fromFile(photoFile), dictUri.getPath(), avatarView.getWidth(), avatarView.getHeight(), getActivity(), 3);
				break;
			case 2:
				// A gallery result without data starts no crop.
				if (data != null) {
					Uri uri = data.getData();
				PhotoUtil.startPhotoZoomFromActivity(uri, dictUri.getPath(), avatarView.getWidth(), avatarView.getHeight(), getActivity(), 3);
				}
				break;
			case 3:
				showAvatar(dictUri);
				break;
			}
		}
	}
	
	private void showAvatar(Uri uri) {
		// Assigned before the decode, so the upload uses this path even if the bitmap cannot be
		// loaded.
		avatarUri = uri;
		try {
			Bitmap bit = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
			avatarView.setBorderOverlay(true);
			avatarView.setBorderColor(Color.parseColor("#19ffffff"));
			avatarView.setBorderWidth(26);
			avatarView.setImageBitmap(bit);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	protected void initBaseLayout() {
		String name = nameEdit.getText().toString().trim();

        // Checks run in order and stop at the first one that fails, which shows a toast.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showNewToast(this,"请输入昵称");
        } else if (gender == Gender.NON) {
            ToastUtil.showNewToast(this, "请选择性别");
        } else if (birthdayView.getText().toString().equals("出生日期")) {
            ToastUtil.showNewToast(this, "请选择出生日期");
        } else {
            user.setName(nameEdit.getText().toString().trim());
            user.setGender(gender);
            user.setBirthday(birthdayView.getText().toString().trim());
            if (avatarUri != null) {
                // The profile PATCH is sent from requestDidSuccessful after the upload succeeds.
                this.startUploadPhoto("/p/files", avatarUri.getPath());
            } else {
                submitProfile();
            }
        }
	}

    private void submitProfile() {
        // Built after the setters above, so the params hold the values just checked, plus the
        // avatar URL when the call comes from the upload path.
        Map<String, Object> params = AccountHelper.buildPerfectInfo2Params(user);
        this.startHttpRequest(HttpMethod.PATCH, ApiPaths.modifyInfo(user.getId()), params);
    }
	
	public void onAvatar() {
		// The dialog is built once and reused. Button index 0 opens the camera and any other index
		// opens the gallery.
		if (uploadDialog == null) {
			uploadDialog = new AGBDialog(this);
			uploadDialog.setTitle("温馨提示");
			uploadDialog.setMessage("请您选择下一步操作");
			
			UploadDialogAdapter adapter = new UploadDialogAdapter(this);
			
			uploadDialog.setAdapter(adapter);
			uploadDialog.setDialogListener(new AGBDialog.ButtonClickListener() {
				@Override
				public void onButtonClick(int index) {
					uploadDialog.dismiss();
					if (index == 0) {
						File pictureFile = FileUtil.fromPublicPath(getActivity(),null);
						String picturePath = pictureFile.getAbsolutePath();
						File file = new File(picturePath+getString(R.string.config_directory_user_account_images));
						if(!file.exists()){
							file.mkdirs();
						}
						// The camera always writes to the fixed file temp_rouse.jpg. It is created
						// first, and photoFile is set before the launch so that onActivityResult
						// case 1 and onSaveInstanceState can use it.
						File photo = new File(file,"temp_rouse.jpg");
						try {
							photo.createNewFile();
							photoFile = photo;
							Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
							startActivityForResult(intent, 1);
						} catch (IOException e) {
							e.printStackTrace();
							ToastUtil.showNewToast(getActivity(), "无法创建照片文件，请稍后重试！");
						}
					} else {
						Intent intent = new Intent(Intent.ACTION_PICK,null);
						intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
						startActivityForResult(intent, 2);
					}
					
				}
			});
		}
		uploadDialog.show();
	}
	
	/**
	 * Field initializers run before onCreate, so this listener already exists when the views are
	 * bound to it.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.equals(avatarView)) {
				onAvatar();
			} else if (v.equals(birthdayView)) {
				if (birthdayPicker == null) {
					birthdayPicker = new DateWheelDialog(UserInfoRegisterActivity.this.getActivity(),new DateWheelDialog.DateSelectListener() {
						@Override
						public void itemSeleted(int year,int month,int dayOfMonth) {
							// The values are zero-padded, so 2001, 3, 7 becomes "2001-03-07". A
							// date is accepted only if DateUtil.isTodayBefore returns true for it.
							String birthday = year + "-"
									+ (month < 10 ? "0" + month : month)
									+ "-" +
									(dayOfMonth < 10 ? "0" + dayOfMonth
											: dayOfMonth);
							if (DateUtil.isTodayBefore(birthday)) {
								birthdayView.setText(birthday);
							} else {
								ToastUtil.showNewToast(
										getActivity(),
										"出生日期不能选填今天以后的日期！");
							}
						}
					});
				}
				birthdayPicker.show();
				
				if(birthdayView.getText().toString().trim()!=null){
					// The picker is given the current label text after it is shown.
					birthdayPicker.setBirthDay(birthdayView
							.getText().toString().trim());
				}
			}
		}
	};
	
	@Override
	public void requestDidSuccessful(HttpResponse response) {
		super.requestDidSuccessful(response);
		// Looked up again here, and its id builds the PATCH path to match against.
		User user = AGBApplication.getInstance().getCurrentUser();
		
		if (response.matchAPI(HttpMethod.POST, "/p/files")) {
			// The uploaded picture URL is stored on the user, and then the profile is submitted
			// with it.
			PictureMedia picture = response.parseResult("picture", PictureMedia.class);
			user.setAvatar(picture.getUrl());

            submitProfile();
		} else if (response.matchAPI(HttpMethod.PATCH, ApiPaths.modifyInfo(user.getId()))) {
			AccountHelper.modifySuccess(response);
			// Opens BundleDoctorActivity with 1 and finishes this screen, so Back does not lead
			// here again.
			BundleDoctorActivity.startActivity(getActivity(), 1);
			finish();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key logs out and is consumed here, so the normal key handling does not run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AGBApplication.getInstance().logout();
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
}
