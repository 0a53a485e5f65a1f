/*
 * Robolectric tests that build the intent WeChat sends back after a share and check how
 * WXEntryActivity handles it. shareResult serialises a share response with an error code and has
 * the WeChat SDK's MMessageActV2.send address it to this app, and Robolectric records the
 * resulting start. Each case builds WXEntryActivity from that intent and expects a toast and a
 * finished screen.
 */
package com.zennerel.manager.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.zennerel.manager.AppTestSupport;
import com.zennerel.manager.ui.activity.B2BMallActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The screens WeChat returns to after a share or a payment. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.freshServer();
    }

    /** The intent WeChat sends back with a share result, built by the WeChat SDK's own sender. */
    private static Intent shareResult(int errCode) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        // The transaction and errCode fields go into the bundle through toBundle.
        resp.transaction = "webpage1";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        // The intent is addressed to this app's package. Its content carries the app id that
        // B2BMallActivity provides.
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.bundle = bundle;
        args.content = "weixin://sendresp?appid=" + B2BMallActivity.ApiKeyAndValue.getWxAppid();
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        // send() starts an activity, which Robolectric only records, so the intent is read back
        // here.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aShareResultIsToastedAndTheScreenCloses() {
        // Each error code is paired with the toast at the same index, from a successful share to a
        // failed send.
        int[][] cases = {{BaseResp.ErrCode.ERR_OK}, {BaseResp.ErrCode.ERR_USER_CANCEL}, {BaseResp.ErrCode.ERR_AUTH_DENIED}, {BaseResp.ErrCode.ERR_SENT_FAILED}};
        String[] toasts = {"分享成功", "取消分享", "授权失败", "分享失败"};
        for (int i = 0; i < cases.length; i++) {
            Intent intent = shareResult(cases[i][0]);
            // The SDK's routing must land on WXEntryActivity, or the activity built below would
            // not be what WeChat opens.
            assertEquals(WXEntryActivity.class.getName(), intent.getComponent().getClassName());
            WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertTrue(entry.isFinishing());
        }
    }
}
