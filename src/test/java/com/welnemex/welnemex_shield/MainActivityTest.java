/*
 * Drives MainActivity under Robolectric and plays the Dart side through its engine's messenger.
 * Each test launches the activity, sends method calls on the share and calls channels, and checks
 * the replies, the calls pushed to Dart and any activity started for a result. The service and the
 * calls-channel handlers read one store, so calls the service screens appear in getLog.
 */
package com.welnemex.welnemex_shield;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.role.RoleManager;
import android.content.Intent;
import android.net.Uri;
import android.telecom.Call;

import androidx.lifecycle.n_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.CallDetailsBuilder;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String SHARE = "welnemex.shield/share";
    private static final String CALLS = "welnemex.shield/calls";

    private static Intent share(String action, String type, String text) {
        return new Intent(action).setType(type).putExtra(Intent.EXTRA_TEXT, text);
    }

    /**
     * setup() runs create through resume, so configureFlutterEngine has registered the channel
     * handlers by the time it returns.
     */
    private static ActivityController<MainActivity> launch(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    private static n_2 dart(Intent intent) {
        return launch(intent).get().engine.c.f;
    }

    private static Object reply(n_2 dart, String channel, String method, Object arguments) throws Exception {
        n_2.Reply reply = dart.send(channel, method, arguments);
        // Requires an answer before send returns, and one that is not not-implemented;
        // requestRole, which can stay pending, uses send directly.
        assertTrue(reply.answered && !reply.notImplemented);
        return reply.value;
    }

    private static Map<String, Object> settings(Object blocked, Object mode) {
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("blocked", blocked);
        arguments.put("mode", mode);
        return arguments;
    }

    @Test
    public void sharedTextAtLaunchIsHandedOutOnce() throws Exception {
        // The text is 6001 characters, one over the cap, so the reply is cut to the first 6000.
        String text = "x".repeat(6001);
        n_2 dart = dart(share(Intent.ACTION_SEND, "text/plain", text));
        assertEquals(text.substring(0, 6000), reply(dart, SHARE, "takeSharedText", null));
        // Taking clears the kept text, so a second take gets null.
        assertNull(reply(dart, SHARE, "takeSharedText", null));
        // Only ACTION_SEND with text/plain is kept; a VIEW intent or an image type leaves nothing
        // to take.
        assertNull(reply(dart(share(Intent.ACTION_VIEW, "text/plain", "a")), SHARE, "takeSharedText", null));
        assertNull(reply(dart(share(Intent.ACTION_SEND, "image/png", "a")), SHARE, "takeSharedText", null));
    }

    @Test
    public void sharedTextWhileRunningIsPushedToDart() {
        ActivityController<MainActivity> controller = launch(new Intent(Intent.ACTION_MAIN));
        // A share that reaches the running activity is pushed as method shared on the share
        // channel. toDart joins channel, method and arguments with spaces, and the image share
        // adds nothing.
        controller.newIntent(share(Intent.ACTION_SEND, "text/plain", "later"));
        controller.newIntent(share(Intent.ACTION_SEND, "image/png", "ignored"));
        assertEquals(Arrays.asList(SHARE + " shared later"), controller.get().engine.c.f.toDart);
    }

    @Test
    public void unknownMethodsAreNotImplemented() throws Exception {
        n_2 dart = dart(new Intent(Intent.ACTION_MAIN));
        // Each method answers on its own channel; sent on the other channel it is not implemented.
        assertTrue(dart.send(SHARE, "getLog", null).notImplemented);
        assertTrue(dart.send(CALLS, "takeSharedText", null).notImplemented);
    }

    @Test
    public void settingsAreSavedAndReadBack() throws Exception {
        n_2 dart = dart(new Intent(Intent.ACTION_MAIN));
        // Worked example: 0999, 5, 017*, 0999 reads back as 0999, 017*. The non-string 5 is
        // dropped and the repeated 0999 is kept once, in first-seen order.
        reply(dart, CALLS, "saveSettings", settings(Arrays.asList("0999", 5, "017*", "0999"), "silence"));
        assertEquals(settings(Arrays.asList("0999", "017*"), "silence"), reply(dart, CALLS, "getSettings", null));
        List<String> blocked = new ArrayList<>();
        // These are entries 00 to 0500, 501 of them; only the first 500 are kept, and the unknown
        // mode loud is stored as reject.
        for (int i = 0; i < 501; i++) {
            blocked.add("0" + i);
        }
        reply(dart, CALLS, "saveSettings", settings(blocked, "loud"));
        assertEquals(settings(blocked.subList(0, 500), "reject"), reply(dart, CALLS, "getSettings", null));
        // A null list saves as empty, and a null mode saves as reject rather than keeping the
        // silence saved just before.
        reply(dart, CALLS, "saveSettings", settings(null, "silence"));
        reply(dart, CALLS, "saveSettings", settings(null, null));
        assertEquals(settings(Arrays.asList(), "reject"), reply(dart, CALLS, "getSettings", null));
    }

    @Test
    public void logListsScreenedCallsNewestFirstUpTo100AndClears() throws Exception {
        n_2 dart = dart(new Intent(Intent.ACTION_MAIN));
        reply(dart, CALLS, "saveSettings", settings(Arrays.asList("017*"), "reject"));
        ShieldCallScreeningService service = Robolectric.setupService(ShieldCallScreeningService.class);
        // 101 calls, 017100 to 017200, all match 017*. The log keeps 100, newest first, so 017200
        // heads it, 017101 ends it and 017100 has dropped out.
        for (int i = 100; i <= 200; i++) {
            service.onScreenCall(CallDetailsBuilder.newBuilder().setCallDirection(Call.Details.DIRECTION_INCOMING)
                    .setHandle(Uri.parse("tel:017" + i)).build());
        }
        List<Map<String, Object>> log = (List<Map<String, Object>>) reply(dart, CALLS, "getLog", null);
        assertEquals(100, log.size());
        assertEquals("017200 blocked", log.get(0).get("number") + " " + log.get(0).get("action"));
        assertEquals("017101", log.get(99).get("number"));
        assertTrue((Long) log.get(0).get("at") >= (Long) log.get(99).get("at"));
        reply(dart, CALLS, "clearLog", null);
        assertEquals(Arrays.asList(), reply(dart, CALLS, "getLog", null));
        // An unparsable value under key log in the shield_calls preferences makes getLog answer an
        // empty list.
        service.getSharedPreferences("shield_calls", 0).edit().putString("log", "{").commit();
        assertEquals(Arrays.asList(), reply(dart, CALLS, "getLog", null));
    }

    @Test
    public void statusTellsWhetherTheRoleIsHeld() throws Exception {
        MainActivity activity = launch(new Intent(Intent.ACTION_MAIN)).get();
        Map<String, Object> status = new HashMap<>();
        // supported is true although the role was never marked available, which is the same state
        // in which requestRole answers false.
        status.put("supported", true);
        status.put("enabled", false);
        assertEquals(status, reply(activity.engine.c.f, CALLS, "status", null));
        shadowOf(activity.getSystemService(RoleManager.class)).addHeldRole(RoleManager.ROLE_CALL_SCREENING);
        status.put("enabled", true);
        assertEquals(status, reply(activity.engine.c.f, CALLS, "status", null));
    }

    @Test
    public void requestRoleAnswersAtOnceWhenUnavailableOrHeld() throws Exception {
        MainActivity activity = launch(new Intent(Intent.ACTION_MAIN)).get();
        // The role is not available, so the answer is false at once.
        assertEquals(false, reply(activity.engine.c.f, CALLS, "requestRole", null));
        RoleManager roles = activity.getSystemService(RoleManager.class);
        shadowOf(roles).addAvailableRole(RoleManager.ROLE_CALL_SCREENING);
        shadowOf(roles).addHeldRole(RoleManager.ROLE_CALL_SCREENING);
        assertEquals(true, reply(activity.engine.c.f, CALLS, "requestRole", null));
        // With the role held, it answers true without starting the system request.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void requestRoleAsksTheSystemAndAnswersWithItsResult() throws Exception {
        MainActivity activity = launch(new Intent(Intent.ACTION_MAIN)).get();
        n_2 dart = activity.engine.c.f;
        shadowOf(activity.getSystemService(RoleManager.class)).addAvailableRole(RoleManager.ROLE_CALL_SCREENING);
        // After two requests, the first has answered false and the second stays pending until the
        // activity result arrives.
        n_2.Reply first = dart.send(CALLS, "requestRole", null);
        n_2.Reply second = dart.send(CALLS, "requestRole", null);
        assertEquals(false, first.value);
        assertFalse(second.answered);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // RESULT_OK answers true though the role was never marked held, so the answer follows the
        // result code; RESULT_CANCELED below answers false.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertEquals(true, second.value);
        n_2.Reply third = dart.send(CALLS, "requestRole", null);
        request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals(false, third.value);
    }
}
