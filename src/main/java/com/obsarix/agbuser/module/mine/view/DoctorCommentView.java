/*
 * Shows a doctor's assessment from HomeTopData: a level description, a description text and a risk
 * icon chosen from the numeric level. The stored data is replaced on every call, but the views
 * change only when a score is present.
 */
package com.obsarix.agbuser.module.mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.model.main.HomeTopData;

public class DoctorCommentView extends LinearLayout {
    private TextView scoreLevelText, descText;
    private ImageView stateImage;

    private HomeTopData homeTopData;

    public void setHomeTopData(HomeTopData homeTopData) {
        this.homeTopData = homeTopData;

        // With a null score, the texts and icon keep whatever an earlier call set.
        if (homeTopData.getScore() != null) {
            scoreLevelText.setText(homeTopData.getScore().getLevelDesc());
            descText.setText(homeTopData.getScore().getDesc());

            // Levels 1, 2 and 3 map to the low, middle and high risk drawables; any other level
            // leaves the icon unchanged.
            switch (homeTopData.getScore().getLevel()) {
                case 1:
                    stateImage.setImageResource(R.drawable.risk_low);
                    break;
                case 2:
                    stateImage.setImageResource(R.drawable.risk_middle);
                    break;
                case 3:
                    stateImage.setImageResource(R.drawable.risk_high);
                default:
                    break;
            }
        }

    }


    public DoctorCommentView(Context context) {
        super(context);
        initView();
    }

    public DoctorCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DoctorCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * getContext() is valid here because super(...) has already run with the constructor's
     * context.
     */
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.home_doctor_comment_view, this);
        scoreLevelText = (TextView) findViewById(R.id.tvScoreLevel);
        descText = (TextView) findViewById(R.id.tvDesc);
        stateImage = (ImageView) findViewById(R.id.ivState);
    }
}
