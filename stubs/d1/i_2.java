package d1;

import java.util.Objects;

/** Stand-in for the Kotlin runtime's intrinsics under their short name. */
public final class i_2 {
    private i_2() {}

    /** Null-safe equality. */
    public static boolean a(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
