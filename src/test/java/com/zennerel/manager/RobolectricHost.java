package com.zennerel.manager;

import com.facebook.soloader.SoLoader;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * The host's part, run by Robolectric before it creates the app's Application.
 * <ul>
 * <li>A JVM has no native library dir for Fresco's SoLoader: its shared-library loading is made a
 * no-op with SoLoader's own switch for that.</li>
 * <li>This machine reaches no outside server: HTTP(S) to anything but this machine (the SDKs' own
 * servers, e.g. the X5 core download and crash reports) goes to a closed local port and fails at
 * once, without a DNS lookup. Requests to 127.0.0.1 (the backend stand-in) go direct.</li>
 * </ul>
 */
public class RobolectricHost implements TestEnvironmentLifecyclePlugin {

    private static final List<Proxy> CLOSED = Collections.singletonList(
            new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 9)));

    @Override
    public void onSetupApplicationState() {
        SoLoader.setInTestMode();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                String host = uri.getHost();
                boolean local = "127.0.0.1".equals(host) || "localhost".equals(host);
                return local ? Collections.singletonList(Proxy.NO_PROXY) : CLOSED;
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
    }
}
