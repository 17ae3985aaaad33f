package platform.base.live.user.info;

/**
 * The signed-in user as the live platform knows it: its uid, as text.
 */
public class UserInfo {
    private String uid;

    public void setUid(String uid) {
        this.uid = uid;
    }
}
