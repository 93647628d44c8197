/*
 * Holds the WifiManager obtained once from the application context and reads the current
 * connection from it on each getSsid call.
 */
package mu.lab.now.network;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Reads the Wi-Fi network the device is on.
 */
public class WifiInfoProvider {

    private final WifiManager wifiManager;

    public WifiInfoProvider(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * @return the SSID without quotes, or null when not on Wi-Fi
     */
    public String getSsid() {
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null || info.getSSID() == null) {
            return null;
        }
        // Android reports a named network's SSID wrapped in double quotes; removing every quote
        // leaves the bare name.
        return info.getSSID().replace("\"", "");
    }
}
