/*
 * Shows one single service plan as a card with a title, a state label, and either two labelled
 * action buttons or one detail button, picked from the plan's type and state. setServicePlan
 * stores the plan, sets texts and icons, and tags each shown button with an action code. onClick
 * maps that tag back to a PlanActionListener callback and passes the stored plan. Icons, labels
 * and tags are rewritten on each call, so one card can show another plan, except in states the
 * switches do not handle.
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

public class SinglePlanView extends LinearLayout implements View.OnClickListener {
    /**
     * Action codes kept in view tags and read back in onClick; the values are private to this
     * class and differ from those in PackPlanView.
     */
    private final static int ACTION_UPLOAD_IMAGE = 1;
    private final static int ACTION_BOOK = 2;
    private final static int ACTION_DISPLAY_DETAIL = 3;

    private TextView titleView;
    private TextView stateView;

    private View event1View;
    private View action1View;
    private ImageView action1Image;
    private TextView action1Text;
    private View action2View;
    private ImageView action2Image;
    private TextView action2Text;

    private MaterialRippleLayout event2Ripple;
    private View event2View;
    private ImageView event2Image;
    private TextView event2Text;

    private PlanActionListener listener;
    private ServicePlan servicePlan;

    /**
     * The plan must not be null, and every child view must already have been found by initViews,
     * which each constructor runs first.
     */
    public void setServicePlan(ServicePlan plan){
        servicePlan = plan;
        titleView.setText(plan.getName());
        // plan type 3 reports its stopped state as 6, other types as 3
        if(plan.getType()== 3){
            // A state no case matches, such as 3 in this branch, updates only the title, so
            // visibility, texts and tags stay as the previously shown plan left them.
            switch (plan.getState()){
                case 0:
                    stateView.setText("未购买");
                    // In states 0 and 1 both action buttons show; the first differs (upload in
                    // state 0, booking in state 1) while the second always opens the detail.
                    event1View.setVisibility(View.VISIBLE);

                    event2Ripple.setVisibility(View.GONE);
                    event2View.setVisibility(View.GONE);

                    // Tag, icon and label are set together because onClick reads only the tag; a
                    // stale tag would fire the old callback under the new label.
                    action1View.setTag(ACTION_UPLOAD_IMAGE);
                    action1Image.setImageResource(R.drawable.event_list_blood_uploading);
                    action1Text.setText("上传报告");

                    action2View.setTag(ACTION_DISPLAY_DETAIL);
                    action2Image.setImageResource(R.drawable.event_list_blood_display);
                    action2Text.setText("查看详情");
                    break;
                case 1:
                    stateView.setText("已购买");
                    event1View.setVisibility(View.VISIBLE);

                    event2Ripple.setVisibility(View.GONE);
                    event2View.setVisibility(View.GONE);

                    action1View.setTag(ACTION_BOOK);
                    action1Image.setImageResource(R.drawable.event_list_blood_appointment);
                    action1Text.setText("预约护士");

                    action2View.setTag(ACTION_DISPLAY_DETAIL);
                    action2Image.setImageResource(R.drawable.event_list_blood_display);
                    action2Text.setText("查看详情");
                    break;
                // The in-use and stopped states hide the two-button row and show only the detail
                // button, with its ripple wrapper toggled alongside it.
                case 2:
                    stateView.setText("使用中");
                    event1View.setVisibility(View.GONE);

                    event2Ripple.setVisibility(View.VISIBLE);
                    event2View.setVisibility(View.VISIBLE);
                    event2View.setTag(ACTION_DISPLAY_DETAIL);

                    event2Text.setText("查看详情");
                    event2Image.setImageResource(R.drawable.event_list_blood_display);
                    break;
                case 6:
                    stateView.setText("已停用");
                    event1View.setVisibility(View.GONE);

                    event2Ripple.setVisibility(View.VISIBLE);
                    event2View.setVisibility(View.VISIBLE);
                    event2View.setTag(ACTION_DISPLAY_DETAIL);

                    event2Text.setText("查看详情");
                    event2Image.setImageResource(R.drawable.event_list_blood_display);
                    break;
            }
        }else{
            // Same layouts as the type 3 branch, except that here state 3 is the stopped state and
            // state 6 matches nothing.
            switch (plan.getState()){
                case 0:
                    stateView.setText("未购买");
                    event1View.setVisibility(View.VISIBLE);

                    event2Ripple.setVisibility(View.GONE);
                    event2View.setVisibility(View.GONE);

                    action1View.setTag(ACTION_UPLOAD_IMAGE);
                    action1Image.setImageResource(R.drawable.event_list_blood_uploading);
                    action1Text.setText("上传报告");

                    action2View.setTag(ACTION_DISPLAY_DETAIL);
                    action2Image.setImageResource(R.drawable.event_list_blood_display);
                    action2Text.setText("查看详情");
                    break;
                case 1:
                    stateView.setText("已购买");
                    event1View.setVisibility(View.VISIBLE);

                    event2Ripple.setVisibility(View.GONE);
                    event2View.setVisibility(View.GONE);

                    action1View.setTag(ACTION_BOOK);
                    action1Image.setImageResource(R.drawable.event_list_blood_appointment);
                    action1Text.setText("预约护士");

                    action2View.setTag(ACTION_DISPLAY_DETAIL);
                    action2Image.setImageResource(R.drawable.event_list_blood_display);
                    action2Text.setText("查看详情");
                    break;
                case 2:
                    stateView.setText("使用中");
                    event1View.setVisibility(View.GONE);

                    event2Ripple.setVisibility(View.VISIBLE);
                    event2View.setVisibility(View.VISIBLE);
                    event2View.setTag(ACTION_DISPLAY_DETAIL);

                    event2Text.setText("查看详情");
                    event2Image.setImageResource(R.drawable.event_list_blood_display);
                    break;
                case 3:
                    stateView.setText("已停用");
                    event1View.setVisibility(View.GONE);

                    event2Ripple.setVisibility(View.VISIBLE);
                    event2View.setVisibility(View.VISIBLE);
                    event2View.setTag(ACTION_DISPLAY_DETAIL);

                    event2Text.setText("查看详情");
                    event2Image.setImageResource(R.drawable.event_list_blood_display);
                    break;
            }
        }
    }

    public SinglePlanView(Context context) {
        super(context);
        initViews(context);
    }

    public SinglePlanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SinglePlanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context){
        LayoutInflater.from(context).inflate(R.layout.service_plan_item_single,this);
        titleView = (TextView) findViewById(R.id.tvTitle);
        stateView = (TextView) findViewById(R.id.tvStateDesc);

        event1View = findViewById(R.id.viewEvent1);
        action1View = findViewById(R.id.rlAction1);
        action1Image = (ImageView) findViewById(R.id.ivAction1);
        action1Text = (TextView) findViewById(R.id.tvAction1);
        // The ripple wrappers made for the action buttons are not kept; only event2's is stored,
        // because setServicePlan toggles its visibility.
        ViewUtils.setRippleBg(action1View, Color.parseColor("#ffffff"), Color.parseColor("#20000000"));
        action1View.setOnClickListener(this);

        action2View = findViewById(R.id.rlAction2);
        action2Image = (ImageView) findViewById(R.id.ivAction2);
        action2Text = (TextView) findViewById(R.id.tvAction2);
        ViewUtils.setRippleBg(action2View, Color.parseColor("#ffffff"), Color.parseColor("#20000000"));
        action2View.setOnClickListener(this);

        event2View = findViewById(R.id.viewEvent2);
        event2Ripple = ViewUtils.setRippleBg(event2View, Color.parseColor("#ffffff"), Color.parseColor("#20000000"));
        event2View.setOnClickListener(this);

        event2Text = (TextView) findViewById(R.id.tvEvent2);
        event2Image = (ImageView) findViewById(R.id.ivEvent2);
    }

    @Override
    public void onClick(View view) {
        // A tag of 1 calls onUploadImage, 2 onBook and 3 onDisplayDetail, each with the current
        // plan; a null view, missing tag or missing listener ends the click.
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
        }
    }

    /**
     * A new listener takes effect on the next tap; null makes every tap do nothing.
     */
    public void setPlanActionListener(PlanActionListener listener){
        this.listener = listener;
    }
}
