/*
 * Static queries that reach the ConnectivityManager and WifiInfoProvider through
 * NowApplication.getInstance() and its component on every call, so nothing is cached here.
 */
package mu.lab.now.network;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import mu.lab.now.AppComponent;
import mu.lab.now.NowApplication;

/**
 * Network state, read through the application's component.
 */
public class NetworkHelper {

    /** The campus Wi-Fi networks start with this name. */
    static final String CAMPUS_SSID_PREFIX = "Tsinghua";

    private static AppComponent component() {
        return NowApplication.getInstance().getAppComponent();
    }

    public static boolean isNetworkConnected() {
        NetworkInfo info = component().getConnectivityManager().getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isMetered() {
        return component().getConnectivityManager().isActiveNetworkMetered();
    }

    /**
     * @return whether the device is on the campus network, where the campus services that need a
     * login (timetable, transcript) can be reached
     */
    public static boolean needsLogin() {
        String ssid = component().getWifiInfoProvider().getSsid();
        // The SSID must start with the prefix: "Tsinghua-5G" counts while "MyTsinghua" does not. A
        // null SSID or no active connection gives false.
        return isNetworkConnected() && ssid != null && ssid.startsWith(CAMPUS_SSID_PREFIX);
    }
}
