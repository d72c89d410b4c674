/*
 * Start-up and init scenarios: the application stores the three device ids from MdidSdkHelper,
 * init sends an activation request with the manifest's app id, and a failed init shows a blocking
 * dialog while later logins are refused.
 */
package com.lanrinex.nanobox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.lanrinex.nanobox.xingman.NaNoApplication;
import com.zk.chameleon.channel.utils.PreferenceUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class StartAndInitTest extends GameTestBase {

    @Test
    public void appStartStoresEachDeviceIdUnderItsKey() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof NaNoApplication);
        // The ids are set before onCreate because MdidSdkHelper answers with the values it holds
        // at the moment it is called.
        MdidSdkHelper.oaid = "oaid-1";
        MdidSdkHelper.vaid = "vaid-2";
        MdidSdkHelper.aaid = "aaid-3";
        // onCreate is called again by hand, because Robolectric already ran it once while the ids
        // were still empty.
        app.onCreate();
        assertEquals("oaid-1", PreferenceUtil.getString(app, "zkOaid"));
        assertEquals("vaid-2", PreferenceUtil.getString(app, "zkVaid"));
        assertEquals("aaid-3", PreferenceUtil.getString(app, "zkAaid"));
    }

    @Test
    public void initActivatesWithTheManifestAppId() throws Exception {
        initSdk();
        assertEquals("10086", backend.received("sdk/active").get(0).getString("app_id"));
        assertEquals("active", backend.received("sdk/active").get(0).getString("action_type"));
    }

    @Test
    public void initFailureBlocksWithADialogAndLoginIsRefused() throws Exception {
        // Stopping the backend makes activation fail, which must raise a dialog that cannot be
        // cancelled.
        backend.stop();
        NaNoSDK.getInstance().init(activity);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("初始化失败", shadowOf(dialog).getMessage().toString());
        assertFalse(shadowOf(dialog).isCancelable());

        NaNoSDK.getInstance().getUser().login();
        assertEquals("2The sdk is not inited.", results.get(0));

        // The dialog's positive button finishes the activity.
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }
}
