/*
 * Serializable record of a token and the time it was recorded, stored per device.
 */
package app.bluetooth;

import java.io.Serializable;
import java.util.Date;

class CachedDevice implements Serializable {
    Date timestamp;
    String token;

    CachedDevice() {
    }
}
