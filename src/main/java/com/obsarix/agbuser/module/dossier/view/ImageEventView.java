/*
 * Renders one imaging event row and maps taps on its buttons to EventActionListener calls.
 * setEvent fills in the day and title. Depending on the image event's state, it shows either the
 * two-button panel or the single-button panel and stores an action code in the tag of each button
 * it shows. onClick reads the tag and forwards the event last bound.
 */
package com.obsarix.agbuser.module.dossier.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.persistent.po.event.Event;
import com.obsarix.agbuser.business.persistent.po.event.ImageEvent;
import com.obsarix.agbuser.common.util.ViewUtils;
import com.obsarix.agbuser.common.view.MaterialRippleLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ImageEventView extends LinearLayout implements View.OnClickListener {

    private View firstPanel;
    private View firstAction;
    private View secondAction;

    private View secondPanel;
    private ImageView secondPanelIcon;
    private TextView secondPanelText;
    private TextView dayText;
    private TextView titleText;
    private TextView stateDescText;

    /**
     * Layout returned by setRippleBg for secondPanel; setEvent always shows and hides it together
     * with secondPanel.
     */
    private MaterialRippleLayout secondPanelRipple;

    /**
     * Action codes used as tags; the numbering differs from BloodEventView's and is interpreted
     * only by this class's onClick.
     */
    private static final int ACTION_UPLOAD = 1;
    private static final int ACTION_DISPLAY_UPLOAD_LIST = 2;
    private static final int ACTION_DISPLAY_REPORT = 3;

    private EventActionListener eventActionListener;

    public EventActionListener getEventActionListener() {
        return eventActionListener;
    }

    public void setEventActionListener(EventActionListener eventActionListener) {
        this.eventActionListener = eventActionListener;
    }

    /**
     * Event last bound by setEvent; onClick passes it to each listener call.
     */
    private Event event;

    public Event getEvent() {
        return event;
    }

    public void setEvent(Event event) {
        this.event = event;
        // Only the day of month is shown; on a parse failure the exception is printed and dayText
        // keeps its previous text.
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        try {
            cal.setTime(df.parse(event.getScheduleTime()));
            this.dayText.setText(cal.get(Calendar.DAY_OF_MONTH) + "");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        titleText.setText(event.getName());

        ImageEvent imageEvent = event.getImageEvent();
        // With no image event, or a state outside 1 to 4, the status text, panels and tags stay as
        // the previous bind left them.
        if (imageEvent != null) {
            switch (imageEvent.getState()) {
                case 1: {
                    // States 1 and 4 use fixed status text, while states 2 and 3 show the image
                    // event's own description. State 1 offers only an upload, through the single
                    // panel.
                    stateDescText.setText("定期常规检查");

                    secondPanel.setTag(ACTION_UPLOAD);

                    firstPanel.setVisibility(View.GONE);
                    secondPanelRipple.setVisibility(View.VISIBLE);
                    secondPanel.setVisibility(View.VISIBLE);

                    secondPanelText.setText("上传报告");
                    secondPanelIcon.setImageResource(R.drawable.event_list_image_uploading);
                }
                break;
                case 2: {
                    stateDescText.setText(imageEvent.getStateDesc());

                    firstPanel.setVisibility(View.GONE);
                    secondPanelRipple.setVisibility(View.VISIBLE);
                    secondPanel.setVisibility(View.VISIBLE);

                    // State 2 points the single panel at the upload list and switches its icon to
                    // the display image.
                    secondPanel.setTag(ACTION_DISPLAY_UPLOAD_LIST);
                    secondPanelText.setText("查看上传列表");
                    secondPanelIcon.setImageResource(R.drawable.event_list_image_display);
                }
                break;
                case 3: {
                    stateDescText.setText(imageEvent.getStateDesc());

                    // State 3 is the only one that shows the two-button panel: the first button
                    // opens the upload list and the second uploads again. Their icons and labels
                    // are not set in this class.
                    firstPanel.setVisibility(View.VISIBLE);
                    secondPanelRipple.setVisibility(View.GONE);
                    secondPanel.setVisibility(View.GONE);

                    firstAction.setTag(ACTION_DISPLAY_UPLOAD_LIST);
                    secondAction.setTag(ACTION_UPLOAD);
                }
                break;
                case 4: {
                    stateDescText.setText("已出报表");

                    firstPanel.setVisibility(View.GONE);
                    secondPanelRipple.setVisibility(View.VISIBLE);
                    secondPanel.setVisibility(View.VISIBLE);

                    // State 4 points the single panel at the report.
                    secondPanel.setTag(ACTION_DISPLAY_REPORT);
                    secondPanelText.setText("查看报表");
                    secondPanelIcon.setImageResource(R.drawable.event_list_image_display);
                }
                break;

            }
        }
    }

    /**
     * All three constructors run initView, so the cached views exist before setEvent or onClick
     * run.
     */
    public ImageEventView(Context context) {
        super(context);
        initView(context);
    }

    public ImageEventView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ImageEventView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Inflates the layout into this view and caches its children; the two action buttons get only
     * ripples and the click listener here, with no icon or text references kept.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.event_item_image, this);

        dayText = (TextView) findViewById(R.id.tvDay);
        titleText = (TextView)findViewById(R.id.tvTitle);
        stateDescText = (TextView) findViewById(R.id.tvStateDesc);

        firstPanel = findViewById(R.id.viewEvent1);
        firstAction = findViewById(R.id.rlAction1);
        ViewUtils.setRippleBg(firstAction, Color.parseColor("#ffffff"), Color.parseColor("#20000000"));
        firstAction.setOnClickListener(this);

        secondAction = findViewById(R.id.rlAction2);
        ViewUtils.setRippleBg(secondAction, Color.parseColor("#ffffff"), Color.parseColor("#20000000"));
        secondAction.setOnClickListener(this);

        secondPanel = findViewById(R.id.viewEvent2);
        secondPanelIcon = (ImageView) findViewById(R.id.ivEvent2);
        secondPanelText = (TextView) findViewById(R.id.tvEvent2);
        // Keeps the ripple layout for secondPanel because setEvent toggles its visibility together
        // with the panel.
        secondPanelRipple = ViewUtils.setRippleBg(secondPanel, Color.parseColor("#ffffff"), Color.parseColor("#20000000"));
        secondPanel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ignores taps when no listener is set or the view has no tag, such as firstAction and
        // secondAction before any state 3 bind.
        if (v == null || v.getTag() == null || eventActionListener == null) {
            return;
        }

        // Tag 2, for example, parses to ACTION_DISPLAY_UPLOAD_LIST and calls onDisplayUploadList;
        // any other code does nothing.
        int action = Integer.parseInt(v.getTag().toString());

        switch (action) {
            case ACTION_UPLOAD:
                eventActionListener.onUploadImage(event);
                break;
            case ACTION_DISPLAY_REPORT:
                eventActionListener.onDisplayReport(event);
                break;
            case ACTION_DISPLAY_UPLOAD_LIST:
                eventActionListener.onDisplayUploadList(event);
                break;
        }
    }
}
