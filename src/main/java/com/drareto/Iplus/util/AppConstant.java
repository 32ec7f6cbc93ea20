/*
 * Holds the app-wide constants shared across the program: request result codes, short failure
 * tags, service base addresses and service endpoint names, plus one helper that picks a writable
 * files directory. Most endpoint values are bare names with no slash, but some already carry a
 * path segment, so each kind must be joined to a base that does not repeat that segment. Apart
 * from the two non-final ints near the end, every field is a static final constant, so nothing
 * here needs setup or a call order.
 */
package com.drareto.Iplus.util;

import android.content.Context;
import android.os.Environment;

/**
 * App全局常量类
 *
 */
public class AppConstant {

    /**
     * REQ_FAIL is text while REQ_DEFAULT and REQ_SUCCESS are ints, so a failure check on this code
     * compares strings with equals rather than comparing against the int codes.
     */
    public static final String REQ_FAIL = "-1";
    public static final int REQ_DEFAULT = 0;
    public static final int REQ_SUCCESS = 1;
    /**
     * Short tags for kinds of request failure; each value is distinct, so a caller holding one tag
     * can tell which kind occurred with a plain string comparison.
     */
    public static final String EX_IO = "io";
    public static final String EX_CLIENTPROTOCOL = "cp";
    public static final String EX_ASY = "iat";
    public static final String EX_ENCODEING = "ue";
    /** Json为空的标示*/
    public static final String EX_ISNULL = "[]";

    /**
     * A complete absolute address, unlike most values here, so no base is joined to it.
     */
    public static final String UPVEDIO = "https://www.service.example/api/appapisecure/DoWebuploaderFile";
    /**
     * The value is in dotted action-string form; any sender and receiver pairing on it must use
     * this exact text.
     */
    public static final String ACTION_DATA = "com.drareto.Iplusy.action.dataUpdate";
    public static final String ACTION_SXST = "sxst";
    public static final String MACHINEHEARTBEAT = "com.drareto.Iplus.MachineHeartbeat";
    public static final String WIMART_LOGIN_INFO = "iplus_Users_info";
    /**
     * From here on most values are bare endpoint names with no slash; joined to SERVICE_IPNEW,
     * which ends in a slash, each forms a full path, for example SERVICE_IPNEW + CHART_SQST ends
     * in "/api/appapisecure/GetOrganizationListApi".
     */
    public static final String CHART_SQST = "GetOrganizationListApi";
    public static final String CHART_STCOAP = "CheckOrgAdminPermissionsApi";
    /**
     * Absolute like UPVEDIO, so it is not joined to a base either.
     */
    public static final String CHART_DWULI = "https://www.service.example/api/appapisecure/DoWebuploaderImage";
    public static final String CHART_ORAD = "OrganizationAdd";
    public static final String CHART_PMAA = "PraiseManagementAddApi";
    public static final String CHART_COAD = "CreatOrganizationAdd";
    public static final String CHART_CMGA = "ReportManagementAddApi";
    public static final String CHART_CMAA = "CollectionManagementAddApi";
    public static final String CHART_CMMA = "CommentManagementAddApi";
    public static final String CHART_OMAA = "OrganizationMembersAuditApi";
    public static final String CHART_ORMA = "OrganizationMembersAdd";
    public static final String CHART_OZAA  = "OrganizationActivityAddApi";
    public static final String CHART_OMCA = "OrganizationMembersCancel";
    public static final String CHART_GOTA  = "GetOrganizationInfoApi";
    public static final String CHART_GOAI  = "ActivityDetail";
    public static final String CHART_GOTL  = "GetOrganizationTerritoryListApi";
    public static final String CHART_GMOL  = "GetMyOrganizationListApi";
    /**
     * Names close to later ones such as GODL and GOML hold different values here, so pick the
     * field by its value, not by the shared letters.
     */
    public static final String CHART_GODL  = "GetOrganizationDynamicListsApi";
    public static final String CHART_GOML  = "GetOrganizationMembersList";
    public static final String CHART_GCML  = "GetCommentManagementListApi";
    public static final String CHART_GCMLA  = "GetCollectionManagementListApi";
    public static final String CHART_WDHD = "GetUserActivityListApi";
    public static final String CHART_OASU = "ActivityApply";
    public static final String CHART_HQBMLB = "ActivityApplyList";

