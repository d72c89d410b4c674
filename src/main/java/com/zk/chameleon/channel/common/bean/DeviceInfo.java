/*
 * Process-wide singleton that collects device data for the backend. init reads the app's version
 * code, the model, the OS release and the three ids stored in preferences into one map, which
 * getExtraData renders as JSON. Run it after those ids are stored, or the map holds whatever
 * PreferenceUtil returns for missing keys.
 */
package com.zk.chameleon.channel.common.bean;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.zk.chameleon.channel.utils.LogUtil;
import com.zk.chameleon.channel.utils.PreferenceUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The device as the ZK backend sees it: model, OS and the ids stored at app start.
 */
public class DeviceInfo {
    private static DeviceInfo instance;
    /**
     * Stays 0 if init never ran or the package lookup failed.
     */
    private int versionCode;
    /**
     * getExtraDatav2 hands back this map itself, not a copy, so callers see later init calls and
     * can change its contents.
     */
    private final Map<String, Object> extra = new HashMap<>();

    public static synchronized DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    public void init(Context context) {
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed package lookup skips only the version; the map is still filled below.
            LogUtil.e("DeviceInfo init fail:" + e);
        }
        extra.put("model", Build.MODEL);
        extra.put("os_version", Build.VERSION.RELEASE);
        extra.put("oaid", PreferenceUtil.getString(context, "zkOaid"));
        extra.put("vaid", PreferenceUtil.getString(context, "zkVaid"));
        extra.put("aaid", PreferenceUtil.getString(context, "zkAaid"));
    }

    public int getVersionCode() {
        return versionCode;
    }

    /**
     * Apps cannot read the IMEI since Android 10, so the OAID is the device id.
     */
    public String getIMEI() {
        // Returns null before init, because the map has no oaid key until then.
        return (String) extra.get("oaid");
    }

    public String getExtraData() {
        return new JSONObject(extra).toString();
    }

    public Map<String, Object> getExtraDatav2() {
        return extra;
    }
}
