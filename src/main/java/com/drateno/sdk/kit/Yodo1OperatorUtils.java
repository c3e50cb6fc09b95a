/*
 * Looks up carrier, network and device identifiers through TelephonyManager, ConnectivityManager
 * and NetworkInterface. Before each protected read it checks READ_PHONE_STATE or
 * ACCESS_NETWORK_STATE through Yodo1PermissonUtils. getProvidersName, isFastMobileNetwork, getIMEI
 * and getIMSI each store their manager in the shared static telephonyManager. getNetWorkType
 * relies on isFastMobileNetwork having just set that field before it reads the LTE type. A missing
 * permission, service, SIM or connection yields a fallback value such as null, an empty string,
 * CHANNEL_ID_default or 0.
 */
package com.drateno.sdk.kit;

import android.Manifest;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class Yodo1OperatorUtils {
	private static final String TAG = "Yodo1OperatorUtils";

	/**
	 * 未知
	 */
	public static final int CHANNEL_ID_default = 0;
	/**
	 * 移动
	 */
	public static final int CHANNEL_ID_cmcc = 1;
	/**
	 * 电信
	 */
	public static final int CHANNEL_ID_telecom = 2;
	/**
	 * 联通
	 */
	public static final int CHANNEL_ID_unicom = 4;

	/**
	 * Shared by several methods and overwritten on each lookup; getOperatorType uses its own local
	 * variable instead.
	 */
	private static TelephonyManager telephonyManager = null;
	/**
	 * Keeps the last IMSI read by getProvidersName across calls. A later call without permission
	 * reuses it, while the SIM check uses the manager fetched in that call.
	 */
	private static String IMSI = "";

	/**
	 * 获取移动设备网络运营商代码 <BR>
	 * 即IMSI的前5位
	 *
	 * @return String <BR>
	 * null为无法获取
	 */
	public static String getProvidersName(Context context) {
		String ProvidersName = null;
		// 返回这张卡的用户ID
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager != null && Yodo1PermissonUtils.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
			IMSI = telephonyManager.getSubscriberId();
		}
		Log.i(TAG, "IMSI == " + IMSI);
		// A present SIM with a non-empty IMSI gives its first five characters, e.g.
		// "460011234567890" gives "46001". An absent SIM gives null.
		if (IMSI != null && IMSI.length() >= 1) {
			if (telephonyManager.getSimState() != TelephonyManager.SIM_STATE_ABSENT) {
				ProvidersName = IMSI.substring(0, 5);
			}
		}
		return ProvidersName;
	}

	/**
	 * 判断是否是平板
	 *
	 * @param context
	 * @return
	 */
	public static boolean isTablet(Context context) {
		// Masks the screen-size bits of screenLayout, so both large and xlarge layouts count as
		// tablets and normal and small layouts do not.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;

	}

	/**
	 * 获取运营商类型
	 *
	 * @param context
	 * @return
	 */
	public static int getOperatorType(Context context) {
		// Tablets return CHANNEL_ID_default before any telephony lookup.
		if (isTablet(context)) {
			return CHANNEL_ID_default;
		}
		String IMSI = null;
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager != null && Yodo1PermissonUtils.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
			IMSI = telephonyManager.getSubscriberId();
		}
		if (IMSI != null && IMSI.length() >= 1) {
			if (telephonyManager.getSimState() != TelephonyManager.SIM_STATE_ABSENT) {
				// Prefixes are tested in this order and the first match wins, e.g. an IMSI
				// starting "46006" returns CHANNEL_ID_unicom (4). Any other prefix, an absent SIM
				// or a missing permission gives CHANNEL_ID_default (0).
				if (IMSI.startsWith("46000") || IMSI.startsWith("46002") || IMSI.startsWith("46007") || IMSI.startsWith("46020")) {
					return CHANNEL_ID_cmcc;
				} else if (IMSI.startsWith("46001") || IMSI.startsWith("46006")) {
					return CHANNEL_ID_unicom;
				} else if (IMSI.startsWith("46003") || IMSI.startsWith("46005") || IMSI.startsWith("46011")) {
					return CHANNEL_ID_telecom;
				}
			}
		}
		return CHANNEL_ID_default;
	}

	/**
	 * 获取网络类型
	 *
	 * @param context 上下文
	 * @return 网络类型
	 */
	public static String getNetWorkType(Context context) {
		String mNetWorkType = "";

		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = null;
		// Without ACCESS_NETWORK_STATE, networkInfo stays null and the result is
		// "NETWORKTYPE_INVALID", the same as having no connection.
		if (manager != null && Yodo1PermissonUtils.hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
			networkInfo = manager.getActiveNetworkInfo();
		}
		if (networkInfo != null && networkInfo.isConnected()) {
			String type = networkInfo.getTypeName();

			// Only wifi, 4g, 3g, 2g or wap are produced for a connected network; other connected
			// types give "".
			if ("WIFI".equalsIgnoreCase(type)) {
				mNetWorkType = "wifi";
			} else if ("MOBILE".equalsIgnoreCase(type)) {
				// The LTE check below reads the static telephonyManager, which isFastMobileNetwork
				// assigns just before. When that method returns false, the expression stops at
				// "2g" and the field is not read.
				String proxyHost = Proxy.getDefaultHost();
				// A configured default proxy host on mobile is reported as "wap", whatever the
				// radio speed; LTE is "4g".
				mNetWorkType = TextUtils.isEmpty(proxyHost) ? (isFastMobileNetwork(context)
						? (telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_LTE ? "4g" : "3g") : "2g") : "wap";
			}
		} else {
			mNetWorkType = "NETWORKTYPE_INVALID";
		}

		return mNetWorkType;
	}

	/**
	 * 返回网络类型
	 *
	 * @param context
	 * @return 100 wifi 3 3g 2 2g 4 4g 5 5g 0 其他
	 */
	public static int getNetworkType(Context context) {
		// getNetWorkType never returns "5g", so that case is unreachable and "wap", "" and
		// "NETWORKTYPE_INVALID" all give 0.
		int mNetWorkType = 0;
		// Turns the string form into a numeric code, e.g. "3g" gives 3 and "wifi" gives 100.
		switch (getNetWorkType(context)) {
			case "wifi":
				mNetWorkType = 100;
				break;
			case "3g":
				mNetWorkType = 3;
				break;
			case "2g":
				mNetWorkType = 2;
				break;
			case "4g":
				mNetWorkType = 4;
				break;
			case "5g":
				mNetWorkType = 5;
				break;
			default:
				mNetWorkType = 0;
				break;
		}
		return mNetWorkType;
	}

	private static boolean isFastMobileNetwork(Context context) {

		// Assigns the shared field that getNetWorkType reads right after this method returns true.
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		if (telephonyManager == null) {
			return false;
		}

		// LTE counts as fast; getNetWorkType then reports it as "4g".
		switch (telephonyManager.getNetworkType()) {
			case TelephonyManager.NETWORK_TYPE_1xRTT:
				return false; // ~ 50-100 kbps
			case TelephonyManager.NETWORK_TYPE_CDMA:
				return false; // ~ 14-64 kbps
			case TelephonyManager.NETWORK_TYPE_EDGE:
				return false; // ~ 50-100 kbps
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
				return true; // ~ 400-1000 kbps
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
				return true; // ~ 600-1400 kbps
			case TelephonyManager.NETWORK_TYPE_GPRS:
				return false; // ~ 100 kbps
			case TelephonyManager.NETWORK_TYPE_HSDPA:
				return true; // ~ 2-14 Mbps
			case TelephonyManager.NETWORK_TYPE_HSPA:
				return true; // ~ 700-1700 kbps
			case TelephonyManager.NETWORK_TYPE_HSUPA:
				return true; // ~ 1-23 Mbps
			case TelephonyManager.NETWORK_TYPE_UMTS:
				return true; // ~ 400-7000 kbps
			case TelephonyManager.NETWORK_TYPE_EHRPD:
				return true; // ~ 1-2 Mbps
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
				return true; // ~ 5 Mbps
			case TelephonyManager.NETWORK_TYPE_HSPAP:
				return true; // ~ 10-20 Mbps
			case TelephonyManager.NETWORK_TYPE_IDEN:
				return false; // ~ 25 kbps
			case TelephonyManager.NETWORK_TYPE_LTE:
				return true; // ~ 10+ Mbps
			// Unknown types, and any type not listed in this table, count as slow.
			case TelephonyManager.NETWORK_TYPE_UNKNOWN:
			default:
				return false;
		}
	}


	/**
	 * 获取IMEI
	 *
	 * @param context
	 * @return
	 */
	public static String getIMEI(Context context) {
		String result = "";

		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		// Returns "" when the manager or READ_PHONE_STATE is missing, when the id is empty, "0" or
		// fifteen zeros, and when getDeviceId throws. The debug line is logged after every read
		// that does not throw.
		if (telephonyManager != null && Yodo1PermissonUtils.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
			try {
				result = telephonyManager.getDeviceId();
				if (TextUtils.isEmpty(result) || "0".equals(result) || "000000000000000".equals(result)) {
					result = "";
				}
				YLog.d("Android Q \u9002\u914d\u65e0\u6cd5\u83b7\u53d6IMEI");
			} catch (Exception e) {
				result = "";
			}
		}
		return result;

	}

	/**
	 * 获取IMSI
	 *
	 * @param context
	 * @return
	 */
	public static String getIMSI(Context context) {
		String result = null;

		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		// Unlike getIMEI, a missing manager or permission leaves the result null here. An empty
		// string is returned only for an empty or placeholder id or an exception.
		if (telephonyManager != null && Yodo1PermissonUtils.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
			try {
				result = telephonyManager.getSubscriberId();
				if (TextUtils.isEmpty(result) || "0".equals(result) || "000000000000000".equals(result)) {
					result = "";
				}
				YLog.d("Android Q \u9002\u914d\u65e0\u6cd5\u83b7\u53d6IMSI");
			} catch (Exception e) {
				result = "";
			}
		}
		return result;

	}


	/**
	 * 获取本地IP地址
	 *
	 * @return 第一个非回环地址，获取失败时为null
	 */
	public static String getHostIp() {
		try {
			// Interfaces and their addresses are scanned in the order the platform lists them, so
			// the result can be an IPv6 or link-local address. Loopback entries are skipped, and
			// any exception is swallowed.
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> ipAddr = intf.getInetAddresses(); ipAddr.hasMoreElements(); ) {
					InetAddress inetAddress = ipAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (Exception e) {

		}
		return null;

	}
}
