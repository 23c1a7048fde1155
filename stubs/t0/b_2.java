/*
 * Unlike Kotlin's Pair, there is no equals, hashCode or toString.
 */
package t0;

/** Stand-in for the Kotlin runtime's pair under its short name: two values. */
public final class b_2 {
    public final Object a;
    public final Object b;

    public b_2(Object first, Object second) {
        this.a = first;
        this.b = second;
    }
}
