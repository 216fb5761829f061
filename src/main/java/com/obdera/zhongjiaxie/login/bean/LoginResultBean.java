/*
 * Models the login response as a BaseBean whose result is a list of OutSystemListBean entries.
 * Each entry describes one external system the credentials matched, with its own list of
 * UserTypeBean entries. LoginActivity parses this model from the login JSON and decides on the
 * list size: one system logs in directly, several go to a selection screen. Both nested types
 * implement Parcelable so the list can travel between activities. Each writeToParcel must emit
 * fields in exactly the order its Parcel constructor reads them.
 */
package com.obdera.zhongjiaxie.login.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.obdera.dlnet.bean.BaseBean;

import java.util.List;

public class LoginResultBean extends BaseBean<List<LoginResultBean.OutSystemListBean>> {

    /**
     * One matched external system: the credentials and sign for logging into it, plus the user
     * types it offers.
     */
    public static class OutSystemListBean implements Parcelable {

        private String idCard;
        private String loginType;
        private String outSystemName;
        private String outSystemSign;
        private String passWord;
        private String phone;
        private String userName;
        private List<UserTypeBean> userType;

        /**
         * Reads loginType, idCard, outSystemName, outSystemSign, userName, phone, passWord, then
         * the user-type list; this is the order writeToParcel writes, and reordering either side
         * alone would shift every value into the wrong field.
         */
        protected OutSystemListBean(Parcel in) {
            loginType = in.readString();
            idCard = in.readString();
            outSystemName = in.readString();
            outSystemSign = in.readString();
            userName = in.readString();
            phone = in.readString();
            passWord = in.readString();
            // createTypedArrayList rebuilds each element through UserTypeBean.CREATOR; a null list
            // written by writeTypedList comes back as null rather than empty.
            userType = in.createTypedArrayList(UserTypeBean.CREATOR);
        }

        public String getIdCard() {
            return idCard;
        }

        public String getLoginType() {
            return loginType;
        }

        public String getOutSystemName() {
            return outSystemName;
        }

        public String getOutSystemSign() {
            return outSystemSign;
        }

        public String getPassWord() {
            return passWord;
        }

        public String getPhone() {
            return phone;
        }

        public String getUserName() {
            return userName;
        }

        /**
         * Returns the stored list itself, so changes by a caller show up in this bean.
         */
        public List<UserTypeBean> getUserType() {
            return userType;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public void setLoginType(String loginType) {
            this.loginType = loginType;
        }

        public void setOutSystemName(String outSystemName) {
            this.outSystemName = outSystemName;
        }

        public void setOutSystemSign(String outSystemSign) {
            this.outSystemSign = outSystemSign;
        }

        public void setPassWord(String passWord) {
            this.passWord = passWord;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserType(List<UserTypeBean> userType) {
            this.userType = userType;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * String fields first, then the user-type list last, mirroring the constructor above.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(loginType);
            dest.writeString(idCard);
            dest.writeString(outSystemName);
            dest.writeString(outSystemSign);
            dest.writeString(userName);
            dest.writeString(phone);
            dest.writeString(passWord);
            dest.writeTypedList(userType);
        }

        /**
         * Used by Parcel and Intent extras to rebuild entries; newArray supports arrays of this
         * type.
         */
        public static final Creator<OutSystemListBean> CREATOR = new Creator<OutSystemListBean>() {
            @Override
            public OutSystemListBean createFromParcel(Parcel in) {
                return new OutSystemListBean(in);
            }

            @Override
            public OutSystemListBean[] newArray(int size) {
                return new OutSystemListBean[size];
            }
        };
    }

    /**
     * One user type: a display name shown by SelectUserTypeAdapter and a type value.
     */
    public static class UserTypeBean implements Parcelable {

        private String userTypeName;
        private String userType;

        /**
         * Reads userTypeName before userType, matching writeToParcel; both are plain strings, so
         * either may be null.
         */
        protected UserTypeBean(Parcel in) {
            userTypeName = in.readString();
            userType = in.readString();
        }

        public String getUserType() {
            return userType;
        }

        public String getUserTypeName() {
            return userTypeName;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public void setUserTypeName(String userTypeName) {
            this.userTypeName = userTypeName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Written in the same two-field order the Parcel constructor reads.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(userTypeName);
            dest.writeString(userType);
        }
        /**
         * Lets OutSystemListBean's typed list read and write these entries.
         */
        public static final Creator<UserTypeBean> CREATOR = new Creator<UserTypeBean>() {
            @Override
            public UserTypeBean createFromParcel(Parcel in) {
                return new UserTypeBean(in);
            }

            @Override
            public UserTypeBean[] newArray(int size) {
                return new UserTypeBean[size];
            }
        };
    }


}
