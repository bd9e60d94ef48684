/*
 * Carries one withdrawal account record: a uid, three int amounts, a receiving account, an account
 * type and a name, passed between components as a Parcelable. The fields have no access modifier,
 * so code in this package can read them directly, while other code goes through the getters and
 * setters. writeToParcel and the Parcel constructor handle all seven fields in the same order
 * (uid, jinbi, money, cash_money, re_account, account_type, cash_name). Changing that order on one
 * side only makes the other side assign values to the wrong fields.
 */
package com.xs.video.taiju.tv.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WithDrawAccont implements Parcelable {

    /**
     * Package-private, so classes in this package bypass the setters and can change these fields
     * directly.
     */
    String uid;
    int jinbi;
    int money;
    int cash_money;
    String re_account;
    int account_type;
    String cash_name;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getJinbi() {
        return jinbi;
    }

    public void setJinbi(int jinbi) {
        this.jinbi = jinbi;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getCash_money() {
        return cash_money;
    }

    public void setCash_money(int cash_money) {
        this.cash_money = cash_money;
    }

    public String getRe_account() {
        return re_account;
    }

    public void setRe_account(String re_account) {
        this.re_account = re_account;
    }

    public int getAccount_type() {
        return account_type;
    }

    public void setAccount_type(int account_type) {
        this.account_type = account_type;
    }

    public String getCash_name() {
        return cash_name;
    }

    public void setCash_name(String cash_name) {
        this.cash_name = cash_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uid);
        dest.writeInt(this.jinbi);
        dest.writeInt(this.money);
        dest.writeInt(this.cash_money);
        dest.writeString(this.re_account);
        dest.writeInt(this.account_type);
        dest.writeString(this.cash_name);
    }

    /**
     * Returns the same static CREATOR instance, for callers that want it through a method.
     */
    public static Creator<WithDrawAccont> getCREATOR() {
        return CREATOR;
    }

    public WithDrawAccont() {
    }

    /**
     * Reads back the values in the order writeToParcel wrote them.
     */
    protected WithDrawAccont(Parcel in) {
        this.uid = in.readString();
        this.jinbi = in.readInt();
        this.money = in.readInt();
        this.cash_money = in.readInt();
        this.re_account = in.readString();
        this.account_type = in.readInt();
        this.cash_name = in.readString();
    }

    public static final Creator<WithDrawAccont> CREATOR = new Creator<WithDrawAccont>() {
        @Override
        public WithDrawAccont createFromParcel(Parcel source) {
            return new WithDrawAccont(source);
        }

        @Override
        public WithDrawAccont[] newArray(int size) {
            return new WithDrawAccont[size];
        }
    };

    /**
     * Prints every field, including uid, re_account and cash_name, so any log of this object
     * contains them.
     */
    @Override
    public String toString() {
        return "WithDrawAccont{" +
                "uid='" + uid + '\'' +
                ", jinbi=" + jinbi +
                ", money=" + money +
                ", cash_money=" + cash_money +
                ", re_account='" + re_account + '\'' +
                ", account_type=" + account_type +
                ", cash_name='" + cash_name + '\'' +
                '}';
    }
}
