package app.svc.request;

/**
 * Service type and the max and min type of the protocol. formatKey joins these three values.
 */
public interface OperationParams {

  /**
   * 服务类型
   *
   * @return 服务类型
   */
  public int serviceType();

  /**
   * The max type (the service's protocol group).
   */
  public int majorType();

  /**
   * The min type (the message within the group).
   */
  public int minorType();

  /**
   * 获取请求最大类型
   *
   * @return 最大类型
   */
  public default int getMaxTimeout() { return majorType(); }

  /**
   * 获取请求最小类型
   *
   * @return 最小类型
   */
  public default int getMinTimeout() { return minorType(); }
}
