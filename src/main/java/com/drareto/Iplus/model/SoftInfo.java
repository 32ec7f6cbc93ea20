/*
 * Holds one software entry as eight public strings: an id, an add time, a download address, a
 * description, a version, a type, the adding user id and a status. Each getter and setter pair
 * passes its field through unchanged.
 */
package com.drareto.Iplus.model;

public class SoftInfo {

    public String Id;
    public String AddTime;
    public String HttpUrl;
    public String Des;
    /**
     * Version is plain text, so String.compareTo orders it character by character: "10" sorts
     * before "9". Callers comparing versions must split and parse the parts themselves.
     */
    public String Version;
    public String Type;
    public String AddUserId;
    public String Status;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String AddTime) {
        this.AddTime = AddTime;
    }

    public String getHttpUrl() {
        return HttpUrl;
    }

    public void setHttpUrl(String HttpUrl) {
        this.HttpUrl = HttpUrl;
    }

    public String getDes() {
        return Des;
    }

    public void setDes(String Des) {
        this.Des = Des;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String Version) {
        this.Version = Version;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public String getAddUserId() {
        return AddUserId;
    }

    public void setAddUserId(String AddUserId) {
        this.AddUserId = AddUserId;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

}
