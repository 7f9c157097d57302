/*
 * Shows the current user's bound doctor, with avatar, name, title, hospital and a two-tab text
 * area, then refreshes that doctor from the server and stores the result locally. onCreate fills
 * the views from the doctor cached on the user and sends a GET for the detail.
 * requestDidSuccessful then replaces the stored doctor record for this user, saves the user and
 * redraws through showDoctorInfo. All taps go through one listener, which selects a tab, closes
 * the screen, or opens a chat with the doctor's IM id. When the user has no doctor, doctor stays
 * null and nothing is filled or requested.
 */
package com.obsarix.agbuser.module.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsarix.agbuser.AGBApplication;
import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.helper.MessageManager;
import com.obsarix.agbuser.business.http.ApiPaths;
import com.obsarix.agbuser.business.http.HttpMethod;
import com.obsarix.agbuser.business.http.HttpResponse;
import com.obsarix.agbuser.business.persistent.dao.ADDoctorDAO;
import com.obsarix.agbuser.business.persistent.dao.UserDAO;
import com.obsarix.agbuser.business.persistent.po.ADDoctor;
import com.obsarix.agbuser.business.persistent.po.ADSession;
import com.obsarix.agbuser.business.persistent.po.User;
import com.obsarix.agbuser.module.MainActivityN;
import com.obsarix.agbuser.module.chat.activity.ChatActivity;
import com.obsarix.agbuser.module.common.activity.BaseActivity;
import com.obsarix.agbuser.module.common.view.SafeClickListener;
import com.obsarix.common.network.ImageTask;
import com.obsarix.common.views.ABOImageView;

/**
 * 医生详情
 *
 */
public class DoctorDetailActivity extends BaseActivity {
    private View backView;
    private TextView nameText;
    private TextView titleText;
    private TextView hospitalText;
    private TextView contentText;
    private Button bindButton;
    private ABOImageView photoView;
    private RelativeLayout tab1Layout, tab2Layout;
    private ImageView tab1Icon, tab2Icon;
    private TextView tab1Text, tab2Text;
    private View tab1Indicator, tab2Indicator;

    /**
     * Doctor being shown. It starts as the user's cached doctor and is replaced by each parsed
     * server response, and by the stored record when the message button is tapped.
     */
    private ADDoctor doctor;
    /**
     * Current user, read once in onCreate. Its id keys both the stored doctor record and the chat
     * session.
     */
    private User user;

