/*
 * Shows and edits a user's medical history: a checklist of past conditions built from a
 * string-array resource, plus free-text food and drug allergy fields, each section collapsible by
 * its own toggle button. The checklist is preselected by splitting the user's comma-separated
 * past-history string and matching entries exactly. After that, the adapter's action callback and
 * the two text watchers write edits straight back into the user's health record: the checked
 * titles as one comma-joined string, and the allergy texts trimmed. setUser has to run before
 * onCreateView, because initViews reads the user at once.
 */
package com.obsarix.agbuser.module.mine.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.persistent.po.User;
import com.obsarix.agbuser.common.view.SmoothCheckBox;
import com.obsarix.agbuser.module.common.view.CustomListView;
import com.obsarix.agbuser.module.mine.adapter.MedicalOptionsAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人基础信息--病史信息
 */
public class MedicalHistoryFragment extends Fragment {

	/**
	 * Must be called before the view is created: initViews reads user.getHealth() when building
	 * the options list.
	 */
	public void setUser(User user) {
		this.user = user;
	}

	/** 用户信息 */
	private User user;

	/**
	 * 医嘱选项
	 */
	private CustomListView optionsListView;
	
	/** 医嘱选项布局 */
	private View optionsLayout;

	/** 医嘱选项适配器 */
	private MedicalOptionsAdapter optionsAdapter;

	/** 食物过敏输入框 */
	private EditText foodAllergyEdit;

	/** 药物过敏输入框 */
	private EditText drugAllergyEdit;

	/**
	 * Inflated layout that every control in initViews is looked up from, so it must be assigned
	 * before initViews runs.
	 */
	private View rootView;

	/** 药物锁定布局 */
	private View drugAllergyLayout;

	/** 食物过敏锁定布局 */
	private View foodAllergyLayout;

	/** 食物过敏锁定按钮 */
	private ImageButton foodLockerButton;

	/** 药物过敏锁定按钮 */
	private ImageButton drugLockerButton;

	/** 医嘱选项锁定按钮 */
	private ImageButton optionsLockerButton;
	
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent view, which is what the InflateParams lint suppression covers.
		rootView = inflater.inflate(
				R.layout.mine_presonal_medical_info_fragment, null);
		initViews();

		return rootView;
	}

	/** 初始化控件 */
	private void initViews() {
		optionsListView = (CustomListView) rootView.findViewById(R.id.lvOptions);
		drugAllergyLayout = rootView.findViewById(R.id.llDrugAllergy);
		foodAllergyLayout = rootView.findViewById(R.id.llFoodAllergy);
		optionsLayout = rootView.findViewById(R.id.llOptions);
		foodLockerButton = (ImageButton) rootView.findViewById(R.id.btnLockerFood);
		drugLockerButton = (ImageButton) rootView.findViewById(R.id.btnLockerDrug);
		optionsLockerButton = (ImageButton) rootView.findViewById(R.id.btnLockerOptions);
		foodLockerButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Selected means collapsed: the first tap selects the button and hides the food
				// section, and the next tap shows it again.
				foodLockerButton.setSelected(!foodLockerButton.isSelected());
				foodAllergyLayout.setVisibility(foodLockerButton.isSelected() ? View.GONE
						: View.VISIBLE);
			}
		});
		drugLockerButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				drugLockerButton.setSelected(!drugLockerButton.isSelected());
				drugAllergyLayout.setVisibility(drugLockerButton.isSelected() ? View.GONE
						: View.VISIBLE);
			}
		});
		optionsLockerButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The state is read before flipping, so a previously unselected button hides the
				// list; the net rule matches the other two toggles (selected means hidden), but
				// here only the list is hidden, not its surrounding layout.
				boolean selected = optionsLockerButton.isSelected();
				optionsLockerButton.setSelected(!selected);
				optionsListView.setVisibility(!selected ? View.GONE
						: View.VISIBLE);
			}
		});
		// For example, "A,B" splits into ["A","B"]; pieces are not trimmed, so "A, B" yields " B",
		// which matches no resource entry.
		String pathss = user.getHealth() != null ? user.getHealth().getPastMedicalHistory() : null;
		List<String> indexss = new ArrayList<String>();
		// Guarding null and empty avoids "".split giving one empty entry; either way every option
		// starts unchecked.
		if (pathss != null && !pathss.isEmpty()) {
			String[] ips = pathss.split(",");
			for (String split : ips) {
				indexss.add(split);
			}
		}
		List<MedicalOptionsAdapter.MedicalOption> options = new ArrayList<MedicalOptionsAdapter.MedicalOption>();
		String[] sources = getResources().getStringArray(R.array.medical_options);
		for (String source : sources) {
			// Exact, case-sensitive match; options keep resource order, and stored entries absent
			// from the resource are dropped.
			boolean ok = false;
			for (String index : indexss) {
				if (source.equals(index)) {
					ok = true;
					break;
				}
			}
			options.add(new MedicalOptionsAdapter.MedicalOption(ok, source));
		}
		// 初始化Options
		optionsAdapter = new MedicalOptionsAdapter(getActivity(), options);
		optionsAdapter.setListenter(new MedicalOptionsAdapter.OnActionListener() {
			
			@Override
			public void actionListenter() {
				// Rebuilds the whole history string from the adapter's current check states each
				// time the adapter fires its callback.
				List<MedicalOptionsAdapter.MedicalOption> options = optionsAdapter.getOptions();
				if (options != null && options.size() > 0) {
					StringBuilder sBuilder = new StringBuilder();
					for (int i = 0; i < options.size(); i++) {
						if (options.get(i).checked) {
							sBuilder.append(options.get(i).title);
							sBuilder.append(",");
						}
					}
					// With nothing checked the history becomes an empty string, not null.
					if(sBuilder.length() == 0){
						user.getHealth().setPastMedicalHistory("");
					}else {
						// Drops the trailing comma: checked A and C build "A,C," and store "A,C".
						user.getHealth().setPastMedicalHistory(
								sBuilder.toString().substring(0,
										sBuilder.length() - 1));
					}
					
				} else {
					user.getHealth().setPastMedicalHistory("");
				}
			}
		});
		optionsListView.setAdapter(optionsAdapter);
		optionsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,
					long arg3) {
				// A row tap toggles that row's checkbox with animation, so each row layout must
				// contain a SmoothCheckBox with this id.
				SmoothCheckBox checkBox = (SmoothCheckBox) view.findViewById(R.id.checkBox);
				checkBox.setChecked(!checkBox.isChecked(), true);
			}
		});
		foodAllergyEdit = (EditText) rootView.findViewById(R.id.etFoodAllergy);
		drugAllergyEdit = (EditText) rootView.findViewById(R.id.etDrugAllergy);
		
		// Prefill only when a health record exists; otherwise the fields stay empty.
		if (user.getHealth() != null) {
			foodAllergyEdit.setText(user.getHealth().getFoodAllergyHistory());
			drugAllergyEdit.setText(user.getHealth().getDrugAllergyHistory());
		}
		
		// The watchers are attached after the prefill, so setting the initial text does not write
		// back to the user.
		foodAllergyEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The value is stored trimmed, so "  nuts " is saved as "nuts" while the field
				// still shows the spaces.
				user.getHealth().setFoodAllergyHistory(foodAllergyEdit.getText().toString().trim());
			}
		});
		drugAllergyEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Same trimmed write-back as the food field, on every edit.
				user.getHealth().setDrugAllergyHistory(drugAllergyEdit.getText().toString().trim());
			}
		});
		
	}

}
