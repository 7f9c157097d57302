/*
 * An empty-state view built entirely in code. An inner vertical container holds an icon and a
 * button, both hidden until their setters show them, and a message with a default text. The outer
 * layout stays in the list; XListView toggles only the inner container through setContentVisible,
 * so hiding it leaves a header of zero height.
 */
package com.obsarix.agbuser.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsarix.agbuser.R;

/**
 * "No data" header of XListView: an optional icon, a message and an optional try-again button.
 * The content is shown only while the list has nothing to show.
 */
public class XHeaderViewNoData extends LinearLayout {

	private final LinearLayout content;
	private final ImageView iconView;
	private final TextView messageView;
	private final Button tryAgainButton;
	private OnTryAgainClickListener tryAgainListener;

	public XHeaderViewNoData(Context context) {
		this(context, null);
	}

	public XHeaderViewNoData(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 40 dp, used as the container's vertical padding and halved as the padding around the
		// message.
		int padding = (int) (40 * getResources().getDisplayMetrics().density);
		content = new LinearLayout(context);
		content.setOrientation(VERTICAL);
		content.setGravity(Gravity.CENTER_HORIZONTAL);
		content.setPadding(0, padding, 0, padding);
		iconView = new ImageView(context);
		iconView.setVisibility(GONE);
		messageView = new TextView(context);
		messageView.setText("暂无数据");
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		messageView.setTextColor(getResources().getColor(R.color.text_color_gray_999999));
		messageView.setGravity(Gravity.CENTER);
		messageView.setPadding(0, padding / 2, 0, padding / 2);
		tryAgainButton = new Button(context);
		tryAgainButton.setVisibility(GONE);
		tryAgainButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks are ignored while no listener is set; the listener is read at click time,
				// so it can be set later.
				if (tryAgainListener != null) {
					tryAgainListener.onTryAgainClick();
				}
			}
		});
		content.addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		content.addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		content.addView(tryAgainButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * The icon stays hidden until a resource is given.
	 */
	public void setIconResource(int resId) {
		iconView.setImageResource(resId);
		iconView.setVisibility(VISIBLE);
	}

	public void setMessage(String message) {
		messageView.setText(message);
	}

	/**
	 * The label is set even when the button is being hidden.
	 */
	public void showTryAgainButton(boolean show, String label) {
		tryAgainButton.setText(label);
		tryAgainButton.setVisibility(show ? VISIBLE : GONE);
	}

	public void setOnTryAgainClickListener(OnTryAgainClickListener listener) {
		tryAgainListener = listener;
	}

	/**
	 * Package-private; XListView calls it whenever its empty state or its show flag changes.
	 */
	void setContentVisible(boolean visible) {
		content.setVisibility(visible ? VISIBLE : GONE);
	}

	public interface OnTryAgainClickListener {
		void onTryAgainClick();
	}
}
