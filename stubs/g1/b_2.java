package g1;

import java.util.Iterator;

/** Stand-in for the Kotlin runtime's int progression under its short name: first to last by step. */
public final class b_2 implements Iterable<Integer> {
    private final int first;
    private final int last;
    private final int step;

    /**
     * Kotlin's IntProgression throws on step zero; this accepts it.
     */
    public b_2(int first, int last, int step) {
        this.first = first;
        this.last = last;
        this.step = step;
    }

    @Override
    public Iterator<Integer> iterator() {
        return new a_2(first, last, step);
    }
}
