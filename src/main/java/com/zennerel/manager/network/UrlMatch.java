/*
 * Routes URLs caught from a WebView page to native actions: getSchemeModel classifies a URL by its
 * prefix, and dispatchScheme opens the dialer for tel: links or hands app: links to handleAppUrl.
 * handleAppUrl picks the action by prefix, strips the fixed prefix, URL-decodes the rest and
 * parses it as a JSON map for share and pay requests. Sharing may first go through a runtime
 * permission request, then a SharePop whose chosen item is sent to QQ or WeChat by
 * shareToPlatform. A WeChat share builds its request on a worker thread, stores it in the static
 * shareRequest field and posts a message so the static handler sends it, so the field must be set
 * before the message goes out.
 */
package com.zennerel.manager.network;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zennerel.manager.R;
import com.zennerel.manager.ui.activity.B2BMallActivity;
import com.zennerel.manager.ui.dialog.LoadDialog;
import com.zennerel.manager.ui.dialog.SharePop;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.smtt.sdk.WebView;
import com.tencent.tauth.IUiListener;
import com.xgr.easypay.EasyPay;
import com.xgr.easypay.alipay.AliPay;
import com.xgr.easypay.alipay.AlipayInfoImpli;
import com.xgr.easypay.callback.IPayCallback;
import com.xgr.easypay.wxpay.WXPay;
import com.xgr.easypay.wxpay.WXPayInfoImpli;

import core.base.application.BaseActivity;
import core.base.log.L;
import core.base.log.T;
import core.base.update.UpdateVersionService;
import core.base.utils.ABAppUtil;
import core.base.utils.ABImageUtil;
import core.base.utils.permission.PermissionHelper;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Map;

public class UrlMatch {

    /**
     * 打开方式
     */
    public interface SchemeModel {
        /**
         * Any URL matched by no other prefix gets this value; dispatchScheme, as for
         * MODEL_REFRESH, takes no action on it.
         */
        int MODEL_DEF = 0;
        // 手机发起拨号操作
        int MODEL_TEL = 1;
        // 刷新商城页面数据
        int MODEL_REFRESH = 2;
        // app交互
        int MODEL_APP = 3;
    }

    /**
     * url匹配后跳转路径
     */
    public interface ActionConstacts {
        /**
         * 注册
         */
        String APP_REGISTERED = "app://registered?";
        /**
         * 分享
         */
        String APP_SHARE = "app://share?";
        /**
         * 支付
         */
        String APP_PAY = "app://pay?";
        /**
         * 微信支付
         */
        String APP_WECHATPAY = "app://wechatpay?";
        /**
         * 关闭app
         */
        String APP_CLOSE = "app://close?";
        /**
         * 更新app
         */
        String APP_UPDATE = "app://update?";
    }

    /**
     * 获取scheme打开方式
     */
    public static int getSchemeModel(String url) {
        if (url.startsWith("tel:")) {
            return SchemeModel.MODEL_TEL;
        } else if (url.startsWith("refreshshoppingmall")) {
            return SchemeModel.MODEL_REFRESH;
        } else if (url.startsWith("app:")) {
            return SchemeModel.MODEL_APP;
        }
        return SchemeModel.MODEL_DEF;
    }

    /**
     * 根据打开方式跳转界面
     *
     * @param webView 用于刷新webView
     * @param model   打开方式
     * @param url     路径
     */
    public static void dispatchScheme(Activity instance, Fragment fragment, WebView webView, int model, String url) {
        // Only MODEL_TEL and MODEL_APP lead to an action; MODEL_REFRESH and MODEL_DEF both reach
        // the default branch.
        switch (model) {
            // ACTION_VIEW with a tel: URI shows the dialer with the number filled in rather than
            // placing the call.
            case UrlMatch.SchemeModel.MODEL_TEL:
                // 启动拨打电话界面
                instance.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                break;
            case UrlMatch.SchemeModel.MODEL_APP:// 需要交互
                L.info("跳转路径" + url);
                handleAppUrl(instance, fragment, url, webView);
                break;

            default:
                break;
        }
    }

