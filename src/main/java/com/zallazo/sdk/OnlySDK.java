/*
 * Central singleton of the SDK layer. During application attach it reads config params and
 * meta-data from PluginFactory, sets the sandbox flag, and creates proxy application listeners by
 * reflection. Later, init(Activity) starts the plugin singletons, the URL getters build server
 * endpoints from the params, and results for login, auth, real-name, payment and lifecycle are
 * passed to the registered listeners and callbacks. A login runs onLoginResult, then
 * startAuthTask, which calls OnlyProxy in an AsyncTask; its onPostExecute runs on the main thread
 * and calls onAuthResult, which fills sdkUserID and tokenData for later calls such as
 * onForbidPlay. onAppAttachBaseContext must run first, or the getters fall back to null, empty or
 * 0.
 */
package com.zallazo.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.zallazo.sdk.activitys.XLoginActivity;
import com.zallazo.sdk.analytics.ODAgent;
import com.zallazo.sdk.analytics.ODManager;
import com.zallazo.sdk.base.IActivityCallback;
import com.zallazo.sdk.base.IOnlySDKHtListener;
import com.zallazo.sdk.base.IOnlySDKListener;
import com.zallazo.sdk.base.PluginFactory;
import com.zallazo.sdk.log.Log;
import com.zallazo.sdk.online.OnlineTimeReport;
import com.zallazo.sdk.platform.OnlyPlatform;
import com.zallazo.sdk.plugin.OnlyAdChannel;
import com.zallazo.sdk.plugin.OnlyAdLog;
import com.zallazo.sdk.plugin.OnlyAdTrack;
import com.zallazo.sdk.plugin.OnlyAdvertise;
import com.zallazo.sdk.plugin.OnlyAnalytics;
import com.zallazo.sdk.plugin.OnlyBugly;
import com.zallazo.sdk.plugin.OnlyComputer;
import com.zallazo.sdk.plugin.OnlyCustomerService;
import com.zallazo.sdk.plugin.OnlyDownload;
import com.zallazo.sdk.plugin.OnlyForbid;
import com.zallazo.sdk.plugin.OnlyPay;
import com.zallazo.sdk.plugin.OnlyPush;
import com.zallazo.sdk.plugin.OnlyRealName;
import com.zallazo.sdk.plugin.OnlyReview;
import com.zallazo.sdk.plugin.OnlyShare;
import com.zallazo.sdk.plugin.OnlySubChannel;
import com.zallazo.sdk.plugin.OnlyUser;
import com.zallazo.sdk.plugin.OnlyXSDKCustom;
import com.zallazo.sdk.utils.OaidBroadReceiver;
import com.zallazo.sdk.utils.XGUtils;
import com.zallazo.sdk.verify.OToken;
import com.zallazo.sdk.verify.OnlyProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * All state lives in the one instance handed out by getInstance, apart from the static SANDBOX
 * flag, which is shared by the whole process.
 */
public class OnlySDK {

    // 类名以"."开头时补全的默认包名
    private static final String DEFAULT_PKG_NAME = "com.zallazo.sdk";
    // APPLICATION插桩服务名称
    private static final String APP_PROXY_NAME = "ONLY_APPLICATION_PROXY_NAME";
    /**
     * Meta-data key for one extra listener class. onAppAttachBaseContext adds it after the
     * comma-separated proxy list, so it is called last.
     */
    private static final String APP_GAME_NAME = "ONLY_GAME_APPLICATION";

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static OnlySDK instance;

    private static final String version = "3.1.8";
    /**
     * Set in onAppAttachBaseContext from the ONLY_SANDBOX param. Only the exact, case-sensitive
     * text "true" enables it, while the analytics and splash flags ignore case. getOnlyServerURL
     * reads it to choose which server key to use.
     */
    private static boolean SANDBOX = false;

    /**
     * Stays null until onAppAttachBaseContext has run. Every getter checks it and falls back to
     * null, "" or 0.
     */
    private SDKParams developInfo;
    /**
     * Read without a null check in onAppAttachBaseContext, so PluginFactory has to return a Bundle
     * there.
     */
    private Bundle metaData;

    private Application application;
    /**
     * The current game activity, set by init or setContext. onResume passes it to the platform
     * login, and AuthTask uses it to start XLoginActivity.
     */
    private Activity context;
    /**
     * Filled only after auth: on success in onAuthResult, or by AuthTask when XSwitch is 1. Until
     * then it is null.
     */
    private String sdkUserID = null;
    /**
     * onForbidPlay passes this stored token to the listeners, and Auth2Task gives it to
     * OnlyProxy.auth2, where it may still be null before the first success.
     */
    private OToken tokenData = null;
    private String distinctId = "";
    /**
     * Becomes true when onResult gets code 1. No code in this class sets it back to false.
     */
    public boolean channelInit = false;

