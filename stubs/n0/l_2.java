package n0;

import androidx.lifecycle.n_2;

/** Stand-in for the Flutter embedding's method channel: a named channel on a messenger. */
public final class l_2 {
    private final n_2 messenger;
    private final String name;

    public l_2(n_2 messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /** Registers the handler of the calls that Dart makes on this channel. */
    public void b(j_2 handler) {
        messenger.handlers.put(name, handler);
    }

    /** Sends a method call to Dart. The stand-in's Dart side never replies to the callback. */
    public void a(String method, Object arguments, k_2 callback) {
        // No codec here; Flutter's MethodChannel encodes arguments, rejecting unsupported types.
        messenger.toDart.add(name + " " + method + " " + arguments);
    }
}
