// Stand-in for Cling UPnP support (org.fourthline.cling.support.avtransport.callback.Seek): the Seek action on a media renderer's
// AVTransport service; the answer comes through success/failure.
package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;

public abstract class Seek extends ActionCallback {
    /** relativeTimeTarget as H+:MM:SS. */
    public Seek(Service service, String relativeTimeTarget) {
        super(new ActionInvocation(service, "Seek"));
        actionInvocation.setInput("Unit", "REL_TIME");
        actionInvocation.setInput("Target", relativeTimeTarget);
    }
    @Override
    public void success(ActionInvocation invocation) {
    }
}
