// Stand-in for Cling UPnP (org.fourthline.cling.controlpoint.ControlPoint): searches for devices
// and runs actions and subscriptions on them.
package org.fourthline.cling.controlpoint;

import org.fourthline.cling.registry.Registry;

import java.util.concurrent.Future;

public interface ControlPoint {
    Registry getRegistry();

    void search();

    Future execute(ActionCallback callback);

    void execute(SubscriptionCallback callback);
}
