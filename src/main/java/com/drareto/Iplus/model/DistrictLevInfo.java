/*
 * Holds ten text values for one record as public String fields, with getters and setters that only
 * return or assign them.
 */
package com.drareto.Iplus.model;

public class DistrictLevInfo {
    
    public String Id ;
    public String PId ;
    public String Name ;
    public String Status ;
    /**
     * Lat and Lng are text, so they must be parsed, for example with Double.parseDouble, before
     * numeric use; that call throws on null or non-numeric text.
     */
    public String Lat ;
    public String Lng ;
    public String Level ;
    public String ApplyCount ;
    public String DeptId ;
    /**
     * The only field whose name starts with a lower-case letter; getDistance and setDistance read
     * and write it like the others.
     */
    public String distance ;
    
    public String getId(){
      return Id;
    }; 
    
    public void setId(String value){
      Id=value;
    };
    
    public String getPId(){
      return PId;
    }; 
    
    public void setPId(String value){
      PId=value;
    };
    
    public String getName(){
      return Name;
    }; 
    
    public void setName(String value){
      Name=value;
    };
    
    public String getStatus(){
      return Status;
    }; 
    
    public void setStatus(String value){
      Status=value;
    };
    
    public String getLat(){
      return Lat;
    }; 
    
    public void setLat(String value){
      Lat=value;
    };
    
    public String getLng(){
      return Lng;
    }; 
    
    public void setLng(String value){
      Lng=value;
    };
    
    public String getLevel(){
      return Level;
    }; 
    
    public void setLevel(String value){
      Level=value;
    };

  public String getDistance() {
    return distance;
  }

  public void setDistance(String distance) {
    this.distance = distance;
  }

  public String getApplyCount() {
     return ApplyCount;
   }

   public void setApplyCount(String value) {
     ApplyCount = value;
   }
    public String getDeptId() {
      return DeptId;
    }

    public void setDeptId(String value) {
      DeptId = value;
    }
}
