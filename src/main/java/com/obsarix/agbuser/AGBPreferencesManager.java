/*
 * Wraps the app's default SharedPreferences. Flags and plain strings are stored directly, while
 * model objects are stored as fastjson JSON strings. Per-user entries use the base key plus "_"
 * and the user id, so every per-user method needs a non-null user. Getters return null, or false
 * for flags, when nothing is stored. Save methods skip null data (and empty index lists), so the
 * previously cached value stays in place.
 */
package com.obsarix.agbuser;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.alibaba.fastjson.JSON;
import com.obsarix.agbuser.business.model.common.VersionInfo;
import com.obsarix.agbuser.business.model.dossier.LatestDataIndex;
import com.obsarix.agbuser.business.model.main.HomeTopData;
import com.obsarix.agbuser.business.model.main.LatestNews;
import com.obsarix.agbuser.business.model.service.Diagnosis;
import com.obsarix.agbuser.business.persistent.po.User;

import java.util.List;

public class AGBPreferencesManager {
    public static final String KEY_APK_DOWNLOAD_FILE_PATH = "key_apk_download_file_path";
    private static final String KEY_INSTALLED = "isInstall";
    private static final String KEY_DIAGNOSIS_GUIDE = "isDiagnosisGuide";
    private static final String KEY_APP_NOTICE_SETTING = "appNoticeSetting";
    private static final String KEY_APK_VERSION_INFO = "apk_version_info";
    private static final String KEY_HOME_TOP_DATA = "home_top_data";
    private static final String KEY_LATEST_DATA_INDEX = "latest_data_index";
    private static final String KEY_LATEST_NEWS_INDEX = "latest_news_index";
    private static final String KEY_DIAGNOSIS_DATA = "diagnosis_data";


    /**
     * Default preferences file for the given context, shared with any other code that reads the
     * default preferences.
     */
    private final SharedPreferences preferences;
    private Context context;

    public AGBPreferencesManager(Context context) {
        this.context = context;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * 是否已安装
     */
    public boolean isInstalled() {
        return preferences.getBoolean(KEY_INSTALLED, false);
    }

    /**
     * 设置是否安装
     */
    public void setInstalled(boolean installed) {
        // apply writes to disk in the background; the in-memory value is visible to getters
        // immediately.
        preferences.edit()
                .putBoolean(KEY_INSTALLED, installed)
                .apply();
    }

    /**
     * 获取应用通知设置
     */
    public String getAppNoticeSetting() {
        return preferences.getString(KEY_APP_NOTICE_SETTING, null);
    }

    /**
     * 保存应用通知设置
     */
    public void saveAppNoticeSetting(String status) {
        preferences.edit()
                .putString(KEY_APP_NOTICE_SETTING, status)
                .apply();
    }

    /**
     * 保存版本更新信息
     */
    public void saveVersionInfo(VersionInfo info) {
        // Unlike the other setters, this uses commit, which writes synchronously on the calling
        // thread.
        preferences.edit()
                .putString(KEY_APK_VERSION_INFO, JSON.toJSONString(info))
                .commit();
    }

    public VersionInfo getVersionInfo() {
        // A missing key gives null and therefore a null VersionInfo; an empty string is not
        // checked for here.
        String json = preferences.getString(KEY_APK_VERSION_INFO, null);
        if (json != null) {
            return JSON.parseObject(json, VersionInfo.class);
        } else {
            return null;
        }
    }

    /**
     * 返回是否已经完成了诊疗的引导
     */
    public boolean isDiagnosisGuide(User user) {
        // For a user with id 42 the key is "isDiagnosisGuide_42"; unseen users default to false.
        return preferences.getBoolean(KEY_DIAGNOSIS_GUIDE + "_" + user.getId(), false);
    }

    /**
     * 设置是否完成了诊疗引导
     */
    public void setDiagnosisGuide(User user, boolean isDiagnosisGuide) {
        preferences.edit()
                .putBoolean(KEY_DIAGNOSIS_GUIDE + "_" + user.getId(), isDiagnosisGuide)
                .apply();
    }

    public void saveHomeTopData(User user, HomeTopData data) {
        // A null value leaves the earlier cached data untouched instead of clearing it.
        if (data != null) {
            String json = JSON.toJSONString(data);
            preferences.edit()
                    .putString(KEY_HOME_TOP_DATA + "_" + user.getId(), json)
                    .apply();
        }
    }

    public HomeTopData getHomeTopData(User user) {
        String json = preferences.getString(KEY_HOME_TOP_DATA + "_" + user.getId(), null);
        // An empty stored string is treated the same as a missing one.
        if (json != null && !json.isEmpty()) {
            return JSON.parseObject(json, HomeTopData.class);
        } else {
            return null;
        }
    }

    public void saveLatestDataIndex(User user, List<LatestDataIndex> indexes) {
        // Both null and empty lists are ignored, so a previously saved non-empty index list
        // survives.
        if (indexes != null && indexes.size() > 0) {
            String json = JSON.toJSONString(indexes);
            preferences.edit()
                    .putString(KEY_LATEST_DATA_INDEX + "_" + user.getId(), json)
                    .apply();
        }
    }

    public List<LatestDataIndex> getLatestDataIndex(User user) {
        String json = preferences.getString(KEY_LATEST_DATA_INDEX + "_" + user.getId(), null);
        if (json != null && !json.isEmpty()) {
            // Parsed back into a list of LatestDataIndex, the element type that was serialised.
            return JSON.parseArray(json, LatestDataIndex.class);
        } else {
            return null;
        }
    }

    public LatestNews getLatestNews(User user) {
        // Latest news is stored under the "latest_news_index" key plus the user id suffix.
        String json = preferences.getString(KEY_LATEST_NEWS_INDEX + "_" + user.getId(), null);
        if (json != null && !json.isEmpty()) {
            return JSON.parseObject(json, LatestNews.class);
        } else {
            return null;
        }
    }

    public void saveLatestNews(User user, LatestNews latestNews) {
        if (latestNews != null) {
            String json = JSON.toJSONString(latestNews);
            preferences.edit()
                    .putString(KEY_LATEST_NEWS_INDEX + "_" + user.getId(), json)
                    .apply();
        }
    }

    public void saveDiagnosis(User user, Diagnosis diagnosis) {
        if (diagnosis != null) {
            String json = JSON.toJSONString(diagnosis);
            preferences.edit()
                    .putString(KEY_DIAGNOSIS_DATA + "_" + user.getId(), json)
                    .apply();
        }
    }

    public Diagnosis getDiagnosis(User user) {
        String json = preferences.getString(KEY_DIAGNOSIS_DATA + "_" + user.getId(), null);
        if (json != null && !json.isEmpty()) {
            return JSON.parseObject(json, Diagnosis.class);
        } else {
            return null;
        }
    }

    /**
     * Global rather than per-user, so one download path is shared by all users.
     */
    public String getApkPath() {
        return preferences.getString(KEY_APK_DOWNLOAD_FILE_PATH, null);
    }

    public void saveApkPath(String path) {
        preferences.edit()
                .putString(KEY_APK_DOWNLOAD_FILE_PATH, path)
                .apply();
    }
}
