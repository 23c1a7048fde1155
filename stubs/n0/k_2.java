package n0;

/** Stand-in for the Flutter embedding's method channel reply. */
public interface k_2 {
    /** Answers with a value. */
    void b(Object result);

    /** Answers that the method is not implemented. */
    void c();
}
