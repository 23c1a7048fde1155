package j1;

/** Stand-in for the Kotlin runtime's string functions under their short name. */
public final class a_2 {
    private a_2() {}

    /** The first n characters of text, or all of it when it is shorter. */
    public static String H(String text, int n) {
        return text.substring(0, Math.min(n, text.length()));
    }
}
