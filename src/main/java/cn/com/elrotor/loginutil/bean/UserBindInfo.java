/*
 * Holds the values of one third-party sign-in, each readable as a public field or through its
 * matching getter.
 */
package cn.com.elrotor.loginutil.bean;

/**
 * A third-party account to bind: what the platform's sign-in gave.
 */
public class UserBindInfo {
    /**
     * Nothing here sets or checks these values; any field left unset stays null.
     */
    public String openId;
    public String userName;
    public String iconurl;
    public String passport;
    public String userId;
    public String platform;

    public String getOpenId() { return openId; }
    public String getUserName() { return userName; }
    public String getIconurl() { return iconurl; }
    public String getPassport() { return passport; }
    public String getUserId() { return userId; }
    public String getPlatform() { return platform; }
}
