package unnamed;

import org.fourthline.cling.model.meta.Device;

/**
 * A casting target found by Cling discovery.
 */
public class ClingDevice implements CastDevice<Device> {
    private final Device device;

    public ClingDevice(Device device) {
        this.device = device;
    }

    @Override
    public Device getDevice() {
        return device;
    }
}
