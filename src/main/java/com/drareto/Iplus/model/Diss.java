/*
 * Holds eleven text values for one record as public String fields, with getters and setters that
 * only return or assign them.
 */
package com.drareto.Iplus.model;

public class Diss {
    
    /**
     * Each field starts as null, and setters keep any value, including null, without checks.
     */
    public String Id ;
    public String ModularId ;
    public String PId ;
    public String UserName ;
    public String HeadImg ;
    /**
     * Star is stored as text, so numeric use needs parsing, which fails on null or non-numeric
     * text.
     */
    public String Star ;
    public String Uid ;
    /**
     * Content is kept exactly as given; nothing here trims it or limits its length.
     */
    public String Content ;
    public String AddTime ;
    public String Status ;
    public String Identity ;
    
    public String getId(){
      return Id;
    }; 
    
    public void setId(String value){
      Id=value;
    };
    
    public String getModularId(){
      return ModularId;
    }; 
    
    public void setModularId(String value){
      ModularId=value;
    };
    
    public String getPId(){
      return PId;
    }; 
    
    public void setPId(String value){
      PId=value;
    };
    
    public String getUserName(){
      return UserName;
    }; 
    
    public void setUserName(String value){
      UserName=value;
    };
    
    public String getHeadImg(){
      return HeadImg;
    }; 
    
    public void setHeadImg(String value){
      HeadImg=value;
    };
    
    public String getStar(){
      return Star;
    }; 
    
    public void setStar(String value){
      Star=value;
    };
    
    public String getUid(){
      return Uid;
    }; 
    
    public void setUid(String value){
      Uid=value;
    };
    
    public String getContent(){
      return Content;
    }; 
    
    public void setContent(String value){
      Content=value;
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
    
    public String getIdentity(){
      return Identity;
    }; 
    
    public void setIdentity(String value){
      Identity=value;
    };

}
