package platform.base.live.user.info;

/**
 * Holds the current user's info; the start updates it with the last login's uid.
 */
public class UserInfoManager {
    private static final UserInfoManager INSTANCE = new UserInfoManager();

    private volatile UserInfo userInfo = new UserInfo();

    public static UserInfoManager getInstance() {
        return INSTANCE;
    }

    public void update(UserInfo info) {
        userInfo = info;
    }
}
