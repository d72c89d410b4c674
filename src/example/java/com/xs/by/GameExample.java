/*
 * Drives the SDK end to end under Robolectric in the order a game would: it registers a listener
 * that prints every result, then calls init, login, four role reports, a pay, logout and exit.
 * Each step relies on state an earlier one left in the NaNoSDK singleton, so the order cannot be
 * changed. The run helper drains the main looper between steps, so work queued on the UI thread
 * finishes before the next step reads its outcome. The backend object records what it receives and
 * is asked for counts. The Xiaomi platform singleton is given an account up front.
 */
package com.xs.by;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.lanrinex.nanobox.NaNoSDK;
import com.lanrinex.nanobox.NaNoSDKListener;
import com.lanrinex.nanobox.XingManSDK;
import com.lanrinex.nanobox.XingManUser;
import com.lanrinex.nanobox.param.PayParams;
import com.lanrinex.nanobox.param.UserExtraData;
import com.lanrinex.nanobox.verify.VerifyToken;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.zk.backend.ZkBackendStandIn;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The game's part, run under Robolectric: a plain activity as the game's, a listener that prints
 * each result, then init, login, role data, pay, logout and exit as a game calls them. The ZK
 * backend stand-in runs on the manifest's address; the Xiaomi stand-in signs in player 10001234.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void play() throws Exception {
        // Created first so it is there to receive the requests that login, the role reports and
        // pay send; the finally block at the end stops it.
        ZkBackendStandIn backend = new ZkBackendStandIn(18765, "zk_demo_app_key");
        // Per the class comment, the Xiaomi side signs in this account at login, so the login
        // below resolves to player 10001234.
        MiCommplatform.getInstance().account = new MiAccountInfo("10001234", "mi-session-7f3a");
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();

        NaNoSDK sdk = NaNoSDK.getInstance();
        // Must be set before init and login: NaNoSDK drops every result that arrives while no
        // listener is set.
        sdk.setSDKListener(new NaNoSDKListener() {
            @Override
            public void onResult(int code, String msg) {
                System.out.println("result: " + code + " " + msg);
            }

            @Override
            public void onLoginResult(VerifyToken token) {
                System.out.println("login: user " + token.getUserId() + ", token " + token.getAccessToken());
            }

            @Override
            public void onLogout() {
                System.out.println("logout");
            }
        });
        // init stores this activity and builds the user object; getUser returns null until it has
        // run.
        sdk.init(game);
        run(500);
        XingManUser user = sdk.getUser();
        user.login();
        run(500);

        // Sends one report for each data type, 1 to 4. The level text is type times 5, so type 1
        // gives "5" and type 4 gives "20".
        for (int type = 1; type <= 4; type++) {
            UserExtraData role = new UserExtraData();
            role.setDataType(type);
            role.setServerID("s1");
            role.setServerName("Server One");
            role.setRoleID("r1");
            role.setRoleName("Hero");
            role.setRoleLevel("" + (type * 5));
            role.setRoleCreateTime(1767225600L);
            role.setRoleLevelUpTime(1767229200L);
            user.submitExtraData(role);
        }
        PayParams pay = new PayParams();
        pay.setOrderNo("game-order-1");
        pay.setPrice(6);
        pay.setProductId("gem_60");
        pay.setProductName("60 gems");
        pay.setProductDesc("a bag of gems");
        pay.setRoleId("r1");
        pay.setRoleName("Hero");
        pay.setServerId("s1");
        pay.setServerName("Server One");
        // Pay goes through the XingManSDK singleton rather than the user object and needs the game
        // activity.
        XingManSDK.getInstance().pay(game, pay);
        run(500);
        // Counts the requests the backend got on sdk/role, the path to which
        // ZKChannelInterface.uploadInformation posts role data.
        System.out.println("role reports at the backend: " + backend.received("sdk/role").size());
        // cpOrderId is the order id the Xiaomi pay was started with.
        System.out.println("orders at the backend: " + backend.received("sdk/pay").size()
                + ", Xiaomi pay started for order " + MiCommplatform.getInstance().lastBuyInfo.cpOrderId);

        user.logout();
        // Kept so the finally block can put it back.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // System.exit calls checkExit before the JVM stops, and throwing here makes exit
                // throw instead of ending the test process.
                System.out.println("exit: the game process ends, System.exit(" + status + ")");
                throw new SecurityException("exit");
            }
        });
        // The finally block restores the manager and stops the backend whether or not exit throws.
        try {
            user.exit();
        } finally {
            System.setSecurityManager(previous);
            backend.stop();
        }
        // Shows whether exit finished the activity before it reached System.exit.
        System.out.println("exit: activity finished " + game.isFinishing());
    }

    /** The game's main loop for a while: runs what was posted to the UI thread. */
    private static void run(long millis) throws InterruptedException {
        // Idles the main looper every 10 ms, so 500 gives 50 rounds; the sleep gives other threads
        // time to post their results.
        for (long t = 0; t < millis; t += 10) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
