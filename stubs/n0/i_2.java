package n0;

import java.util.Map;

/** Stand-in for the Flutter embedding's method call: a method name and its arguments. */
public final class i_2 {
    /** The method name. */
    public final String a;
    private final Object arguments;

    public i_2(String method, Object arguments) {
        this.a = method;
        this.arguments = arguments;
    }

    /** The argument under key, or null; the arguments are a map, or null for none. */
    @SuppressWarnings("unchecked")
    public <T> T a(String key) {
        // Flutter's MethodCall.argument also reads JSONObject arguments; this stub doesn't.
        return arguments == null ? null : (T) ((Map) arguments).get(key);
    }
}
