/*
 * Inflates an error layout into this LinearLayout and forwards clicks on its reload button to a
 * listener set through setNetworkExceptionViewCallback. Every constructor runs initView, so the
 * button is wired however the view is created. The click handler reads the callback field when the
 * click happens, so the listener can be set or replaced at any time.
 */
package com.obsarix.agbuser.module.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.obsarix.agbuser.R;

public class NetworkExceptionView extends LinearLayout{

	private Button reloadButton;
	private OnTryAgainClickListener callback;
	
	public void setNetworkExceptionViewCallback (OnTryAgainClickListener callback){
		this.callback = callback;
	}
	
	public NetworkExceptionView(Context context) {
		super(context);
		initView();
	}

	public NetworkExceptionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public NetworkExceptionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.commont_http_error_view, this);
		reloadButton = (Button) findViewById(R.id.btnReflashLayout);
		reloadButton.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// With no listener set, a click does nothing.
				if(callback!=null){
					callback.onTryAgainClick();
				}
			}
		});
	}
	
	public static interface OnTryAgainClickListener{
		abstract void onTryAgainClick();
	}
}
