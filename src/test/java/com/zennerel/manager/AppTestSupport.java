package com.zennerel.manager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennerel.manager.app.controller.LoginController;
import com.zennerel.manager.model.net.LoginResp;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

/** Shared by the tests and the start program: the backend stand-in, waiting for answers, a logged-in user. */
public final class AppTestSupport {
    private static StubServer server;

    private AppTestSupport() {
    }

    /** The one stand-in server of this JVM (the app caches its Retrofit client), with fresh data. */
    public static StubServer freshServer() {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("mdd.domain", server.getBaseUrl());
        }
        server.reset();
        return server;
    }

    /** Runs the main looper until the condition holds; answers arrive on Rx's io threads, then post to it. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 8000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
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

    /** Stores the server's account entries of this phone as the logged-in user list, as a login does. */
    public static List<LoginResp> loginAs(String mobile, int careerType) {
        List<LoginResp> users = new ArrayList<>();
        for (com.google.gson.JsonElement e : server.list("accounts")) {
            com.google.gson.JsonObject a = e.getAsJsonObject();
            if (mobile.equals(a.get("mobile").getAsString())) {
                LoginResp resp = new com.google.gson.Gson().fromJson(a, LoginResp.class);
                for (java.util.Map.Entry<String, com.google.gson.JsonElement> t : server.state().getAsJsonObject("tokens").entrySet()) {
                    if (t.getValue().getAsString().equals(resp.getBuserId())) {
                        resp.setToken(t.getKey());
                    }
                }
                users.add(resp);
            }
        }
        LoginController.saveUserList(users);
        LoginController.saveCareerType(careerType);
        return users;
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
}
