/*
 * Holds a user profile: identifiers, department links, contact handles, status flags, age and sex,
 * and three integral figures. All twenty-one fields are private strings reached only through
 * getter and setter pairs that store and return values unchanged, so null and any text pass
 * through.
 */
package com.drareto.Iplus.model;

public class UserInfo {

    private String Id;
    /**
     * Id and Uid are independent fields; neither setter fills in the other.
     */
    private String Uid;
    private String Type;
    /**
     * DeptId and VillDeptId are two separate department references; setting one changes neither
     * the other nor DeptName.
     */
    private String DeptId;
    private String HeadImg;
    private String Rank;
    private String Identity;
    private String WeChat;
    private String UserName;
    private String Phone;
    /**
     * getQQ maps to bean property "QQ" because both leading letters are capitals, whereas getPhone
     * maps to "phone".
     */
    private String QQ;
    private String Status;
    /**
     * Distinct from Status; both are plain strings and are set separately.
     */
    private String LoginStatus;
    private String DeptName;
    /**
     * Age is text, so arithmetic needs Integer.parseInt, which throws NumberFormatException on
     * null or non-digit input; callers must guard against this.
     */
    private String Age;
    private String Sex;
    private String VillDeptId;

    /**
     * Held as a string flag like the other status fields; this class does not check which values
     * it accepts.
     */
    private String IsInsiders;
    /**
     * The three integral figures are stored independently. Nothing here keeps IntegralUsable and
     * IntegralExchange consistent with Integral, so any sum rule is up to callers.
     */
    private String Integral;
    private String IntegralUsable;
    private String IntegralExchange;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getUid() {
        return Uid;
    }

    public void setUid(String Uid) {
        this.Uid = Uid;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public String getDeptId() {
        return DeptId;
    }

    public void setDeptId(String DeptId) {
        this.DeptId = DeptId;
    }

    public String getHeadImg() {
        return HeadImg;
    }

    public void setHeadImg(String HeadImg) {
        this.HeadImg = HeadImg;
    }

    public String getRank() {
        return Rank;
    }

    public void setRank(String Rank) {
        this.Rank = Rank;
    }

    public String getIdentity() {
        return Identity;
    }

    public void setIdentity(String Identity) {
        this.Identity = Identity;
    }

    public String getWeChat() {
        return WeChat;
    }

    public void setWeChat(String WeChat) {
        this.WeChat = WeChat;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public String getQQ() {
        return QQ;
    }

    public void setQQ(String QQ) {
        this.QQ = QQ;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getLoginStatus() {
        return LoginStatus;
    }

    public void setLoginStatus(String LoginStatus) {
        this.LoginStatus = LoginStatus;
    }

    public String getDeptName() {
        return DeptName;
    }

    public void setDeptName(String deptName) {
        DeptName = deptName;
    }

    public String getAge() {
        return Age;
    }

    public void setAge(String age) {
        Age = age;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getVillDeptId() {
        return VillDeptId;
    }

    public void setVillDeptId(String villDeptId) {
        VillDeptId = villDeptId;
    }

    public String getIsInsiders() {
        return IsInsiders;
    }

    public void setIsInsiders(String isInsiders) {
        IsInsiders = isInsiders;
    }

    public String getIntegral() {
        return Integral;
    }

    public void setIntegral(String integral) {
        Integral = integral;
    }

    public String getIntegralUsable() {
        return IntegralUsable;
    }

    public void setIntegralUsable(String integralUsable) {
        IntegralUsable = integralUsable;
    }

    public String getIntegralExchange() {
        return IntegralExchange;
    }

    public void setIntegralExchange(String integralExchange) {
        IntegralExchange = integralExchange;
    }
}