    public static final String CHART_OASUC = "ActivityApplyCancel";
    public static final String CHART_STHD = "GetOrganizationActivityListApi";
    public static final String GetAL = "ActivityList";
    public static final String CHOA = "CheckOrganizationApi";
    public static final String GAL = "GetActivityList";
    public static final String GMTL = "GetUserIntegralList";


    public static final String GLCCA="GetLifeCircleCategoryAll";
    public static final String GUOL = "GetUserOrganizationList";
    public static final String GLCC = "GetLifeCircleCategory";
    /**
     * This value already begins with "api/appapisecure/", so it fits SERVICE_IPNEW_API, whose text
     * stops after the host; joined to SERVICE_IPNEW instead, the segment would appear twice,
     * giving ".../api/appapisecure/api/appapisecure/CheckFriendsCircleNewMsgCountApi".
     */
    public static final String CFCNMC = "api/appapisecure/CheckFriendsCircleNewMsgCountApi";
    public static final String CFCNML = "CheckFriendsCircleNewMsgListApi";
    public static final String GSNL = "GetSystemNoticeListApi";
    public static final String PFCA  = "PulishFriendsCircleApi";
    public static final String DFCA = "DeleteFriendsCircleApi";
    public static final String GWKL = "GetSocialWorkerList";
    public static final String GWLM = "GetSocialWorkerLeaveMsgList";
    public static final String GUIR = "GetUserIntegralRank";
    public static final String RCA = "ResourceCancelApply";
    public static final String SWLM = "SocialWorkerLeaveMsgAdd";
    public static final String OPD = "OrganizationPublishDiscuss";
    public static final String OUD = "OrganizationUpdateDiscuss";
    public static final String GODL = "GetOrganizationDiscussList";
    public static final String GODPL = "GetOrganizationDiscussPublishList";
    public static final String GOCL = "GetOrganizationCategoryList";
    public static final String CAN = "CheckAppointNum";
    public static final String OOCE = "OrganizationOfCreatEditApi";
    public static final String GDSL = "GetDeptIdSuperiorList";
    public static final String GSOLA = "GetActivityServiceObjectListApi";
    public static final String GDD = "GetDiscussDetail";
    public static final String GDUPL = "GetDiscussUserPublishList";
    public static final String PDPP = "PostDiscussPublishPropose";
    public static final String PDR = "PostDiscussResult";
    public static final String SWEPW = "SocialWorkerEditPassWord";
    public static final String OPAA = "OrganizationPublicityAddApi";
    public static final String OPDA = "OrganizationPublicityDeleteApi";
    public static final String OPSEA = "OrganizationPublicityStatusEditApi";
    public static final String GOPD = "OrganizationPublicityEditApi";
    public static final String GOPPL = "GetOrgProposePublishList";
    public static final String GPLA = "GetOrganizationPublicityListsApi";
    public static final String GOSL = "GetOrganizationSpecialtyListApi";
    public static final String GOIA = "GetOrganizationDetailApi";
    public static final String IUED = "IPlusUserEditDeptId";
    public static final String CIUNN = "GetJPushMessageCount";
    public static final String IUFA = "IPlusUserFeedbackAdd";
    public static final String GIUF = "GetIPlusUserFeedbackCategory";
    public static final String GIUFL = "GetIPlusUserFeedbackLog";

    public static final String DDBI = "DeleteDiscussById";
    public static final String PDP = "PostDeletePropose";
    public static final String GIUN = "GetIPlusUserNoticeListApi";
    public static final String PPC = "PostPhotoContent";
    public static final String GUPPL = "GetUserProposePublishList";
    public static final String GOPDA = "GetOrganizationPublicityDetailApi";
    public static final String PPA = "PostProposeAudit";
    public static final String GUPPA = "GetUserPublishProposeAuditList";
    public static final String IP_GFCLA = "GetFriendsCircleListApi";
    public static final String GFCLBO = "GetFriendsCircleListByOrg";
    public static final String GFCDA = "GetFriendsCircleDetailApi";
    public static final String GSFT = "GetSupervisionFeedbackTypeApi";
    public static final String GSFLA = "GetSupervisionFeedbackListApi";
    public static final String GUSRC = "GetUserSupervisionReplyCount";
    /**
     * Another value that carries the "api/appapisecure/" prefix, so the rule given for CFCNMC
     * applies to it as well.
     */
    public static final String GURMC = "api/appapisecure/GetUserReplyMsgCount";
    public static final String OASI = "ActivitySignIn";
    public static final String OADA = "OrganizationActivityDeleteApi";
    public static final String OAEA = "OrganizationActivityEditApi";
    public static final String OPAD = "OrgPhotoAlbumDelete";
    public static final String GOPAL = "GetOrgPhotoAlbumList";

