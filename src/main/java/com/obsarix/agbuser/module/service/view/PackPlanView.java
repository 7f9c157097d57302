/*
 * Shows one packaged service plan as a card with a title, a state label, and either a pair of
 * action buttons or a single detail button, chosen from the plan's state. setServicePlan stores
 * the plan, fills the labels and puts an action code in the tag of each clickable view it shows.
 * onClick reads that tag back and forwards the stored plan to the registered PlanActionListener.
 * Views without a tag are ignored on click, so taps do nothing until a plan has been set.
 */
package com.obsarix.agbuser.module.service.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.model.service.ServicePlan;
import com.obsarix.agbuser.common.util.ViewUtils;
import com.obsarix.agbuser.common.view.MaterialRippleLayout;

public class PackPlanView extends LinearLayout implements View.OnClickListener {

    /**
     * Action codes stored in view tags; they belong to this class alone, and SinglePlanView
     * numbers its codes differently, so a tag means nothing outside the view that set it.
     */
    private final static int ACTION_UPLOAD_IMAGE = 1;
    private final static int ACTION_DISPLAY_DETAIL = 2;
    private final static int ACTION_START_PLAN = 3;
    private final static int ACTION_BOOK = 4;

    private TextView titleView;
    private TextView stateView;

    private View event1View;
    private View action1View;
    private View action2View;

    private MaterialRippleLayout event2Ripple;
    private View event2View;
    private ImageView event2Image;
    private TextView event2Text;
    private PlanActionListener listener;
    private ServicePlan servicePlan;

    public void setServicePlan(ServicePlan plan){
        servicePlan = plan;
        titleView.setText(plan.getName());
        // States 0, 2, 3 and 4 show only the single detail button; state 1 hides it and shows the
        // two-button row with start and detail. Any other state changes only the title, leaving
        // visibility and tags from the previous plan.
        switch (plan.getState()){
            case 0:
                stateView.setText("未购买");
                event1View.setVisibility(View.GONE);

                event2Ripple.setVisibility(View.VISIBLE);
                event2View.setVisibility(View.VISIBLE);
                // The tag is stored as a boxed Integer; onClick turns it back through toString and
                // parseInt, so a tag of 2 calls onDisplayDetail.
                event2View.setTag(ACTION_DISPLAY_DETAIL);
                event2Text.setText("查看详情");
                event2Image.setImageResource(R.drawable.event_list_image_display);
                break;
            case 1:
                stateView.setText("已购买");
                event1View.setVisibility(View.VISIBLE);

                event2Ripple.setVisibility(View.GONE);
                event2View.setVisibility(View.GONE);

                // These tags are written only in this state, but the row holding the two buttons
                // is hidden in every other handled state, so their tags matter only while state 1
                // is shown.
                action1View.setTag(ACTION_START_PLAN);
                action2View.setTag(ACTION_DISPLAY_DETAIL);
                break;
            case 2:
                stateView.setText("使用中");
                event1View.setVisibility(View.GONE);

                event2Ripple.setVisibility(View.VISIBLE);
                event2View.setVisibility(View.VISIBLE);
                event2View.setTag(ACTION_DISPLAY_DETAIL);

                event2View.setVisibility(View.VISIBLE);
                event2Text.setText("查看详情");
                event2Image.setImageResource(R.drawable.event_list_image_display);
                break;
            case 3:
                stateView.setText("已作废");
                event1View.setVisibility(View.GONE);

                event2Ripple.setVisibility(View.VISIBLE);
                event2View.setVisibility(View.VISIBLE);
                event2View.setTag(ACTION_DISPLAY_DETAIL);

                event2View.setVisibility(View.VISIBLE);
                event2Text.setText("查看详情");
                event2Image.setImageResource(R.drawable.event_list_image_display);
                break;
            case 4:
                stateView.setText("已停用");
                event1View.setVisibility(View.GONE);

                event2Ripple.setVisibility(View.VISIBLE);
                event2View.setVisibility(View.VISIBLE);
                event2View.setTag(ACTION_DISPLAY_DETAIL);

                event2View.setVisibility(View.VISIBLE);
                event2Text.setText("查看详情");
                event2Image.setImageResource(R.drawable.event_list_image_display);
                break;
        }
    }

    public PackPlanView(Context context) {
        super(context);
        initViews(context);
    }

    public PackPlanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PackPlanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context){
        LayoutInflater.from(context).inflate(R.layout.service_plan_item_pack,this);
        titleView = (TextView) findViewById(R.id.tvTitle);
        stateView = (TextView) findViewById(R.id.tvStateDesc);

        event1View = findViewById(R.id.viewEvent1);
        action1View = findViewById(R.id.rlAction1);
        ViewUtils.setRippleBg(action1View, Color.parseColor("#ffffff"), Color.parseColor("#20000000"));
        action1View.setOnClickListener(this);
        action2View = findViewById(R.id.rlAction2);
        ViewUtils.setRippleBg(action2View, Color.parseColor("#ffffff"), Color.parseColor("#20000000"));
        action2View.setOnClickListener(this);

        event2View = findViewById(R.id.viewEvent2);
        event2Image = (ImageView) findViewById(R.id.ivEvent2);
        event2Text = (TextView) findViewById(R.id.tvEvent2);
        // The ripple wrapper returned for event2View is kept so setServicePlan can show or hide it
        // together with the view; the wrappers made for the action buttons are not stored.
        event2Ripple = ViewUtils.setRippleBg(event2View, Color.parseColor("#ffffff"), Color.parseColor("#20000000"));
        event2View.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A null view, a missing tag or no listener ends the click silently; the plan passed on is
        // the one from the last setServicePlan call.
        if(view==null||view.getTag()==null||listener==null) return;
        switch (Integer.parseInt(view.getTag().toString())){
            case ACTION_UPLOAD_IMAGE:
                listener.onUploadImage(servicePlan);
                break;
            case ACTION_BOOK:
                listener.onBook(servicePlan);
                break;
            case ACTION_DISPLAY_DETAIL:
                listener.onDisplayDetail(servicePlan);
                break;
            case ACTION_START_PLAN:
                listener.onStartServicePlan(servicePlan);
                break;
        }
    }

    /**
     * The listener can be replaced or set to null at any time; with null, taps do nothing.
     */
    public void setPlanActionListener(PlanActionListener listener){
        this.listener = listener;
    }
}
