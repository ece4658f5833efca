// Stand-in for the OpenVPN engine (the vendored library's VPN service and the native openvpn
// process, which are not served). It carries no traffic: start reports CONNECTING and then
// CONNECTED to the run's listener on the main thread, stop reports NOT_CONNECTED to it. A profile
// without a server reports NOT_CONNECTED.
package com.quatator.openlibrary.openvpn.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.quatator.openlibrary.openvpn.VpnProfile;

public final class OpenVpnEngine {
    public enum State { CONNECTING, RECONNECTING, CONNECTED, NOT_CONNECTED }

    public interface StateListener {
        void onStateChanged(State state);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static VpnProfile running;
    private static StateListener runListener;

    private OpenVpnEngine() {
    }

    public static synchronized boolean isRunning() {
        return running != null;
    }

    public static synchronized void start(Context context, VpnProfile profile, StateListener listener) {
        if (profile.mConnections.length == 0) {
            report(listener, State.NOT_CONNECTED);
            return;
        }
        running = profile;
        runListener = listener;
        report(listener, State.CONNECTING);
        report(listener, State.CONNECTED);
    }

    public static synchronized void stop() {
        if (running == null) return;
        running = null;
        report(runListener, State.NOT_CONNECTED);
        runListener = null;
    }

    private static void report(StateListener listener, State state) {
        MAIN.post(() -> listener.onStateChanged(state));
    }
}