    public static final String OPAAd = "OrgPhotoAlbumAdd";
    public static final String CDLA = "CheckDepartmentLivingAreaList";
    public static final String GPPA = "api/appapisecure/GetIPlusPopupAdvertisingApi";
    public static final String GSST = "GetServiceStatement";
    public static final String GOAEL = "GetOrganizationActivityEndListApi";
    public static final String SFCA = "SupervisionFeedbackContentAdd";

    public static final String ODAA = "OrganizationDynamicAddApi";
    public static final String ODDA = "OrganizationDynamicDeleteApi";
    public static final String ODEA = "OrganizationDynamicEditApi";
    public static final String ODSE = "OrganizationDynamicStatusEditApi";
    public static final String GODD = "GetOrganizationDynamicDetailApi";
    public static final String DCMA = "DeleteCommentManagementApi";

    public static final String UURIBI = "UpdateUserRegistrationIdByIPlus";
    public static final String AMC=    "AppMourningCustom";
    public static final String ATBC = "AppTabBarCustom";
    public static final String SCCOIDF = "SystemColorsCustomOfIDF";
    public static final String ARNA = "AdvReadNumAdd";
    public static final String GRAL="GetResourceApplyList";
    public static final String GRC="GetResourceCategory";
    public static final String GRD="GetResourceDetail";
    public static final String GRL="GetResourceList";

    public static final String GWGL="GetWorkGuideListeApi";
    public static final String GWGTA="GetWorkGuideTypeApi";
    public static final String PUUA="PostUpdateUserAddress";
    public static final String PDAO="PostDepartmentApplyOpen";

    public static final String IUALOGIN="IPlusUserAccountLogin";
    public static final String SMSC="SendSMSCode";
    public static final String IPUCL="IPlusUserCodeLogin";
    public static final String IPUPW="IPlusUserEditPassWord";
    public static final String IPUFP="IPlusUserForgetPassWord";
    public static final String ATLOUT="AccountLogout";
    public static final String GJPUS="GetJPushUsersSetting";
    public static final String PJPUS="PostJPushUsersSetting";
    public static final String GIPAT="GetIPlusAdvertisement";
    public static final String GIUI="GetIPlusUserInfo";
    public static final String GJPML="GetJPushMessageList";
    public static final String GJPCL="GetJPushCategoryList";
    public static final String IPUE="IPlusUserEditAddress";
    public static final String IPUEI="IPlusUserEditUserInfo";
    public static final String GOTL="CheckOrganizationOfNumber";
    public static final String GUCL="GetUserCommentList";
    public static final String GDLAL="GetDepartmentLivingAreaList";
    public static final String GCDLS="GetCommunityDeptList";
    public static final String GCLA="GetCommunityLivingAreaList";
    public static final String GGML="GetGridMemberListApi";
    /**
     * Carries the "api/v1/IPlusApp/" segment that SERVICE_IPNEWV1 already ends with, so it pairs
     * with SERVICE_IPNEW_API; joined to SERVICE_IPNEWV1 it would repeat "api/v1/IPlusApp/".
     */
    public static final String ASL="api/v1/IPlusApp/ActivitySurveyList";
    public static final String ASEA="ActivitySurveyExponentAddApi";
    public static final String GAETA="GetActivityExponentTypeApi";
    public static final String COAL="CheckOrganizaitionActivityListApi";
    public static final String APBCC="api/v1/IPlusApp/AppPBCircleCustom";
    public static final String APL="api/v1/IPlusApp/ActivityPhotoAlbumList";
    public static final String OMEA="OrganizationMembersEditApi";
    public static final String GCDL="GetCommunityDynamicListApi";
    public static final String CURL="CheckUserRoleList";
    public static final String CULD="GetLoactionNearbyDept";
    /**
     * IULC, GIVA, GIAA, GIBA and GIFA carry the "api/appapisecure/" prefix while GILA between them
     * does not, so the base must be chosen per value, not per group of neighbouring fields.
     */
    public static final String IULC="api/appapisecure/IPlusUserLoginCheck";
    public static final String GIVA="api/appapisecure/GetIPlusVersionApi";  //获取客户端版本号
    public static final String GIAA="api/appapisecure/GetIPlusServiceAdvertisingApi";
    public static final String GILA="GetIPlusLoginAdvertisingApi";
    public static final String GIBA="api/appapisecure/GetIPlusBootAdvertisingApi";
    public static final String GOAD="GetOrganizationActivityDetailApi";
    public static final String GUALA="GetUserAppointListApi";
    public static final String GOML="GetOrganizationMembersListApi";
    public static final String GIFA="api/appapisecure/GetIPlusFunctionApi";

