package com.zennerel.manager.util;

import android.util.Log;

import com.zennerel.manager.SpecialStaticValue;
import com.zennerel.manager.network.HttpUtil;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import core.base.security.MD5;

import java.util.Random;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class QiNiuUploadHepler {

    private static UploadManager uploadManager;

    /**
     * Must run before upload(), which calls uploadManager without a null check. The system
     * property "mdd.upload" (a base URL such as http://127.0.0.1:8080), when set, sends the
     * uploads to that host over plain HTTP instead of the Qiniu zone.
     */
    public static void initManager(){

        String uploadUrl = System.getProperty("mdd.upload");
        Configuration configuration  = new Configuration.Builder().chunkSize(512 * 1024)


                .putThreshhold(1024 * 1024)

                .connectTimeout(10)

                .useHttps(uploadUrl == null)

                .responseTimeout(60)

                .zone(uploadUrl == null ? FixedZone.zone2
                        : new FixedZone(new String[]{uploadUrl.replaceFirst("^\\w+://", "").replaceFirst("/.*$", "")}))

                .build();

        uploadManager = new UploadManager(configuration);
    }


    public static void upload(String filePath,String token,UpCompletionHandler upCompletionHandler){

        String imgPath = buildImagePath(filePath);

        Log.i("Result","Qiniu-imgPath="+imgPath);

        uploadManager.put(filePath,imgPath,token,upCompletionHandler,null);
    }

    public static String buildImagePath(String filePath){

        // The extension is the text after the last dot. A path with no dot makes the whole path
        // the extension.
        String[] substring = filePath.split("\\.");

        // The long and the int are added numerically before turning into a string, e.g. millis
        // 1000 + 42 hashes "1042".
        String s = MD5.hash(System.currentTimeMillis()+ randomNumber()+"");

        // the file extension is the part after the last dot
        return "beautician/aptitude/"+s+"."+substring[substring.length - 1];

    }

    public static int randomNumber(){
       // Range is 10 to 99.
       return new Random().nextInt(90) + 10;
    }


    /**
     * The token response is delivered on the main thread, and the retry count is sent as a string.
     */
    public static void requestUploadToken(String filePath, Subscriber subscriber){

        HttpUtil.getQiniuKey2(filePath, SpecialStaticValue.getRetryCount()+"" )
                .observeOn( AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
