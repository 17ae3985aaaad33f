package tv.athena.live.streambase.model;

/**
 * 客户端角色
 */
public enum ClientRole {
    /**
     * 主播
     */
    Anchor,
    /**
     * 观众
     */
    Audience
}
