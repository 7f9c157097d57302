/*
 * Drives the settings screen: rows for password change, about, user agreement, customer contact
 * and logout, plus two push-notification toggles. Each toggle's on/off state is its view's
 * selected flag. The flags are first restored from a JSON config cached in preferences, then
 * refreshed by a GET of the app config. Each toggle click POSTs both flags, and the config the
 * server returns is cached again. Logout deletes the server session when a network is available,
 * and the local logout runs whether that DELETE succeeds or fails; with no network it runs at
 * once.
 */
package com.obsarix.agbuser.module.mine.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.obsarix.agbuser.AGBApplication;
import com.obsarix.agbuser.AGBPreferencesManager;
import com.obsarix.agbuser.AppConfig;
import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.http.HttpMethod;
import com.obsarix.agbuser.business.http.HttpResponse;
import com.obsarix.agbuser.business.model.mine.NoticeConfig;
import com.obsarix.agbuser.common.util.JsonUtils;
import com.obsarix.agbuser.common.util.NetworkUtils;
import com.obsarix.agbuser.module.common.activity.BaseActivity;
import com.obsarix.agbuser.module.common.activity.WebActivity;
import com.obsarix.agbuser.module.common.view.AGBDialog;
import com.obsarix.agbuser.module.common.view.ButtonsAndViewProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {

    private View changePasswordItem;
    private View aboutItem;
    private View userAgreementItem;
    private View systemNoticeItem;
    private View doctorNoticeItem;
    private View logoutItem;
    private View contactItem;

    private AGBPreferencesManager preferencesManager;

    private AGBDialog customerDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews runs first so the toggle views and preferencesManager are assigned before any
        // config response is handled.
        initViews();
        initBaseLayout();
    }

    private void initBaseLayout() {
        // The result arrives in requestDidSuccessful, where it overwrites whatever state was
        // restored from the cache.
        startHttpRequest(HttpMethod.GET, "/p/app_config", null);
    }

    private void initViews() {
        setContentView(R.layout.mine_activity_settings);
        setTitle(getString(R.string.common_settings));

        changePasswordItem = findViewById(R.id.llChanagePassword);
        changePasswordItem.setOnClickListener(this);

        aboutItem = findViewById(R.id.llAbout);
        aboutItem.setOnClickListener(this);

        contactItem = findViewById(R.id.llContact);
        contactItem.setOnClickListener(this);

        userAgreementItem = findViewById(R.id.llUserAgreement);
        userAgreementItem.setOnClickListener(this);

        systemNoticeItem = findViewById(R.id.btnSystemNotice);
        systemNoticeItem.setOnClickListener(this);

        doctorNoticeItem = findViewById(R.id.btnDoctorNotice);
        doctorNoticeItem.setOnClickListener(this);

        logoutItem = findViewById(R.id.tvLogout);
        logoutItem.setOnClickListener(this);

        preferencesManager = new AGBPreferencesManager(getActivity());
        // Holds the config JSON saved after the last successful GET or POST; when it is null or
        // empty, the toggles keep their layout defaults until the server answers.
        String config = preferencesManager.getAppNoticeSetting();
        if (config != null && !config.isEmpty()) {
            NoticeConfig configModel = JsonUtils.jsonToObject(config, NoticeConfig.class);
            // If the cached JSON fails to parse into a model, the toggles are left untouched.
            if (configModel != null) {
                doctorNoticeItem.setSelected(configModel.isSendDoctorPush());
                systemNoticeItem.setSelected(configModel.isSendSystemPush());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch matches the clicked view against one stored row field and handles only that
        // row.
        if (v.equals(changePasswordItem)) {
            Intent intent = new Intent(SettingsActivity.this, PasswordChangeActivity.class);
            startActivity(intent);
        } else if (v.equals(aboutItem)) {
            Intent intent = new Intent(SettingsActivity.this, AboutActivity.class);
            startActivity(intent);
        } else if (v.equals(userAgreementItem)) {
            // Opens the agreement page in the in-app web view, using the configured host plus a
            // fixed path.
            WebActivity.startActivity(SettingsActivity.this,
                    "用户协议",
                    new AppConfig().httpHost() + "/p/user_agreement");
        } else if (v.equals(systemNoticeItem)) {
            // The selected state is flipped before the upload because uploadNoticeConfig reads it.
            // Nothing is cached locally until the server's POST response comes back.
            systemNoticeItem.setSelected(systemNoticeItem.isSelected() ? false : true);
            uploadNoticeConfig();
        } else if (v.equals(doctorNoticeItem)) {
            doctorNoticeItem.setSelected(doctorNoticeItem.isSelected() ? false : true);
            uploadNoticeConfig();
        } else if (v.equals(logoutItem)) {
            // When a network is available, logout waits for the DELETE response; both
            // requestDidSuccessful and requestDidError then log out. With no network, the server
            // call is skipped and the user is logged out locally.
            if (NetworkUtils.isConnectivity(getActivity())) {
                startHttpRequest(HttpMethod.DELETE, "/p/patient_sessions", null);
            } else {
                AGBApplication.getInstance().logout();
            }
        } else if (v.equals(contactItem)) {
            // The dialog is built on the first click only and reused afterwards.
            if (customerDialog == null) {
                customerDialog = new AGBDialog(this);
                customerDialog.setTitle("联系客服");
                customerDialog.setMessage(getString(R.string.login_call_customer_alter));
                ButtonsAndViewProvider provider = new ButtonsAndViewProvider() {

                    // Stays empty until getView inflates the dialog layout and adds its one
                    // button.
                    private List<Button> buttons = new ArrayList<>();

                    @Override
                    public List getButtons() {
                        return this.buttons;
                    }

                    @Override
                    public View getView() {
                        View customerView = LayoutInflater.from(getActivity()).inflate(R.layout.login_call_customer_dialog, null);
                        this.buttons.add((Button) customerView.findViewById(R.id.btnButton1));
                        return customerView;
                    }
                };

                customerDialog.setAdapter(provider);
                customerDialog.setDialogListener(new AGBDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(int position) {
                        customerDialog.dismiss();
                        // ACTION_CALL dials directly using the number held in the string resource,
                        // which on Android requires the call-phone permission.
                        Intent phoneIntent = new Intent(Intent.ACTION_CALL, Uri.parse(getString(R.string.logint_customer_phone)));
                        startActivity(phoneIntent);
                    }
                });
            }
            customerDialog.show();
        }

    }

    /**
     * Both flags are sent on every toggle, so the server always receives the full state rather
     * than only the changed one.
     */
    private void uploadNoticeConfig() {
        Map<String, Object> params = new HashMap<>();
        params.put("sendSystemPush", systemNoticeItem.isSelected());
        params.put("sendDoctorPush", doctorNoticeItem.isSelected());
        startHttpRequest(HttpMethod.POST, "/p/app_config", params);
    }

    @Override
    public void requestDidSuccessful(HttpResponse response) {
        super.requestDidSuccessful(response);

        // On GET, both the views and the cache are updated. On POST, only the cache is updated,
        // because the views already show the user's click.
        if (response.matchAPI(HttpMethod.GET, "/p/app_config")) {
            NoticeConfig noticeConfig = response.parseResult("config", NoticeConfig.class);
            if (noticeConfig != null) {
                doctorNoticeItem.setSelected(noticeConfig.isSendDoctorPush());
                systemNoticeItem.setSelected(noticeConfig.isSendSystemPush());
                preferencesManager.saveAppNoticeSetting(JsonUtils.objToString(noticeConfig));
            }
        }

        // This check is separate from the GET check above. A response matches only one method and
        // path, so at most one of these branches does work.
        if (response.matchAPI(HttpMethod.POST, "/p/app_config")) {
            NoticeConfig noticeConfig = response.parseResult("config", NoticeConfig.class);
            if (noticeConfig != null) {
                preferencesManager.saveAppNoticeSetting(JsonUtils.objToString(noticeConfig));
            }
        } else if (response.matchAPI(HttpMethod.DELETE, "/p/patient_sessions")) {
            AGBApplication.getInstance().logout();
        }
    }

    @Override
    public void requestDidError(HttpResponse response) {
        super.requestDidError(response);

        // Logging out here as well means the user is still signed out locally when the server
        // session delete fails.
        if (response.matchAPI(HttpMethod.DELETE, "/p/patient_sessions")) {
            AGBApplication.getInstance().logout();
        }
    }
}