    /**
     * addLoginInterceptor appends without a duplicate check, so an interceptor added twice is
     * called twice.
     */
    private final ArrayList<ILoginInterceptor> loginInterceptors = new ArrayList<>();

    /**
     * A single interceptor handed out by getLoginInterceptorProxy. It forwards each call to every
     * registered interceptor in the order they were registered.
     */
    private final ILoginInterceptor loginInterceptorProxy = new ILoginInterceptor() {
        @Override
        public void beforeCallLoginResult2Cp(int code, OToken data) {
            for (ILoginInterceptor loginInterceptor : loginInterceptors) {
                loginInterceptor.beforeCallLoginResult2Cp(code, data);
            }
        }

        @Override
        public void beforeCallSwitchAccount2Cp(OToken data) {
            for (ILoginInterceptor loginInterceptor : loginInterceptors) {
                loginInterceptor.beforeCallSwitchAccount2Cp(data);
            }
        }
    };

    /**
     * Bound to the main looper when the field is created. It is never reassigned here, so
     * runOnMainThread takes the post path.
     */
    private Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    /**
     * setSDKListener clears this list before adding, so it holds at most one listener.
     */
    private List<IOnlySDKListener> listeners = new ArrayList<IOnlySDKListener>();
    private List<IOnlySDKHtListener> htListeners = new ArrayList<IOnlySDKHtListener>();
    /**
     * Only grows: setActivityCallback appends and no method here removes entries. Each lifecycle
     * forwarder walks it in the order entries were added.
     */
    private List<IActivityCallback> activityCallbacks = new ArrayList<IActivityCallback>(1);
    /**
     * Rebuilt on each onAppAttachBaseContext call, then driven by onAppCreate,
     * onAppConfigurationChanged and onTerminate.
     */
    private List<IApplicationListener> applicationListeners = new ArrayList<IApplicationListener>(2);

    private OnlySDK() {
    }

    /**
     * Creates the instance on the first call, without any locking.
     */
    public static OnlySDK getInstance() {
        if (instance == null) {
            instance = new OnlySDK();
        }
        return instance;
    }

    /******************************************************************************
     *                            SDK参数配置相关
     *******************************************************************************/

    public SDKParams getSDKParams() {
        return developInfo;
    }

    public Bundle getMetaData() {
        return metaData;
    }

    /**
     * Order of lookup: a non-empty ONLY_SUB_CHANNEL param, then the value from the sub-channel
     * plugin, then "". Example: if the param is missing and the plugin returns "7", the result is
     * "7".
     */
    public String getSubChannel() {
        if (developInfo != null && developInfo.contains("ONLY_SUB_CHANNEL") && !TextUtils.isEmpty(developInfo.getString("ONLY_SUB_CHANNEL"))) {
            return developInfo.getString("ONLY_SUB_CHANNEL");
        }
        //插件方式传入
        String subChannelId = OnlySubChannel.getInstance().getSubChannelId(getApplication());
        if (!TextUtils.isEmpty(subChannelId)) {
            return subChannelId;
        }
        return "";
    }

    /**
     * Returns 0 when params are not loaded yet or have no ONLY_CHANNEL key.
     */
    public int getCurrChannel() {
        if (developInfo != null && developInfo.contains("ONLY_CHANNEL")) {
            return developInfo.getInt("ONLY_CHANNEL");
        }
        return 0;
    }

    public int getAppID() {
        if (developInfo != null && developInfo.contains("ONLY_APPID")) {
            return developInfo.getInt("ONLY_APPID");
        }
        return 0;
    }

    public String getAppKey() {
        if (developInfo != null && developInfo.contains("ONLY_APPKEY")) {
            return developInfo.getString("ONLY_APPKEY");
        }
        return "";
    }

    public String getPayPrivateKey() {
        if (developInfo != null && developInfo.contains("ONLY_PAY_PRIVATEKEY")) {
            return developInfo.getString("ONLY_PAY_PRIVATEKEY");
        }
        return "";
    }

    /**
     * Decides the login path in onLoginResult and onSwitchAccount. When false, no server auth
     * runs; onLoginResult instead builds a local success token.
     */
    public boolean isAuth() {
        return (getAuthURL() != null);
    }

    public boolean isGetOrder() {
        return (getOrderURL() != null);
    }

    /**
     * An explicit ONLY_ORDER_URL overrides the built URL. Example: server "srv/" and app id 12
     * give "srv/ufo/api/12/fee/order".
     */
    public String getOrderURL() {
        if (developInfo == null) {
            return null;
        }
        if (developInfo.contains("ONLY_ORDER_URL")) {
            return developInfo.getString("ONLY_ORDER_URL");
        }

        String baseUrl = getOnlyServerURL();
        if (baseUrl == null) {
            return null;
        }
        return baseUrl + "/ufo/api/" + getAppID() + "/fee/order";
    }

