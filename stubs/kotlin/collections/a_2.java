package kotlin.collections;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Kotlin runtime's collection functions under their short name. */
public final class a_2 {
    private a_2() {}

    /** A new list of the elements, in iteration order. */
    public static List H(Iterable elements) {
        List list = new ArrayList();
        for (Object element : elements) {
            list.add(element);
        }
        return list;
    }
}
