/*
 * Forwards, one call each, to RoleManager for the call-screening role (whether it is available,
 * whether this app holds it, and the intent that requests it) and to the screening response
 * builder to silence a call.
 */
package androidx.lifecycle;

import android.app.role.RoleManager;
import android.content.Intent;
import android.telecom.CallScreeningService;

/** The app's calls that exist from API 29 on. */
public final class q_2 {
    private q_2() {}

    /** Whether the call-screening role is available. */
    public static boolean w(RoleManager roleManager) {
        return roleManager.isRoleAvailable(RoleManager.ROLE_CALL_SCREENING);
    }

    /** Whether this app holds the call-screening role. */
    public static boolean B(RoleManager roleManager) {
        return roleManager.isRoleHeld(RoleManager.ROLE_CALL_SCREENING);
    }

    /** The intent that asks the user for the call-screening role. */
    public static Intent d(RoleManager roleManager) {
        // The intent is meant to be started for a result, and RESULT_OK means the user granted the
        // role.
        return roleManager.createRequestRoleIntent(RoleManager.ROLE_CALL_SCREENING);
    }

    /** Sets the response to silence the call. */
    public static void q(CallScreeningService.CallResponse.Builder builder) {
        builder.setSilenceCall(true);
    }
}
