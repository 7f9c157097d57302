/*
 * Binds a list of titled options to rows that each hold a checkbox. A check change writes the new
 * state straight into the matching MedicalOption and then pings an optional listener, which takes
 * no arguments. Callers read the current choices back through getOptions.
 */
package com.obsarix.agbuser.module.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.common.view.SmoothCheckBox;

import java.util.List;

public class MedicalOptionsAdapter extends BaseAdapter {

    private Context context;
    private List<MedicalOption> options;
    private OnActionListener listener;

    public List<MedicalOption> getOptions() {
        return options;
    }

    public void setListenter(OnActionListener listener) {
        this.listener = listener;
    }

    public MedicalOptionsAdapter(Context context, List<MedicalOption> options) {
        this.context = context;
        this.options = options;
    }

    @Override
    public int getCount() {
        return options == null ? 0 : options.size();
    }

    @Override
    public Object getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated per call, so a checked-change listener from another position
        // never lingers on a reused view.
        View view = LayoutInflater.from(context).inflate(R.layout.medical_options_item, null);
        TextView nameView = (TextView) view.findViewById(R.id.tvName);
        final SmoothCheckBox checkBox = (SmoothCheckBox) view.findViewById(R.id.checkBox);
        final MedicalOption option = options.get(position);
        // The initial state is applied before the listener is attached, so the setChecked call
        // cannot reach the callback below.
        checkBox.setChecked(option.checked);

        nameView.setText(option.title);
        checkBox.setOnCheckedChangeListener(new SmoothCheckBox.CheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                // The shared MedicalOption object is updated in place, so getOptions reflects the
                // change immediately. The listener is told only that something changed.
                option.checked = isChecked;

                if (listener != null) {
                    listener.actionListenter();
                }
            }
        });
        return view;
    }

    /**
     * A mutable pair of checked state and title. The adapter writes checked from user input.
     */
    public static class MedicalOption {
        public boolean checked;
        public String title;

        public MedicalOption(boolean checked, String title) {
            this.checked = checked;
            this.title = title;
        }
    }

    public interface OnActionListener {
        void actionListenter();
    }
}
