/*
 * Lists medical records as rows with a date and content text that can be folded to four lines or
 * opened in full. The expanded flag is kept on each MedicalRecord, so a recycled row restores the
 * right state on bind, and the arrow icon changes along with it. After each bind, a posted task
 * checks the laid-out text and shows the arrow only if the text is cut off or the record is
 * already open.
 */
package com.obsarix.agbuser.module.dossier.adapter;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.model.common.MedicalRecord;
import com.obsarix.agbuser.module.common.view.SafeClickListener;

import java.util.ArrayList;
import java.util.List;

public class MedicalHistoryAdapter extends BaseAdapter {
    private List<MedicalRecord> list = new ArrayList<>();
    private Context context;
    private final LayoutInflater inflater;

    /**
     * Line limit of a folded row; an open row uses 1000 instead.
     */
    private static final int maxLines = 4;

    public MedicalHistoryAdapter(Context context, List list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, not a value taken from the record.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        MedicalHistoryViewHolder holder;
        if (view == null) {
            holder = new MedicalHistoryViewHolder();
            view = inflater.inflate(R.layout.mine_medical_history_item,null);
            holder.dateView = (TextView) view.findViewById(R.id.tvDate);
            holder.contentView = (TextView) view.findViewById(R.id.tvContent);
            holder.expandIcon = (ImageView) view.findViewById(R.id.ivShow);
            view.setTag(holder);
        } else {
            holder = (MedicalHistoryViewHolder) view.getTag();
        }

        final MedicalRecord record = list.get(position);

        if (record.getCreatedAt() != null) {
            // Keeps at most the first ten characters: a 19-character timestamp shows its first 10,
            // while an 8-character one shows in full. A null value shows a fixed placeholder.
            if (record.getCreatedAt().length() > 10) {
                holder.dateView.setText(record.getCreatedAt().substring(0, 10));
            } else {
                holder.dateView.setText(record.getCreatedAt());
            }
        } else {
            holder.dateView.setText("未知日期");
        }

        final TextView content = holder.contentView;
        final ImageView icon = holder.expandIcon;

        //初始按展开状态显示行数，未展开显示4行
        boolean expanded = record.isExpand();
        icon.setImageResource(expanded ? R.drawable.common_arrow_up : R.drawable.common_arrow_down);
        content.setEllipsize(TextUtils.TruncateAt.END);
        content.setMaxLines(expanded ? 1000 : maxLines);
        content.setText(record.getContent());

        //获取ellipsis count
        content.post(new Runnable() {
            @Override
            public void run() {
                Layout layout = content.getLayout();
                if (layout != null) {
                    int lines = layout.getLineCount();
                    if(lines > 0) {
                        // With TruncateAt.END, only the last visible line carries the ellipsis, so
                        // a count above zero on that line means text was cut off.
                        int ellipsisCount = layout.getEllipsisCount(lines-1);
                        if(ellipsisCount > 0 || record.isExpand()){
                            icon.setVisibility(View.VISIBLE);
                        } else {
                            icon.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });

        // Reads and writes the flag on the record rather than on the view, so the state survives
        // scrolling.
        icon.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClickOnce(View v) {
                // The flag flips first: true expands to 1000 lines, far above maxLines; false
                // collapses.
                boolean isExpand = !record.isExpand();
                if (isExpand) {
                    content.setMaxLines(1000);
                    icon.setImageResource(R.drawable.common_arrow_up);
                } else {
                    content.setMaxLines(maxLines);
                    icon.setImageResource(R.drawable.common_arrow_down);
                }
                // Stored on the record, so the next bind of this record shows the same state.
                record.setExpand(isExpand);
            }
        });
        return view;
    }

    public List<MedicalRecord> getList() {
        return list;
    }

    public void setList(List<MedicalRecord> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    class MedicalHistoryViewHolder {
        public TextView dateView;
        public TextView contentView;
        public ImageView expandIcon;
    }
}
