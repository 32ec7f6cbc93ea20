/*
 * Holds a role id and role name alongside a user name, a phone, a status and a department id and
 * name. All are public strings with getter and setter pairs that store values unchanged.
 */
package com.drareto.Iplus.model;

public class USERJS {

    /**
     * RoleId and Role are stored separately, so calling the setter for one leaves the other as it
     * was.
     */
    public String RoleId;
    public String Role;
    public String UserName;
    public String Phone;
    public String Status;
    public String DeptId;
    public String DeptName;

    public String getRoleId() {
        return RoleId;
    }

    public void setRoleId(String RoleId) {
        this.RoleId = RoleId;
    }

    public String getRole() {
        return Role;
    }

    public void setRole(String Role) {
        this.Role = Role;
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

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getDeptId() {
        return DeptId;
    }

    public void setDeptId(String DeptId) {
        this.DeptId = DeptId;
    }

    public String getDeptName() {
        return DeptName;
    }

    public void setDeptName(String DeptName) {
        this.DeptName = DeptName;
    }
}
