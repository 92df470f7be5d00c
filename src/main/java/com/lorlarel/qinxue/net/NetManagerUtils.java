/*
 * Names the device's current network. The Context overload asks ConnectivityManager for the active
 * network and returns "WIFI" for Wi‑Fi. For mobile data it hands the subtype to the int overload,
 * which maps TelephonyManager network type constants to readable names. Both return "UNKNOWN" when
 * nothing matches.
 */
package com.lorlarel.qinxue.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetManagerUtils {
    /**
     * 获取网络类型
     */
    public static String getNetworkTypeName(Context context) {
        // Stays "UNKNOWN" when the context is null, the service is missing, or there is no active
        // network (getActiveNetworkInfo returns null when not connected).
        String name = "UNKNOWN";
        if (context != null) {
            ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            if (connectMgr != null) {
                NetworkInfo info = connectMgr.getActiveNetworkInfo();
                if (info != null) {
                    // Only mobile and Wi‑Fi get a name; any other connection type, such as
                    // Ethernet, keeps "UNKNOWN".
                    switch (info.getType()) {
                        case ConnectivityManager.TYPE_MOBILE:
                            // The subtype selects the radio technology through the int overload;
                            // for example, a subtype of NETWORK_TYPE_LTE yields "LTE".
                            name = getNetworkTypeName(info.getSubtype());
                            break;
                        case ConnectivityManager.TYPE_WIFI:
                            name = "WIFI";
                            break;
                    }
                }
            }
        }
        return name;
    }


    /**
     * @param networkType 电信类型
     * @return 网络类型 名称
     */
    public static String getNetworkTypeName(int networkType) {
        // Any constant not listed below, including NETWORK_TYPE_UNKNOWN or newer types, falls
        // through the switch and returns this default.
        String netName = "UNKNOWN";
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
                netName = "GPRS";
                break;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                netName = "EDGE";
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                netName = "UMTS";
                break;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                netName = "CDMA";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                netName = "CDMA - EvDo rev. 0";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                netName = "CDMA - EvDo rev. A";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                netName = "CDMA - EvDo rev. B";
                break;
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                netName = "CDMA - 1xRTT";
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                netName = "LTE";
                break;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                netName = "HSDPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                netName = "HSPA";
                break;
            // HSPAP is reported with its common name "HSPA+".
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                netName = "HSPA+";
                break;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                netName = "HSUPA";
                break;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                netName = "iDEN";
                break;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                netName = "CDMA - eHRPD";
                break;
        }
        return netName;
    }


}
