/*
 * Holds five text values for one record as public String fields with plain accessors; DeptIdWGH
 * keeps a list of these objects in its SubList.
 */
package com.drareto.Iplus.model;

public class DeptIdWG {
    
    public String Id ;
    public String Name ;
    public String PId ;
    public String Ids ;
    /**
     * IsChoose is text like the rest, so any check on it compares strings and must allow for null.
     */
    public String IsChoose ;
    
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
    
    public String getPId(){
      return PId;
    }; 
    
    public void setPId(String value){
      PId=value;
    };
    
    public String getIds(){
      return Ids;
    }; 
    
    public void setIds(String value){
      Ids=value;
    };
    
    public String getIsChoose(){
      return IsChoose;
    }; 
    
    public void setIsChoose(String value){
      IsChoose=value;
    };

}
