package network.rx;

/** Application 持有的网络回调，无须实现任何方法。 */
public interface NetworkListener {
}
