/*
 * Holds one record's Id, Name, PId and IsChoose text together with a list of DeptIdWG records, all
 * reached through plain accessors.
 */
package com.drareto.Iplus.model;

import java.util.ArrayList;
import java.util.List;

public class DeptIdWGH {
    
    public String Id ;
    public String Name ;
    public String PId ;
    public String IsChoose ;
    /**
     * Starts as an empty ArrayList, so getSubList returns a non-null list unless setSubList is
     * given null.
     */
    private List<DeptIdWG> SubList = new ArrayList<DeptIdWG>();
    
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
    
    public String getIsChoose(){
      return IsChoose;
    }; 
    
    public void setIsChoose(String value){
      IsChoose=value;
    };

    /**
     * Returns the stored list itself, so a caller that adds or removes items changes this object's
     * contents.
     */
    public List<DeptIdWG> getSubList() {
        return SubList;
    }

    /**
     * Keeps the passed reference rather than copying it, so later changes to that list show
     * through here.
     */
    public void setSubList(List<DeptIdWG> subList) {
        SubList = subList;
    }
}
