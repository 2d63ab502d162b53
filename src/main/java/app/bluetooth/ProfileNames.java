/*
 * Maps Bluetooth profile numbers 1 to 6 to short labels, for example 2 gives A2DP; any other
 * number comes back as its decimal string, so 7 gives "7".
 */
package app.bluetooth;

public abstract class ProfileNames {
    public static String profileName(int profile) {
        if (profile != 1) {
            if (profile != 2) {
                if (profile != 3) {
                    if (profile != 4) {
                        if (profile != 5) {
                            if (profile != 6) {
                                return String.valueOf(profile);
                            }
                            return "PBAP";
                        }
                        return "PAN";
                    }
                    return "HID";
                }
                return "HDP";
            }
            return "A2DP";
        }
        return "HSP";
    }
}
