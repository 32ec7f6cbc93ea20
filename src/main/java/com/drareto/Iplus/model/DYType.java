/*
 * Holds seven text values for one record as public String fields with plain getters and setters.
 */
package com.drareto.Iplus.model;

public class DYType {
    
    public String Id ;
    public String Type ;
    /**
     * Minimum, Middle and Maximum are independent strings; no setter checks their order or that
     * they are numbers.
     */
    public String Minimum ;
    public String Middle ;
    public String Maximum ;
    public String DeptId ;
    /**
     * Ttype starts as "0", while every other field starts as null.
     */
    public String Ttype = "0";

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
    
    public String getMinimum(){
      return Minimum;
    }; 
    
    public void setMinimum(String value){
      Minimum=value;
    };
    
    public String getMiddle(){
      return Middle;
    }; 
    
    public void setMiddle(String value){
      Middle=value;
    };
    
    public String getMaximum(){
      return Maximum;
    }; 
    
    public void setMaximum(String value){
      Maximum=value;
    };
    
    public String getDeptId(){
      return DeptId;
    }; 
    
    public void setDeptId(String value){
      DeptId=value;
    };
    
    public String getTtype(){
      return Ttype;
    }; 
    
    public void setTtype(String value){
      Ttype=value;
    };

}
