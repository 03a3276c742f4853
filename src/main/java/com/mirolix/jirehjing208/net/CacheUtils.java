/*
 * Reads cached account and payment state from the preference store: JSON-encoded LoginData and
 * UserPassword objects, a needPay flag and a numbers counter. Missing or empty JSON falls back to
 * a fresh default object, so the object getters return non-null values.
 */
package com.mirolix.jirehjing208.net;

import com.mirolix.jirehjing208.net.constants.FeatureEnum;
import com.mirolix.jirehjing208.net.util.GsonUtil;
import com.mirolix.jirehjing208.net.util.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public final class CacheUtils {

    /**
     * The empty argument serves both as the fallback and as the source of the runtime class for
     * Gson, so it must be non-null and of the exact concrete type.
     */
    private static <T> T read(String key, T empty) {
        T stored = GsonUtil.fromJson((String) SharePreferenceUtils.get(key, ""), empty.getClass());
        return stored != null ? stored : empty;
    }

    public static LoginData getLoginData() {
        return read("loginData", new LoginData());
    }

    public static UserPassword getUserPassword() {
        return read("userPassword", new UserPassword());
    }

    public static boolean canUse(FeatureEnum feature) {
        // Gson builds LoginData through its no-argument constructor, so JSON without a features
        // key keeps the empty list, and this returns false. For example, {'userId':'7'} grants
        // nothing.
        return getLoginData().features.contains(feature.name());
    }

    public static boolean isNeedPay() {
        return (boolean) SharePreferenceUtils.get("needPay", false);
    }

    public static int getNumbers() {
        // The cast needs numbers to have been stored as an int; a value of another stored type
        // throws ClassCastException.
        return (int) SharePreferenceUtils.get("numbers", 0);
    }

    public static class LoginData {
        private String userId;
        private List<String> features = new ArrayList<>();

        public String getUserId() {
            return userId;
        }
    }

    public static class UserPassword {
        private String userName;

        public String getUserName() {
            return userName;
        }
    }
}
