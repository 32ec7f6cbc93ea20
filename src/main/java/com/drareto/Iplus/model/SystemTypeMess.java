/*
 * Holds one message-type row: an id, an add time, a name, a tag, a message text, an image address,
 * a status and a count. All are public strings mirrored by plain getters and setters.
 */
package com.drareto.Iplus.model;

public class SystemTypeMess {

    public String Id;
    public String AddTime;
    public String Name;
    public String Tag;
    public String Message;
    public String ImgUrl;
    public String Status;
    /**
     * Count is text, so adding to it means parsing first. For example, "3" parses to 3, while null
     * or non-digit text makes Integer.parseInt throw NumberFormatException.
     */
    public String Count;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getTag() {
        return Tag;
    }

    public void setTag(String tag) {
        Tag = tag;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getCount() {
        return Count;
    }

    public void setCount(String count) {
        Count = count;
    }
}
