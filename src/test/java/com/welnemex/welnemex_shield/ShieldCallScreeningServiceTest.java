/*
 * Screens calls through the service under Robolectric. It reads the service's response from the
 * service shadow and its log through a ShieldStore on the same application, whose saved blocked
 * list and mode the service then applies.
 */
package com.welnemex.welnemex_shield;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.telecom.Call;
import android.telecom.CallScreeningService.CallResponse;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CallDetailsBuilder;

@RunWith(RobolectricTestRunner.class)
public class ShieldCallScreeningServiceTest {
    private final ShieldCallScreeningService service = Robolectric.setupService(ShieldCallScreeningService.class);
    private final ShieldStore store = new ShieldStore(RuntimeEnvironment.getApplication());

    private String ring(int direction, String number) {
        CallDetailsBuilder details = CallDetailsBuilder.newBuilder().setCallDirection(direction);
        if (number != null) {
            details.setHandle(Uri.fromParts("tel", number, null));
        }
        service.onScreenCall(details.build());
        CallResponse response = shadowOf(service).getLastRespondToCallInput().get().getCallResponse();
        // No screened call may skip the call log or the notification.
        assertFalse(response.getSkipCallLog() || response.getSkipNotification());
        // Disallow and reject together read as rejected; just one of them gives ?, which no
        // assertion expects.
        return response.getSilenceCall() ? "silenced"
                : response.getDisallowCall() && response.getRejectCall() ? "rejected"
                : response.getDisallowCall() || response.getRejectCall() ? "?" : "allowed";
    }

    private String lastLogged() throws Exception {
        // Index 0 is the newest entry.
        Map<String, Object> entry = store.log().get(0);
        return entry.get("action") + " " + entry.get("number");
    }

    @Test
    public void blockedIncomingCallIsRejectedOrSilencedAndLogged() throws Exception {
        store.save(Arrays.asList("01712*", "0999"), "reject");
        // +880 1712-345678 strips to 8801712345678, 13 digits starting 880, so it matches as
        // 01712345678, which is the number logged.
        assertEquals("rejected", ring(Call.Details.DIRECTION_INCOMING, "+880 1712-345678"));
        assertEquals("blocked 01712345678", lastLogged());
        store.save(Arrays.asList("01712*", "0999"), "silence");
        // In silence mode the response silences the call and the log action reads silenced, not
        // blocked.
        assertEquals("silenced", ring(Call.Details.DIRECTION_INCOMING, "0999"));
        assertEquals("silenced 0999", lastLogged());
    }

    @Test
    public void outgoingUnnumberedAndUnmatchedCallsAreAllowedAndNotLogged() throws Exception {
        store.save(Arrays.asList("0999", "*"), "reject");
        // Outgoing calls and calls without a number pass even with the entry * in the list.
        assertEquals("allowed", ring(Call.Details.DIRECTION_OUTGOING, "0999"));
        assertEquals("allowed", ring(Call.Details.DIRECTION_INCOMING, null));
        store.save(Arrays.asList("0999", "01712*"), "reject");
        // 0999 does not match 09990, and 0171 falls short of the 01712 prefix, so both pass.
        assertEquals("allowed", ring(Call.Details.DIRECTION_INCOMING, "09990"));
        assertEquals("allowed", ring(Call.Details.DIRECTION_INCOMING, "0171"));
        // Allowed calls leave the log empty.
        assertEquals(0, store.log().size());
    }

    @Test
    public void numbersAreNormalizedBeforeMatching() {
        store.save(Arrays.asList("01712*", "0044*"), "reject");
        // Leading 00 is dropped without "+", then 13 digits starting 880 become 0 and the rest.
        assertEquals("rejected", ring(Call.Details.DIRECTION_INCOMING, "00 880 1712 345678"));
        // With "+" the 00 stays.
        assertEquals("rejected", ring(Call.Details.DIRECTION_INCOMING, " +0044 20 7946"));
        // Without + the 00 is dropped, leaving 44207946, which 0044* does not match.
        assertEquals("allowed", ring(Call.Details.DIRECTION_INCOMING, "0044 20 7946"));
        // 880 is only cut from exactly 13 digits.
        assertEquals("allowed", ring(Call.Details.DIRECTION_INCOMING, "+88017123456789"));
    }
}
