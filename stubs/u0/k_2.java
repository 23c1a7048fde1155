package u0;

import java.util.Collections;
import java.util.List;

/** Stand-in for the Kotlin runtime's empty list under its short name. */
public final class k_2 {
    public static final List b = Collections.emptyList();

    private k_2() {}
}
