/*
 * Holds process-wide session state: server hosts read from the native config, the cached logged-in
 * User, the IM service manager and the current connection helper. onCreate registers activity
 * callbacks that track the resumed activity and foreground state, then loads hosts, restarts the
 * IM service, initialises the map SDK and, in the main process only, the push notification
 * callback. login, logoff and logout start and tear down the user's message monitoring around the
 * user field. getWebSocketUriString reads imHost and the cached user, so it needs loadConfig to
 * have run and a user to be loaded or set.
 */
package com.obsarix.agbuser;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.baidu.mapapi.SDKInitializer;
import com.obsarix.agbuser.business.persistent.dao.UserDAO;
import com.obsarix.agbuser.business.persistent.po.User;
import com.obsarix.agbuser.business.service.IMServiceManager;
import com.obsarix.agbuser.common.util.AppInfo;
import com.obsarix.agbuser.common.util.AppStatusUtil;
import com.obsarix.agbuser.module.SplashActivity;
import com.obsarix.agbuser.module.account.activity.LoginActivity;
import com.obsarix.agbuser.module.common.UpdateChecker;
import com.obsarix.agbuser.module.guide.GuideActivity;
import com.tencent.android.tpush.XGNotifaction;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.XGPushNotifactionCallback;

import java.util.List;

public class AGBApplication extends Application {

    private static final String TAG = AGBApplication.class.getSimpleName();
    public IMServiceManager imService;
    /**
     * Set to the running application in onCreate.
     */
    public static AGBApplication instance;
    /**
     * These hosts stay empty strings until loadConfig fills them during onCreate.
     */
    public static String imHost = "";
    public static String imUploadHost = "";
    public static String httpHost = "";
    /**
     * Cached logged-in user; null means no one is logged in, and logoff resets it to null.
     */
    private User user;

    public boolean isKick() {
        return kick;
    }

    public void setKick(boolean kick) {
        this.kick = kick;
    }

    /**
     * When set, the next foreground resume of any activity except LoginActivity logs out instead
     * of running the update check; login and logout clear it.
     */
    private boolean kick;

    public Activity currentActivity;
    /**
     * Starts true so the first resumed activity runs the login and update checks; after that only
     * onActivityStopped changes it.
     */
    private boolean inForeground = true;


    public ImConnectionHelper getApplicationHelper() {
        return applicationHelper;
    }

    public void setApplicationHelper(ImConnectionHelper applicationHelper) {
        this.applicationHelper = applicationHelper;
    }

    private ImConnectionHelper applicationHelper;


    private UpdateChecker updateChecker;