    /**
     * Has no developInfo check of its own; getOnlyServerURL returns null when params are missing.
     */
    public String getMissOrderStatusURL() {
        String baseUrl = getOnlyServerURL();
        if (baseUrl == null) {
            return null;
        }
        return baseUrl + "/ufo/api/" + getAppID() + "/fee/status/repair";
    }

    /**
     * Example: server "srv" and app id 12 give "srv/ufo/api/12/user/qrcode/login".
     */
    public String getScanAuthURL() {
        String baseUrl = getOnlyServerURL();
        if (baseUrl == null) {
            return null;
        }
        return baseUrl + "/ufo/api/" + getAppID() + "/user/qrcode/login";
    }

    /**
     * A server URL equal to "test" yields null. isAuth then returns false, and login succeeds
     * locally without a server call.
     */
    public String getAuthURL() {
        if (developInfo == null) {
            return null;
        }
        if (developInfo.contains("ONLY_AUTH_URL")) {
            return developInfo.getString("ONLY_AUTH_URL");
        }

        String baseUrl = getOnlyServerURL();
        if (baseUrl == null || baseUrl.equals("test")) {
            return null;
        }

        return baseUrl + "/ufo/api/" + getAppID() + "/user/token";
    }

    /**
     * Unlike the other built URLs, this path has no app id. Example: "srv" gives
     * "srv/push/api/reportPsp".
     */
    public String getReportPspURL() {
        if (developInfo == null) {
            return null;
        }
        if (developInfo.contains("ONLY_PSP_URL")) {
            return developInfo.getString("ONLY_PSP_URL");
        }

        String baseUrl = getOnlyServerURL();
        if (baseUrl == null || baseUrl.equals("test")) {
            return null;
        }
        return baseUrl + "/push/api/reportPsp";
    }

    /**
     * When the ONLY_AUTH_URL param is present, it is returned unchanged, the same as in
     * getAuthURL. Otherwise the "/user/report" path is built, and a "test" server yields null.
     */
    public String getReportURL() {
        if (developInfo == null) {
            return null;
        }
        if (developInfo.contains("ONLY_AUTH_URL")) {
            return developInfo.getString("ONLY_AUTH_URL");
        }

        String baseUrl = getOnlyServerURL();
        if (baseUrl == null || baseUrl.equals("test")) {
            return null;
        }

        return baseUrl + "/ufo/api/" + getAppID() + "/user/report";
    }

    /**
     * An ONLY_ANALYTICS_URL param overrides the built URL. Unlike the auth URL, a "test" server
     * still produces "test/ufo/api/<id>/user".
     */
    public String getAnalyticsURL() {
        if (developInfo == null) {
            return null;
        }
        if (developInfo.contains("ONLY_ANALYTICS_URL")) {
            return developInfo.getString("ONLY_ANALYTICS_URL");
        }

        String baseUrl = getOnlyServerURL();
        if (baseUrl == null) {
            return null;
        }
        return baseUrl + "/ufo/api/" + getAppID() + "/user";
    }

    /**
     * Uses the same override key and built path as getAnalyticsURL, so both return equal strings.
     */
    public String getDeviceURL() {
        if (developInfo == null) {
            return null;
        }
        if (developInfo.contains("ONLY_ANALYTICS_URL")) {
            return developInfo.getString("ONLY_ANALYTICS_URL");
        }

        String baseUrl = getOnlyServerURL();
        if (baseUrl == null) {
            return null;
        }
        return baseUrl + "/ufo/api/" + getAppID() + "/user";
    }

    /**
     * Shares the ONLY_ANALYTICS_URL override. Only the built path differs, ending in
     * "/user/advert".
     */
    public String getAdInfoURL() {
        if (developInfo == null) {
            return null;
        }
        if (developInfo.contains("ONLY_ANALYTICS_URL")) {
            return developInfo.getString("ONLY_ANALYTICS_URL");
        }

        String baseUrl = getOnlyServerURL();
        if (baseUrl == null) {
            return null;
        }
        return baseUrl + "/ufo/api/" + getAppID() + "/user/advert";
    }

    /**
     * The ONLY_AUTH_URL param overrides this URL too. Unlike getAuthURL, a "test" server is not
     * filtered out.
     */
    public String getDistinctURL() {
        if (developInfo == null) {
            return null;
        }
        if (developInfo.contains("ONLY_AUTH_URL")) {
            return developInfo.getString("ONLY_AUTH_URL");
        }

        String baseUrl = getOnlyServerURL();
        if (baseUrl == null) {
            return null;
        }
        return baseUrl + "/ufo/api/" + getAppID() + "/thinking/reportDistinctId";
    }

    /**
     * Returns null before params load, but "" when they are loaded without DEMO_APPKEY.
     */
    public String getDemoAppkey() {
        if (developInfo == null) {
            return null;
        }
        if (developInfo.contains("DEMO_APPKEY")) {
            return developInfo.getString("DEMO_APPKEY");
        }
        return "";
    }

