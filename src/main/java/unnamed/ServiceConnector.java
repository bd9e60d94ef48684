/*
 * Opens UPnP control channels to a cast device through the Cling ControlPoint: one on the AV
 * transport service and one on the rendering control service.
 */
package unnamed;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.meta.Device;

import android.content.Context;
import android.support.annotation.NonNull;

public class ServiceConnector {

  private PrimaryChannel primaryChannel;
  private SecondaryChannel secondaryChannel;

  public void connectPrimary(@NonNull CastDevice<Device> device, @NonNull Context context)
  {
    // ensure renderControl gets closed
    if (ChannelUtils.isNotNull(primaryChannel))
    {
      primaryChannel.end();
    }

    // If no hub is available, the method returns after ending the old channel, and the field still
    // points at that ended channel.
    ControlPoint hub = ChannelHubProvider.getHub();
    if (ChannelUtils.isNull(hub))
    {
      return;
    }

    primaryChannel = new PrimaryChannel(device.getDevice().findService(CastManager.AV_TRANSPORT), context);
    hub.execute(primaryChannel);
  }

  public void connectSecondary(@NonNull CastDevice<Device> device, @NonNull Context context)
  {
    if (ChannelUtils.isNotNull(secondaryChannel))
    {
      secondaryChannel.end();
    }

    ControlPoint hub = ChannelHubProvider.getHub();
    if (ChannelUtils.isNull(hub))
    {
      return;
    }

    // Follows the same sequence as connectPrimary, but for the rendering control service.
    secondaryChannel = new SecondaryChannel(device.getDevice().findService(CastManager.RENDERING_CONTROL), context);
    hub.execute(secondaryChannel);
  }
}
