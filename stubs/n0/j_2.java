package n0;

import org.json.JSONException;

/** Stand-in for the Flutter embedding's method call handler. */
public interface j_2 {
    void c(i_2 call, k_2 result) throws JSONException;
}
