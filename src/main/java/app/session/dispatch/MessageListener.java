/*
 * Contract for registry handlers that decode a body and notify.
 */
package app.session.dispatch;

public interface MessageListener {
    /**
     * 处理具体业务消息并完成实体构造与会话级别派发，registry 用于访问上下文
     */
    void handle(byte[] body, MessageHandlerRegistry registry);
}
