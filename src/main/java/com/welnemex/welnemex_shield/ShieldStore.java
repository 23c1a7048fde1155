/*
 * Stores the blocklist, the blocking mode and a log of screened calls in a private
 * SharedPreferences file, with the list and the log kept as JSON array strings. MainActivity uses
 * it to serve settings and the log to Flutter, and the screening service reads the list and mode
 * and appends log entries. Each instance only wraps the preferences, so instances made in
 * different places share the same data. Stored JSON that cannot be parsed reads as an empty array
 * instead of failing.
 */
package com.welnemex.welnemex_shield;

import android.content.Context;
import android.content.SharedPreferences;

import g1.a_2;
import g1.b_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import u0.n_2;

public final class ShieldStore {
    /**
     * Holds three keys: "blocked", "mode" and "log".
     */
    private final SharedPreferences prefs;

    public ShieldStore(Context context) {
        context.getClass();
        // The application context avoids holding on to an activity.
        this.prefs = context.getApplicationContext().getSharedPreferences("shield_calls", Context.MODE_PRIVATE);
    }

    public final List<String> blocked() {
        return readStrings("blocked");
    }

    public final String mode() {
        // A missing value reads as "reject".
        String string = this.prefs.getString("mode", "reject");
        return string == null ? "reject" : string;
    }

    public final List<Map<String, Object>> log() throws JSONException {
        JSONArray array;
        try {
            // A missing key parses as the default "[]", and text that cannot be parsed also
            // becomes an empty array.
            array = new JSONArray(this.prefs.getString("log", "[]"));
        } catch (Exception unused) {
            array = new JSONArray();
        }
        ArrayList entries = new ArrayList();
        b_2 indices = new b_2(0, array.length() - 1, 1);
        int capacity = 10;
        Object range = indices;
        if (range instanceof Collection) {
            capacity = ((Collection) range).size();
        }
        ArrayList objects = new ArrayList(capacity);
        Iterator it = indices.iterator();
        while (true) {
            a_2 cursor = (a_2) it;
            if (!cursor.d) {
                break;
            }
            objects.add(array.getJSONObject(cursor.nextInt()));
        }
        Iterator objectIterator = objects.iterator();
        while (objectIterator.hasNext()) {
            JSONObject entry = (JSONObject) objectIterator.next();
            // Each entry becomes a map of number, at (milliseconds, from addLog) and action; an
            // entry lacking any of these keys makes getString or getLong throw the declared
            // JSONException.
            entries.add(n_2.G(new t0.b_2("number", entry.getString("number")), new t0.b_2("at", Long.valueOf(entry.getLong("at"))), new t0.b_2("action", entry.getString("action"))));
        }
        return entries;
    }

    /**
     * The lock is this object, so it orders only calls made on the same ShieldStore instance.
     */
    public final synchronized void addLog(String number, String action) {
        try {
            number.getClass();
            action.getClass();
            JSONArray array;
            try {
                array = new JSONArray(this.prefs.getString("log", "[]"));
            } catch (Exception unused) {
                array = new JSONArray();
            }
            JSONArray updated = new JSONArray();
            // The new entry goes first, so the log is newest first.
            updated.put(new JSONObject().put("number", number).put("at", System.currentTimeMillis()).put("action", action));
            // newest first, keep at most 100 entries
            int min = Math.min(array.length(), 99);
            for (int i = 0; i < min; i++) {
                updated.put(array.get(i));
            }
            // apply() writes in the background, so the call returns before the data reaches disk.
            this.prefs.edit().putString("log", updated.toString()).apply();
        } catch (Throwable thrown) {
            // Lets JSONException from put escape without being declared by addLog.
            throw sneakyThrow(thrown);
        }
    }

    public final void clearLog() {
        // With the key removed, log() reads the default "[]" and returns an empty list.
        this.prefs.edit().remove("log").apply();
    }

    public final void save(List<String> list, String mode) {
        list.getClass();
        mode.getClass();
        SharedPreferences.Editor editor = this.prefs.edit();
        // LinkedHashSet drops duplicates but keeps the order in which each number first appears.
        List unique = kotlin.collections.a_2.H(new LinkedHashSet(list));
        // keep at most 500 numbers
        List kept;
        // For example, 600 unique numbers keep only the first 500.
        if (500 < unique.size()) {
            kept = new ArrayList(500);
            Iterator iterator = unique.iterator();
            int count = 0;
            while (iterator.hasNext()) {
                kept.add(iterator.next());
                if (++count == 500) {
                    break;
                }
            }
        } else {
            kept = kotlin.collections.a_2.H(unique);
        }
        // Any mode other than "silence" is stored as "reject", so mode() only ever sees these two
        // values from this method.
        editor.putString("blocked", new JSONArray(kept).toString()).putString("mode", mode.equals("silence") ? "silence" : "reject").apply();
    }

    private final List<String> readStrings(String key) {
        try {
            JSONArray array;
            try {
                // A missing key reads as "[]", giving an empty list.
                array = new JSONArray(this.prefs.getString(key, "[]"));
            } catch (Exception unused) {
                array = new JSONArray();
            }
            ArrayList strings = new ArrayList();
            b_2 indices = new b_2(0, array.length() - 1, 1);
            int capacity = 10;
            Object range = indices;
            if (range instanceof Collection) {
                capacity = ((Collection) range).size();
            }
            ArrayList values = new ArrayList(capacity);
            Iterator it = indices.iterator();
            while (true) {
                a_2 cursor = (a_2) it;
                if (!cursor.d) {
                    break;
                }
                values.add(array.getString(cursor.nextInt()));
            }
            strings.addAll(values);
            return strings;
        } catch (Throwable thrown) {
            // A JSONException from getString is rethrown as is, so callers do not have to declare
            // it.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original object is thrown unchanged; the
        // RuntimeException return value is never produced and only lets callers write "throw".
        throw (T) thrown;
    }
}
