/*
 * Supplies the cells of a face grid from a list of face strings, one centred text cell per string,
 * with the position reused as the item id. The list is held by reference, so the count and texts
 * follow whatever it holds when the grid asks.
 */
package com.obsarix.agbuser.im;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * One page of faces in the face pager, each face shown as its text.
 */
public class FaceGridAdapter extends BaseAdapter {

	private Context context;
	private List<String> faces;

	public FaceGridAdapter(Context context, List<String> faces) {
		this.context = context;
		this.faces = faces;
	}

	@Override
	public int getCount() {
		return faces.size();
	}

	@Override
	public Object getItem(int position) {
		return faces.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a recycled TextView is reused; gravity, size (24 scaled pixels, the default unit of
		// setTextSize) and text are set on every call, so a reused cell keeps nothing of its old
		// face.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(24);
		view.setText(faces.get(position));
		return view;
	}
}
