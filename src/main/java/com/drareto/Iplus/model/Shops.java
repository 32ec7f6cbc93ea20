/*
 * Holds one shop record as ten string fields. Each field is public and also has a getter and
 * setter pair that reads or writes that same field without checks, so null and any text are
 * accepted. Nothing here derives or validates a value, so parsing and meaning are left to callers.
 */
package com.drareto.Iplus.model;

public class Shops {

    public String Id;
    public String Name;
    public String ImgUrl;
    /**
     * Kept as text, like ClickNum; a caller that needs a number must parse it and handle null or
     * non-numeric content itself.
     */
    public String Integral;
    public String Istop;
    public String ClickNum;
    public String Status;
    public String TypeId;
    public String IdentifyingImgUrl;
    public String IsService;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String ImgUrl) {
        this.ImgUrl = ImgUrl;
    }

    public String getTypeId() {
        return TypeId;
    }

    public void setTypeId(String TypeId) {
        this.TypeId = TypeId;
    }

    public String getIntegral() {
        return Integral;
    }

    public void setIntegral(String Integral) {
        this.Integral = Integral;
    }

    public String getIstop() {
        return Istop;
    }

    public void setIstop(String Istop) {
        this.Istop = Istop;
    }

    public String getClickNum() {
        return ClickNum;
    }

    public void setClickNum(String ClickNum) {
        this.ClickNum = ClickNum;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getIdentifyingImgUrl() {
        return IdentifyingImgUrl;
    }

    /**
     * Assigns the field without this. because the lowercase parameter name differs in case and so
     * does not shadow IdentifyingImgUrl.
     */
    public void setIdentifyingImgUrl(String identifyingImgUrl) {
        IdentifyingImgUrl = identifyingImgUrl;
    }

    public String getIsService() {
        return IsService;
    }

    public void setIsService(String isService) {
        IsService = isService;
    }


}
