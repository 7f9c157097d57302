/*
 * Shows the current user's bound doctor, read from the application singleton each time updateView
 * is called: avatar, name and hospital, or a placeholder when no doctor is bound. A tap on the
 * info row is forwarded to the registered DoctorClickListener.
 */
package com.obsarix.agbuser.module.mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsarix.agbuser.AGBApplication;
import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.persistent.po.ADDoctor;
import com.obsarix.agbuser.module.common.view.CircleImageView;

public class DoctorInfoView extends LinearLayout {
    private CircleImageView avatarView;
    private TextView nameText, hospitalText;
    private View infoLayout;
    private DoctorClickListener listener;

    public void setDoctorInfoViewListener(DoctorClickListener listener) {
        this.listener = listener;
    }

    public void updateView()
    {
        // The doctor is read fresh on each call, so the view reflects a change of doctor only
        // after updateView runs again.
        ADDoctor doctor = AGBApplication.getInstance().getCurrentUser().getDoctor();
        if (doctor != null)
        {
            // Only this branch sets the view visible; the unbound branch leaves this view's
            // visibility as it was.
            setVisibility(VISIBLE);
            avatarView.loadImage(doctor.getAvatar());
            // The hospital row is made visible again because the unbound branch hides it with
            // GONE.
            hospitalText.setVisibility(View.VISIBLE);
            hospitalText.setText(doctor.getHospital());
            nameText.setText(doctor.getName());
        }else
        {
            // When no doctor is bound, the avatar goes back to the layout's placeholder and the
            // name and hospital rows change.
            avatarView.setImageResource(R.drawable.img_doctor_bundle_normal);
            nameText.setText("未绑定");
            hospitalText.setVisibility(View.GONE);
        }

    }

    public DoctorInfoView(Context context) {
        super(context);
        initView();
    }

    public DoctorInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DoctorInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.mine_doctor_info_view, this);
        avatarView = (CircleImageView) findViewById(R.id.ivDoctorAvatar);
        nameText =(TextView) findViewById(R.id.tvDoctorName);
        hospitalText = (TextView) findViewById(R.id.tvDoctorHospital);
        infoLayout = findViewById(R.id.llDoctorInfo);

        // The listener field is checked on each tap, so it may be registered after inflation;
        // while none is set, taps do nothing.
        infoLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                {
                    listener.onDoctorClick();
                }
            }
        });
    }

    /**
     * Callback for a tap on the doctor info row.
     */
    public static interface DoctorClickListener
    {
        void onDoctorClick();
    }
}
