/*
 * Holds one typed entry with its own id, a PId, a name, a description, a state, a check flag, a
 * creator, a department, a key and a type. All are public strings mirrored by plain getters and
 * setters. Nothing here links entries together; any use of PId to relate records happens in
 * callers.
 */
package com.drareto.Iplus.model;

public class TypeSkillInfo {

    public String Id;
    public String PId;
    public String Name;
    public String AddTime;
    public String State;
    public String Desc;
    public String IsCheck;
    public String AddUserId;
    public String DeptId;
    /**
     * Key is free text; this class does not enforce uniqueness.
     */
    public String Key;
    public String Type;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    /**
     * Under JavaBeans naming, getPId gives property "PId", not "pId", because its first two
     * letters are capitals.
     */
    public String getPId() {
        return PId;
    }

    public void setPId(String PId) {
        this.PId = PId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String AddTime) {
        this.AddTime = AddTime;
    }

    public String getState() {
        return State;
    }

    public void setState(String State) {
        this.State = State;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String Desc) {
        this.Desc = Desc;
    }

    public String getIsCheck() {
        return IsCheck;
    }

    public void setIsCheck(String IsCheck) {
        this.IsCheck = IsCheck;
    }

    public String getAddUserId() {
        return AddUserId;
    }

    public void setAddUserId(String AddUserId) {
        this.AddUserId = AddUserId;
    }

    public String getDeptId() {
        return DeptId;
    }

    public void setDeptId(String DeptId) {
        this.DeptId = DeptId;
    }

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        Key = key;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }
}
