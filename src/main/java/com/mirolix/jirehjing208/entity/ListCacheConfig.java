/*
 * Reads favorite lists stored as JSON strings under keys formed as "favorite" plus a type number,
 * and decodes each into a typed list with Gson.
 */
package com.mirolix.jirehjing208.entity;

import com.google.gson.reflect.TypeToken;
import com.mirolix.jirehjing208.net.util.GsonUtil;
import com.mirolix.jirehjing208.net.util.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public final class ListCacheConfig {

    public static List<Object> getFavoriteList(int type) {
        return getFavoriteList(type, Object.class);
    }

    public static List<PoiBean> getFavorite2() {
        return getFavoriteList(2, PoiBean.class);
    }

    public static List<BrowseScenicSpotVOEntity> getFavorite3() {
        return getFavoriteList(3, BrowseScenicSpotVOEntity.class);
    }

    private static <T> List<T> getFavoriteList(int type, Class<T> itemType) {
        String json = (String) SharePreferenceUtils.get("favorite" + type, "");
        // getParameterized builds List<itemType> at run time, so Gson creates elements of that
        // class; with Object, elements become maps, strings or numbers.
        List<T> list = GsonUtil.fromJson(json, TypeToken.getParameterized(List.class, itemType).getType());
        // Gson returns null for the empty default string, so a missing key yields a new empty list
        // rather than null.
        return list != null ? list : new ArrayList<>();
    }
}
