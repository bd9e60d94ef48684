package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

public class ServiceConnector {

  private PrimaryChannel primaryChannel;
  private SecondaryChannel secondaryChannel;

  public void connectPrimary(@NonNull CastDevice<AppConfig2> device, @NonNull Context context)
  {
    // ensure renderControl gets closed
    if (ChannelUtils.isNotNull(primaryChannel))
    {
      secondaryChannel.close();
    }

    ChannelHub hub = ChannelHubProvider.getHub();
    if (ChannelUtils.isNull(hub))
    {
      return;
    }

    primaryChannel = new PrimaryChannel(device.getDevice().findService(CastManager.AV_TRANSPORT), context);
    hub.register(secondaryChannel);
  }

  /**
   * Closes any previous secondary channel before creating a new one.
   */
  public void connectSecondary(@NonNull CastDevice<AppConfig2> device, @NonNull Context context)
  {
    if (ChannelUtils.isNotNull(secondaryChannel))
    {
      secondaryChannel.close();
    }

    // Without a hub the method returns after the close, so secondaryChannel still refers to the
    // closed channel and nothing is registered.
    ChannelHub hub = ChannelHubProvider.getHub();
    if (ChannelUtils.isNull(hub))
    {
      return;
    }

    secondaryChannel = new SecondaryChannel(device.getDevice().findService(CastManager.RENDERING_CONTROL), context);
    hub.register(secondaryChannel);
  }
}
