// Stand-in for Cling UPnP support (org.fourthline.cling.support.renderingcontrol.callback.SetVolume): the SetVolume action on a media renderer's
// RenderingControl service; the answer comes through success/failure.
package org.fourthline.cling.support.renderingcontrol.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;

public abstract class SetVolume extends ActionCallback {
    public SetVolume(Service service, long newVolume) {
        super(new ActionInvocation(service, "SetVolume"));
        actionInvocation.setInput("DesiredVolume", newVolume);
    }
    @Override
    public void success(ActionInvocation invocation) {
    }
}
