package com.zennerel.manager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennerel.manager.app.controller.LoginController;
import com.zennerel.manager.model.net.LoginResp;
import com.zennerel.manager.network.HttpUtil;
import com.zennerel.manager.util.QiNiuUploadHepler;

import butterknife.internal.DebouncingOnClickListener;

import core.base.utils.ABAppUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.plugins.RxJavaHooks;

import stubs.server.StubServer;

/** Shared by the tests and the start program: the backend stand-in, waiting for answers, a logged-in user. */
public final class AppTestSupport {
    private static StubServer server;

    /** Calls queued or running on Rx's io scheduler (every HttpUtil call subscribes on it). */
    private static final AtomicInteger IO_BUSY = new AtomicInteger();

    private AppTestSupport() {
    }

    /**
     * The one stand-in server of this JVM (the app caches its Retrofit client), with fresh data; photo
     * uploads and the mall's shop page go to it too. Statics outlive a test: the click guards (whose clock starts again) are
     * cleared, and a new EventBus keeps earlier tests' activities from receiving this test's events. The io
     * scheduler is wrapped (again: a test may reset Rx's hooks) so that waitUntil knows when no call is under way.
     */
    public static StubServer freshServer() {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("mdd.domain", server.getBaseUrl());
            System.setProperty("mdd.upload", server.getBaseUrl());
            System.setProperty("mdd.shop", server.getBaseUrl() + "/shop");
        }
        server.reset();
        QiNiuUploadHepler.initManager();
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(ABAppUtil.class, "lastClickTime", -1000L);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        RxJavaHooks.setOnIOScheduler(io -> new Scheduler() {
            @Override
            public Worker createWorker() {
                return new CountingWorker(io.createWorker());
            }
        });
        return server;
    }

    /**
     * Runs the main looper until the condition holds and the app has no call under way; answers arrive on Rx's
     * io threads, then post to it. A screen's other calls (a second load on resume, a list beside the one
     * awaited) would otherwise land in the middle of what the test does next.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 8000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (IO_BUSY.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle() && condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Test accounts of stubs/server/data/data.json: technician, store manager, both roles. */
    public static final String TECHNICIAN = "13800000001";
    public static final String STORE = "13800000002";
    public static final String BOTH_ROLES = "13800000003";

    /** Logs in through the app's own HttpUtil against the stand-in and stores the users as LoginActivity does. */
    public static List<LoginResp> loginAs(String mobile, int careerType) {
        String password = TECHNICIAN.equals(mobile) ? "123456" : STORE.equals(mobile) ? "654321" : "888888";
        List<LoginResp> users = HttpUtil.userLogin2(mobile, password).toBlocking().first().getData();
        LoginController.saveUserList(users);
        LoginController.saveCareerType(careerType);
        return users;
    }

    /** The device's images (earlier ones removed): MediaStore rows, each file written where MediaStore puts it. */
    public static void seedImages(int... sizes) throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        try (Cursor old = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            if (old != null && old.getCount() > 0) {
                resolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null);
            }
        }
        for (int i = 0; i < sizes.length; i++) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "img" + i + ".jpg");
            values.put(MediaStore.Images.Media.SIZE, sizes[i]);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            try (Cursor c = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
                c.moveToFirst();
                File file = new File(c.getString(0));
                file.getParentFile().mkdirs();
                Files.write(file.toPath(), new byte[sizes[i]]);
            }
        }
    }

    /** The row at that position, scrolled into view; null while the list has no such row. */
    public static View row(RecyclerView rv, int position) {
        if (rv.getAdapter() == null || rv.getAdapter().getItemCount() <= position) {
            return null;
        }
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The intent the activity started last, or null. */
    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The visible texts under a view, in order. */
    public static List<String> visibleTexts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Counts each action from scheduling until it has run or its worker was unsubscribed before running it. */
    private static final class CountingWorker extends Scheduler.Worker {
        private final Scheduler.Worker worker;
        private final Set<AtomicBoolean> pending = ConcurrentHashMap.newKeySet();

        CountingWorker(Scheduler.Worker worker) {
            this.worker = worker;
        }

        @Override
        public Subscription schedule(Action0 action) {
            return schedule(action, 0, TimeUnit.MILLISECONDS);
        }

        @Override
        public Subscription schedule(Action0 action, long delay, TimeUnit unit) {
            AtomicBoolean done = new AtomicBoolean();
            pending.add(done);
            IO_BUSY.incrementAndGet();
            Action0 counted = () -> {
                try {
                    action.call();
                } finally {
                    finish(done);
                }
            };
            Subscription s = delay <= 0 ? worker.schedule(counted) : worker.schedule(counted, delay, unit);
            if (worker.isUnsubscribed()) {
                finish(done);
            }
            return s;
        }

        private void finish(AtomicBoolean done) {
            pending.remove(done);
            if (done.compareAndSet(false, true)) {
                IO_BUSY.decrementAndGet();
            }
        }

        @Override
        public void unsubscribe() {
            worker.unsubscribe();
            for (AtomicBoolean done : pending) {
                finish(done);
            }
        }

        @Override
        public boolean isUnsubscribed() {
            return worker.isUnsubscribed();
        }
    }
}
