/*
 * Holds twelve text values for one record as public String fields, with getters and setters that
 * only return or assign them.
 */
package com.drareto.Iplus.model;

public class DSHCY {
    
    /**
     * Every field starts as null, and setters accept any value without checks.
     */
    public String Id ;
    public String OrgName ;
    public String OrgId ;
    public String Username ;
    public String HeadImg ;
    public String Sex ;
    public String Uid ;
    public String Phone ;
    /**
     * Age is text, not a number, so comparisons or arithmetic need parsing first, and parsing
     * fails on a null or non-numeric value.
     */
    public String Age ;
    public String Type ;
    public String Status ;
    /**
     * Content is kept exactly as set; nothing here trims it or limits its length.
     */
    public String Content ;
    
    public String getId(){
      return Id;
    }; 
    
    public void setId(String value){
      Id=value;
    };
    
    public String getOrgName(){
      return OrgName;
    }; 
    
    public void setOrgName(String value){
      OrgName=value;
    };
    
    public String getOrgId(){
      return OrgId;
    }; 
    
    public void setOrgId(String value){
      OrgId=value;
    };
    
    public String getUsername(){
      return Username;
    }; 
    
    public void setUsername(String value){
      Username=value;
    };
    
    public String getHeadImg(){
      return HeadImg;
    }; 
    
    public void setHeadImg(String value){
      HeadImg=value;
    };
    
    public String getSex(){
      return Sex;
    }; 
    
    public void setSex(String value){
      Sex=value;
    };
    
    public String getUid(){
      return Uid;
    }; 
    
    public void setUid(String value){
      Uid=value;
    };
    
    public String getPhone(){
      return Phone;
    }; 
    
    public void setPhone(String value){
      Phone=value;
    };
    
    public String getAge(){
      return Age;
    }; 
    
    public void setAge(String value){
      Age=value;
    };
    
    public String getType(){
      return Type;
    }; 
    
    public void setType(String value){
      Type=value;
    };
    
    public String getStatus(){
      return Status;
    }; 
    
    public void setStatus(String value){
      Status=value;
    };
    
    public String getContent(){
      return Content;
    }; 
    
    public void setContent(String value){
      Content=value;
    };

}
