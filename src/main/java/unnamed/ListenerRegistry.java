/*
 * Contract for registering and unregistering ChannelListener instances of type T.
 */
package unnamed;

public interface ListenerRegistry<T> {

  /**
   * 添加监听器
   */
  void addListener(ChannelListener<T> listener);

  /**
   * 移除监听器
   */
  void removeListener(ChannelListener<T> listener);
}
