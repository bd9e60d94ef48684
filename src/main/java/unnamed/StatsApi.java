package unnamed;

import android.content.Context;

public interface StatsApi {
    /**
     * Returns nothing; every identifier, including installType, is passed as a string.
     */
    void sendStats(Context context, String version, String deviceId, String uuid, String installType);
}
