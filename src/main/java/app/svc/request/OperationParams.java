package app.svc.request;

/**
 * Service type and timeout bounds. formatKey joins these three values.
 */
public interface OperationParams {

  /**
   * 服务类型
   *
   * @return 服务类型
   */
  public int serviceType();

  /**
   * 获取请求最大超时
   *
   * @return 最大超时
   */
  public int getMaxTimeout();

  /**
   * 获取请求最小超时
   *
   * @return 最小超时
   */
  public int getMinTimeout();
}
