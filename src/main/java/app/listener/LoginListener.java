/*
 * Listener contract with two no-argument callbacks, onSvcReady and onLogin.
 */
package app.listener;

/**
 *  登录相关的通知
 */
public interface LoginListener {
  void onSvcReady();

  void onLogin();
}