    /**
     *
     * @param url 交互的路径
     * @param webView  需要刷新的webView
     */
    private static void handleAppUrl(final Activity activity, Fragment fragment, String url, WebView webView) {
        // Close finishes the host activity; with a null activity the URL is ignored.
        if (url.startsWith("app://close")) {// 关闭当前页面
            if (activity != null) {
                activity.finish();
            }
        } else if (url.startsWith("app://registered")) {
            // 手机注册
        } else if (url.startsWith("app://share")) {
            // 分享
            String source = url.replace(ActionConstacts.APP_SHARE, "");
            String dest = URLDecoder.decode(source);// 解码
            // Each value read below is cast to String, so a missing key gives null, while a JSON
            // number arrives as Double and the cast throws ClassCastException.
            Map<String, Object> resultMap = new Gson().fromJson(dest, new TypeToken<Map<String, Object>>() {
            }.getType());
            final String title = (String) resultMap.get("title");
            final String imgUrl = (String) resultMap.get("imgUrl");
            final String content = (String) resultMap.get("content");
            final String url_share = (String) resultMap.get("url");
            // From API level 23 dangerous permissions are granted at run time, so the share popup
            // is shown only after the request succeeds; older versions show it at once.
            if (Build.VERSION.SDK_INT >= 23) {
                shareWithPermission(webView, imgUrl, title, content, url_share, activity);
            } else {
                SharePop sharePop = new SharePop(activity);
                sharePop.show(webView, createShareContentListener(imgUrl, title, content, url_share, activity));
            }
        } else if (url.startsWith("app://update")) {
            // 更新app版本
            final String updateUrl = url.replace(ActionConstacts.APP_UPDATE, "");
            // 申请权限
            PermissionHelper.PermissionListener permissionListener = new PermissionHelper.PermissionListener() {

                @Override
                public void onSuccess() {// 授权成功
                    Intent intent = new Intent(activity, UpdateVersionService.class);
                    intent.putExtra("url", updateUrl);
                    activity.startService(intent);
                    // 显示加载框
                    LoadDialog.show(activity);
                }

                @Override
                public void onFailure() {// 授权失败
                }
            };
            // The cast throws ClassCastException if the host is not a BaseActivity; on denial
            // nothing happens because onFailure is empty.
            PermissionHelper.requestPermissions((BaseActivity) activity, permissionListener, "是否允许app下载更新包",
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else if (url.startsWith("app://pay") || url.startsWith("app://wechatpay")) {
            // 支付（支付宝支付或者微信支付）
            String source = url.replace(ActionConstacts.APP_PAY, "").replace(ActionConstacts.APP_WECHATPAY, "");
            String dest = URLDecoder.decode(source);// 解码
            Map<String, Object> resultMap = new Gson().fromJson(dest, new TypeToken<Map<String, Object>>() {
            }.getType());
            // Both pay prefixes were stripped, so either form reaches the same JSON; "type" must
            // be a JSON string, "2" selects Alipay, "1" WeChat, and any other string does nothing.
            String payMode = (String) resultMap.get("type");
            if (payMode.equals("2")) {// 支付宝支付
                String order = (String) resultMap.get("param");
                // next is loaded into the WebView only after Alipay reports success; failure and
                // cancel just show a toast.
                final String next = (String) resultMap.get("next");
                // 使用支付宝支付
                AliPay payTool = new AliPay();
                AlipayInfoImpli alipayInfo = new AlipayInfoImpli();
                // "param" holds the whole order string, passed to Alipay unchanged.
                alipayInfo.setOrderInfo(order);
                EasyPay.pay(payTool, activity, alipayInfo, new IPayCallback() {

                    @Override
                    public void success() {
                        T.showToast(activity, "支付成功");
                        // 支付成功跳转路径
                        webView.loadUrl(next);
                    }

                    @Override
                    public void failed() {
                        T.showToast(activity, "支付失败");
                    }

                    @Override
                    public void cancel() {
                        T.showToast(activity, "支付取消");
                    }
                });
            } else if (payMode.equals("1")) {// 微信支付
                // The same appid both selects the WXPay instance and is set on the request; mch_id
                // becomes the partner id and the package value is the fixed "Sign=WXPay".
                String appid = (String) resultMap.get("appid");
                WXPay wxTool = WXPay.getInstance(activity, appid);
                WXPayInfoImpli wxPayInfo = new WXPayInfoImpli();
                String timestamp = (String) resultMap.get("timestamp");
                wxPayInfo.setTimestamp(timestamp);
                String signStr = (String) resultMap.get("sign");
                wxPayInfo.setSign(signStr);
                String prepay_id = (String) resultMap.get("prepay_id");
                wxPayInfo.setPrepayId(prepay_id);
                String mechid = (String) resultMap.get("mch_id");
                wxPayInfo.setPartnerid(mechid);
                wxPayInfo.setAppid(appid);
                String str = (String) resultMap.get("nonce_str");
                wxPayInfo.setNonceStr(str);
                wxPayInfo.setPackageValue("Sign=WXPay");
                // Unlike the Alipay branch, success only shows a toast and no follow-up page is
                // loaded.
                EasyPay.pay(wxTool, activity, wxPayInfo, new IPayCallback() {

                    @Override
                    public void success() {
                        T.showToast(activity, "支付成功");
                    }

                    @Override
                    public void failed() {
                        T.showToast(activity, "支付失败");
                    }

                    @Override
                    public void cancel() {
                        T.showToast(activity, "支付取消");
                    }
                });
            }
        }
    }

    /**
     * Asks for storage and phone-state permissions with a prompt text; the share popup is shown
     * only from the listener's onSuccess.
     */
    private static void shareWithPermission(WebView webView, String imgUrl, String title, String content, String url, Activity activity) {
        PermissionHelper.PermissionListener permissionListener = createShareListener(webView, imgUrl, title, content, url, activity);
        PermissionHelper.requestPermissions((BaseActivity) activity, permissionListener, "分享需要获取手机信息",
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * The share fields are captured in the listener; on denial onFailure is empty, so no popup
     * appears.
     */
    private static PermissionHelper.PermissionListener createShareListener(final WebView webView, final String imgUrl, final String title, final String content, final String url, final Activity activity) {
        return new PermissionHelper.PermissionListener() {
            @Override
            public void onSuccess() {
                SharePop sharePop = new SharePop(activity);
                sharePop.show(webView, createShareContentListener(imgUrl, title, content, url, activity));
            }

            @Override
            public void onFailure() {

            }
        };
    }

    /**
     * Bridges the popup to shareToPlatform by passing the item id the user picks together with the
     * captured share fields.
     */
    private static SharePop.IGetShareContentListener createShareContentListener(final String imgUrl, final String title, final String content, final String url_share, final Activity activity) {
        return new SharePop.IGetShareContentListener() {
            @Override
            public void getShareContent(int shareItem) {
                shareToPlatform(imgUrl, title, content, url_share, shareItem, activity);
            }
        };
    }

    private static void shareToPlatform(final String imgUrl, final String title, final String content, final String url_share, final int shareItem, final Activity activity) {
        // Item ids are split by range: up to 19 go to QQ, 20 to 29 to WeChat, higher ids do
        // nothing; inside each range only 10, 11, 20 and 21 have a case, so for example 12 passes
        // the client check and then does nothing.
        if (shareItem <= 19) {// 腾讯
            if (!ABAppUtil.isQQClientAvailable(activity)) {
                T.showToast(activity, activity.getResources().getString(R.string.qq_client_unavilable));
            } else {
                Bundle params = new Bundle();
                switch (shareItem) {
                    case 10:// QQ
                        params.putString("targetUrl", url_share);
                        params.putString("title", title);
                        params.putString("summary", content);
                        params.putString("imageUrl", imgUrl);
                        params.putInt("cflag", 2);
                        // Casting activity to B2BMallActivity means QQ sharing works only from
                        // that activity, which also serves as the result listener.
                        B2BMallActivity.ApiKeyAndValue.getTencentApi().shareToQQ(activity, params, (B2BMallActivity) activity);
                        break;
                    case 11:// QQ空间
                        params.putString("title", title);
                        params.putString("summary", content);
                        params.putString("targetUrl", url_share);
                        ArrayList<String> imageUrls = new ArrayList<String>();
                        imageUrls.add(imgUrl);
                        // Qzone takes images as a string list, so the single imgUrl is wrapped in
                        // a one-element list.
                        params.putStringArrayList("imageUrl", imageUrls);
                        B2BMallActivity.ApiKeyAndValue.getTencentApi().shareToQzone(activity, params, (IUiListener) activity);
                        break;
                }
            }
        } else if (shareItem <= 29) {// 微信
            if (!ABAppUtil.isWeChatAvailable(activity)) {
                T.showToast(activity, activity.getResources().getString(R.string.wechat_unavilable));
            } else {
                // msg is final so the worker thread below can fill in thumbData after it is built
                // here.
                WXWebpageObject webpageObj = new WXWebpageObject(url_share);
                final WXMediaMessage msg = new WXMediaMessage(webpageObj);
                msg.title = title;
                msg.description = content;
                // The thumbnail work runs off the calling thread; the finished request is handed
                // back through handler, which does the sending.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The image is sampled to 100 by 100 and stored as PNG bytes; on any
                            // exception thumbData stays unset and the share still goes out.
                            Bitmap sizeBitmap = ABImageUtil.loadSampledBitmap(imgUrl, 100, 100);
                            msg.thumbData = ABImageUtil.bitmapToPngBytes(sizeBitmap);
                            L.debugWithTag("about-bitmap", new Object[]{"bitmap length ->" + msg.thumbData.length});
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The request is kept in the static field because handler reads it later;
                        // a second share started before the handler runs replaces it.
                        shareRequest = new SendMessageToWX.Req();
                        shareRequest.transaction = createTransactionId("webpage");
                        shareRequest.message = msg;
                        // For an item other than 20 or 21, scene keeps its default value.
                        switch (shareItem) {
                            case 20:// 微信好友
                                shareRequest.scene = SendMessageToWX.Req.WXSceneSession;
                                break;
                            case 21:// 朋友圈
                                shareRequest.scene = SendMessageToWX.Req.WXSceneTimeline;
                                break;
                        }
                        // handleMessage does not check the message number; any message sends the
                        // current shareRequest.
                        handler.sendEmptyMessage(123);
                    }
                }).start();
            }
        }
    }

    private static String createTransactionId(String type) {
        // Appends the current time in milliseconds to the type, e.g. "webpage" at 123456 ms gives
        // "webpage123456"; a null type gives the time alone.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Built without a Looper argument, so it binds to the Looper of the thread that first loads
     * UrlMatch, and sendReq runs on that thread.
     */
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            B2BMallActivity.ApiKeyAndValue.getWXApi().sendReq(shareRequest);
        }
    };

    /**
     * Shared between the share worker thread and handler; written just before the message is
     * posted.
     */
    private static SendMessageToWX.Req shareRequest;

}
