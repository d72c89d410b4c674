/*
 * Singleton holding the ZK settings read from the manifest meta-data. Every getter returns null
 * until init has run. ServiceInfo reads the app id, union channel and app key from here to build
 * and sign each backend request.
 */
package com.zk.chameleon.channel.common.bean;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.zk.chameleon.channel.utils.LogUtil;

/**
 * The ZK settings from the manifest's meta-data: app id, app key, union channel, the channel's
 * app id and the ZK backend address.
 */
public class SdkInfo {
    private static SdkInfo instance;
    private String appId;
    private String appKey;
    private String unionChannel;
    private String channelAppId;
    private String serverUrl;

    public static synchronized SdkInfo getInstance() {
        if (instance == null) {
            instance = new SdkInfo();
        }
        return instance;
    }

    /**
     * Each value goes through String.valueOf, so a missing key yields the text "null" rather than
     * a null reference; a missing ZK_SERVER_URL, for example, gives "null".
     */
    public void init(Context context) {
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // A number in android:value comes back as an Integer.
            appId = String.valueOf(meta.get("ZK_APP_ID"));
            appKey = String.valueOf(meta.get("ZK_APP_KEY"));
            unionChannel = String.valueOf(meta.get("ZK_UNION_CHANNEL"));
            // The channel's app id is taken from the XIAOMI_APP_ID key.
            channelAppId = String.valueOf(meta.get("XIAOMI_APP_ID"));
            serverUrl = String.valueOf(meta.get("ZK_SERVER_URL"));
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup is only logged, and every field then stays null.
            LogUtil.e("SdkInfo init fail:" + e);
        }
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getUnionChannel() {
        return unionChannel;
    }

    public String getChannelAppId() {
        return channelAppId;
    }

    public String getServerUrl() {
        return serverUrl;
    }
}
