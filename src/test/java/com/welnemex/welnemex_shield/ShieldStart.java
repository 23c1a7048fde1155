/*
 * Runs the whole flow once and prints each step's result. A share is resolved through the manifest
 * and launched, its text is taken twice, and a second share is pushed to Dart. Settings are saved
 * and read back, and the role is made available, requested and granted. Three incoming calls are
 * screened, and the log is read, cleared and read again. Every reply is printed through its
 * toString, so a pending reply shows as pending.
 */
package com.welnemex.welnemex_shield;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.role.RoleManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.telecom.Call;
import android.telecom.CallScreeningService.CallResponse;

import androidx.lifecycle.n_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.CallDetailsBuilder;
import org.robolectric.shadows.ShadowActivity;

/**
 * An example, not a test: the start that plays the hosts' part. Robolectric plays Android, which
 * launches MainActivity for a share and binds the screening service; the stand-in messenger plays
 * the Dart side. Input comes from system properties: share, mode, blocked and ring (both
 * comma-separated). The test command leaves it out; README gives its command.
 */
@RunWith(RobolectricTestRunner.class)
public class ShieldStart {
    private static final String CALLS = "welnemex.shield/calls";

    private static void print(String what, Object value) {
        System.out.println(what + " -> " + value);
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String text = System.getProperty("share", "Block 01712345678 please");

        // Android: resolve the share from the manifest and launch what it resolves to.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        // resolveActivity gives null when no activity in the manifest accepts a text/plain send,
        // and the next line would then throw NullPointerException.
        ResolveInfo resolved = context.getPackageManager().resolveActivity(send, 0);
        print("share resolves to", resolved.activityInfo.name);
        // The resolved class is made explicit and launched; the cast below throws
        // ClassCastException unless that class is MainActivity.
        send.setClassName(context, resolved.activityInfo.name);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(resolved.activityInfo.name).asSubclass(Activity.class), send).setup();
        MainActivity activity = (MainActivity) controller.get();
        n_2 dart = activity.engine.c.f;
        print("takeSharedText", dart.send("welnemex.shield/share", "takeSharedText", null));
        // The second take prints null, since the first took the text.
        print("takeSharedText", dart.send("welnemex.shield/share", "takeSharedText", null));
        // The activity is running, so this share goes to toDart, which is printed next.
        controller.newIntent(new Intent(send).putExtra(Intent.EXTRA_TEXT, "again: " + text));
        print("pushed to Dart", dart.toDart);

        // Dart: settings.
        Map<String, Object> settings = new HashMap<>();
        // The list is split on commas only, so spaces around entries stay in them.
        settings.put("blocked", Arrays.asList(System.getProperty("blocked", "01712*,0999").split(",")));
        settings.put("mode", System.getProperty("mode", "reject"));
        print("saveSettings " + settings, dart.send(CALLS, "saveSettings", settings));
        print("getSettings", dart.send(CALLS, "getSettings", null));

        // Android: the role is available; the system's request is answered OK and grants it.
        RoleManager roles = activity.getSystemService(RoleManager.class);
        // The role is available but not held, so requestRole starts the system request instead of
        // answering at once.
        shadowOf(roles).addAvailableRole(RoleManager.ROLE_CALL_SCREENING);
        print("status", dart.send(CALLS, "status", null));
        n_2.Reply role = dart.send(CALLS, "requestRole", null);
        // Prints (no reply yet), since the system has not answered.
        print("requestRole, before the system answers", role);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // Marking the role held before the OK result makes the status read afterwards show
        // enabled; the requestRole answer itself follows the result code.
        shadowOf(roles).addHeldRole(RoleManager.ROLE_CALL_SCREENING);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        print("requestRole", role);
        print("status", dart.send(CALLS, "status", null));

        // Android: bind the service and ring it.
        ShieldCallScreeningService service = Robolectric.setupService(ShieldCallScreeningService.class);
        // With the defaults, +8801712345678 normalizes to 01712345678 and matches 01712*, 0999
        // matches exactly, and 0123456 is allowed.
        for (String number : System.getProperty("ring", "+8801712345678,0999,0123456").split(",")) {
            service.onScreenCall(CallDetailsBuilder.newBuilder().setCallDirection(Call.Details.DIRECTION_INCOMING)
                    .setHandle(Uri.fromParts("tel", number, null)).build());
            CallResponse response = shadowOf(service).getLastRespondToCallInput().get().getCallResponse();
            print("ring " + number, response.getSilenceCall() ? "silenced"
                    : response.getRejectCall() ? "rejected" : "allowed");
        }

        // Dart: the log.
        print("getLog", dart.send(CALLS, "getLog", null));
        // getLog lists the blocked calls newest first; after clearLog it is empty.
        print("clearLog", dart.send(CALLS, "clearLog", null));
        print("getLog", dart.send(CALLS, "getLog", null));
    }
}
