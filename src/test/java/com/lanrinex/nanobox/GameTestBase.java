/*
 * Robolectric base for the game tests. Before each test it clears the SDK classes' static
 * singletons by reflection, resets the web-pay flag, starts the backend and builds a resumed
 * Activity. It then registers a listener that appends every result to results. Helpers drive the
 * flow: initSdk waits for the init message, login also sets the platform account and waits for a
 * token, and await pumps the main looper while background HTTP threads finish. results and token
 * are thread-safe because callbacks can arrive from those threads.
 */
package com.lanrinex.nanobox;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.lanrinex.nanobox.verify.VerifyToken;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.zk.backend.ZkBackendStandIn;
import com.zk.chameleon.db.OrderDao;
import com.zk.chameleon.ui.dialog.ProtocolActivity;
import com.zk.xg.xiaomi.UnionXiaoMiSDK;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A game's activity with the SDK's singletons fresh, the backend stand-in on the manifest's
 * address and a listener that records each result as code + message, "login" or "logout".
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected ZkBackendStandIn backend;
    protected Activity activity;
    protected final List<String> results = new CopyOnWriteArrayList<>();
    protected volatile VerifyToken token;

    @Before
    public void startGame() throws Exception {
        // Singletons outlive a test within one JVM, so each one is cleared by field name; if a
        // field is renamed, setStatic throws NoSuchFieldException and every test fails.
        setStatic(NaNoSDK.class, "instance", null);
        setStatic(XingManSDK.class, "instance", null);
        setStatic(UnionXiaoMiSDK.class, "sInstance", null);
        setStatic(UnionXiaoMiSDK.class, "isAgree", false);
        setStatic(UnionXiaoMiSDK.class, "activity", null);
        setStatic(MiCommplatform.class, "instance", null);
        setStatic(OrderDao.class, "instance", null);
        ProtocolActivity.isWeb = false;
        backend = new ZkBackendStandIn(18765, "zk_demo_app_key");
        // setup() drives the activity through create, start and resume.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        NaNoSDK.getInstance().setSDKListener(new NaNoSDKListener() {
            @Override
            public void onResult(int code, String msg) {
                // Code and message are joined with no separator; for example, code 1 with " sdk
                // init success" is recorded as "1 sdk init success".
                results.add(code + msg);
            }

            @Override
            public void onLoginResult(VerifyToken verifyToken) {
                token = verifyToken;
                results.add("login");
            }

            @Override
            public void onLogout() {
                results.add("logout");
            }
        });
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    protected XingManUser initSdk() throws Exception {
        NaNoSDK.getInstance().init(activity);
        await(() -> results.contains("1 sdk init success"));
        return NaNoSDK.getInstance().getUser();
    }

    protected XingManUser login(String uid, String session) throws Exception {
        XingManUser user = initSdk();
        // The account is set after init, so MiCommplatform's login answers code 0 with this uid
        // and session.
        MiCommplatform.getInstance().account = new MiAccountInfo(uid, session);
        user.login();
        await(() -> token != null);
        return user;
    }

    protected void offline() {
        // Clears the active network, so connectivity checks see no network.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    /** Runs the main looper, as the game's UI thread would, until done or 5 seconds. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        // 500 rounds with a 10 ms sleep each give the 5-second limit; each round runs posted
        // main-thread work so that worker callbacks posting to the UI can proceed.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more idle after the loop lets the final check see work posted during the last sleep.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Taps a dialog button and runs what the tap posted. */
    protected static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** True when the action asked the process to exit; the exit itself is stopped. */
    protected static boolean exits(Runnable action) {
        final boolean[] exited = {false};
        SecurityManager previous = System.getSecurityManager();
        // The replacement manager permits everything except exit, which it records and vetoes, so
        // System.exit returns control to the test.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                exited[0] = true;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
        } catch (SecurityException e) {
            // the stopped exit
        } finally {
            // Restoring the previous manager in finally removes the veto for later tests.
            System.setSecurityManager(previous);
        }
        return exited[0];
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