    public User getCurrentUser() {
        // Loads lazily from the last login; if the DAO finds no user, the field stays null and the
        // next call queries again.
        if (user == null) {
            UserDAO agent = new UserDAO(this);
            user = agent.lastLoginUser();
        }
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Checks the field directly, so this stays false until getCurrentUser or setUser has filled it.
     */
    public boolean isLogined() {
        return user != null;
    }

    public static AGBApplication getInstance() {
        if (instance == null) {
            instance = new AGBApplication();
        }
        return instance;
    }

    /**
     * 统一生成WebSocket的地址，未登录时返回null
     */
    public String getWebSocketUriString() {
        String uri = null;
        // Uses the field, not getCurrentUser(), so this returns null until a user has been loaded or set.
        if (user != null) {

            String udid = AppInfo.getUDID();
            String bundleId = getPackageName();

            // The URI is imHost plus a query string, for example
            // imHost?osType=Android&bundleId=<package>&udid=<udid>&format=pb&appId=agb&imId=<imId>,
            // with &token=<pushToken> appended only when the user has a push token.
            StringBuffer uriBuffer = new StringBuffer(imHost);
            uriBuffer.append("?osType=").append("Android");
            uriBuffer.append("&bundleId=").append(bundleId);

            uriBuffer.append("&udid=").append(udid);
            uriBuffer.append("&format=").append("pb");

            uriBuffer.append("&appId=").append("agb");
            uriBuffer.append("&imId=").append(user.getImId());
            if (user.getPushToken() != null) {
                uriBuffer.append("&token=").append(user.getPushToken());
            }

            uri = uriBuffer.toString();

        }
        return uri;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Recorded on every resume, even in the background state, so logout and the update
                // checker act on the newest activity.
                currentActivity = activity;
                if (inForeground) {
                    Log.d(TAG, "-------进入前台");

                    // 进入登录页面时先注销当前用户
                    if (activity instanceof LoginActivity) {
                        // Runs on each foreground resume of the login screen; it does nothing if
                        // no user is cached.
                        logoff();
                    } else if (kick) {
                        logout();
                        // Returning skips the update check, because logout sends the user to the
                        // login screen.
                        return;
                    } else if (imService != null) {
                    }

                    // 启动页和GuideActivity不做更新检查
                    if (!(activity instanceof SplashActivity) && !(activity instanceof GuideActivity)) {

                        /// 应用的更新检查
                        updateChecker = UpdateChecker.getInstance();
                        updateChecker.setActivity(currentActivity);
                        updateChecker.checkUpdate();
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // inForeground becomes true only when AppStatusUtil reports status 2; any other
                // status makes later resumes skip both the logout handling and the update check.
                if (AppStatusUtil.getAppSatus(getApplicationContext()) == 2) {
                    inForeground = true;
                } else {
                    inForeground = false;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }

        });

        // Hosts are filled and the instance published before the IM service is touched.
        loadConfig();
        instance = this;
        imService = IMServiceManager.getInstance();

        // 先结束服务，再重新启动服务
        imService.stopService();

        imService.startService(this);

        SDKInitializer.initialize(this);
        // onCreate runs in every process of the app, so this check keeps the notification callback
        // registration to the main one.
        if (isMainProcess()) {
            XGPushManager.setNotifactionCallback(new XGPushNotifactionCallback() {
                @Override
                public void handleNotify(XGNotifaction xGNotifaction) {
                    Log.i("test", "处理信鸽通知：" + xGNotifaction);
                    xGNotifaction.getTitle();
                    xGNotifaction.getContent();
                    xGNotifaction.getCustomContent();
                    //默认通知方法
                    xGNotifaction.doNotify();
                }

            });
        }


    }

    public void updatePushToken(String pushToken) {
        // Without a cached user the token is not stored anywhere; otherwise the user is written
        // back through UserDAO.saveOrUpdate.
        if (user != null) {
            user.setPushToken(pushToken);
            new UserDAO(this).saveOrUpdate(user);
        }
    }

    /**
     * 加载配置参数
     */
    private void loadConfig() {
        AppConfig config = new AppConfig();
        imHost = config.imHost();
        imUploadHost = config.imUploadHost();
        httpHost = config.httpHost();
    }

    /**
     * 是否在主进程中
     */
    public boolean isMainProcess() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        // Finds this process by pid and treats it as main only if its name equals the package
        // name; if no entry matches, the result is false.
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 登录后的初始化
     */
    public void login() {
        // Builds the helper from the user field, so setUser or getCurrentUser must have filled it before
        // this call.
        Log.i(TAG, "登录成功并初始化");
        setKick(false);
        // 如果已经有操作，先停止消息监听的功能
        if (applicationHelper != null) {
            // Stops the old helper's monitoring before replacing it, so two helpers do not listen
            // at once.
            applicationHelper.stopChatMonitor();
        }
        applicationHelper = new ImConnectionHelper(this, this.user);
        applicationHelper.startMessageMonitor();
    }

    /**
     * 注销
     */
    public void logoff() {
        // Tear-down order: mark the user logged out in the DAO, stop chat monitoring, clear the
        // cached user, then clear the IM URI, disconnect, clear the IM id and unregister push.
        if (user != null) {
            UserDAO agent = new UserDAO(instance);
            agent.logout(user);

            // 停止消息聊天监听
            if (applicationHelper != null) {
                applicationHelper.stopChatMonitor();
            }
            user = null;
            imService.setUri(null);
            imService.disconnect();
            imService.setIMID(null);
            XGPushManager.unregisterPush(this);
        }
    }

    /**
     * 退出登录
     */
    public void logout() {
        // Clearing kick first stops later resumes from triggering logout again.
        setKick(false);
        logoff();
        LoginActivity.logout(currentActivity);
    }

    /**
     * 安装程序的操作
     */
    public void install() {
        // Records the installed flag in preferences, then stops the IM service.
        new AGBPreferencesManager(this).setInstalled(true);
        imService.stopService();
    }

    @Override
    public void onTerminate() {
        // Stops message monitoring before the IM service it depends on is stopped.
        if (applicationHelper != null) {
            applicationHelper.stopChatMonitor();
        }
        imService.stopService();

        super.onTerminate();

    }
}
