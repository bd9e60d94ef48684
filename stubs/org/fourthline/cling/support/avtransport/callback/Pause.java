// Stand-in for Cling UPnP support (org.fourthline.cling.support.avtransport.callback.Pause): the Pause action on a media renderer's
// AVTransport service; the answer comes through success/failure.
package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;

public abstract class Pause extends ActionCallback {
    public Pause(Service service) {
        super(new ActionInvocation(service, "Pause"));
    }
    @Override
    public void success(ActionInvocation invocation) {
    }
}