    /**
     * Reads ONLY_SANDBOX_SERVER_URL or ONLY_SERVER_URL depending on SANDBOX. Returns null when the
     * value is missing or blank, and strips every trailing slash. Example: "srv//" becomes "srv",
     * so the paths added later never contain a double slash.
     */
    public String getOnlyServerURL() {
        String serverUrlKey;
        if (SANDBOX) {
            serverUrlKey = "ONLY_SANDBOX_SERVER_URL";
        } else {
            serverUrlKey = "ONLY_SERVER_URL";
        }

        if (developInfo == null || !developInfo.contains(serverUrlKey)) {
            return null;
        }
        String url = developInfo.getString(serverUrlKey);
        if (url == null || url.trim().length() == 0) {
            return null;
        }

        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }

        return url;
    }

    /**
     * True only for the text "true" in any case, for example "TRUE". A missing key or any other
     * value gives false.
     */
    public boolean isUseOnlyAnalytics() {
        if (developInfo == null || !developInfo.contains("ONLY_ANALYTICS")) {
            return false;
        }

        String isUse = developInfo.getString("ONLY_ANALYTICS");
        return "true".equalsIgnoreCase(isUse);
    }

    /**
     * Uses the same case-insensitive "true" test as isUseOnlyAnalytics.
     */
    public boolean isSDKShowSplash() {
        if (developInfo == null || !developInfo.contains("ONLY_SDK_SHOW_SPLASH")) {
            return false;
        }

        String isUse = developInfo.getString("ONLY_SDK_SHOW_SPLASH");
        return "true".equalsIgnoreCase(isUse);
    }

    public String getSDKVersionCode() {
        if (developInfo == null || !developInfo.contains("ONLY_SDK_VERSION_CODE")) {
            return "";
        }

        return developInfo.getString("ONLY_SDK_VERSION_CODE");
    }

    /**
     * Replaces any earlier listener. A null is ignored, and setting the current listener again
     * leaves the list as it is.
     */
    public void setSDKListener(IOnlySDKListener listener) {
        if (!listeners.contains(listener) && listener != null) {
            //只保留最新设置的一个listener
            listeners.clear();
            listeners.add(listener);
        }

    }

    /**
     * Same replace-one rule as setSDKListener, applied to the bind-account listener list.
     */
    public void setHTSdkListener(IOnlySDKHtListener listener) {
        if (!htListeners.contains(listener) && listener != null) {
            htListeners.clear();
            htListeners.add(listener);
        }
    }

    /**
     * Appends unless the same callback is already registered or the callback is null. Callbacks
     * are never replaced.
     */
    public void setActivityCallback(IActivityCallback callback) {
        if (!activityCallbacks.contains(callback) && callback != null) {
            activityCallbacks.add(callback);
        }
    }

    public Application getApplication() {
        return application;
    }

    public String getSDKUserID() {
        return sdkUserID;
    }

    public OToken getUToken() {
        return tokenData;
    }

    /******************************************************************************
     *                            SDK生命周期方法
     *******************************************************************************/
    //  Application 生命周期 onCreate
    public void onAppCreate(Application application) {
        // The listeners called here are the ones built in onAppAttachBaseContext, so that method
        // has to run first.
        this.application = application;
        for (IApplicationListener lis : applicationListeners) {
            lis.onProxyCreate();
        }
    }

    //需要在此方法中加载插件的属性
    public void onAppAttachBaseContext(Application application, Context base) {
        // Order matters here: plugin info is loaded before params and meta-data are read, the
        // sandbox flag is set before any URL is built, and listeners are created before each one
        // gets its attach call.
        this.application = application;
        MultiDex.install(base);
        Log.init(base);
        // Clearing first stops a repeated attach from registering the same proxies twice.
        applicationListeners.clear();
        // getSDKParams and getMetaData below depend on this load having happened.
        PluginFactory.getInstance().loadPluginInfo(base);

        this.developInfo = PluginFactory.getInstance().getSDKParams(base);
        this.metaData = PluginFactory.getInstance().getMetaData(base);

        if (null != developInfo) {
            String sandbox = developInfo.getString("ONLY_SANDBOX");
            // A params bundle with no ONLY_SANDBOX value sets SANDBOX to false.
            SANDBOX = (null != sandbox) && sandbox.equals("true");
            Log.i("OnlySDK", "ONLY_SANDBOX = " + SANDBOX);
        }

        if (metaData.containsKey(APP_PROXY_NAME)) {
            // Splits the comma-separated class list and skips empty entries. Example: "A,,B" gives
            // the entries A, "" and B, and only A and B are created.
            String[] apps = metaData.getString(APP_PROXY_NAME).split(",");
            for (String app : apps) {
                if (!TextUtils.isEmpty(app)) {
                    Log.d("OnlySDK", "add a new application listener:" + app);
                    IApplicationListener applicationListener = newApplicationInstance(application, app);
                    if (applicationListener != null) {
                        applicationListeners.add(applicationListener);
                    }
                }
            }
        }

        // 游戏内置了一个ApplicationListener

        if (metaData.containsKey(APP_GAME_NAME)) {
            String gameApp = metaData.getString(APP_GAME_NAME);
            // A class that cannot be created comes back as null and is not added.
            IApplicationListener applicationListener = newApplicationInstance(application, gameApp);
            if (applicationListener != null) {
                Log.e("OnlySDK", "add a game application listener:" + gameApp);
                applicationListeners.add(applicationListener);
            }
        }

        // Each listener gets the base context in list order: proxies first, then the game
        // listener.
        for (IApplicationListener lis : applicationListeners) {
            lis.onProxyAttachBaseContext(base);
        }
    }

    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        for (IApplicationListener lis : applicationListeners) {
            lis.onProxyConfigurationChanged(newConfig);
        }
    }

    /**
     * Log.destory runs after the listeners, so they can still log in their terminate call.
     */
    public void onTerminate() {
        for (IApplicationListener lis : applicationListeners) {
            lis.onProxyTerminate();
        }
        Log.destory();
    }

    /**
     * 实例化ApplicationListener
     */
    private IApplicationListener newApplicationInstance(Application application, String proxyAppName) {
        // Returns null for a null or empty name. The class is created through its no-argument
        // constructor.
        if (proxyAppName == null || SDKTools.isNullOrEmpty(proxyAppName)) {
            return null;
        }
        // For example, ".Foo" becomes "com.zallazo.sdk.Foo".
        if (proxyAppName.startsWith(".")) {
            proxyAppName = DEFAULT_PKG_NAME + proxyAppName;
        }
        try {
            Class clazz = Class.forName(proxyAppName);
            return (IApplicationListener) clazz.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void init(Activity activity) {
        Log.e("OnlySDK", "游戏调用抽象层init----");
        // Stored first, so that plugin init code can already read getContext.
        this.context = activity;
        try {
            // Kept in its own try block, so a failure in the ad channel or the receiver
            // registration does not stop plugin init below.
            OnlyAdChannel.getInstance().init();
            // Uses the Application stored during attach, so this is null if attach has not run.
            OaidBroadReceiver.getInstance().register(OnlySDK.getInstance().getApplication());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A single try block: an exception in one plugin init skips every init after it in this
        // list.
        try {
            // The analytics agent is only started when ONLY_ANALYTICS is "true".
            if (isUseOnlyAnalytics()) {
                ODAgent.getInstance().init(activity);
            }

            OnlyPush.getInstance().init();
            OnlyUser.getInstance().init();
            OnlyReview.getInstance().init();
            OnlyPay.getInstance().init();
            OnlyShare.getInstance().init();

            OnlyAnalytics.getInstance().init();
            OnlyDownload.getInstance().init();
            OnlyAdTrack.getInstance().init();
            OnlyAdvertise.getInstance().init();
            OnlyAdLog.getInstance().init();

            OnlyRealName.getInstance().init();
            OnlyForbid.getInstance().init();
            OnlyBugly.getInstance().init();
            OnlyCustomerService.getInstance().init();
            OnlySubChannel.getInstance().init();

            OnlyComputer.getInstance().init();

            OnlyXSDKCustom.getInstance().init();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /******************************************************************************
     *                            SDK 普通方法
     *******************************************************************************/

    public void runOnMainThread(Runnable runnable) {
        // Posting queues the runnable on the main looper, so even a call from the main thread runs
        // it later, not right away.
        if (mainThreadHandler != null) {
            mainThreadHandler.post(runnable);
        } else if (context != null) {
            context.runOnUiThread(runnable);
        }
    }

    public void setContext(Activity ctx) {
        context = ctx;
    }

    public Activity getContext() {
        return context;
    }

    /**
     * Code 1 marks the channel as initialized. If ODManager.isSubmit is false, the method returns
     * before the listener is told; any other code is always forwarded.
     */
    public void onResult(int code, String msg) {
        Log.d("OnlySDK", "onResult: code:" + code + ", msg:" + msg);
        for (IOnlySDKListener listener : listeners) {
            if (code == 1) {
                channelInit = true;
                Log.i("OnlySDK", "channel - init true");
                if (!ODManager.isSubmit) {
                    return;
                }
            }
            listener.onResult(code, msg);
        }
    }

    /**
     * Forwards every code, including 1, with none of the checks in onResult.
     */
    public void onInitResult(int code, String msg) {
        for (IOnlySDKListener listener : listeners) {
            listener.onResult(code, msg);
        }
    }

    public void onAdResult(int code, String msg) {
        for (IOnlySDKListener listener : listeners) {
            listener.onAdResult(code, msg);
        }
    }

    public void onBindAccount(String openId, String type) {
        for (IOnlySDKHtListener listener : htListeners) {
            listener.onBindAccount(openId, type);
        }
    }

    /**
     * Goes only to the ad log plugin; no listener hears about it.
     */
    public void onXsdkPay(String productName, String productId, int price, String orderID, boolean isPayed) {
        OnlyAdLog.getInstance().pay(productName, productId, price, orderID, isPayed);
    }

    /**
     * Listeners get the raw access token first. After that, either server auth starts with type 0,
     * or, without an auth URL, a success token whose sdk user ID is the access token goes straight
     * to onAuthResult of the listeners.
     */
    public void onLoginResult(String accessToken) {
        for (IOnlySDKListener listener : listeners) {
            listener.onLoginResult(accessToken);
        }

        if (isAuth()) {
            //开启后台现需要验证
            startAuthTask(accessToken, 0);
        } else {
            OToken token = new OToken();
            token.setSuc(true);
            token.setSdkUserID(accessToken);

            for (IOnlySDKListener listener : listeners) {
                listener.onAuthResult(token);
            }
        }
    }

    /**
     * loginType 1 selects Auth2Task and any other value selects AuthTask. The local fallback is
     * the same as in the one-argument overload.
     */
    public void onLoginResult(String accessToken, int loginType) {
        for (IOnlySDKListener listener : listeners) {
            listener.onLoginResult(accessToken);
        }

        if (isAuth()) {
            //开启后台现需要验证
            startAuthTask(accessToken, loginType);
        } else {
            OToken token = new OToken();
            token.setSuc(true);
            token.setSdkUserID(accessToken);

            for (IOnlySDKListener listener : listeners) {
                listener.onAuthResult(token);
            }
        }
    }

    public void onSwitchAccount() {
        for (IOnlySDKListener listener : listeners) {
            listener.onSwitchAccount();
        }
    }

    /**
     * Re-authenticates through AuthTask when an auth URL exists. Without one, no auth result is
     * sent, unlike onLoginResult.
     */
    public void onSwitchAccount(String accessToken) {
        for (IOnlySDKListener listener : listeners) {
            listener.onSwitchAccount(accessToken);
        }

        if (isAuth()) {
            //开启后台现需要验证
            startAuthTask(accessToken, 0);
        }
    }

    public void onLogout() {
        // Online-time reporting is stopped before the listeners are told.
        OnlineTimeReport.getInstance().stop();
        for (IOnlySDKListener listener : listeners) {
            listener.onLogout();
        }
    }

    /**
     * A failed token goes to the listeners as it is, which give the game login code 5. On success
     * the user ID and token are stored first, because later steps and onForbidPlay read them.
     */
    private void onAuthResult(OToken token) {

        if (token.isSuc()) {
            // Stored before the branches below, so onForbidPlay can later send this token.
            sdkUserID = token.getSdkUserID();
            tokenData = token;
            try {
                ReportDistinctId reportDistinctId = new ReportDistinctId();
                // Reports the user ID on a new cached thread pool and ignores the result. A
                // failure to start the task is only printed.
                reportDistinctId.executeOnExecutor(Executors.newCachedThreadPool(), "" + tokenData.getUserID());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // When real-name is open, the token goes to OnlyRealName and the listeners are not
            // called in this branch. With forbid 1, only a dialog is shown. Forbid 2 shows a
            // dialog and also notifies the listeners.
            if (token.isRealOpen()) { //判断是否开启了实名认证
                OnlyRealName.getInstance().startRealName(getAppID(), "" + token.getUserID(), token.getAge(), token.getForbid(), token.getForbidMsg());

            } else if (token.getForbid() == 1) {//没有开启实名认证，判断是否禁止游戏
                OnlyRealName.getInstance().forbidDialog(token.getForbid(), token.getForbidMsg());
            } else if (token.getForbid() == 2) {//禁止游戏加弹窗提示
                OnlyForbid.getInstance().forbidDialog(token.getForbid(), token.getForbidTime(), token.getForbidMsg());
                for (IOnlySDKListener listener : listeners) {
                    listener.onAuthResult(token);
                }
            } else {    //正常回调游戏
                for (IOnlySDKListener listener : listeners) {
                    listener.onAuthResult(token);
                }
            }

            // Any failure while reporting the push token is only logged, after the game has
            // already been notified.
            try {
                OnlyPush.getInstance().reportPsp(token);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            for (IOnlySDKListener listener : listeners) {
                listener.onAuthResult(token);
            }
        }
    }

    //实名回调  适应只开实名功能
    public void onRealNameSuccess(int age) {
        Log.e("OnlySDK", "onRealNameSuccess age:" + age);
        for (IOnlySDKListener listener : listeners) {
            // Code 0 carries the age; onRealNameFailed uses code 1 with age 0.
            listener.onRealNameCallBack(0, age, "实名认证成功！");
        }
    }

    //实名回调  适应只开实名功能,实名失败回调code 1
    public void onRealNameFailed(String msg) {
        Log.e("OnlySDK", "onRealNameFailed tokenData msg:" + msg);
        for (IOnlySDKListener listener : listeners) {
            listener.onRealNameCallBack(1, 0, msg);
        }
    }

    //实名回调  适应只开实名功能,code 0 游戏可进入
    public void onForbidPlay(int code, String msg) {
        // Code 0 passes the stored tokenData to the listeners. Any other code ends the process
        // through System.exit(0).
        Log.d("OnlySDK", "onForbidPlay code:" + code + "--msg:" + msg);
        if (code == 0) {    //可游戏
            for (IOnlySDKListener listener : listeners) {
                listener.onAuthResult(tokenData);
            }
        } else {//不可游戏，退出游戏
            Log.d("OnlySDK", "onForbidPlay 监管时间段内，不可进入游戏,退出游戏");
            System.exit(0);
        }
    }

    public void setDistinctId(String id) {
        Log.e("OnlySDK", "setDistinctId:" + id);
        this.distinctId = id;
    }

    public String getDistinctId() {
        Log.e("OnlySDK", "getDistinctId:" + this.distinctId);
        return this.distinctId;
    }

    public void onProductQueryResult(List<ProductQueryResult> products) {
        for (IOnlySDKListener listener : listeners) {
            listener.onProductQueryResult(products);
        }
    }

    /******************************************************************************
     *********************************生命周期回调方法相关*********************
     *******************************************************************************/


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void onBackPressed() {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onBackPressed();
            }
        }
    }

    public void onCreate() {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onCreate();
            }
        }
    }

    public void onStart() {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onStart();
            }
        }
    }

    public void onPause() {
        // Online time is tracked only once a context has been set. OnlyAdLog.onPause runs once per
        // registered callback, so with no callbacks it does not run at all, and with two it runs
        // twice.
        if (null != context) {
            OnlineTimeReport.getInstance().setOnPause();
        }

        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onPause();
                OnlyAdLog.getInstance().onPause();
            }
        }

        //暂停登录
        OnlyPlatform.getInstance().isOnPause = true;
    }

    /**
     * Clears the pause flag before checking isGameLoginPause. When that flag is set, the platform
     * login is run again with the stored context.
     */
    public void onResume() {
        if (null != context) {
            OnlineTimeReport.getInstance().setOnResume();
        }

        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onResume();
                OnlyAdLog.getInstance().onResume();
            }
        }
        //恢复登录
        OnlyPlatform.getInstance().isOnPause = false;
        if (OnlyPlatform.getInstance().isGameLoginPause) {
            Log.d("OnlySDK", "因为游戏进入后台而停止登录的，重新调用登录...");
            OnlyPlatform.getInstance().login(context);
        }
    }

    public void onNewIntent(Intent intent) {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onNewIntent(intent);
            }
        }
    }

    public void onStop() {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onStop();
            }
        }
    }

    public void onDestroy() {
        // OnlyAdLog.onDestroy is called inside the loop, once for each registered callback, as in
        // onPause and onResume.
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onDestroy();
                OnlyAdLog.getInstance().onDestroy();
            }
        }
    }

    public void onRestart() {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onRestart();
            }
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onConfigurationChanged(newConfig);
            }
        }
    }

    public void onRequestPermissionResult(int requestCode, String[] permission, int[] grantResult) {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onRequestPermissionResult(requestCode, permission, grantResult);
            }
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onWindowFocusChanged(hasFocus);
            }
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onSaveInstanceState(outState);
            }
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onRestoreInstanceState(savedInstanceState);
            }
        }
    }

    /*******************************************************************************
     ************************************      自定义任务*************************
     *******************************************************************************/

    // loginType为1时使用auth2验证，否则使用普通验证
    private void startAuthTask(String accessToken, int loginType) {
        // Each call creates a new cached thread pool for its task. Type 1 uses auth2 with the
        // current tokenData; any other type uses plain auth.
        if (loginType == 1) {
            Auth2Task authTask = new Auth2Task();
            authTask.executeOnExecutor(Executors.newCachedThreadPool(), accessToken);
        } else {
            AuthTask authTask = new AuthTask();
            authTask.executeOnExecutor(Executors.newCachedThreadPool(), accessToken);
        }
    }

    /**
     * Reports the distinct ID for the user ID in the background. onPostExecute does nothing, so
     * the server response is dropped.
     */
    class ReportDistinctId extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... data) {
            String userId = data[0];

            Log.d("OnlySDK", "begin to report distinctId...");

            return OnlyProxy.reportDistinctId(userId);
        }


        protected void onPostExecute(final String result) {

        }

    }


    /**
     * In onPostExecute, a new user is recorded as a registration and any other user as a login.
     * The user is then registered with the ad log, and the token goes to onAuthResult.
     */
    class Auth2Task extends AsyncTask<String, Void, OToken> {

        @Override
        protected OToken doInBackground(String... data) {
            String accessToken = data[0];

            Log.d("OnlySDK", "begin to auth...");

            return OnlyProxy.auth2(accessToken, tokenData);
        }


        protected void onPostExecute(final OToken utoken) {
            // The returned token is used without a null check, so OnlyProxy.auth2 has to return a
            // token.
            if (utoken.isNewUser()) {
                Log.d("OnlySDK", "begin auth user isNewUser...");
                OnlyAdTrack.getInstance().reg("" + utoken.getUserID());
            } else {
                Log.d("OnlySDK", "begin auth user notUser...");
                OnlyAdTrack.getInstance().login("" + utoken.getUserID());
            }
            // 数据中台
            try {
                OnlyAdLog.getInstance().register(String.valueOf(utoken.getUserID()),
                        "" + OnlySDK.getInstance().getCurrChannel(),
                        utoken.isNewUser(), String.valueOf(utoken.getAccountChannelId()), true);
            } catch (Exception e) {
                Log.e("OnlySDK", e.toString());
            }

            OnlySDK.this.onAuthResult(utoken);
            if (utoken.isSuc()) {
                // The XBAND flag is stored only after a successful auth, and after onAuthResult
                // has already run.
                XGUtils.putBoolean(OnlySDK.this.context, "XBAND", true);
            }
        }

    }


    /**
     * Records the same ad events as Auth2Task. When XGUtils.XSwitch is 1, it then opens
     * XLoginActivity instead of calling onAuthResult.
     */
    class AuthTask extends AsyncTask<String, Void, OToken> {

        @Override
        protected OToken doInBackground(String... data) {
            String accessToken = data[0];

            Log.d("OnlySDK", "begin to auth...");

            return OnlyProxy.auth(accessToken);
        }


        protected void onPostExecute(final OToken utoken) {
            if (utoken.isNewUser()) {
                OnlyAdTrack.getInstance().reg("" + utoken.getUserID());
            } else {
                OnlyAdTrack.getInstance().login("" + utoken.getUserID());
            }
            // 数据中台
            try {
                OnlyAdLog.getInstance().register(String.valueOf(utoken.getUserID()),
                        "" + OnlySDK.getInstance().getCurrChannel(),
                        utoken.isNewUser(), String.valueOf(utoken.getAccountChannelId()), true);
            } catch (Exception e) {
                Log.e("OnlySDK", e.toString());
            }
            //XSwitch为1时保存token并跳转XLoginActivity
            if (XGUtils.XSwitch == 1) {
                // In this branch the token is stored whether or not it succeeded. Listeners and
                // real-name handling are not called here.
                sdkUserID = utoken.getSdkUserID();
                tokenData = utoken;
                Intent intent = new Intent(context, XLoginActivity.class);
                context.startActivity(intent);
            } else {
                OnlySDK.this.onAuthResult(utoken);
            }

        }

    }

    public void addLoginInterceptor(ILoginInterceptor loginInterceptor) {
        loginInterceptors.add(loginInterceptor);
    }

    public ILoginInterceptor getLoginInterceptorProxy() {
        return loginInterceptorProxy;
    }

    /*******************************************************************************
     ************************************      订单状态查询*************************
     *******************************************************************************/


    public void getMissOrderStatus(String channelOrderId, String orderId, IMissOrderStatus listener) {
        if (TextUtils.isEmpty(channelOrderId) && TextUtils.isEmpty(orderId)) {
            if(null != listener) {
                listener.onResult(channelOrderId, orderId, false);
            }
            return;
        }
        if (null == listener) {
            return;
        }

        MissOrderTask missOrderTask = new MissOrderTask(channelOrderId, orderId, listener);
        missOrderTask.executeOnExecutor(Executors.newCachedThreadPool());
    }

    /**
     * Keeps the two IDs and the listener, so the result can be reported with the same IDs it was
     * queried with.
     */
    class MissOrderTask extends AsyncTask<Void, Void, Boolean> {

        String channelOrderId;
        String orderId;
        IMissOrderStatus listener;

        public MissOrderTask(String channelOrderId, String orderId, IMissOrderStatus listener) {
            super();
            this.channelOrderId = channelOrderId;
            this.orderId = orderId;
            this.listener = listener;
        }

        @Override
        protected Boolean doInBackground(Void... data) {
            // The repair-status query runs off the main thread, and its Boolean is passed to the
            // listener on the main thread.
            return OnlyProxy.getMissOrderStatus(channelOrderId, orderId);
        }

        @Override
        protected void onPostExecute(final Boolean result) {
            if (null != listener) {
                listener.onResult(channelOrderId, orderId, result);
            }
        }

    }
}
