/*
 * Downloads an image by URL and saves it as a JPEG in the device gallery, exposed as an RxJava
 * Observable that emits the saved file's Uri. The first stage blocks on Glide to fetch a Bitmap;
 * the flatMap stage writes it into a folder on external storage and broadcasts a media scan.
 * subscribeOn moves that work to the io scheduler, and nothing runs until someone subscribes.
 */
package core.base.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class PictureHelper {

    private PictureHelper() {

    }

    public static Observable<Uri> saveImageToGallery(final Context context, final String urlString, final String description) {
        return Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                downloadAndEmit(subscriber);
            }

            public void downloadAndEmit(Subscriber<? super Bitmap> subscriber) {
                Bitmap bitmap = null;
                try {
                    // get() blocks until Glide finishes, which is why the chain subscribes on
                    // Schedulers.io(); Integer.MIN_VALUE for both sizes is Glide 3's request for
                    // the original size.
                    bitmap = (Bitmap) Glide.with(context)
                            .load(urlString)
                            .asBitmap().centerCrop().into(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                } catch (InterruptedException | ExecutionException e) {
                    e.printStackTrace();
                }

                // A failed download leaves bitmap null, which ends the stream with onError instead
                // of emitting.
                if (bitmap == null) {
                    subscriber.onError(new Exception("无法下载到图片"));
                    return;
                }
                subscriber.onNext(bitmap);
                subscriber.onCompleted();
            }

        }).flatMap(new Func1<Bitmap, Observable<Uri>>() {
            @Override
            public Observable<Uri> call(Bitmap bitmap) {
                return saveBitmap(bitmap);
            }

            public Observable<Uri> saveBitmap(Bitmap bitmap) {
                File dir = new File(Environment.getExternalStorageDirectory(), "Fotoville");
                if (!dir.exists()) {
                    dir.mkdir();
                }
                // The description becomes the file name, e.g. "a/b" gives "a-b.jpg"; saving with
                // the same description overwrites the earlier file.
                String fileName = description.replace('/', '-');
                fileName = fileName + ".jpg";
                File file = new File(dir, fileName);
                try {
                    FileOutputStream outputStream = new FileOutputStream(file);
                    assert bitmap != null;
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    outputStream.flush();
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // Write failures reach the subscriber as onError carrying the IOException.
                    return Observable.error(e);
                }
                // Tell the media scanner about the new file so that it is
                // immediately available to the user.
                Uri uri = Uri.fromFile(file);
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                context.sendBroadcast(mediaScanIntent);
                // The Uri is emitted right after the broadcast, without waiting for the scan to
                // finish.
                return Observable.just(uri);
            }
        }).subscribeOn(Schedulers.io());
    }
}
