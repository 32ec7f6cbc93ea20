/*
 * Holds one activity-style record together with per-user state: identifiers, organisation, timing
 * and place, counts, content, an audit message and permission flags. Every field is a public
 * string with a matching getter and setter that pass the value straight through, so counts and
 * flags need parsing by callers and null stays null. Writing a field directly and calling its
 * setter have the same effect.
 */
package com.drareto.Iplus.model;

public class UserSC {

    /**
     * Spelled ModilarId and distinct from Modular; each holds its own value and neither is derived
     * from the other.
     */
    public String ModilarId;
    public String Id;
    /**
     * getPId yields bean property "PId", not "pId", because its first two letters are capitals.
     */
    public String PId;
    public String Modular;
    public String Uid;
    public String AddTime;
    public String Status;
    public String Title;
    public String OrgId;
    public String OrgName;
    public String ImgUrl;
    /**
     * The start and end times are separate strings; nothing here checks that the end follows the
     * start or derives ActivityTime from them.
     */
    public String ActivityStartTime;
    public String ActivityEndTime;
    public String Address;
    //活动属性
    public String Property;
    //活动状态
    public String EndType;
    //参与状态
    public String JoinStatus;
    //收藏状态,
    public String CollectionStatus;
    //点赞状态，
    public String PraiseStatus;
    //活动时长
    public String ActivityTime;
    /**
     * PeopleNum and VolunteersNum are counts held as text. Parse them before comparing, because
     * string order puts "10" before "9".
     */
    public String PeopleNum;
    public String VolunteersNum;
    public String Logo;
    //活动详情
    public String Content;
    //评论数量
    public String CommentCount;
    //联系电话
    public String Phone;
    //点击量
    public String ClickNum;
    /**
     * Stored as given; this class does not check that it is a valid address.
     */
    public String LinkUrl;
    //点赞量
    public String PraiseCount;

    //审核内容
    public String AuditMsg;
    /**
     * Level is free text; this class enforces no range on it.
     */
    public String Level;

    /**
     * CanAdd, CanEdit and CanDelete are three independent string flags. This class grants nothing
     * itself, so any permission check must compare these strings.
     */
    public String CanAdd;
    public String CanEdit;
    public String CanDelete;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getModilarId() {
        return ModilarId;
    }

    public void setModilarId(String ModilarId) {
        this.ModilarId = ModilarId;
    }

    public String getPId() {
        return PId;
    }

    /**
     * Assigns the field by its own name; the parameter pId differs in case from PId, so it does
     * not shadow the field.
     */
    public void setPId(String pId) {
        PId = pId;
    }

    public String getModular() {
        return Modular;
    }

    public void setModular(String Modular) {
        this.Modular = Modular;
    }

    public String getUid() {
        return Uid;
    }

    public void setUid(String Uid) {
        this.Uid = Uid;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String AddTime) {
        this.AddTime = AddTime;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getOrgId() {
        return OrgId;
    }

    public void setOrgId(String OrgId) {
        this.OrgId = OrgId;
    }

    public String getOrgName() {
        return OrgName;
    }

    public void setOrgName(String OrgName) {
        this.OrgName = OrgName;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String ImgUrl) {
        this.ImgUrl = ImgUrl;
    }

    public String getActivityStartTime() {
        return ActivityStartTime;
    }

    public void setActivityStartTime(String activityStartTime) {
        ActivityStartTime = activityStartTime;
    }

    public String getActivityEndTime() {
        return ActivityEndTime;
    }

    public void setActivityEndTime(String activityEndTime) {
        ActivityEndTime = activityEndTime;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getProperty() {
        return Property;
    }

    public void setProperty(String property) {
        Property = property;
    }

    public String getEndType() {
        return EndType;
    }

    public void setEndType(String endType) {
        EndType = endType;
    }

    public String getJoinStatus() {
        return JoinStatus;
    }

    /**
     * The join, collection and praise states are set one at a time; changing one never touches
     * counters such as PraiseCount.
     */
    public void setJoinStatus(String joinStatus) {
        JoinStatus = joinStatus;
    }

    public String getCollectionStatus() {
        return CollectionStatus;
    }

    public void setCollectionStatus(String collectionStatus) {
        CollectionStatus = collectionStatus;
    }

    public String getPraiseStatus() {
        return PraiseStatus;
    }

    public void setPraiseStatus(String praiseStatus) {
        PraiseStatus = praiseStatus;
    }

    public String getActivityTime() {
        return ActivityTime;
    }

    public void setActivityTime(String activityTime) {
        ActivityTime = activityTime;
    }

    public String getPeopleNum() {
        return PeopleNum;
    }

    public void setPeopleNum(String peopleNum) {
        PeopleNum = peopleNum;
    }

    public String getVolunteersNum() {
        return VolunteersNum;
    }

    public void setVolunteersNum(String volunteersNum) {
        VolunteersNum = volunteersNum;
    }

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String logo) {
        Logo = logo;
    }

    public String getContent() {
        return Content;
    }

    /**
     * The detail text is kept as one string, with no trimming or length limit.
     */
    public void setContent(String content) {
        Content = content;
    }

    public String getCommentCount() {
        return CommentCount;
    }

    public void setCommentCount(String commentCount) {
        CommentCount = commentCount;
    }

    public String getPhone() {
        return Phone;
    }

    /**
     * Phone is stored as text, so leading zeros and symbols are kept exactly as given.
     */
    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getClickNum() {
        return ClickNum;
    }

    public void setClickNum(String clickNum) {
        ClickNum = clickNum;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        LinkUrl = linkUrl;
    }

    public String getPraiseCount() {
        return PraiseCount;
    }

    /**
     * Setting the count does not touch PraiseStatus, so a caller toggling a praise must update
     * both.
     */
    public void setPraiseCount(String praiseCount) {
        PraiseCount = praiseCount;
    }

    public String getAuditMsg() {
        return AuditMsg;
    }

    public void setAuditMsg(String auditMsg) {
        AuditMsg = auditMsg;
    }

    public String getLevel() {
        return Level;
    }

    public void setLevel(String level) {
        Level = level;
    }

    public String getCanAdd() {
        return CanAdd;
    }

    public void setCanAdd(String canAdd) {
        CanAdd = canAdd;
    }

    public String getCanEdit() {
        return CanEdit;
    }

    public void setCanEdit(String canEdit) {
        CanEdit = canEdit;
    }

    public String getCanDelete() {
        return CanDelete;
    }

    public void setCanDelete(String canDelete) {
        CanDelete = canDelete;
    }
}
