/*
 * Holds an Id and a Name as public String fields with plain accessors; both start as null.
 */
package com.drareto.Iplus.model;

public class DeptIdPre {
    
    public String Id ;
    public String Name ;
    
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

}
