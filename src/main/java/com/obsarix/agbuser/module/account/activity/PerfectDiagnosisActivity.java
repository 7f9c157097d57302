/*
 * Asks the user to pick one condition from the fixed list in Diagnosis2.initDiagnosisList and
 * sends it as a PATCH on the current user's diagnosis. The check boxes act as a single-choice
 * group through shared fields holding the chosen box and item, which the next button reads. An
 * item of type -1 first asks about antiviral medication and sends type 2 or 1 depending on the
 * answer. After the diagnosis is saved, type 3 opens a pregnancy-period dialog whose choice is
 * sent as a second PATCH to the user's info. Every other path ends on the main screen with the
 * back stack cleared.
 */
package com.obsarix.agbuser.module.account.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsarix.agbuser.AGBApplication;
import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.helper.AccountHelper;
import com.obsarix.agbuser.business.http.HttpMethod;
import com.obsarix.agbuser.business.http.HttpResponse;
import com.obsarix.agbuser.business.http.ApiPaths;
import com.obsarix.agbuser.business.model.common.Diagnosis2;
import com.obsarix.agbuser.business.persistent.po.User;
import com.obsarix.agbuser.common.util.ToastUtil;
import com.obsarix.agbuser.common.view.SmoothCheckBox;
import com.obsarix.agbuser.module.MainActivityN;
import com.obsarix.agbuser.module.common.activity.BaseActivity;
import com.obsarix.agbuser.module.common.view.AGBDialog;
import com.obsarix.agbuser.module.common.view.ButtonsAndViewProvider;
import com.obsarix.agbuser.module.mine.view.PregnancySelectDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PerfectDiagnosisActivity extends BaseActivity {

	private LinearLayout diagnosisContainer; // 诊断列表
	/**
	 * Read once in onCreate; request paths are built from its id, and the success handler rebuilds
	 * the same paths to recognise the responses.
	 */
	private User currentUser;
	/**
	 * Tracked together with selectedItem: both are set when a box becomes checked and both cleared
	 * when it is unchecked.
	 */
	private SmoothCheckBox selectedCheckBox; // 当前选中
	private Diagnosis2 selectedItem;
	private View nextButton; // 下一步确定
	private PregnancySelectDialog pregnancyDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentUser = AGBApplication.getInstance().getCurrentUser();
		initBaseLayout();
		loadDiagnosisList();
	}

	private void initBaseLayout() {
		setContentView(R.layout.account_activity_perfect_info2);
		setTitle("您是否了解自己的病情");
		nextButton = findViewById(R.id.btnNext);

		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitDiagnosis();
			}
		});

	}

	/** 提交病情诊断 */
	private void submitDiagnosis() {
		if (selectedItem != null) {
			// 类型为-1时，先询问服药情况
			if (selectedItem.getType() == -1) {
				// Final so the button listener can dismiss it.
				final AGBDialog dialog = new AGBDialog(getActivity());
				dialog.setTitle("服药情况");
				dialog.setMessage("请问您目前是否在服用抗病毒相关药物？");
				dialog.setAdapter(new ButtonsAndViewProvider() {
					private List<Button> buttonList = new ArrayList<Button>();
					@SuppressWarnings("unchecked")
					@Override
					public List getButtons() {
						return buttonList;
					}

					@Override
					public View getView() {
						View view = LayoutInflater.from(getActivity()).inflate(R.layout.common_dialog_btn, null);
						buttonList.add((Button) view.findViewById(R.id.btnButton1));
						buttonList.add((Button) view.findViewById(R.id.btnButton2));
						return view;
					}
				});

				dialog.setDialogListener(new AGBDialog.ButtonClickListener() {
					@Override
					public void onButtonClick(int index) {
						// Index 0 sends type 2; any other index sends type 1.
						if (index == 0) {
							
							User currentUser= AGBApplication.getInstance().getCurrentUser();
							Map<String, Object> params= AccountHelper.patchDiagnosis(2);
							startHttpRequest(HttpMethod.PATCH, ApiPaths.patchDiagnosis(currentUser.getId()), params);
						} else {
							User currentUser= AGBApplication.getInstance().getCurrentUser();
							Map<String, Object> params= AccountHelper.patchDiagnosis(1);
							startHttpRequest(HttpMethod.PATCH, ApiPaths.patchDiagnosis(currentUser.getId()), params);
						}
						// Dismissed after the request starts, whichever answer was chosen.
						dialog.dismiss();
					}

				});
				dialog.show();
			} else {

				// Any type other than -1 is sent unchanged, e.g. type 3 is patched as 3 and later
				// opens the pregnancy dialog.
				Map<String, Object> params = AccountHelper.patchDiagnosis(selectedItem.getType());
				startHttpRequest(HttpMethod.PATCH, ApiPaths.patchDiagnosis(currentUser.getId()), params);
			}

		} else {
			// Nothing is sent while no box is checked, including after the user unchecks their
			// choice.
			ToastUtil.showNewToast(getActivity(), "请根据自己的情况选择以下一种病况");
		}
	}

	@Override
	public void requestDidSuccessful(HttpResponse response) {
		super.requestDidSuccessful(response);
		// Matches the same method and user path that submitDiagnosis sent.
		if (response.matchAPI(HttpMethod.PATCH, ApiPaths.patchDiagnosis(currentUser.getId()))) {
			
			 // selectedItem still holds the submitted choice; after the medication dialog it is
			 // the -1 item, so those users go straight to the main screen.
			 if(selectedItem.getType() == 3){
				 showPregnancyDialog();
			 }else{
				 MainActivityN.startActivityForClearTop(getActivity());
			 }
		}else if(response.matchAPI(HttpMethod.PATCH, ApiPaths.modifyInfo(currentUser.getId()))){
			// Closes the pregnancy dialog if it is still open before leaving.
			if(pregnancyDialog != null && pregnancyDialog.isShowing()){
				pregnancyDialog.dismiss();
			}
			
			// The response is handed to AccountHelper.modifySuccess before navigating.
			AccountHelper.modifySuccess(response);
			MainActivityN.startActivityForClearTop(getActivity());
		}
	}
	
	private void showPregnancyDialog(){
		pregnancyDialog=new PregnancySelectDialog(getActivity(), new PregnancySelectDialog.OnPregnancySelectedListener() {
			@Override
			public void itemSeleted(String selectedItem) {
				// The chosen period text is sent as the single field pregnantPeriod.
				Map<String,Object> params=new HashMap<String, Object>();
				params.put("pregnantPeriod", selectedItem);
				startHttpRequest(HttpMethod.PATCH, ApiPaths.modifyInfo(currentUser.getId()), params);
			}

			@Override
			public void cancel() {
				// Skipping keeps the saved diagnosis and goes to the main screen without the
				// second request.
				pregnancyDialog.dismiss();
				MainActivityN.startActivityForClearTop(getActivity());
			}
		});
		
		pregnancyDialog.setBtnCancel("跳过");
		// Back presses and outside taps do not dismiss the dialog, so the user leaves by choosing
		// a period or skipping.
		pregnancyDialog.setCancelable(false);
		pregnancyDialog.setCanceledOnTouchOutside(false);
		pregnancyDialog.show();
	}
	
	/**
	 * 加载诊断
	 */
	private void loadDiagnosisList() {
		// The list order fixes the on-screen order and which rows get the top, middle and bottom
		// backgrounds.
		final List<Diagnosis2> dataList = Diagnosis2.initDiagnosisList();
		diagnosisContainer = (LinearLayout) findViewById(R.id.llDiagnosis);

		// 添加病情
		for (int i = 0; i < dataList.size(); i++) {
			final Diagnosis2 item = dataList.get(i);
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.account_item_perfect_diagnosis, null);
			View itemContainer = view.findViewById(R.id.llItem);

			// 设置背景
			if (i == 0) {
				itemContainer.setBackgroundResource(R.drawable.common_list_item_circular_top);
			} else if (i > 0 && i < dataList.size() - 1) {
				itemContainer.setBackgroundResource(R.drawable.common_list_item_circular_middle);
			} else {
				itemContainer.setBackgroundResource(R.drawable.common_list_item_circular_bottom);
			}

			((TextView) view.findViewById(R.id.tvName)).setText(item.getName());
			final SmoothCheckBox checkBox = (SmoothCheckBox) view.findViewById(R.id.ibState);

			diagnosisContainer.addView(view);
			checkBox.setOnCheckedChangeListener(new SmoothCheckBox.CheckedChangeListener() {
				@Override
				public void onCheckedChanged(SmoothCheckBox box, boolean isChecked) {
					if (isChecked) {
						// The old box is unchecked before the fields are reassigned, so if that
						// call runs its own listener and clears them, the new values still win.
						if (selectedCheckBox != null && selectedCheckBox != checkBox) {
							selectedCheckBox.setChecked(false, true);
						}

						selectedCheckBox = checkBox;
						selectedItem = item;
					} else {
						selectedCheckBox = null;
						selectedItem = null;
					}
				}

			});

			// 条目被点击，类似于点击了相应的选择框
			itemContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping the row forwards to the check box, so the same listener handles the
					// selection.
					checkBox.performClick();
				}
			});
		}
	}
}
