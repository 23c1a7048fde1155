package d1;

/** Stand-in for the Kotlin runtime's constructor marker under its short name; never created. */
public final class f_2 {
    private f_2() {}
}
