/*
 * Holds eleven text values for one record as public String fields, with getters and setters that
 * only return or assign them.
 */
package com.drareto.Iplus.model;

public class DynamicEntity {
    
    /**
     * All fields start as null; no setter checks or converts its value.
     */
    public String Id ;
    public String Type ;
    public String DeptId ;
    public String Content ;
    /**
     * ImgUrl and LinkUrl are plain strings; nothing here checks that they form valid URLs.
     */
    public String ImgUrl ;
    public String Title ;
    public String AddTime ;
    public String LinkUrl ;
    public String DeptName ;
    /**
     * ClickNum is text, so increasing or comparing it needs parsing first, which fails on null or
     * non-numeric text.
     */
    public String ClickNum ;
    public String Status ;
    
    public String getId(){
      return Id;
    }; 
    
    public void setId(String value){
      Id=value;
    };
    
    public String getType(){
      return Type;
    }; 
    
    public void setType(String value){
      Type=value;
    };
    
    public String getDeptId(){
      return DeptId;
    }; 
    
    public void setDeptId(String value){
      DeptId=value;
    };
    
    public String getContent(){
      return Content;
    }; 
    
    public void setContent(String value){
      Content=value;
    };
    
    public String getImgUrl(){
      return ImgUrl;
    }; 
    
    public void setImgUrl(String value){
      ImgUrl=value;
    };
    
    public String getTitle(){
      return Title;
    }; 
    
    public void setTitle(String value){
      Title=value;
    };
    
    public String getAddTime(){
      return AddTime;
    }; 
    
    public void setAddTime(String value){
      AddTime=value;
    };
    
    public String getLinkUrl(){
      return LinkUrl;
    }; 
    
    public void setLinkUrl(String value){
      LinkUrl=value;
    };
    
    public String getDeptName(){
      return DeptName;
    }; 
    
    public void setDeptName(String value){
      DeptName=value;
    };
    
    public String getClickNum(){
      return ClickNum;
    }; 
    
    public void setClickNum(String value){
      ClickNum=value;
    };
    
    public String getStatus(){
      return Status;
    }; 
    
    public void setStatus(String value){
      Status=value;
    };

}
