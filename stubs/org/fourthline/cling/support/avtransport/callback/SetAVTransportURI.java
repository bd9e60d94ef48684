// Stand-in for Cling UPnP support (org.fourthline.cling.support.avtransport.callback.SetAVTransportURI): the SetAVTransportURI action on a media renderer's
// AVTransport service; the answer comes through success/failure.
package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;

public abstract class SetAVTransportURI extends ActionCallback {
    public SetAVTransportURI(Service service, String uri, String metadata) {
        super(new ActionInvocation(service, "SetAVTransportURI"));
        actionInvocation.setInput("CurrentURI", uri);
        actionInvocation.setInput("CurrentURIMetaData", metadata);
    }
    @Override
    public void success(ActionInvocation invocation) {
    }
}
