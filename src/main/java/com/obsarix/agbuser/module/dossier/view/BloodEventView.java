/*
 * Renders one blood-test event as a list row and turns taps on its action buttons into calls on an
 * EventActionListener. initView inflates the layout and caches its views once. setEvent then fills
 * in the day, title and status text. From the blood event's state, and for state 2 also its
 * service state, it picks which action layout is visible, what each button shows and which action
 * code goes into each button's tag. onClick reads that tag back and calls the matching listener
 * method with the event last passed to setEvent.
 */
package com.obsarix.agbuser.module.dossier.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.persistent.po.event.BloodEvent;
import com.obsarix.agbuser.business.persistent.po.event.Event;
import com.obsarix.agbuser.common.util.JsonUtils;
import com.obsarix.agbuser.common.util.ViewUtils;
import com.obsarix.agbuser.common.view.MaterialRippleLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Row layout where firstPanel carries two side-by-side actions and thirdPanel carries a single
 * action; every state that setEvent handles leaves at most one of them visible.
 */
public class BloodEventView extends LinearLayout implements View.OnClickListener {

    private View eventRoot;
    /**
     * Background of rlEvent as inflated, kept so setEvent can put it back after a state has
     * swapped in main_event_option_title_bg_1.
     */
    private Drawable eventRootBackground;
    private TextView dayText;
    private TextView titleText;
    private TextView stateDescText;
    private View firstPanel;
    private View firstAction;
    private ImageView firstActionIcon;
    private TextView firstActionText;
    private View secondAction;
    private ImageView secondActionIcon;
    private TextView secondActionText;
    private View thirdPanel;
    /**
     * Layout returned by ViewUtils.setRippleBg for thirdPanel; setEvent always switches its
     * visibility together with thirdPanel's.
     */
    private MaterialRippleLayout thirdPanelRipple;
    private ImageView thirdPanelIcon;
    private TextView thirdPanelText;
    /**
     * Action codes stored as view tags by setEvent and mapped to listener methods in onClick; only
     * this class's onClick interprets them.
     */
    private static final int ACTION_CANCEL = 1;
    private static final int ACTION_UPLOAD_IMAGE = 2;
    private static final int ACTION_DISPLAY_UPLOAD_LIST = 3;
    private static final int ACTION_DISPLAY_REPORT = 4;
    private static final int ACTION_BOOK = 5;
    private static final int ACTION_DISPLAY_DETAIL = 6;

    private EventActionListener eventActionListener;

    public EventActionListener getEventActionListener() {
        return eventActionListener;
    }

    public void setEventActionListener(EventActionListener eventActionListener) {
        this.eventActionListener = eventActionListener;
    }

    /**
     * Event last bound by setEvent; every listener call in onClick passes this object.
     */
    private Event event;

    public Event getEvent() {
        return event;
    }

