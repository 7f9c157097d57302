/*
 * Supplies a dialog built on ButtonsAndViewProvider with an inflated body view and the btnTakePic
 * and btnSelectPic views found in it.
 */
package com.obsarix.agbuser.module.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.module.common.view.ButtonsAndViewProvider;

import java.util.ArrayList;
import java.util.List;

public class UploadDialogAdapter implements ButtonsAndViewProvider {
	private Context context;
	private List buttons = new ArrayList();
	
	public UploadDialogAdapter(Context context) {
		this.context = context;
	}
	
	@Override
	public List<View> getButtons() {
		return buttons;
	}

	@Override
	public View getView() {
		// Clearing first means each call inflates a new view and getButtons holds only that view's
		// two buttons, in that order. Before the first getView call, getButtons is empty.
		buttons.clear();
		View view = LayoutInflater.from(context).inflate(R.layout.common_upload_dialog, null);
		buttons.add(view.findViewById(R.id.btnTakePic));
		buttons.add(view.findViewById(R.id.btnSelectPic));
		return view;
	}
}
