package com.zennerel.manager.network;

public interface ReqHeader {

    /**
     * 键名
     */
    interface Key {

        /** 块头: UUID */
        String UUID = "UUID";
        /** 块头: 系统版本 */
        String SYSTEM_VERSION = "SYSTEMVERSION"; // 目前每次请求都会传
        /** block 头: app版本号 */
        String APP_VERSION_CODE = "APPVERSIONCODE";
        /** block 头: 手机型号 */
        String PHONE_MODEL = "PHONEMODEL"; // 目前每次请求都会传

        /** screen 头: 比例 */
        String RATIO = "RATIO";
        /** screen 头: 运营商 */
        String CARRIER_NAME = "CARRIERNAME";
        /** screen 头: 网络状态 */
        String NETWORK_STATUS = "NETWORKSTATUS";

        /** 标识 */
        String IDENTITY = "IDENTITY";
        /** app编号 */
        String APP_CODE = "APPCODE";
        /** 手机名称 */
        String PHONENAME = "PHONENAME"; // 目前每次请求都会传
        /** 系统名称 */
        String SYSTEMNAME = "SYSTEMNAME";
        /** 系统版本 */
        String SYSTEMVERSION = "SYSTEMVERSION"; // 目前每次请求都会传
        /** 应用程序来源标识 */
        String PLATFORM_FLAG = "OS_platformFlag";
        /** B2B商城来源标识：跨域引用地址 */
        String B2B_MALL_ORIGIN = "Referer";
    }
}
