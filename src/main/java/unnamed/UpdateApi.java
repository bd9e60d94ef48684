package unnamed;

import android.content.Context;

public interface UpdateApi {
    /**
     * Returns nothing. Any outcome is reported outside this interface.
     */
    void checkUpdate(Context context);

    void checkUpdateForChannel(Context context, String code);
}
