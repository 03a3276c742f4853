/*
 * Holds the toast text shown before location permission is requested.
 */
package base.view.common.util;

public final class PermissionTips {

    public static final String LOCATION_TIP = "搜索附近地点需要定位权限";
}
