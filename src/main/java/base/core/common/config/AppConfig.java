/*
 * Reads the chargeOn and firstUseFree flags from the shared preference store; each defaults to
 * true when it was never stored.
 */
package base.core.common.config;

import com.mirolix.jirehjing208.net.util.SharePreferenceUtils;

public final class AppConfig {

    public static boolean isChargeOn() {
        return (boolean) SharePreferenceUtils.get("chargeOn", true);
    }

    public static boolean isFirstUseFree() {
        return (boolean) SharePreferenceUtils.get("firstUseFree", true);
    }
}
