/*
 * Shows a numbered list of question and answer pairs. Both texts are rendered through
 * Html.fromHtml, so markup in the question or answer is interpreted. Replacing the list through
 * setFaqList refreshes the view straight away.
 */
package com.obsarix.agbuser.module.mine.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.model.mine.Faq;

import java.util.ArrayList;
import java.util.List;

public class FaqAdapter extends BaseAdapter {

    private Context context;
    private List<Faq> faqs = new ArrayList<>();

    public FaqAdapter(Context context, List<Faq> faqs) {
        this.context = context;
        this.faqs = faqs;
    }

    /**
     * Unlike the other adapters' setters, this one notifies the list, so a single call both
     * replaces the data and redraws.
     */
    public void setFaqList(List<Faq> faqs) {
        this.faqs = faqs;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return faqs == null ? 0 : faqs.size();
    }

    @Override
    public Object getItem(int position) {
        return faqs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.mine_faq_list_item, null);
            viewHolder.contentView = (TextView) convertView.findViewById(R.id.tvContent);
            viewHolder.answerView = (TextView) convertView.findViewById(R.id.tvAnswer);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Faq faq = faqs.get(position);
        // Numbering is 1-based: position 0 is shown with the number 1.
        viewHolder.contentView.setText(Html.fromHtml("[问题" + (position + 1) + "] " + faq.getQuestion()));
        // The answer label and the answer text are wrapped in separate font colors in one HTML
        // string.
        viewHolder.answerView.setText(Html.fromHtml("<font color='#179BDD'>回答：</font><font color='#666666'>" + faq.getAnswer() + "</font>"));
        return convertView;
    }

    class ViewHolder {
        public TextView contentView;
        public TextView answerView;
    }
}
