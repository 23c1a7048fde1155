/*
 * Yields first, then values step apart while they have not passed last, in step's direction.
 */
package g1;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Stand-in for the Kotlin runtime's int progression iterator under its short name. */
public final class a_2 implements Iterator<Integer> {
    private final int last;
    private final int step;
    /** True while elements remain. */
    public boolean d;
    private int next;

    a_2(int first, int last, int step) {
        this.last = last;
        this.step = step;
        this.next = first;
        this.d = inRange();
    }

    private boolean inRange() {
        return step > 0 ? next <= last : next >= last;
    }

    public int nextInt() {
        if (!d) {
            throw new NoSuchElementException();
        }
        int value = next;
        next += step;
        d = inRange();
        return value;
    }

    @Override
    public boolean hasNext() {
        return d;
    }

    @Override
    public Integer next() {
        return nextInt();
    }
}
