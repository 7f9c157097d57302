package com.obsarix.agbuser.module.common.view.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * A view whose children come from an adapter, with one selected position.
 */
public abstract class TosAdapterView<T extends Adapter> extends ViewGroup {

	protected T adapter;
	protected int selectedPosition;
	private OnItemSelectedListener onItemSelectedListener;

	public TosAdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		onItemSelectedListener = listener;
	}

	/**
	 * Reports the selected position with its item view, or no selection for an empty adapter.
	 */
	protected void fireOnSelected(View view) {
		if (onItemSelectedListener == null) {
			return;
		}
		if (adapter == null || adapter.getCount() == 0) {
			onItemSelectedListener.onNothingSelected(this);
		} else {
			onItemSelectedListener.onItemSelected(this, view, selectedPosition, adapter.getItemId(selectedPosition));
		}
	}

	public interface OnItemSelectedListener {
		void onItemSelected(TosAdapterView<?> parent, View view, int position, long id);

		void onNothingSelected(TosAdapterView<?> parent);
	}
}
