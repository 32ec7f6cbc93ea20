/*
 * Holds one record of twelve public String fields, each readable and writable directly or through
 * a getter and setter that only return or assign it, so both access paths always see the same
 * value.
 */
package com.drareto.Iplus.model;

public class AdvOnClick {
    
    /**
     * Every field except Newsnum starts as null, so readers must allow for values that were never
     * set.
     */
    public String Id ;
    public String Name ;
    public String ImgUrl ;
    public String LinkUrl ;
    public String SubType ;
    public String Type ;
    public String AddTime ;
    public String Status ;
    public String DeptId ;
    public String DeptName ;
    public String IsSystem ;
    /**
     * Starts as "0" rather than null, so an object that never receives this value still yields "0"
     * from getNewsnum.
     */
    public String Newsnum = "0";

    /**
     * The semicolon after this and each following accessor body is an empty member declaration,
     * which Java allows and which has no effect.
     */
    public String getId(){
      return Id;
    }; 
    
    public void setId(String value){
      Id=value;
    };
    
    public String getName(){
      return Name;
    }; 
    
    public void setName(String value){
      Name=value;
    };
    
    public String getImgUrl(){
      return ImgUrl;
    }; 
    
    public void setImgUrl(String value){
      ImgUrl=value;
    };
    
    public String getLinkUrl(){
      return LinkUrl;
    }; 
    
    public void setLinkUrl(String value){
      LinkUrl=value;
    };
    
    public String getSubType(){
      return SubType;
    }; 
    
    public void setSubType(String value){
      SubType=value;
    };
    
    public String getType(){
      return Type;
    }; 
    
    public void setType(String value){
      Type=value;
    };
    
    public String getAddTime(){
      return AddTime;
    }; 
    
    public void setAddTime(String value){
      AddTime=value;
    };
    
    public String getStatus(){
      return Status;
    }; 
    
    public void setStatus(String value){
      Status=value;
    };
    
    public String getDeptId(){
      return DeptId;
    }; 
    
    public void setDeptId(String value){
      DeptId=value;
    };
    
    public String getDeptName(){
      return DeptName;
    }; 
    
    public void setDeptName(String value){
      DeptName=value;
    };
    
    public String getIsSystem(){
      return IsSystem;
    }; 
    
    public void setIsSystem(String value){
      IsSystem=value;
    };
    
    public String getNewsnum(){
      return Newsnum;
    }; 
    
    public void setNewsnum(String value){
      Newsnum=value;
    };

  
}
