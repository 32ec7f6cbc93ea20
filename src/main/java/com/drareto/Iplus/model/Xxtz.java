/*
 * Holds one event record tied to a module, a department and a user: the event text and its
 * results, an image, an event id, an open flag, and Status and LookStatus strings. The fields are
 * public strings, each paired with a getter and setter that store the argument unchanged, so null
 * is kept as null.
 */
package com.drareto.Iplus.model;

public class Xxtz {

    public String Id;
    /**
     * ModularId and Modular are separate values; setting one never updates the other.
     */
    public String ModularId;
    public String Modular;
    public String Events;
    public String Results;
    public String DeptId;
    public String Uid;
    public String AddTime;
    public String Status;
    public String ImgUrl;
    /**
     * EventId is separate from Id; both are plain strings and either may be null.
     */
    public String EventId;
    /**
     * IsOpen is a text flag; nothing here interprets it, so how its value is read is up to
     * callers.
     */
    public String IsOpen;
    public String LookStatus;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getModularId() {
        return ModularId;
    }

    public void setModularId(String ModularId) {
        this.ModularId = ModularId;
    }

    public String getModular() {
        return Modular;
    }

    public void setModular(String Modular) {
        this.Modular = Modular;
    }

    public String getEvents() {
        return Events;
    }

    public void setEvents(String Events) {
        this.Events = Events;
    }

    public String getResults() {
        return Results;
    }

    public void setResults(String Results) {
        this.Results = Results;
    }

    public String getDeptId() {
        return DeptId;
    }

    public void setDeptId(String DeptId) {
        this.DeptId = DeptId;
    }

    public String getUid() {
        return Uid;
    }

    public void setUid(String Uid) {
        this.Uid = Uid;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String AddTime) {
        this.AddTime = AddTime;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String ImgUrl) {
        this.ImgUrl = ImgUrl;
    }

    public String getEventId() {
        return EventId;
    }

    /**
     * Assigns straight to the field; eventId differs in case from EventId, so there is no
     * shadowing.
     */
    public void setEventId(String eventId) {
        EventId = eventId;
    }

    public String getIsOpen() {
        return IsOpen;
    }

    public void setIsOpen(String isOpen) {
        IsOpen = isOpen;
    }

    public String getLookStatus() {
        return LookStatus;
    }

    public void setLookStatus(String lookStatus) {
        LookStatus = lookStatus;
    }
}