    /**
     * @param activity
     * @param doctor              医生
     * @param isShowRightBtn
     */
    public static void startActivity(Context activity, ADDoctor doctor,
                                     boolean isShowRightBtn) {
        // Puts the doctor and the right-button flag as extras. CLEAR_TOP closes any activities
        // above an existing instance of this screen in the task instead of stacking a second one.
        Intent intent = new Intent(activity, DoctorDetailActivity.class);
        intent.putExtra("data", doctor);
        intent.putExtra("isShowRightBtn", isShowRightBtn);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    /**
     * @param activity
     * @param doctor              医生
     * @param isShowRightBtn
     * @param requestCode
     */
    public static void startActivityForResult(Activity activity,
                                              ADDoctor doctor, boolean isShowRightBtn, int requestCode) {
        // Same extras and flag as startActivity, but the caller gets the result under requestCode.
        Intent intent = new Intent(activity, DoctorDetailActivity.class);
        intent.putExtra("data", doctor);
        intent.putExtra("isShowRightBtn", isShowRightBtn);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initBaseLayout();

        AGBApplication app = AGBApplication.getInstance();
        user = app.getCurrentUser();

        // Without a bound doctor nothing is shown or requested, and tab clicks are ignored because
        // doctor stays null.
        if (user.getDoctor() != null) {
            doctor = user.getDoctor();

            // Cached values are shown first so the screen is filled before the network answers,
            // and requestDoctorDetail then updates them.
            showDoctorInfo();

            requestDoctorDetail();
        }

    }

    private void initBaseLayout() {
        setContentView(R.layout.mine_doctor_activity_doctor_detail);

        // The shared header bar is hidden. This layout has its own back view, tvBack, which is
        // wired to the same listener.
        getHeaderBarView().setVisibility(View.GONE);

        backView = findViewById(R.id.tvBack);
        nameText = (TextView) findViewById(R.id.tvName);
        titleText = (TextView) findViewById(R.id.tvDoctorTitle);
        hospitalText = (TextView) findViewById(R.id.tvHospital);
        contentText = (TextView) findViewById(R.id.tvContent);
        bindButton = (Button) findViewById(R.id.btnBind);

        tab1Layout = (RelativeLayout) findViewById(R.id.rlTab1);
        tab2Layout = (RelativeLayout) findViewById(R.id.rlTab2);
        tab1Icon = (ImageView) findViewById(R.id.ivTab1);
        tab2Icon = (ImageView) findViewById(R.id.ivTab2);
        tab1Text = (TextView) findViewById(R.id.tvTab1);
        tab2Text = (TextView) findViewById(R.id.tvTab2);
        tab1Indicator = findViewById(R.id.line1);
        tab2Indicator = findViewById(R.id.line2);

        // All four views share clickListener, which tells them apart by identity.
        tab1Layout.setOnClickListener(clickListener);
        tab2Layout.setOnClickListener(clickListener);
        bindButton.setOnClickListener(clickListener);
        backView.setOnClickListener(clickListener);

        // 头像：图像
        photoView = (ABOImageView) findViewById(R.id.ivPhoto);
        // Only a successfully loaded bitmap switches the avatar to FIT_XY, which stretches it to
        // the view's bounds. Begin and failure leave the scale type as the layout set it.
        photoView.setImageLoaderListener(new ImageTask.ImageLoadListener() {

            @Override
            public void loadFinished(Bitmap bmp) {
                photoView.setScaleType(ImageView.ScaleType.FIT_XY);
            }

            @Override
            public void loadFailed() {
            }

            @Override
            public void loadBegin() {
            }
        });
    }

    /**
     * 请求医生详情信息
     */
    private void requestDoctorDetail() {
        // The path is built from the current doctor id. requestDidSuccessful rebuilds the same
        // path to recognise this response, so doctor must keep its id until the answer arrives.
        startHttpRequest(HttpMethod.GET,
                ApiPaths.getDoctorDetailUrl(doctor.getId()), null);
    }

    /**
     * 显示医生信息
     */
    private void showDoctorInfo() {
        photoView.loadImage(doctor.getAvatar());
        nameText.setText(doctor.getName());
        titleText.setText(doctor.getJobTitle());
        hospitalText.setText(doctor.getHospital());
        contentText.setText(doctor.getDesc());
        bindButton.setText("发消息");
        // Selecting the first tab goes through clickListener, so the description text and the tab
        // styling are set in one place.
        tab1Layout.performClick();
    }

    /*
     * (non-Javadoc)
     * @see com.obsarix.agbuser.module.common.activity.BaseActivity#
     * requestDidSuccessful
     * (com.obsarix.agbuser.business.http.HttpResponse)
     */
    @Override
    public void requestDidSuccessful(HttpResponse response) {

        super.requestDidSuccessful(response);

        // matchAPI is checked against the id of the doctor held before parsing, since doctor is
        // reassigned just below.
        if (response.matchAPI(HttpMethod.GET,
                ApiPaths.getDoctorDetailUrl(doctor.getId()))) {

            // The parsed doctor is tied to the current user. The stored row for this doctor id and
            // user id is then deleted and the new one saved in its place.
            doctor = response.parseResult("doctor", ADDoctor.class);
            doctor.setUser(user);

            ADDoctorDAO doctorDAO = new ADDoctorDAO(getActivity());
            ADDoctor old = doctorDAO.findByDoctorIdUserId(doctor.getId(),
                    user.getId());
            doctorDAO.delete(old);
            doctorDAO.saveOrUpdate(doctor);

            UserDAO userDAO = new UserDAO(getActivity());
            // The user's own doctor link is updated and saved too, so the next onCreate shows the
            // fresh data from the cache.
            user.setDoctor(doctor);
            userDAO.saveOrUpdate(user);

            showDoctorInfo();

        } else if (response.matchAPI(HttpMethod.POST,
                ApiPaths.postHostDoctorUrl(doctor.getId()))) {

            // The host-doctor POST gets the same storage steps when it returns a doctor, then goes
            // to MainActivityN. CLEAR_TOP with SINGLE_TOP reuses an existing MainActivityN and
            // closes the activities above it.
            doctor = response.parseResult("doctor", ADDoctor.class);

            // A null result skips storage and navigation and leaves doctor null, so later tab
            // clicks are ignored.
            if (doctor != null) {
                doctor.setUser(user);

                ADDoctorDAO doctorDAO = new ADDoctorDAO(getActivity());
                ADDoctor old = doctorDAO.findByDoctorIdUserId(doctor.getId(),
                        user.getId());

                doctorDAO.delete(old);
                doctorDAO.saveOrUpdate(doctor);

                UserDAO userDAO = new UserDAO(this);
                user.setDoctor(doctor);

                userDAO.saveOrUpdate(user);

                Intent i = new Intent(this, MainActivityN.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
            }

        }
    }

    /**
     * Dispatch order matters here. The message button and back are handled before the doctor null
     * check, so back still closes the screen when no doctor is loaded.
     */
    private View.OnClickListener clickListener = new SafeClickListener() {
        @Override
        public void onClickOnce(View v) {

            if (v.equals(bindButton)) {

                // The chat target is taken from the stored record for the user's doctor id, not
                // from the doctor field. If the user has no doctor or nothing is stored, the tap
                // does nothing.
                ADDoctorDAO doctorDAO = new ADDoctorDAO(getActivity());
                if (user.getDoctor() == null) {
                    return;
                }
                ADDoctor stored = doctorDAO.findByDoctorIdUserId(user.getDoctor().getId(), user.getId());
                if (stored == null) {
                    return;
                }
                doctor = stored;

                // Reuses the session between this user and the doctor's IM id, or creates one,
                // then opens it by session id.
                ADSession chatSession = MessageManager.createSessionIsNoExist(getActivity(), user.getId(), doctor.getImId());
                ChatActivity.openChatActivity(getActivity(), chatSession.getSessionId(), false);

            } else if (v.equals(backView)) {
                finish();
            } else if (doctor == null) {
                return;
            } else if (v.equals(tab1Layout)) {
                // First tab shows the description, a blue bold label and the first indicator. The
                // second tab is set to its gray normal state.
                contentText.setText(doctor.getDesc());
                tab1Icon.setImageResource(R.drawable.icon_tab_present_click);
                tab2Icon.setImageResource(R.drawable.icon_tab_expert_normal);
                tab1Text.setTextColor(getResources().getColor(R.color.blue));
                tab2Text.setTextColor(getResources().getColor(
                        R.color.text_color_gray_999999));
                tab1Indicator.setVisibility(View.VISIBLE);
                tab2Indicator.setVisibility(View.INVISIBLE);
                tab1Text.getPaint().setFakeBoldText(true);
                tab2Text.getPaint().setFakeBoldText(false);
            } else if (v.equals(tab2Layout)) {
                // Second tab mirrors the first but shows the doctor's proficient text instead of
                // the description.
                contentText.setText(doctor.getProficient());
                tab1Icon.setImageResource(R.drawable.icon_tab_present_normal);
                tab2Icon.setImageResource(R.drawable.icon_tab_expert_click);
                tab1Text.setTextColor(getResources().getColor(
                        R.color.text_color_gray_999999));
                tab2Text.setTextColor(getResources().getColor(R.color.blue));
                tab1Indicator.setVisibility(View.INVISIBLE);
                tab2Indicator.setVisibility(View.VISIBLE);
                tab1Text.getPaint().setFakeBoldText(false);
                tab2Text.getPaint().setFakeBoldText(true);
            }
        }
    };
}