    /**
     * Rows may be rebound to other events, so each branch sets the visibility of both action
     * layouts itself; outer states that match no case leave the panels and tags as the previous
     * bind set them.
     */
    public void setEvent(Event event) {
        this.event = event;
        Log.e("Event", JsonUtils.objToString(event));
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        // Only the day of month is shown, and the int is concatenated without padding, so a day
        // field of 07 displays as 7. If parsing fails, the exception is printed and dayText keeps
        // its previous text.
        try {
            cal.setTime(df.parse(event.getScheduleTime()));
            dayText.setText(cal.get(Calendar.DAY_OF_MONTH) + "");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        titleText.setText(event.getName());
        // Without a blood event, only the day and title are refreshed; status text, panels, tags
        // and background all stay as the previous bind left them.
        BloodEvent bloodEvent = event.getBloodEvent();
        if (bloodEvent != null) {
            // Default status text. Most branches below overwrite it, so it remains only for states
            // 0 and 1, the final else of state 2, and outer states outside 0 to 6.
            stateDescText.setText(bloodEvent.getStateDesc());
            // Restores the inflated background before the switch, because several branches replace
            // it with main_event_option_title_bg_1 and a reused row would otherwise keep that
            // background for later events.
            eventRoot.setBackgroundDrawable(eventRootBackground);

            // The outer state selects the layout, and only state 2 looks further at the service
            // state; values other than 0 to 6 match no case.
            switch (bloodEvent.getState()) {
                // States 0 and 1 share the two-button layout: the first button uploads an image
                // and the second books.
                case 0:
                case 1:
                {
                    firstPanel.setVisibility(View.VISIBLE);
                    thirdPanelRipple.setVisibility(View.GONE);
                    thirdPanel.setVisibility(View.GONE);

                    // Tags are boxed Integers; onClick turns them back into ints through toString
                    // and parseInt.
                    firstAction.setTag(ACTION_UPLOAD_IMAGE);
                    firstActionIcon.setImageResource(R.drawable.event_list_blood_uploading);
                    firstActionText.setText("上传");

                    secondAction.setTag(ACTION_BOOK);
                    secondActionIcon.setImageResource(R.drawable.event_list_blood_appointment);
                    secondActionText.setText("预约");

                }
                break;
                case 2: {
                    // Service state refines state 2. The first test catches anything above 200, so
                    // 201 gets the not-accepted layout, while 100 passes that test and reaches its
                    // own branch. Values 18 to 99, 101 to 200 and negatives fall to the final
                    // else.
                    int serviceState = bloodEvent.getServiceState();
                    if(serviceState == 0 || serviceState == 1 || serviceState > 200) {
                        // Not-accepted layout: the two-button panel offering view-detail and
                        // cancel.
                        stateDescText.setText("护士未接单");

                        firstPanel.setVisibility(View.VISIBLE);
                        thirdPanelRipple.setVisibility(View.GONE);
                        thirdPanel.setVisibility(View.GONE);

                        firstAction.setTag(ACTION_DISPLAY_DETAIL);
                        firstActionIcon.setImageResource(R.drawable.event_list_blood_display);
                        firstActionText.setText("查看详情");

                        secondAction.setTag(ACTION_CANCEL);
                        secondActionIcon.setImageResource(R.drawable.event_list_blood_delete);
                        secondActionText.setText("取消预约");
                    }
                    else if(serviceState == 2) {
                        // Service states 2 to 5 differ only in their status text; each shows the
                        // single third panel wired to the detail action.
                        stateDescText.setText("护士已接单");

                        firstPanel.setVisibility(View.GONE);
                        thirdPanelRipple.setVisibility(View.VISIBLE);
                        thirdPanel.setVisibility(View.VISIBLE);

                        thirdPanel.setTag(ACTION_DISPLAY_DETAIL);
                        thirdPanelText.setText("查看详情");
                        thirdPanelIcon.setImageResource(R.drawable.event_list_blood_display);
                    }
                    else if(serviceState == 3) {
                        stateDescText.setText("护士已出发");

                        firstPanel.setVisibility(View.GONE);
                        thirdPanelRipple.setVisibility(View.VISIBLE);
                        thirdPanel.setVisibility(View.VISIBLE);

                        thirdPanel.setTag(ACTION_DISPLAY_DETAIL);
                        thirdPanelText.setText("查看详情");
                        thirdPanelIcon.setImageResource(R.drawable.event_list_blood_display);
                    }
                    else if(serviceState == 4) {
                        stateDescText.setText("护士已到达");

                        firstPanel.setVisibility(View.GONE);
                        thirdPanelRipple.setVisibility(View.VISIBLE);
                        thirdPanel.setVisibility(View.VISIBLE);

                        thirdPanel.setTag(ACTION_DISPLAY_DETAIL);
                        thirdPanelText.setText("查看详情");
                        thirdPanelIcon.setImageResource(R.drawable.event_list_blood_display);
                    }
                    else if(serviceState == 5) {
                        stateDescText.setText("开始服务");

                        firstPanel.setVisibility(View.GONE);
                        thirdPanelRipple.setVisibility(View.VISIBLE);
                        thirdPanel.setVisibility(View.VISIBLE);

                        thirdPanel.setTag(ACTION_DISPLAY_DETAIL);
                        thirdPanelText.setText("查看详情");
                        thirdPanelIcon.setImageResource(R.drawable.event_list_blood_display);
                    }
                    else if(serviceState == 6) {
                        // Service state 6 hides both action layouts and, unlike 7 to 11, keeps the
                        // inflated background.
                        stateDescText.setText("完成服务");

                        firstPanel.setVisibility(View.GONE);
                        thirdPanel.setVisibility(View.GONE);
                        thirdPanelRipple.setVisibility(View.GONE);
                    }
                    else if(serviceState == 7) {
                        // Service states 7 to 11, 16, 17 and 100 share one look: no actions and
                        // the alternate background main_event_option_title_bg_1.
                        stateDescText.setText("样本送检中");

                        firstPanel.setVisibility(View.GONE);
                        thirdPanelRipple.setVisibility(View.GONE);
                        thirdPanel.setVisibility(View.GONE);
                        eventRoot.setBackgroundResource(R.drawable.main_event_option_title_bg_1);
                    }
                    else if(serviceState == 8) {
                        stateDescText.setText("送检中");

                        firstPanel.setVisibility(View.GONE);
                        thirdPanelRipple.setVisibility(View.GONE);
                        thirdPanel.setVisibility(View.GONE);
                        eventRoot.setBackgroundResource(R.drawable.main_event_option_title_bg_1);
                    }
                    else if(serviceState == 9) {
                        stateDescText.setText("检测中");

                        firstPanel.setVisibility(View.GONE);
                        thirdPanelRipple.setVisibility(View.GONE);
                        thirdPanel.setVisibility(View.GONE);
                        eventRoot.setBackgroundResource(R.drawable.main_event_option_title_bg_1);
                    }
                    else if(serviceState == 10) {
                        stateDescText.setText("已出检测报告");

                        firstPanel.setVisibility(View.GONE);
                        thirdPanelRipple.setVisibility(View.GONE);
                        thirdPanel.setVisibility(View.GONE);
                        eventRoot.setBackgroundResource(R.drawable.main_event_option_title_bg_1);
                    }
                    else if(serviceState == 11) {
                        stateDescText.setText("审核报告完成");

                        firstPanel.setVisibility(View.GONE);
                        thirdPanelRipple.setVisibility(View.GONE);
                        thirdPanel.setVisibility(View.GONE);
                        eventRoot.setBackgroundResource(R.drawable.main_event_option_title_bg_1);
                    }
                    else if(serviceState == 12) {
                        // Service states 12 to 15 each offer only a new booking, through the third
                        // panel with the re-appointment icon.
                        stateDescText.setText("已取消");

                        firstPanel.setVisibility(View.GONE);
                        thirdPanelRipple.setVisibility(View.VISIBLE);
                        thirdPanel.setVisibility(View.VISIBLE);
                        thirdPanel.setTag(ACTION_BOOK);
                        thirdPanelText.setText("发起新预约");
                        thirdPanelIcon.setImageResource(R.drawable.event_list_blood_re_appointment);
                    }
                    else if(serviceState == 13) {
                        stateDescText.setText("已取消");

                        firstPanel.setVisibility(View.GONE);
                        thirdPanelRipple.setVisibility(View.VISIBLE);
                        thirdPanel.setVisibility(View.VISIBLE);
                        thirdPanel.setTag(ACTION_BOOK);
                        thirdPanelText.setText("发起新预约");
                        thirdPanelIcon.setImageResource(R.drawable.event_list_blood_re_appointment);
                    }
                    else if(serviceState == 14) {
                        stateDescText.setText("已被护士取消");

                        firstPanel.setVisibility(View.GONE);
                        thirdPanelRipple.setVisibility(View.VISIBLE);
                        thirdPanel.setVisibility(View.VISIBLE);
                        thirdPanel.setTag(ACTION_BOOK);
                        thirdPanelText.setText("发起新预约");
                        thirdPanelIcon.setImageResource(R.drawable.event_list_blood_re_appointment);
                    }
                    else if(serviceState == 15) {
                        stateDescText.setText("已被管理员取消");

                        firstPanel.setVisibility(View.GONE);
                        thirdPanelRipple.setVisibility(View.VISIBLE);
                        thirdPanel.setVisibility(View.VISIBLE);
                        thirdPanel.setTag(ACTION_BOOK);
                        thirdPanelText.setText("发起新预约");
                        thirdPanelIcon.setImageResource(R.drawable.event_list_blood_re_appointment);
                    }
                    else if(serviceState == 16) {
                        stateDescText.setText("样本丢失");

                        firstPanel.setVisibility(View.GONE);
                        thirdPanelRipple.setVisibility(View.GONE);
                        thirdPanel.setVisibility(View.GONE);
                        eventRoot.setBackgroundResource(R.drawable.main_event_option_title_bg_1);
                    }
                    else if(serviceState == 17) {
                        stateDescText.setText("样本丢失");

                        firstPanel.setVisibility(View.GONE);
                        thirdPanelRipple.setVisibility(View.GONE);
                        thirdPanel.setVisibility(View.GONE);
                        eventRoot.setBackgroundResource(R.drawable.main_event_option_title_bg_1);
                    }
                    else if(serviceState == 100) {
                        stateDescText.setText("已删除");

                        firstPanel.setVisibility(View.GONE);
                        thirdPanelRipple.setVisibility(View.GONE);
                        thirdPanel.setVisibility(View.GONE);
                        eventRoot.setBackgroundResource(R.drawable.main_event_option_title_bg_1);
                    }
                    else {
                        // Unlisted service states hide every action and keep the status text taken
                        // from getStateDesc above.
                        firstPanel.setVisibility(View.GONE);
                        thirdPanelRipple.setVisibility(View.GONE);
                        thirdPanel.setVisibility(View.GONE);
                    }


                }
                break;
                // State 3 has the same look as service states 7 to 11: no actions and the
                // alternate background.
                case 3: {
                    stateDescText.setText("样本检测中...");

                    firstPanel.setVisibility(View.GONE);
                    thirdPanelRipple.setVisibility(View.GONE);
                    thirdPanel.setVisibility(View.GONE);
                    eventRoot.setBackgroundResource(R.drawable.main_event_option_title_bg_1);
                }
                break;
                // State 4 tags the single panel with the upload-list action. Its label is the same
                // text the service-state detail branches use, so only the tag tells the two apart.
                case 4: {
                    stateDescText.setText("已上传，数据处理中...");

                    firstPanel.setVisibility(View.GONE);
                    thirdPanelRipple.setVisibility(View.VISIBLE);
                    thirdPanel.setVisibility(View.VISIBLE);
                    thirdPanel.setTag(ACTION_DISPLAY_UPLOAD_LIST);
                    thirdPanelText.setText("查看详情");
                    thirdPanelIcon.setImageResource(R.drawable.event_list_blood_display);
                }
                break;
                // State 5 is the only branch that tags a button with the report action.
                case 5: {
                    stateDescText.setText("已出报告");

                    firstPanel.setVisibility(View.GONE);
                    thirdPanelRipple.setVisibility(View.VISIBLE);
                    thirdPanel.setVisibility(View.VISIBLE);
                    thirdPanel.setTag(ACTION_DISPLAY_REPORT);
                    thirdPanelText.setText("查看报告");
                    thirdPanelIcon.setImageResource(R.drawable.event_list_blood_display);
                }
                break;
                // State 6 repeats the rebooking layout of service states 12 to 15 at the outer
                // level.
                case 6: {
                    stateDescText.setText("已取消");

                    firstPanel.setVisibility(View.GONE);
                    thirdPanelRipple.setVisibility(View.VISIBLE);
                    thirdPanel.setVisibility(View.VISIBLE);
                    thirdPanel.setTag(ACTION_BOOK);
                    thirdPanelText.setText("发起新预约");
                    thirdPanelIcon.setImageResource(R.drawable.event_list_blood_re_appointment);
                }
                break;
            }
        }
    }

    /**
     * All three constructors run initView, so the cached views exist before setEvent or onClick
     * can run.
     */
    public BloodEventView(Context context) {
        super(context);
        initView(context);
    }

    public BloodEventView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BloodEventView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Inflates the row into this view and caches its children; setEvent dereferences these fields
     * without null checks, so the layout must contain each id.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.event_item_blood_testing, this);

