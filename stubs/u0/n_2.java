package u0;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the Kotlin runtime's map builder under its short name. */
public final class n_2 {
    private n_2() {}

    /** A map of the pairs' values, in the pairs' order. */
    public static Map G(t0.b_2... pairs) {
        Map map = new LinkedHashMap();
        for (t0.b_2 pair : pairs) {
            map.put(pair.a, pair.b);
        }
        return map;
    }
}
