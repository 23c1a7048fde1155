/*
 * Handles Android's call-screening callback for each call. On API 29 and above, an incoming
 * caller's handle is normalized and checked against the stored entries. The first match silences
 * or rejects the call according to the stored mode and appends a log entry. Every other call,
 * including calls with an empty number, gets the default response built with no flags set.
 */
package com.welnemex.welnemex_shield;

import android.net.Uri;
import android.os.Build;
import android.telecom.Call;
import android.telecom.CallScreeningService;

import androidx.lifecycle.q_2;

import d1.i_2;

public final class ShieldCallScreeningService extends CallScreeningService {
    @Override
    public void onScreenCall(Call.Details details) {
        details.getClass();
        CallScreeningService.CallResponse allow = new CallScreeningService.CallResponse.Builder().build();
        // Outgoing calls, and all calls below API 29, are always allowed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || details.getCallDirection() != Call.Details.DIRECTION_INCOMING) {
            respondToCall(details, allow);
            return;
        }
        Uri handle = details.getHandle();
        String schemeSpecificPart;
        if (handle == null || (schemeSpecificPart = handle.getSchemeSpecificPart()) == null) {
            // A missing handle gives an empty number, which skips the blocklist scan and is
            // allowed.
            schemeSpecificPart = "";
        }
        String number = Numbers.INSTANCE.normalize(schemeSpecificPart);
        ShieldStore shieldStore = new ShieldStore(this);
        if (number.length() > 0) {
            // The loop returns on the first match, so a call is logged only once even if several
            // entries match.
            for (String entry : shieldStore.blocked()) {
                if (Numbers.INSTANCE.matches(entry, number)) {
                    // Only the exact mode "silence" silences the call; any other stored value
                    // rejects it.
                    boolean silence = i_2.a(shieldStore.mode(), "silence");
                    CallScreeningService.CallResponse.Builder builder = new CallScreeningService.CallResponse.Builder();
                    if (silence) {
                        q_2.q(builder);
                    } else {
                        builder.setDisallowCall(true).setRejectCall(true);
                    }
                    // The call still appears in the call log and notifications in both modes.
                    CallScreeningService.CallResponse response = builder.setSkipCallLog(false).setSkipNotification(false).build();
                    shieldStore.addLog(number, silence ? "silenced" : "blocked");
                    respondToCall(details, response);
                    return;
                }
            }
        }
        respondToCall(details, allow);
    }
}
