/*
 * Login scenarios against MiCommplatform and the backend: a full sign-in and the fields the
 * backend received, the consent flag before and after init, offline and platform failures with
 * their result codes, a backend refusal that offers retry or exit, logout, and the
 * supported-method names.
 */
package com.lanrinex.nanobox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.zk.xg.xiaomi.UnionXiaoMiSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends GameTestBase {

    @Test
    public void loginSignsInAtXiaomiThenAtTheBackend() throws Exception {
        login("u42", "mi-session-42");
        // The backend's auth_info must carry the platform session as token and the uid as open_id,
        // and the user id that the game sees gains an xiaomi_ prefix.
        JSONObject auth = backend.received("sdk/login/v2").get(0).getJSONObject("auth_info");
        assertEquals("mi-session-42", auth.getString("token"));
        assertEquals("u42", auth.getString("open_id"));
        assertEquals("xiaomi_u42", token.getUserId());
        assertFalse(token.getAccessToken().isEmpty());
    }

    @Test
    public void consentBeforeInitIsGivenAtLogin() throws Exception {
        // Calling miagree before init only records consent; the platform's agreed flag is set
        // during the later login.
        UnionXiaoMiSDK.miagree();
        assertFalse(MiCommplatform.getInstance().agreed);
        login("u1", "s1");
        assertTrue(MiCommplatform.getInstance().agreed);
    }

    @Test
    public void consentAfterInitTellsXiaomi() throws Exception {
        initSdk();
        UnionXiaoMiSDK.miagree();
        assertTrue(MiCommplatform.getInstance().agreed);
    }

    @Test
    public void offlineLoginGivesCodeZeroWithoutTheChannel() throws Exception {
        XingManUser user = initSdk();
        offline();
        user.login();
        // Index 0 holds the init message; code 0 comes back at once, before any platform call, so
        // consent is never passed on.
        assertEquals("0The network now is unavailable", results.get(1));
        assertFalse(MiCommplatform.getInstance().agreed);
    }

    @Test
    public void xiaomiFailureToastsAndGivesCodeFive() throws Exception {
        // No account is set, so MiCommplatform answers -1; the test expects a toast naming that
        // code and result code 5 for the game.
        initSdk().login();
        await(() -> results.contains("5sdk login failed:"));
        assertEquals("mi login fail:-1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backendRefusalOffersRetryOrExit() throws Exception {
        XingManUser user = initSdk();
        // The empty session is what makes the backend refuse this login.
        MiCommplatform.getInstance().account = new MiAccountInfo("u1", "");
        user.login();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("登录失败", shadowOf(retry).getTitle().toString());
        // The positive button ends this attempt with code 5 reported to the game; a second login
        // then shows a new dialog whose negative button exits the process.
        click(retry, AlertDialog.BUTTON_POSITIVE);
        await(() -> results.contains("5sdk login failed:"));

        user.login();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != retry);
        assertTrue(exits(() -> click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE)));
    }

    @Test
    public void logoutReachesTheGame() throws Exception {
        login("u1", "s1").logout();
        assertTrue(results.contains("logout"));
    }

    @Test
    public void supportedMethods() throws Exception {
        XingManUser user = initSdk();
        for (String name : new String[]{"login", "logout", "exit", "submitExtraData"}) {
            assertTrue(user.isSupportMethod(name));
        }
        assertFalse(user.isSupportMethod("jumpToOtherGames"));
        // Method names are matched case-sensitively.
        assertFalse(user.isSupportMethod("Login"));
    }
}
