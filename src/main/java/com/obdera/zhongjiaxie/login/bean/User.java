/*
 * Holds the login state for one user. That state covers the login type, credentials, chosen system
 * sign and user type, plus code and msg strings. LoginActivity fills one through the setters after
 * a login response and saves it with UserDao. It also passes the User onward to the web page or
 * the system-selection screen. The class is Parcelable, and writeToParcel and the Parcel
 * constructor both handle the same ten strings in one shared order.
 */
package com.obdera.zhongjiaxie.login.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class User implements Parcelable {

    /**
     * All ten fields are nullable strings; nothing here validates or defaults them.
     */
    private String code;
    private String msg;
    private String userType;//用户类型
    private String loginType;//登录类型  手机号登录 传 2 其他登录传 1
    private String userName;//用户名
    private String userPsw;//密码
    private String idCardName;
    private String idCardNo;
    private String outSystemSign;
    private String phone;

    /**
     * Used by LoginActivity to create an empty user and then fill only the fields relevant to the
     * chosen login type, leaving the rest null.
     */
    public User() {
    }

    public String getCode() {
        return code;
    }

    public String getIdCardName() {
        return idCardName;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getMsg() {
        return msg;
    }

    public String getOutSystemSign() {
        return outSystemSign;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPsw() {
        return userPsw;
    }

    public String getUserType() {
        return userType;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setIdCardName(String idCardName) {
        this.idCardName = idCardName;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOutSystemSign(String outSystemSign) {
        this.outSystemSign = outSystemSign;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPsw(String userPsw) {
        this.userPsw = userPsw;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * Joins every field into one string in a fixed order that differs from the Parcel order; it is
     * not read back anywhere here.
     */
    @Override
    public String toString() {
        return "User{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", loginType='" + loginType + '\'' +
                ", userName='" + userName + '\'' +
                ", userPsw='" + userPsw + '\'' +
                ", idCardName='" + idCardName + '\'' +
                ", idCardNo='" + idCardNo + '\'' +
                ", outSystemSign='" + outSystemSign + '\'' +
                ", userType='" + userType + '\'' +
                ", phone='" + phone + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes code, msg, loginType, userName, userPsw, idCardName, idCardNo, outSystemSign, phone,
     * userType; the Parcel constructor must read in this same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(msg);
        dest.writeString(loginType);
        dest.writeString(userName);
        dest.writeString(userPsw);
        dest.writeString(idCardName);
        dest.writeString(idCardNo);
        dest.writeString(outSystemSign);
        dest.writeString(phone);
        dest.writeString(userType);
    }

    /**
     * Mirrors writeToParcel field for field; adding a field means inserting it at the same
     * position in both methods.
     */
    protected User(Parcel in) {
        code = in.readString();
        msg = in.readString();
        loginType = in.readString();
        userName = in.readString();
        userPsw = in.readString();
        idCardName = in.readString();
        idCardNo = in.readString();
        outSystemSign = in.readString();
        phone = in.readString();
        userType = in.readString();
    }

    /**
     * Rebuilds a User from a Parcel, for example when it is passed as an Intent extra.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
