package androidx.lifecycle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import n0.i_2;
import n0.j_2;
import n0.k_2;

import org.json.JSONException;

/**
 * Stand-in for the Flutter engine's binary messenger; the engine and its Dart side can't be had
 * here. It keeps each channel's handler, plays the Dart side's calls with send, and keeps what
 * Android sends to Dart.
 */
public final class n_2 {
    public final Map<String, j_2> handlers = new HashMap<>();
    /** Each call that Android sent to Dart, as "channel method arguments". */
    public final List<String> toDart = new ArrayList<>();

    /** Calls method on channel as Dart would. The reply may be answered later. */
    public Reply send(String channel, String method, Object arguments) throws JSONException {
        Reply reply = new Reply();
        j_2 handler = handlers.get(channel);
        if (handler == null) {
            reply.c();
        } else {
            // A handler's exception propagates out of send here, while Flutter's MethodChannel
            // catches a RuntimeException and replies with an error.
            handler.c(new i_2(method, arguments), reply);
        }
        return reply;
    }

    /** The reply that Dart receives. Like the engine's, it can be answered only once. */
    public static final class Reply implements k_2 {
        public boolean answered;
        public boolean notImplemented;
        public Object value;

        private void answer() {
            if (answered) {
                throw new IllegalStateException("Reply already submitted");
            }
            answered = true;
        }

        @Override
        public void b(Object result) {
            answer();
            value = result;
        }

        @Override
        public void c() {
            answer();
            notImplemented = true;
        }

        @Override
        public String toString() {
            return !answered ? "(no reply yet)" : notImplemented ? "(not implemented)" : String.valueOf(value);
        }
    }
}
