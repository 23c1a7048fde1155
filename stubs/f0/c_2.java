package f0;

import androidx.lifecycle.n_2;

/** Stand-in for the Flutter engine; the engine and its Dart side can't be had here. */
public final class c_2 {
    /** The Dart executor. */
    public final Executor c = new Executor();

    /** Stand-in for the engine's Dart executor. */
    public static final class Executor {
        /** Its binary messenger. */
        public final n_2 f = new n_2();
    }
}
