package core.base.application;

import android.app.Application;

import core.base.log.SP;

/**
 * Base Application of the helper library. The app's own Application extends it and overrides
 * onCreate and attachBaseContext, calling super in both.
 */
public class ABApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The library's shared preferences holder needs a context before first use.
        SP.init(this);
    }
}
