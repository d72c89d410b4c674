/*
 * Payment, role reporting, exit and lifecycle scenarios after init. Pay must create an order at
 * the backend first, and only then start platform billing with the order number it returned.
 * Refusals before init, with null params and offline are checked by their result codes. Role data
 * is checked per report type, exit follows the platform's exit code, and lifecycle calls and
 * unoffered methods must not throw.
 */
package com.lanrinex.nanobox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.lanrinex.nanobox.param.PayParams;
import com.lanrinex.nanobox.param.UserExtraData;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.zk.chameleon.db.OrderDao;
import com.zk.chameleon.ui.dialog.ProtocolActivity;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class PayRoleExitTest extends GameTestBase {

    /**
     * Every product costs 6 and differs only in the game's order number and the product id.
     */
    private static PayParams product(String orderNo, String productId) {
        PayParams params = new PayParams();
        params.setOrderNo(orderNo);
        params.setPrice(6);
        params.setProductId(productId);
        return params;
    }

    private static UserExtraData role(int type, String level, long createTime) {
        UserExtraData data = new UserExtraData();
        data.setDataType(type);
        data.setRoleLevel(level);
        data.setRoleCreateTime(createTime);
        return data;
    }

    @Test
    public void payCreatesTheOrderThenStartsXiaomiPay() throws Exception {
        login("u1", "s1");
        // With isWeb set, each backend order is also kept in the local table, which the loop
        // checks through OrderDao.
        ProtocolActivity.isWeb = true;
        String[][] products = {{"game-1", "gem_60"}, {"game-2", "gem_300"}};
        for (int i = 0; i < products.length; i++) {
            String productId = products[i][1];
            XingManSDK.getInstance().pay(activity, product(products[i][0], productId));
            // Waiting on this product's code, not just on a non-null buy info, keeps the second
            // round from passing on the first purchase.
            await(() -> MiCommplatform.getInstance().lastBuyInfo != null
                    && productId.equals(MiCommplatform.getInstance().lastBuyInfo.productCode));
            // The i-th pay request must carry the login's access token, pay type "91" and the
            // game's order number as out_trade_no.
            JSONObject request = backend.received("sdk/pay").get(i);
            assertEquals(token.getAccessToken(), request.getString("access_token"));
            assertEquals("91", request.getJSONObject("order").getString("pay_type"));
            assertEquals(products[i][0], request.getJSONObject("order").getString("out_trade_no"));
            MiBuyInfo buy = MiCommplatform.getInstance().lastBuyInfo;
            assertEquals(1, buy.count);
            // cpOrderId must start with ZK and must already be in the local order table.
            assertTrue(buy.cpOrderId.startsWith("ZK"));
            assertTrue(OrderDao.getInstance(activity).isOrderExist(buy.cpOrderId));
        }
    }

    @Test
    public void payRefusals() throws Exception {
        // Before init, pay is refused with code 2, the null-params call adds nothing, and after
        // init an offline pay gives code 0, so the list holds exactly these three entries in
        // order.
        XingManSDK.getInstance().pay(activity, product("game-1", "gem_60"));
        XingManSDK.getInstance().pay(activity, null);
        initSdk();
        offline();
        XingManSDK.getInstance().pay(activity, product("game-1", "gem_60"));
        assertEquals("[2The sdk is not inited., 1 sdk init success, 0The network now is unavailable]", results.toString());
    }

    @Test
    public void roleDataOfEachTypeIsReported() throws Exception {
        XingManUser user = initSdk();
        // A non-numeric level and a create time scaled by 1000 are expected to produce no report;
        // only the four loop calls, one per data type from 1 to 4, reach the backend.
        user.submitExtraData(role(3, "12a", 1767225600L));
        user.submitExtraData(role(4, "12", 1767225600000L));
        for (int type = 1; type <= 4; type++) {
            user.submitExtraData(role(type, "12", 1767225600L));
        }
        await(() -> backend.received("sdk/role").size() == 4);
        Set<String> types = new HashSet<>();
        for (JSONObject report : backend.received("sdk/role")) {
            types.add(report.getString("type"));
            // For ROLE_CREATE the data field is itself a JSON string, and the level inside it
            // arrives as a number.
            if (report.getString("type").equals("ROLE_CREATE")) {
                JSONObject data = new JSONObject(report.getString("data"));
                assertEquals(12, data.getInt("role_level"));
                assertEquals("无", data.getString("union"));
            }
        }
        assertEquals(4, types.size());
        assertEquals(4, backend.received("sdk/role").size());
    }

    @Test
    public void exitAnswer10001EndsTheGame() throws Exception {
        XingManUser user = initSdk();
        // The platform's default exit code 10001 must both call System.exit and finish the
        // activity.
        assertTrue(exits(user::exit));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void otherExitAnswerAsksTheGameToConfirm() throws Exception {
        XingManUser user = initSdk();
        // Any other code shows a confirm dialog: its positive button keeps the game running, while
        // its neutral button exits and finishes.
        MiCommplatform.getInstance().exitCode = 0;
        user.exit();
        AlertDialog stay = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出确认", shadowOf(stay).getTitle().toString());
        click(stay, AlertDialog.BUTTON_POSITIVE);
        assertFalse(activity.isFinishing());
        user.exit();
        assertTrue(exits(() -> click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEUTRAL)));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lifecycleAndUnofferedCallsPassQuietly() throws Exception {
        XingManUser user = initSdk();
        NaNoSDK sdk = NaNoSDK.getInstance();
        // The test passes as long as none of these calls throws, even with null arguments.
        sdk.onCreate(null);
        sdk.onStart();
        sdk.onResume();
        sdk.onActivityResult(1, 0, null);
        sdk.onNewIntent(null);
        sdk.onRequestPermissionResult(1, new String[0], new int[0]);
        sdk.onConfigurationChanged(null);
        sdk.onSaveInstanceState(null);
        sdk.onWindowFocusChanged(true);
        sdk.onPause();
        sdk.onStop();
        sdk.onRestart();
        sdk.onDestroy();
        user.jumpToOtherGames();
        user.openMiniGame("3");
    }
}
