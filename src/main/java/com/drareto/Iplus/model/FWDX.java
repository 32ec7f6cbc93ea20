/*
 * Holds four text values, Id, Type, DeptId and AddTime, as public String fields with plain getters
 * and setters; each starts as null and is stored exactly as given.
 */
package com.drareto.Iplus.model;

public class FWDX {
    
    public String Id ;
    public String Type ;
    public String DeptId ;
    public String AddTime ;
    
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
    
    public String getAddTime(){
      return AddTime;
    }; 
    
    public void setAddTime(String value){
      AddTime=value;
    };
    
    public String getDeptId(){
      return DeptId;
    }; 
    
    public void setDeptId(String value){
      DeptId=value;
    };

}
