package com.sysaza.live.ui.register.bean;

/**
 * What the login and the registration steps gather for the register request: the account
 * (openId, loginType 1 Facebook, 2 Google, 3 device), attribution, and the profile (name, email,
 * age, gender, photos). One instance for the process; reset at each login.
 */
public class RegisterInfo {

    private static final RegisterInfo INSTANCE = new RegisterInfo();

    public String openId;
    public int loginType;
    public String email;
    public String afOrganic;
    public String mediaSource;
    public String campaign;
    public String inviteCode;
    public String nickname;
    public String age;
    public String gender;
    public String imgs;

    private RegisterInfo() {
    }

    public static RegisterInfo getInstance() {
        return INSTANCE;
    }

    public static RegisterInfo load() {
        return INSTANCE;
    }

    public void reset() {
        openId = null;
        loginType = 0;
        email = null;
        afOrganic = null;
        mediaSource = null;
        campaign = null;
        inviteCode = null;
        nickname = null;
        age = null;
        gender = null;
        imgs = null;
    }
}