        eventRoot = findViewById(R.id.rlEvent);
        // Captured right after inflation, before any setEvent can replace it.
        eventRootBackground = eventRoot.getBackground();

        dayText = (TextView) findViewById(R.id.tvDay);
        titleText = (TextView) findViewById(R.id.tvTitle);
        stateDescText = (TextView) findViewById(R.id.tvStateDesc);

        firstPanel = findViewById(R.id.viewEvent1);
        firstAction = findViewById(R.id.rlAction1);
        firstActionIcon = (ImageView) findViewById(R.id.ivAction1);
        firstActionText = (TextView) findViewById(R.id.tvAction1);
        // Both action buttons get the same ripple colours and send clicks to onClick, which tells
        // them apart only by tag.
        ViewUtils.setRippleBg(firstAction, Color.parseColor("#ffffff"), Color.parseColor("#20000000"));
        firstAction.setOnClickListener(this);

        secondAction = findViewById(R.id.rlAction2);
        secondActionIcon = (ImageView) findViewById(R.id.ivAction2);
        secondActionText = (TextView) findViewById(R.id.tvAction2);
        ViewUtils.setRippleBg(secondAction, Color.parseColor("#ffffff"), Color.parseColor("#20000000"));
        secondAction.setOnClickListener(this);

        thirdPanel = findViewById(R.id.viewEvent2);
        thirdPanelIcon = (ImageView) findViewById(R.id.ivEvent2);
        thirdPanelText = (TextView) findViewById(R.id.tvEvent2);
        // The layout returned by setRippleBg is kept for thirdPanel, since setEvent hides and
        // shows it together with the panel.
        thirdPanelRipple = ViewUtils.setRippleBg(thirdPanel, Color.parseColor("#ffffff"), Color.parseColor("#20000000"));
        thirdPanel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored when no listener is set or the view has no tag yet, for example
        // thirdPanel before any state has given it an action.
        if(v == null || v.getTag() == null || eventActionListener == null) {
            return;
        }

        // Tag 5, for example, parses to ACTION_BOOK and calls onBook; an unknown code matches no
        // case and does nothing.
        int action = Integer.parseInt(v.getTag().toString());
        switch (action) {
            case ACTION_CANCEL:
                eventActionListener.onCancel(event);
                break;
            case ACTION_UPLOAD_IMAGE:
                eventActionListener.onUploadImage(event);
                break;
            case ACTION_DISPLAY_UPLOAD_LIST:
                eventActionListener.onDisplayUploadList(event);
                break;
            case ACTION_DISPLAY_REPORT:
                eventActionListener.onDisplayReport(event);
                break;
            case ACTION_BOOK:
                eventActionListener.onBook(event);
                break;
            case ACTION_DISPLAY_DETAIL:
                eventActionListener.onDisplayDetail(event);
                break;
        }
    }
}
