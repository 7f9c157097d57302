/*
 * Shows a mixed list of events, picking a custom view for each event type: blood, image or drug
 * hint. The view type comes from the event type's value and the type count comes from
 * Event.EventType, so the list only recycles a view into a row of the same type, and each branch
 * of getView reads its own holder from the tag. Blood and image views receive the adapter's
 * EventActionListener when they are created. Drug views report to the adapter itself, which
 * forwards use and buy actions to that listener when it is set.
 */
package com.obsarix.agbuser.module.dossier.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obsarix.agbuser.business.persistent.po.event.DrugHint;
import com.obsarix.agbuser.business.persistent.po.event.Event;
import com.obsarix.agbuser.module.common.view.CustomListView;
import com.obsarix.agbuser.module.dossier.view.BloodEventView;
import com.obsarix.agbuser.module.dossier.view.DrugEventView;
import com.obsarix.agbuser.module.dossier.view.EventActionListener;
import com.obsarix.agbuser.module.dossier.view.ImageEventView;

import java.util.ArrayList;
import java.util.List;

public class EventAdapter extends BaseAdapter implements DrugEventView.DrugEventViewListener {

    private Context context;
    /**
     * Replaced by the constructor and by setEventList; getCount reads a null list as empty.
     */
    private List<Event> events = new ArrayList<>();
    private EventActionListener eventActionListener;

    public EventActionListener getEventActionListener() {
        return eventActionListener;
    }

    /**
     * Blood and image views copy the listener only when they are created, so it should be set
     * before the first rows are built. Drug actions read it at call time.
     */
    public void setEventActionListener(EventActionListener eventActionListener) {
        this.eventActionListener = eventActionListener;
    }

    public EventAdapter(Context context, List<Event> events) {
        this.context = context;
        this.events = events;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public List<Event> getEventList() {
        return events;
    }

    /**
     * Only swaps the reference, so the caller must call notifyDataSetChanged for the list to
     * redraw.
     */
    public void setEventList(List<Event> events) {
        this.events = events;
    }

    @Override
    public int getCount() {
        return events == null ? 0 : events.size();
    }

    //返回视图类型的数量
    @Override
    public int getViewTypeCount() {
        return Event.EventType.getTypeCount();
    }

    //返回每个item的type，决定显示哪个视图
    @Override
    public int getItemViewType(int position) {
        Event event = events.get(position);
        // Each value must lie between 0 and getTypeCount() minus one, because ListView uses it as
        // a slot index.
        return event.getType().getValue();
    }


    @Override
    public Object getItem(int position) {
        return events.get(position);
    }


    @Override
    public long getItemId(int i) {
        return 0;
    }


    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        Event event = events.get(position);
        Event.EventType eventType = event.getType();

        //view为空时创建，不为空时从缓存中获取holder
        switch (eventType) {
            // A recycled view in this branch came from a row of the same type, so its tag is a
            // BloodEventHolder.
            case TYPE_BLOOD_EVENT:

                BloodEventHolder blood_holder;

                if (view == null) {
                    blood_holder = new BloodEventHolder();
                    view = new BloodEventView(context);
                    blood_holder.bloodEventView = (BloodEventView) view;
                    blood_holder.bloodEventView.setEventActionListener(eventActionListener);
                    view.setTag(blood_holder);
                } else {
                    blood_holder = (BloodEventHolder) view.getTag();
                }
                //赋值
                blood_holder.bloodEventView.setEvent(event);
                break;

            case TYPE_IMAGE_EVENT:

                ImageEventHolder image_holder;

                if (view == null) {
                    image_holder = new ImageEventHolder();
                    view = new ImageEventView(context);
                    image_holder.imageEventView = (ImageEventView) view;
                    image_holder.imageEventView.setEventActionListener(eventActionListener);
                    view.setTag(image_holder);
                } else {
                    image_holder = (ImageEventHolder) view.getTag();
                }
                //赋值
                image_holder.imageEventView.setEvent(event);
                break;

            case TYPE_DRUG_HINT_EVENT:

                DrugEventHolder drug_holder;

                if (view == null) {
                    drug_holder = new DrugEventHolder();
                    view = new DrugEventView(context);
                    drug_holder.drugEventView = (DrugEventView) view;
                    // The adapter itself is the listener, so the drug view's actions pass through
                    // onUseDrug and onBuyDrug below.
                    drug_holder.drugEventView.setDrugEventViewListener(this);
                    view.setTag(drug_holder);
                } else {
                    drug_holder = (DrugEventHolder) view.getTag();
                }
                //赋值
                drug_holder.drugEventView.setEvent(event);
                break;

            default:
                break;
        }

        return view;
    }

    @Override
    public void onUseDrug(CustomListView listView, Event event, DrugHint drugHint) {
        if (eventActionListener != null)
            eventActionListener.onUseDrug(listView, event, drugHint);
    }

    @Override
    public void onBuyDrug(Event event) {
        if (eventActionListener != null)
            eventActionListener.onBuyDrug(event);
    }


    /**
     * Each holder wraps one event view, which is also the row view the holder is tagged on.
     */
    class DrugEventHolder {

        public DrugEventView drugEventView;
    }


    class ImageEventHolder {

        public ImageEventView imageEventView;
    }


    class BloodEventHolder {

        public BloodEventView bloodEventView;
    }

}
