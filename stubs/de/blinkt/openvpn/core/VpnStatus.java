/*
 * Stand-in for the OpenVPN engine library (de.blinkt.openvpn.core): the engine's log and
 * connection state, and the listeners that follow the state.
 */
package de.blinkt.openvpn.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VpnStatus {

    public interface StateListener {
        void updateState(String state, String logmessage, int localizedResId, ConnectionStatus level);
    }

    public static class LogItem {
        private final int resId;
        private final String message;

        LogItem(int resId, String message) {
            this.resId = resId;
            this.message = message;
        }

        public String getString(Context context) {
            return message != null ? message : context.getString(resId);
        }
    }

    private static final List<LogItem> log = new ArrayList<>();
    private static final List<StateListener> stateListeners = new CopyOnWriteArrayList<>();
    private static ConnectionStatus level = ConnectionStatus.LEVEL_NOTCONNECTED;
    private static String state = "NOPROCESS";

    public static synchronized void clearLog() {
        log.clear();
    }

    public static synchronized void logError(int resId) {
        log.add(new LogItem(resId, null));
    }

    public static synchronized void logException(String context, Exception e) {
        log.add(new LogItem(0, context + ": " + e));
    }

    public static synchronized LogItem[] getlogbuffer() {
        return log.toArray(new LogItem[0]);
    }

    public static void updateStateString(String state, String msg, int resid, ConnectionStatus level) {
        VpnStatus.state = state;
        VpnStatus.level = level;
        for (StateListener listener : stateListeners) {
            listener.updateState(state, msg, resid, level);
        }
    }

    public static boolean isVPNActive() {
        return level != ConnectionStatus.LEVEL_NOTCONNECTED;
    }

    public static void addStateListener(StateListener listener) {
        stateListeners.add(listener);
        listener.updateState(state, "", 0, level);
    }

    public static void removeStateListener(StateListener listener) {
        stateListeners.remove(listener);
    }
}
