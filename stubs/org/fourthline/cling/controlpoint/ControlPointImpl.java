// Stand-in for Cling UPnP (org.fourthline.cling.controlpoint.ControlPointImpl): actions and
// subscriptions run on a background thread against the in-process devices. There is no network
// to search: devices come from Registry.addDevice, and each registry listener hears of the known
// devices when it is added.
package org.fourthline.cling.controlpoint;

import org.fourthline.cling.registry.Registry;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ControlPointImpl implements ControlPoint {
    private final Registry registry;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public ControlPointImpl(Registry registry) {
        this.registry = registry;
    }

    @Override
    public Registry getRegistry() {
        return registry;
    }

    @Override
    public void search() {
    }

    @Override
    public Future execute(ActionCallback callback) {
        return executor.submit(callback);
    }

    @Override
    public void execute(SubscriptionCallback callback) {
        executor.submit(callback);
    }

    public void shutdown() {
        executor.shutdownNow();
    }
}
