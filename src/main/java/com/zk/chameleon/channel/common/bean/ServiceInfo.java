package com.zk.chameleon.channel.common.bean;

import android.content.Context;

import com.zk.chameleon.channel.utils.TimeUtil;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * The public params of every ZK backend request and their signature: sign is the MD5 hex of the
 * key=value pairs sorted by key and joined by '&', followed by the app key. A nested map is
 * signed as its JSON text.
 */
public class ServiceInfo {
    public static Map<String, Object> getServerPublicParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("app_id", SdkInfo.getInstance().getAppId());
        params.put("ad_id", SdkInfo.getInstance().getUnionChannel());
        params.put("time", TimeUtil.unixTimeString());
        return params;
    }

    public static Map<String, Object> getServerPublicParamsV2(Context context) {
        Map<String, Object> params = getServerPublicParams();
        params.put("package_name", context.getPackageName());
        params.put("app_version", "" + DeviceInfo.getInstance().getVersionCode());
        return params;
    }

    public static void putSign(Map<String, Object> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Map) {
                value = new JSONObject((Map<?, ?>) value);
            }
            text.append(text.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(value);
        }
        text.append(SdkInfo.getInstance().getAppKey());
        try {
            StringBuilder sign = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"))) {
                sign.append(String.format("%02x", b));
            }
            params.put("sign", sign.toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static Map<String, Object> putSignV2(Map<String, Object> params) {
        putSign(params);
        return params;
    }
}
