/*
 * Pairs an id with an organisation id and name, all plain strings behind getter and setter pairs
 * that store values as given, including null.
 */
package com.drareto.Iplus.model;

public class Sqsts {

    public String Id;
    public String OrgName;
    public String OrgId;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getOrgName() {
        return OrgName;
    }

    public void setOrgName(String OrgName) {
        this.OrgName = OrgName;
    }

    public String getOrgId() {
        return OrgId;
    }

    public void setOrgId(String OrgId) {
        this.OrgId = OrgId;
    }
}
