/*
 * Connects the Flutter side to Android through two method channels that are set up when the engine
 * is configured. The share channel hands over text that was shared into the app. The calls channel
 * reads and writes the blocklist, the mode and the screening log through ShieldStore, and asks for
 * the call-screening role. Text from the launching intent waits in pendingShared until Flutter
 * asks for it, while text from later intents is pushed over the share channel. A role request
 * keeps its result in pendingRole until onActivityResult answers it.
 */
package com.welnemex.welnemex_shield;

import android.app.role.RoleManager;
import android.content.Intent;
import android.os.Build;

import androidx.lifecycle.q_2;

import d1.f_2;

import f0.c_2;

import io.flutter.embedding.android.j_2;

import j1.a_2;

import java.util.ArrayList;
import java.util.List;

import n0.i_2;
import n0.k_2;
import n0.l_2;

import org.json.JSONException;

import t0.b_2;

import u0.n_2;

public final class MainActivity extends j_2 {
    /**
     * Request code that links the role dialog's answer in onActivityResult back to pendingRole.
     */
    private static final int REQUEST_ROLE = 4711;
    public static final Companion Companion = new Companion(null);
    private k_2 pendingRole;
    private String pendingShared;
    private l_2 shareChannel;

    public static final class Companion {
        public Companion(f_2 marker) {
            this();
        }

        private Companion() {
        }
    }

    @Override
    public void configureFlutterEngine(c_2 engine) {
        engine.getClass();
        super.configureFlutterEngine(engine);
        androidx.lifecycle.n_2 messenger = engine.c.f;
        messenger.getClass();
        // The launching intent is read before the handler is registered, so the first
        // "takeSharedText" already sees its text.
        this.pendingShared = sharedText(getIntent());
        l_2 channel = new l_2(messenger, "welnemex.shield/share");
        channel.b(new ChannelHandler(this, 0));
        // Kept so onNewIntent can push later shares to Flutter.
        this.shareChannel = channel;
        new l_2(messenger, "welnemex.shield/calls").b(new ChannelHandler(this, 1));
    }

    public static void shareCall(MainActivity mainActivity, i_2 call, k_2 result) {
        handleShare(mainActivity, call, result);
    }

    public static void callsCall(MainActivity mainActivity, i_2 call, k_2 result) throws JSONException {
        handleCalls(mainActivity, call, result);
    }

    private static final void handleShare(MainActivity mainActivity, i_2 call, k_2 result) {
        call.getClass();
        result.getClass();
        if (call.a.equals("takeSharedText")) {
            result.b(mainActivity.pendingShared);
            // The text is handed out only once: after this, another "takeSharedText" returns null
            // until a new share arrives.
            mainActivity.pendingShared = null;
            return;
        }
        result.c();
    }

    private static final void handleCalls(MainActivity mainActivity, i_2 call, k_2 result) throws JSONException {
        call.getClass();
        result.getClass();
        // The store only wraps SharedPreferences, so a new instance per call sees the same saved
        // data.
        ShieldStore shieldStore = new ShieldStore(mainActivity);
        switch (call.a) {
            case "clearLog":
                shieldStore.clearLog();
                result.b(null);
                return;
            case "getLog":
                result.b(shieldStore.log());
                return;
            case "requestRole":
                mainActivity.requestRole(result);
                return;
            case "saveSettings": {
                Iterable blockedArg = (List) call.a("blocked");
                // A missing "blocked" argument falls back to u0.k_2.b instead of failing.
                if (blockedArg == null) {
                    blockedArg = u0.k_2.b;
                }
                ArrayList numbers = new ArrayList();
                // Only String elements are kept, so ["01712345678", 5] saves just the first entry.
                for (Object next : blockedArg) {
                    if (next instanceof String) {
                        numbers.add(next);
                    }
                }
                String mode = (String) call.a("mode");
                // A missing mode defaults to "reject", and ShieldStore.save also stores any value
                // other than "silence" as "reject".
                if (mode == null) {
                    mode = "reject";
                }
                shieldStore.save(numbers, mode);
                result.b(null);
                return;
            }
            case "getSettings":
                result.b(n_2.G(new b_2("blocked", shieldStore.blocked()), new b_2("mode", shieldStore.mode())));
                return;
            case "status":
                // "supported" is true from API 29 (Q), the level that RoleManager and the
                // incoming-call direction checks in this app depend on.
                result.b(n_2.G(new b_2("supported", Boolean.valueOf(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)), new b_2("enabled", Boolean.valueOf(mainActivity.roleHeld()))));
                return;
            default:
                break;
        }
        result.c();
    }

    private final void requestRole(k_2 result) {
        // Below API 29 there is no role to ask for, so the answer is false at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            result.b(Boolean.FALSE);
            return;
        }
        RoleManager roleManager = getSystemService(RoleManager.class);
        if (roleManager == null || !q_2.w(roleManager)) {
            result.b(Boolean.FALSE);
            return;
        }
        // If the role is already held, no dialog is shown.
        if (q_2.B(roleManager)) {
            result.b(Boolean.TRUE);
            return;
        }
        // Only one request can wait at a time: an earlier unanswered caller gets false so it is
        // not left hanging, and the new result replaces it.
        k_2 previous = this.pendingRole;
        if (previous != null) {
            previous.b(Boolean.FALSE);
        }
        this.pendingRole = result;
        startActivityForResult(q_2.d(roleManager), REQUEST_ROLE);
    }

    private final boolean roleHeld() {
        RoleManager roleManager;
        // False below API 29 or when no RoleManager is available.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && (roleManager = getSystemService(RoleManager.class)) != null && q_2.B(roleManager);
    }

    private final String sharedText(Intent intent) {
        // Anything other than an ACTION_SEND intent with type "text/plain", including a null
        // intent, yields null.
        if (!d1.i_2.a(intent != null ? intent.getAction() : null, Intent.ACTION_SEND) ||
                !d1.i_2.a(intent.getType(), "text/plain")) {
            return null;
        }
        String stringExtra = intent.getStringExtra(Intent.EXTRA_TEXT);
        if (stringExtra != null) {
            return a_2.H(stringExtra, 6000);
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results for other request codes are left alone.
        if (requestCode == REQUEST_ROLE) {
            k_2 result = this.pendingRole;
            if (result != null) {
                // A cancel or failure reports false.
                result.b(Boolean.valueOf(resultCode == RESULT_OK));
            }
            // Cleared after use so the same callback is never answered twice.
            this.pendingRole = null;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        intent.getClass();
        super.onNewIntent(intent);
        // Later shares are pushed as a "shared" call instead of being stored; if the channel does
        // not exist yet, the text is dropped.
        String sharedText = sharedText(intent);
        if (sharedText != null) {
            l_2 channel = this.shareChannel;
            if (channel != null) {
                channel.a("shared", sharedText, null);
            }
        }
    }
}
