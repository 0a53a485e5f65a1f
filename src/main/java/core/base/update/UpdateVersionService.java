/*
 * Runs the update on the IntentService worker thread. onHandleIntent downloads the file named by
 * the "url" extra, then posts to the main thread to dismiss the loading dialog and either start
 * the package installer or show a failure toast. download writes update.apk into the app-specific
 * external downloads directory, or into the cache directory when no external one is available, and
 * overwrites any earlier file. install passes a FileProvider content URI on API 24 and later, and
 * a plain file URI before that.
 */
package core.base.update;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.zennerel.manager.ui.dialog.LoadDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import core.base.log.T;

/**
 * Downloads the app update from the "url" extra into the app's own files, closes the loading
 * dialog the caller opened, and hands the file to the package installer.
 */
public class UpdateVersionService extends IntentService {

    private static final String TAG = "UpdateVersionService";
    private static final String APK_NAME = "update.apk";

    public UpdateVersionService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent or a missing extra gives a null url, which download rejects with an
        // IOException, so the user still sees the failure toast.
        String url = intent == null ? null : intent.getStringExtra("url");
        File apk = null;
        try {
            apk = download(url);
        } catch (IOException e) {
            Log.e(TAG, "download failed: " + url, e);
        }
        // Copied into a final local so the Runnable can read it; it stays null after any download
        // failure.
        final File file = apk;
        // Dialogs, toasts and startActivity belong on the main thread, but onHandleIntent runs on
        // a worker thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                LoadDialog.dismiss(UpdateVersionService.this);
                if (file != null) {
                    install(file);
                } else {
                    T.showToast(UpdateVersionService.this, "下载失败");
                }
            }
        });
    }

    private File download(String url) throws IOException {
        if (url == null) {
            throw new IOException("no url");
        }
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = getCacheDir();
        }
        dir.mkdirs();
        File file = new File(dir, APK_NAME);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // The connection must open within 15 s, and each read may wait up to 30 s; a stalled
            // server then ends in an IOException instead of blocking the worker without end.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Any status other than 200 fails the download before the file is opened for writing.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                // Both streams are closed whatever happens. A failed copy can leave a partial file
                // behind, but the IOException makes the result null, so that file is never
                // installed.
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
        return file;
    }

    private void install(File file) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 a file: URI may not leave the app; the installer gets read access
            // through the app's FileProvider.
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed because a Service has no activity task to start into. The read grant
        // lets the installer open the FileProvider URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }
}
