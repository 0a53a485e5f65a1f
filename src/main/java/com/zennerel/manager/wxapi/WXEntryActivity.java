/*
 * Receives results that the WeChat SDK sends back to the app, shows a toast for the result code
 * and closes. Both onCreate and onNewIntent pass their intent to handleIntent with this as the
 * handler, so onResp runs whether the activity is started or reused. Incoming requests are
 * ignored.
 */
package com.zennerel.manager.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.zennerel.manager.R;
import com.zennerel.manager.ui.activity.B2BMallActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(android.R.layout.list_content);
        // Hands WeChat's answer in the intent to onResp.
        WXAPIFactory.createWXAPI(this, B2BMallActivity.ApiKeyAndValue.getWxAppid()).handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes later getIntent calls return this intent instead of the one that first started the
        // activity.
        setIntent(intent);
        WXAPIFactory.createWXAPI(this, B2BMallActivity.ApiKeyAndValue.getWxAppid()).handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq arg0) {

    }

    @Override
    public void onResp(BaseResp resp) {
        int stringId = 0;
        // For example, ERR_USER_CANCEL shows cancel_share; any code not listed shows
        // share_failure.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                stringId = R.string.share_success;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                stringId = R.string.cancel_share;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                stringId = R.string.auth_failure;
                break;
            default:
                stringId = R.string.share_failure;
                break;
        }
        Toast.makeText(this, stringId, Toast.LENGTH_LONG).show();
        // Closes right after the toast.
        finish();

    }
}
