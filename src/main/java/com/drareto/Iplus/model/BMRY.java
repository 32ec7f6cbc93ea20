/*
 * Holds fourteen text values for one record as public String fields, each paired with a getter and
 * a setter that only return or assign it, so direct field access and the accessors always see the
 * same value.
 */
package com.drareto.Iplus.model;

public class BMRY {
    
    /**
     * All fields start as null; nothing here checks or converts a value, so whatever a setter
     * receives, including null or an empty string, is kept as is.
     */
    public String Id ;
    public String OrgId ;
    public String Username ;
    public String Phone ;
    public String Type ;
    public String Status ;
    public String HeadImg ;
    public String AddTime ;
    public String Uid ;
    /**
     * TimeLength, ActivityCount and Integral are kept as text like every other field, so numeric
     * use needs parsing by the caller, and that parsing fails on a null field.
     */
    public String TimeLength ;
    public String ActivityCount ;
    public String LookStatus ;
    public String Integral ;
    public String Identity ;
    
    public String getId(){
      return Id;
    }; 
    
    public void setId(String value){
      Id=value;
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
    
    public String getPhone(){
      return Phone;
    }; 
    
    public void setPhone(String value){
      Phone=value;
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
    
    public String getHeadImg(){
      return HeadImg;
    }; 
    
    public void setHeadImg(String value){
      HeadImg=value;
    };
    
    public String getAddTime(){
      return AddTime;
    }; 
    
    public void setAddTime(String value){
      AddTime=value;
    };
    
    public String getUid(){
      return Uid;
    }; 
    
    public void setUid(String value){
      Uid=value;
    };
    
    public String getTimeLength(){
      return TimeLength;
    }; 
    
    public void setTimeLength(String value){
      TimeLength=value;
    };
    
    public String getActivityCount(){
      return ActivityCount;
    }; 
    
    public void setActivityCount(String value){
      ActivityCount=value;
    };
    
    public String getLookStatus(){
      return LookStatus;
    }; 
    
    public void setLookStatus(String value){
      LookStatus=value;
    };
    
    public String getIntegral(){
      return Integral;
    }; 
    
    public void setIntegral(String value){
      Integral=value;
    };
    
    public String getIdentity(){
      return Identity;
    }; 
    
    public void setIdentity(String value){
      Identity=value;
    };

}