    public static final String OASBA ="ActivitySignOut";

    public static final String GBI="GetBusinessInfo";
    public static final String GBOR="GetBusinessOfRecommend";
    public static final String GBOI="GetBusinessOfIdentifying";
    public static final String GBOS="GetBusinessOfSearch";
    public static final String GBDA="GetBusinessDetail";
    public static final String GBLA="GetBusinessListApi";
    public static final String GBVL="GetBusinessVouchersListApi";
    public static final String BRAAA="BusinessReportAdd";
    public static final String UCAA="UserCancelAppointApi";
    public static final String PWAA="PostWorkAppointApi";
    /**
     * Each base address ends with a slash, so a bare endpoint name appends directly with no
     * separator, for example SERVICE_IPNEW + GIUI.
     */
    public final static String SERVICE_IPNEW = "https://www.service.example/api/appapisecure/";  //API数据
    public final static String SERVICE_IPNEWV1 = "https://www.service.example/api/v1/IPlusApp/";  //API新版本
    public final static String SERVICE_IPNEWV1ADV = "https://www.service.example/Api/V1/Adv/";  //API新版本
    /**
     * Stops right after the host, which makes it the base for the values above that already start
     * with "api/...".
     */
    public final static String SERVICE_IPNEW_API = "https://www.service.example/";
    /**
     * Ends with "?", so query parameters are appended directly after it without adding a
     * separator.
     */
    public final static String APP_DOWN_HTTP = "http://service.example:8089/download/Iplus/index.html?";
    /**
     * PERFERRED and APPCALLRECORD start with a "tv8/" segment that none of the bases here end
     * with, so the base for them has to supply everything before that segment.
     */
    public static final String PERFERRED="tv8/AppIndex";
    public static final String GPUTL="GetIPlusUsersTicketListApi";
    public static final String APPCALLRECORD="tv8/AppCallRecordPostAdd";
    /**
     * Returns a directory path that always ends with "/", so a caller builds a file path by
     * appending a name, e.g. result + "a.jpg". Any Context works despite the parameter name, and
     * the result may lie on external or internal storage, so callers should not assume which.
     */
    public static String getFilesPath(Context activity) {
        // Overwritten in both branches, so the empty starting value is never what gets returned.
        String path = "";

        // 外部存储已挂载或不可移除时使用外部文件目录，否则使用内部文件目录
        if ((Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable())
                && activity.getExternalFilesDir(null) != null) {
            // The trailing slash is added in both branches, keeping the result the same shape
            // whichever directory is chosen.
            path = activity.getExternalFilesDir(null).getPath() + "/";
        } else {
            // Reached when the external storage is removable and not mounted, or its app folder is
            // unavailable; the internal files directory is private to the app.
            path = activity.getFilesDir().getPath() + "/";
        }

        return path;
    }

    /**
     * Unlike the fields above these are not final, so any code may reassign them and every later
     * reader sees the new value; they act as shared mutable state across the app.
     */
    public static int WEBRELOAD = 8003;
    public static int PUSHONE = 1;


    /**
     * Has the same value as REQ_DEFAULT; the two are separate constants, so a bare 0 alone cannot
     * show which one was meant.
     */
    public static final int TYPE_LINEAR = 0;

}
