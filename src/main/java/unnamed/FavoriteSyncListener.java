package unnamed;

public class FavoriteSyncListener extends BaseSyncListener {
    private static final String TAG = "adt";
    private FavoriteCallback callback;

    @Override
    public void onStart(PlayerHandle controller, ErrorInfo info) {
    }

    @Override
    public void onInfo(PlayerHandle controller, PlayInfo paramPlayInfo) {
    }

    @Override
    public void onError(PlayerHandle controller, ErrorInfo info, Exception excep) {
        onRecordRemove(info);
    }

    @Override
    public void onComplete(PlayerHandle controller, ErrorInfo info) {
        onRecordAdd(info);

    }

    @Override
    public void onCancel(PlayerHandle controller, ErrorInfo info) {
        onRecordRemove(info);
    }

    public void onRecordAdd(AppConfig2 record) {
        if (!record.getType().equals(CastManager.MEDIA_RENDERER)) {
            return;
        }
        if (!ChannelUtils.isReady(callback)) {
            return;
        }
        ClingDevice device = new ClingDevice(record);
        DeviceRegistry.getInstance().add(device);
        callback.onAdded(device);
    }

    public void onRecordRemove(AppConfig2 record) {

        if (!ChannelUtils.isReady(callback)) {
            return;
        }
        ClingDevice device = DeviceRegistry.getInstance().find(record);
        if (device != null) {
            DeviceRegistry.getInstance().remove(device);
            callback.onRemoved(device);
        }
    }

    public void setCallback(FavoriteCallback callback) {
        this.callback = callback;
    }
}
