/*
 * Turns server JSON responses into lists of app model objects, and also finds and orders community
 * areas by distance. Most parsers take a response object and read its detail array. Unless the
 * filtered text of detail is empty, they build one model per array element, in array order,
 * copying each field as a string with optString. A few parsers read a data array instead, and some
 * first require code to equal "1". parseSheQuData computes distances with getDistances and then
 * orders the list with sortAction. No parser reads or writes the class's fields, so the static
 * parsers are called on the class and the instance parsers through getInstance or any other object
 * of the class.
 */
package com.drareto.Iplus.util;

import android.content.Context;
import android.util.Log;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.drareto.Iplus.model.AdvOnClick;
import com.drareto.Iplus.model.BMRY;
import com.drareto.Iplus.model.BsYY;
import com.drareto.Iplus.model.CFCNML;
import com.drareto.Iplus.model.DYType;
import com.drareto.Iplus.model.DeptIdPre;
import com.drareto.Iplus.model.DeptIdWG;
import com.drareto.Iplus.model.DeptIdWGH;
import com.drareto.Iplus.model.Diss;
import com.drareto.Iplus.model.DistrictLevInfo;
import com.drareto.Iplus.model.DynamicEntity;
import com.drareto.Iplus.model.FWDX;
import com.drareto.Iplus.model.FeedBack;
import com.drareto.Iplus.model.FeedBackMenu;
import com.drareto.Iplus.model.FunShow;
import com.drareto.Iplus.model.FunShowDiss;
import com.drareto.Iplus.model.GYSC;
import com.drareto.Iplus.model.GridMember;
import com.drareto.Iplus.model.HDDiss;
import com.drareto.Iplus.model.HDModel;
import com.drareto.Iplus.model.HDPhotoModel;
import com.drareto.Iplus.model.Label;
import com.drareto.Iplus.model.LifeAdv;
import com.drareto.Iplus.model.LifeMenu;
import com.drareto.Iplus.model.LifeMenus;
import com.drareto.Iplus.model.LifePublic;
import com.drareto.Iplus.model.LifePublicType;
import com.drareto.Iplus.model.MYDiss;
import com.drareto.Iplus.model.MeothName;
import com.drareto.Iplus.model.Office;
import com.drareto.Iplus.model.PMmodel;
import com.drareto.Iplus.model.PraiseList;
import com.drareto.Iplus.model.Quan;
import com.drareto.Iplus.model.SGEntity;
import com.drareto.Iplus.model.SGMESS;
import com.drareto.Iplus.model.SQST;
import com.drareto.Iplus.model.STCY;
import com.drareto.Iplus.model.STDT;
import com.drareto.Iplus.model.STGS;
import com.drareto.Iplus.model.STHD;
import com.drareto.Iplus.model.STLY;
import com.drareto.Iplus.model.STXC;
import com.drareto.Iplus.model.STYS;
import com.drareto.Iplus.model.SerAdImgEntity;
import com.drareto.Iplus.model.Shops;
import com.drareto.Iplus.model.SoftInfo;
import com.drareto.Iplus.model.Sqsts;
import com.drareto.Iplus.model.StartAdEntity;
import com.drareto.Iplus.model.SystemMess;
import com.drareto.Iplus.model.SystemTypeMess;
import com.drareto.Iplus.model.TabBar;
import com.drareto.Iplus.model.TsType;
import com.drareto.Iplus.model.TypeSkillInfo;
import com.drareto.Iplus.model.UserSC;
import com.drareto.Iplus.model.WDYS;
import com.drareto.Iplus.model.Xxtz;
import com.drareto.Iplus.model.YHJModel;
import com.drareto.Iplus.model.YLQModel;
import com.drareto.Iplus.model.YYList;
import com.drareto.Iplus.model.ZZFL;
import com.drareto.Iplus.model.ZZYS;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseDataUtil {
	/**
	 * Shared object handed out by getInstance; it stays null until the first call creates it.
	 */
	private static ParseDataUtil instance;
	private String text;

	/**
	 * Creates the shared object on first use. The null test is repeated inside the class lock, so
	 * a thread that waited for the lock finds the object another thread already built and does not
	 * make a second one. Later calls skip the lock and return the stored object.
	 */
	public static ParseDataUtil getInstance() {
		if (instance == null) {
			synchronized (ParseDataUtil.class) {
				if (instance == null) {
					instance = new ParseDataUtil();
				}
			}
		}
		return instance;
	}

	/**
	 * Public, so callers can also make their own objects besides the shared one. Because the
	 * parsers hold no per-object state, any object gives the same results.
	 */
	public ParseDataUtil() {

	}

	/**
	 * Parses a bare JSON array text by wrapping it as the value of an identity key, so JSONObject
	 * can read it. The org.json parser accepts the single-quoted key. For example, s = [{"name":"
	 * a ","type":"1"}] yields one Label whose name is "a" after trimming and whose type is "1". s
	 * must be array text: an object or malformed text makes the cast or the parse fail. An element
	 * that is not an object makes its cast throw ClassCastException.
	 */
	public static List<Label> parseLabel(String s) throws JSONException {
		String j = "{'identity':" + s + "}";
		JSONObject listObj = new JSONObject(j);
		JSONArray list = (JSONArray) listObj.get("identity");
		List<Label> models = new ArrayList<Label>();
		for (int i = 0; i < list.length(); i++) {
			Label model = new Label();
			JSONObject obj = (JSONObject) list.get(i);
			// optString gives an empty string when the key is missing, so each setter still runs
			// and an absent field is stored as empty text rather than left unset.
			if (obj.optString("name") != null) {
				model.setName(obj.optString("name").toString().trim());
			}
			if (obj.optString("imgUrl") != null) {
				model.setImgUrl(obj.optString("imgUrl"));
			}
			if (obj.optString("type") != null) {
				model.setType(obj.optString("type"));
			}
			// Elements are added in array order, so the list keeps the server's ordering; no
			// deduplication happens here.
			models.add(model);
		}
		return models;

	}

	/**
	 * Reads detail as an array before testing it. A response without detail therefore throws
	 * JSONException, and a non-array detail throws ClassCastException, before the empty check is
	 * reached. When the filtered text of detail is empty the returned list is empty; otherwise
	 * each element becomes one LifeMenus with eight string fields, and only name is trimmed.
	 */
	public static List<LifeMenus> parseLifeMenus(JSONObject listObj)
			throws JSONException {
		JSONArray list = (JSONArray) listObj.get("detail");
		List<LifeMenus> models = new ArrayList<LifeMenus>();
		// The loop is skipped only when the text form of detail, passed through
		// AssistantUtil.filterSpecificCharater, comes back as exactly the empty string.
		if (!"".equals(AssistantUtil.filterSpecificCharater(String.valueOf(listObj
				.optString("detail"))))) {
			for (int i = 0; i < list.length(); i++) {
				LifeMenus model = new LifeMenus();
				JSONObject obj = (JSONObject) list.get(i);
				if (obj.optString("id") != null) {
					model.setId(obj.optString("id"));
				}

				if (obj.optString("name") != null) {
					model.setName(obj.optString("name").toString().trim());
				}
				if (obj.optString("imgUrl") != null) {
					model.setImgUrl(obj.optString("imgUrl"));
				}
				if (obj.optString("status") != null) {
					model.setStatus(obj.optString("status"));
				}
				if (obj.optString("linkUrl") != null) {
					model.setLinkUrl(obj.optString("linkUrl"));
				}
				if (obj.optString("rank") != null) {
					model.setRank(obj.optString("rank"));
				}
				if (obj.optString("deptId") != null) {
					model.setDeptId(obj.optString("deptId"));
				}
				if (obj.optString("count") != null) {
					model.setCount(obj.optString("count"));
				}

				models.add(model);
			}
		}
		return models;
	}

	/**
	 * 解析推荐商家
	 * @param listObj
	 * @return
	 * @throws JSONException
	 */
	public static List<Shops> parseTJService(JSONObject listObj)
			throws JSONException {
		// Same flow as parseLifeMenus, but builds Shops and copies ten fields per element,
		// including istop, identifyingImgUrl, clickNum, integral and isService; only name is
		// trimmed. If any element is not an object its cast throws, the whole call fails, and the
		// caller receives no partial list.
		JSONArray list = (JSONArray) listObj.get("detail");
		List<Shops> models = new ArrayList<Shops>();
		if (!"".equals(AssistantUtil.filterSpecificCharater(String.valueOf(listObj
				.optString("detail"))))) {
			for (int i = 0; i < list.length(); i++) {
				Shops model = new Shops();
				JSONObject obj = (JSONObject) list.get(i);
				if (obj.optString("id") != null) {
					model.setId(obj.optString("id"));
				}

				if (obj.optString("name") != null) {
					model.setName(obj.optString("name").toString().trim());
				}
				if (obj.optString("imgUrl") != null) {
					model.setImgUrl(obj.optString("imgUrl"));
				}

				if (obj.optString("status") != null) {
					model.setStatus(obj.optString("status"));
				}
				if (obj.optString("typeId") != null) {
					model.setTypeId(obj.optString("typeId"));
				}

				if (obj.optString("istop") != null) {
					model.setIstop(obj.optString("istop"));
				}
				if (obj.optString("identifyingImgUrl") != null) {
					model.setIdentifyingImgUrl(obj
							.optString("identifyingImgUrl"));
				}
				if (obj.optString("clickNum") != null) {
					model.setClickNum(obj.optString("clickNum"));
				}
				if (obj.optString("integral") != null) {
					model.setIntegral(obj.optString("integral"));
				}
				if (obj.optString("isService") != null) {
					model.setIsService(obj.optString("isService"));
				}
				models.add(model);
			}
		}

		return models;
	}

	/**
	 * Unlike the static parsers, this instance method catches JSONException itself. It prints the
	 * stack trace and returns whatever messages were added before the failure. A response with no
	 * detail key therefore gives an empty list instead of an exception. A ClassCastException from
	 * a non-array detail or a non-object element is not caught and still reaches the caller.
	 */
	public List<SystemMess> parseSystemMsg(JSONObject jsonobject) {
		List<SystemMess> messes = new ArrayList<SystemMess>();
		try {
			JSONArray list = (JSONArray) jsonobject.get("detail");
			if (!"".equals(AssistantUtil.filterSpecificCharater(String.valueOf(jsonobject.optString("detail"))))) {
				for (int i = 0; i < list.length(); i++) {
					JSONObject obj = (JSONObject) list.get(i);
					SystemMess mess = new SystemMess();
					if (obj.optString("id") != null) {
						// id is the only field trimmed; the others, such as title and content,
						// keep any surrounding spaces from the server.
						mess.setId(obj.optString("id").toString().trim());
					}
					if (obj.optString("modularId") != null) {
						mess.setModularId(obj.optString("modularId"));
					}
					if (obj.optString("subId") != null) {
						mess.setSubId(obj.optString("subId"));
					}
					if (obj.optString("newsId") != null) {
						mess.setNewsId(obj.optString("newsId"));
					}
					if (obj.optString("icon") != null) {
						mess.setIcon(obj.optString("icon"));
					}
					if (obj.optString("title") != null) {
						mess.setTitle(obj.optString("title"));
					}
					if (obj.optString("imgUrl") != null) {
						mess.setImgUrl(obj.optString("imgUrl"));
					}
					if (obj.optString("content") != null) {
						mess.setContent(obj.optString("content"));
					}
					if (obj.optString("linkUrl") != null) {
						mess.setLinkUrl(obj.optString("linkUrl"));
					}
					if (obj.optString("status") != null) {
						mess.setStatus(obj.optString("status"));
					}
					if (obj.optString("addTime") != null) {
						mess.setAddTime(obj.optString("addTime"));
					}
					if (obj.optString("isOpen") != null) {
						mess.setIsOpen(obj.optString("isOpen"));
					}
					if (obj.optString("lookStatus") != null) {
						mess.setLookStatus(obj.optString("lookStatus"));
					}
					// The message is added only after all thirteen fields are set, so a failure
					// partway through an element drops that element entirely.
					messes.add(mess);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return messes;
	}

	/**
	 * Uses the same error handling as parseSystemMsg: a JSONException is printed and swallowed,
	 * and the types parsed so far are returned. Each element yields id (trimmed), name, status,
	 * imgUrl, tag, message, addTime and count. count stays text, so any arithmetic on it is up to
	 * the caller.
	 */
	public List<SystemTypeMess> parseSystemTypeMess(JSONObject jsonobject) {
		List<SystemTypeMess> messes = new ArrayList<SystemTypeMess>();
		try {
			JSONArray list = (JSONArray) jsonobject.get("detail");
			if (!"".equals(AssistantUtil.filterSpecificCharater(String.valueOf(jsonobject.optString("detail"))))) {
				for (int i = 0; i < list.length(); i++) {
					JSONObject obj = (JSONObject) list.get(i);
					SystemTypeMess mess = new SystemTypeMess();
					if (obj.optString("id") != null) {
						mess.setId(obj.optString("id").toString().trim());
					}
					if (obj.optString("name") != null) {
						mess.setName(obj.optString("name"));
					}
					if (obj.optString("status") != null) {
						mess.setStatus(obj.optString("status"));
					}
					if (obj.optString("imgUrl") != null) {
						mess.setImgUrl(obj.optString("imgUrl"));
					}
					if (obj.optString("tag") != null) {
						mess.setTag(obj.optString("tag"));
					}
					if (obj.optString("message") != null) {
						mess.setMessage(obj.optString("message"));
					}
					if (obj.optString("addTime") != null) {
						mess.setAddTime(obj.optString("addTime"));
					}
					if (obj.optString("count") != null) {
						mess.setCount(obj.optString("count"));
					}
					messes.add(mess);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return messes;
	}

	/**
	 * Same error handling as parseSystemMsg. Each element gives thirteen string fields, with id
	 * trimmed. They include modular and modularId, events and results, the department id, and the
	 * read-state fields isOpen and lookStatus.
	 */
	public List<Xxtz> parseXxtz(JSONObject jsonobject) {
		List<Xxtz> messes = new ArrayList<Xxtz>();
		try {
			JSONArray list = (JSONArray) jsonobject.get("detail");
			if (!"".equals(AssistantUtil.filterSpecificCharater(String.valueOf(jsonobject.optString("detail"))))) {
				for (int i = 0; i < list.length(); i++) {
					JSONObject obj = (JSONObject) list.get(i);
					Xxtz mess = new Xxtz();
					if (obj.optString("id") != null) {
						mess.setId(obj.optString("id").toString().trim());
					}
					if (obj.optString("uid") != null) {
						mess.setUid(obj.optString("uid"));
					}
					if (obj.optString("modular") != null) {
						mess.setModular(obj.optString("modular"));
					}
					if (obj.optString("modularId") != null) {
						mess.setModularId(obj.optString("modularId"));
					}
					if (obj.optString("events") != null) {
						mess.setEvents(obj.optString("events"));
					}
					if (obj.optString("results") != null) {
						mess.setResults(obj.optString("results"));
					}
					if (obj.optString("status") != null) {
						mess.setStatus(obj.optString("status"));
					}
					if (obj.optString("addTime") != null) {
						mess.setAddTime(obj.optString("addTime"));
					}
					if (obj.optString("deptId") != null) {
						mess.setDeptId(obj.optString("deptId"));
					}
					if (obj.optString("imgUrl") != null) {
						mess.setImgUrl(obj.optString("imgUrl"));
					}
		
					if (obj.optString("eventId") != null) {
						mess.setEventId(obj.optString("eventId"));
					}
					if (obj.optString("isOpen") != null) {
						mess.setIsOpen(obj.optString("isOpen"));
					}
					if (obj.optString("lookStatus") != null) {
						mess.setLookStatus(obj.optString("lookStatus"));
					}

					// A JSONException raised in a later element leaves the earlier, complete Xxtz
					// entries in the returned list.
					messes.add(mess);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return messes;
	}

	/**
	 * Instance method that, unlike parseSystemMsg, declares JSONException instead of catching it,
	 * so a malformed response aborts the whole parse and no list is returned. Each element is a
	 * reply-style record: id and modularId are trimmed, and the rest is copied as is. That
	 * includes the pId and pContent pair and the beReplyUid and beReplyUserName pair.
	 */
	public List<CFCNML> parseCFCNML(JSONObject listObj) throws JSONException {
		JSONArray list = (JSONArray) listObj.get("detail");
		List<CFCNML> models = new ArrayList<CFCNML>();
		if (!"".equals(AssistantUtil.filterSpecificCharater(String.valueOf(listObj
				.optString("detail"))))) {
			for (int i = 0; i < list.length(); i++) {
				CFCNML model = new CFCNML();
				JSONObject obj = (JSONObject) list.get(i);
				if (obj.optString("id") != null) {
					model.setId(obj.optString("id").toString().trim());
				}
				if (obj.optString("modularId") != null) {
					model.setModularId(obj.optString("modularId").toString()
							.trim());
				}
				if (obj.optString("addTime") != null) {
					model.setAddTime(obj.optString("addTime"));
				}
				if (obj.optString("pId") != null) {
					model.setPId(obj.optString("pId"));
				}
				if (obj.optString("uid") != null) {
					model.setUid(obj.optString("uid"));
				}
				if (obj.optString("userName") != null) {
					model.setUserName(obj.optString("userName"));
				}
				if (obj.optString("headImg") != null) {
					model.setHeadImg(obj.optString("headImg"));
				}
				if (obj.optString("lookStatus") != null) {
					model.setLookStatus(obj.optString("lookStatus"));
				}
				if (obj.optString("type") != null) {
					model.setType(obj.optString("type"));
				}
				if (obj.optString("pContent") != null) {
					model.setPContent(obj.optString("pContent"));
				}
				if (obj.optString("content") != null) {
					model.setContent(obj.optString("content"));
				}
				if (obj.optString("beReplyUid") != null) {
					model.setBeReplyUid(obj.optString("beReplyUid"));
				}
				if (obj.optString("beReplyUserName") != null) {
					model.setBeReplyUserName(obj.optString("beReplyUserName"));
				}
				if (obj.optString("isReply") != null) {
					model.setIsReply(obj.optString("isReply"));
				}
				if (obj.optString("identity") != null) {
					model.setIdentity(obj.optString("identity"));
				}

				models.add(model);
			}
		}
		return models;
	}

	//政务政策咨询
	public List<Office> parseOffice(JSONObject listObj) throws JSONException {
		// Builds Office items with id and title trimmed. deptId is first read with getString,
		// which throws JSONException when the key is missing, so every element must carry deptId.
		// It is read again further down with optString, and that later value is the one the model
		// keeps.
		JSONArray list = (JSONArray) listObj.get("detail");
		List<Office> models = new ArrayList<Office>();
		if (!"".equals(AssistantUtil.filterSpecificCharater(String.valueOf(listObj
				.optString("detail"))))) {
			for (int i = 0; i < list.length(); i++) {
				Office model = new Office();
				JSONObject obj = (JSONObject) list.get(i);
				if (obj.optString("id") != null) {
					model.setId(obj.optString("id").toString().trim());
				}
				if (obj.optString("title") != null) {
					model.setTitle(obj.optString("title").toString().trim());
				}
				if (obj.optString("addTime") != null) {
					model.setAddTime(obj.optString("addTime"));
				}
				if (obj.optString("deptId") != null) {
					// This getString call throws JSONException when deptId is absent; it is the
					// only read in this method that does not tolerate a missing key.
					model.setDeptId(obj.getString("deptId"));
				}
				if (obj.optString("imgUrl") != null) {
					model.setImgUrl(obj.optString("imgUrl"));
				}
				if (obj.optString("linkUrl") != null) {
					model.setLinkUrl(obj.optString("linkUrl"));
				}
				if (obj.optString("content") != null) {
					model.setContent(obj.optString("content"));
				}
				if (obj.optString("clickNum") != null) {
					model.setClickNum(obj.optString("clickNum"));
				}
				if (obj.optString("status") != null) {
					model.setStatus(obj.optString("status"));
				}
				if (obj.optString("deptId") != null) {
					// Overwrites the deptId set above with the optString text of the same key.
					model.setDeptId(obj.optString("deptId"));
				}
				if (obj.optString("deptName") != null) {
					model.setDeptName(obj.optString("deptName"));
				}
				if (obj.optString("phone") != null) {
					model.setPhone(obj.optString("phone"));
				}
				if (obj.optString("type") != null) {
					model.setType(obj.optString("type"));
				}

				if (obj.optString("typeId") != null) {
					model.setTypeId(obj.optString("typeId"));
				}
				if (obj.optString("typeImgUrl") != null) {
					model.setTypeImgUrl(obj.optString("typeImgUrl"));
				}
				models.add(model);
			}
		}
		return models;
	}

	/**
	 * Reduces each element to an id (trimmed) and name pair. Like the other throwing parsers, it
	 * needs detail present as an array even when the result will be empty.
	 */
	public List<DeptIdPre> parseDeptIdPre(JSONObject listObj) throws JSONException {
		JSONArray list = (JSONArray) listObj.get("detail");
		List<DeptIdPre> models = new ArrayList<DeptIdPre>();
		if (!"".equals(AssistantUtil.filterSpecificCharater(String.valueOf(listObj
				.optString("detail"))))) {
			for (int i = 0; i < list.length(); i++) {
				DeptIdPre model = new DeptIdPre();
				JSONObject obj = (JSONObject) list.get(i);
				if (obj.optString("id") != null) {
					model.setId(obj.optString("id").toString().trim());
				}
				if (obj.optString("name") != null) {
					model.setName(obj.optString("name"));
				}
				models.add(model);
			}
		}
		return models;
	}

	/**
	 * Keeps only id (trimmed), name and imgUrl per element, stored as LifePublicType; any other
	 * keys in the element are ignored.
	 */
	public List<LifePublicType> parseGRC(JSONObject listObj)
			throws JSONException {
		JSONArray list = (JSONArray) listObj.get("detail");
		List<LifePublicType> models = new ArrayList<LifePublicType>();
		if (!"".equals(AssistantUtil.filterSpecificCharater(String.valueOf(listObj
				.optString("detail"))))) {
			for (int i = 0; i < list.length(); i++) {
				LifePublicType model = new LifePublicType();
				JSONObject obj = (JSONObject) list.get(i);
				if (obj.optString("id") != null) {
					model.setId(obj.optString("id").toString().trim());
				}
				if (obj.optString("name") != null) {
					model.setName(obj.optString("name"));
				}
				if (obj.optString("imgUrl") != null) {
					model.setImgUrl(obj.optString("imgUrl"));
				}
				models.add(model);
			}
		}
		return models;
	}

	/**
	 * Builds PMmodel items with eight fields, including integral and rank. Both stay as text
	 * because no number conversion happens here. identity is copied alongside the user name and
	 * avatar fields.
	 */
	public List<PMmodel> parsePMmodel(JSONObject listObj) throws JSONException {
		JSONArray list = (JSONArray) listObj.get("detail");
		List<PMmodel> models = new ArrayList<PMmodel>();
		if (!"".equals(AssistantUtil.filterSpecificCharater(String.valueOf(listObj
				.optString("detail"))))) {
			for (int i = 0; i < list.length(); i++) {
				PMmodel model = new PMmodel();
				JSONObject obj = (JSONObject) list.get(i);
				if (obj.optString("id") != null) {
					model.setId(obj.optString("id").toString().trim());
				}
				if (obj.optString("uid") != null) {
					model.setUid(obj.optString("uid"));
				}
				if (obj.optString("headImg") != null) {
					model.setHeadImg(obj.optString("headImg"));
				}
				if (obj.optString("userName") != null) {
					model.setUserName(obj.optString("userName"));
				}
				if (obj.optString("integral") != null) {
					model.setIntegral(obj.optString("integral"));
				}
				if (obj.optString("deptName") != null) {
					model.setDeptName(obj.optString("deptName"));
				}
				if (obj.optString("rank") != null) {
					model.setRank(obj.optString("rank"));
				}
				if (obj.optString("identity") != null) {
					model.setIdentity(obj.optString("identity"));
				}
				models.add(model);
			}
		}
		return models;
	}

	/**
	 * Uses YYList's lowercase setters as named, such as setname, setcost and setorderNum. The ten
	 * fields per element include useDate, useTime, cost and orderNum, all kept as strings exactly
	 * as sent, with only id trimmed.
	 */
	public List<YYList> parseYYList(JSONObject listObj) throws JSONException {
		JSONArray list = (JSONArray) listObj.get("detail");
		List<YYList> models = new ArrayList<YYList>();
		if (!"".equals(AssistantUtil.filterSpecificCharater(String.valueOf(listObj
				.optString("detail"))))) {
			for (int i = 0; i < list.length(); i++) {
				YYList model = new YYList();
				JSONObject obj = (JSONObject) list.get(i);
				if (obj.optString("id") != null) {
					model.setId(obj.optString("id").toString().trim());
				}
				if (obj.optString("name") != null) {
					model.setname(obj.optString("name"));
				}
				if (obj.optString("imgUrl") != null) {
					model.setimgUrl(obj.optString("imgUrl"));
				}
				if (obj.optString("useDate") != null) {
					model.setuseDate(obj.optString("useDate"));
				}
				if (obj.optString("useTime") != null) {
					model.setuseTime(obj.optString("useTime"));
				}
				if (obj.optString("mating") != null) {
					model.setmating(obj.optString("mating"));
				}
				if (obj.optString("content") != null) {
					model.setcontent(obj.optString("content"));
				}
				if (obj.optString("cost") != null) {
					model.setcost(obj.optString("cost"));
				}
				if (obj.optString("status") != null) {
					model.setstatus(obj.optString("status"));
				}
				if (obj.optString("orderNum") != null) {
					model.setorderNum(obj.optString("orderNum"));
				}
				models.add(model);
			}
		}
		return models;
	}

	/**
	 * Keeps id (trimmed), name, imgUrl and isAppoint; isAppoint stays the server's text, so
	 * callers compare it as a string.
	 */
	public List<LifePublic> parseLifePublic(JSONObject listObj)
			throws JSONException {
		JSONArray list = (JSONArray) listObj.get("detail");
		List<LifePublic> models = new ArrayList<LifePublic>();
		if (!"".equals(AssistantUtil.filterSpecificCharater(String.valueOf(listObj
				.optString("detail"))))) {
			for (int i = 0; i < list.length(); i++) {
				LifePublic model = new LifePublic();
				JSONObject obj = (JSONObject) list.get(i);
				if (obj.optString("id") != null) {
					model.setId(obj.optString("id").toString().trim());
				}
				if (obj.optString("name") != null) {
					model.setName(obj.optString("name"));
				}
				if (obj.optString("imgUrl") != null) {
					model.setImgUrl(obj.optString("imgUrl"));
				}
				if (obj.optString("isAppoint") != null) {
					model.setIsAppoint(obj.optString("isAppoint"));
				}

				models.add(model);
			}
		}
		return models;
	}

	/**
	 * 解析政务动态
	 * @param listObj
	 * @return
	 * @throws JSONException
	 */
	public List<DynamicEntity> parseDyn(JSONObject listObj) throws JSONException {
		// Builds DynamicEntity items from detail. id is trimmed, and title, type, imgUrl, linkUrl,
		// content, clickNum, status, addTime, deptId and deptName are copied as given. The throw
		// and empty-result rules match parseLifeMenus.
		JSONArray list = (JSONArray) listObj.get("detail");
		List<DynamicEntity> models = new ArrayList<DynamicEntity>();
		if (!"".equals(AssistantUtil.filterSpecificCharater(String.valueOf(listObj
				.optString("detail"))))) {
			for (int i = 0; i < list.length(); i++) {
				DynamicEntity model = new DynamicEntity();
				JSONObject obj = (JSONObject) list.get(i);
				if (obj.optString("id") != null) {
					model.setId(obj.optString("id").toString().trim());
				}
				if (obj.optString("title") != null) {
					model.setTitle(obj.optString("title"));
				}
				if (obj.optString("type") != null) {
					model.setType(obj.optString("type"));
				}
				if (obj.optString("imgUrl") != null) {
					model.setImgUrl(obj.optString("imgUrl"));
				}
				if (obj.optString("linkUrl") != null) {
					model.setLinkUrl(obj.optString("linkUrl"));
				}
				if (obj.optString("content") != null) {
					model.setContent(obj.optString("content"));
				}
				if (obj.optString("clickNum") != null) {
					model.setClickNum(obj.optString("clickNum"));
				}
				if (obj.optString("status") != null) {
					model.setStatus(obj.optString("status"));
				}
				if (obj.optString("addTime") != null) {
					model.setAddTime(obj.optString("addTime"));
				}
				if (obj.optString("deptId") != null) {
					model.setDeptId(obj.optString("deptId"));
				}
				if (obj.optString("imgUrl") != null) {
					model.setImgUrl(obj.optString("imgUrl"));
				}
				if (obj.optString("deptName") != null) {
					model.setDeptName(obj.optString("deptName"));
				}
				models.add(model);
			}
		}
		return models;
	}
	
	
	

	/**
	 * Instance parser for rating-style records. It copies id, title, pId, imgUrl, modularId,
	 * userName, star, status, content, headImg, addTime and identity. star stays text. detail must
	 * exist as an array, or the call throws.
	 */
	public List<MYDiss> parseMYDiss(JSONObject listObj) throws JSONException {
		JSONArray list = (JSONArray) listObj.get("detail");
		List<MYDiss> models = new ArrayList<MYDiss>();
		if (!"".equals(AssistantUtil.filterSpecificCharater(String.valueOf(listObj
				.optString("detail"))))) {
			for (int i = 0; i < list.length(); i++) {
				MYDiss model = new MYDiss();
				JSONObject obj = (JSONObject) list.get(i);
				if (obj.optString("id") != null) {
					model.setId(obj.optString("id").toString().trim());
				}
				if (obj.optString("title") != null) {
					model.setTitle(obj.optString("title").toString().trim());
				}
				if (obj.optString("pId") != null) {
					model.setPId(obj.optString("pId"));
				}
				if (obj.optString("imgUrl") != null) {
					model.setImgUrl(obj.optString("imgUrl"));
				}
				if (obj.optString("modularId") != null) {
					model.setModularId(obj.optString("modularId"));
				}
				if (obj.optString("title") != null) {
					model.setTitle(obj.optString("title"));
				}
				if (obj.optString("userName") != null) {
					model.setUserName(obj.optString("userName"));
				}
				if (obj.optString("star") != null) {
					model.setStar(obj.optString("star"));
				}

				if (obj.optString("status") != null) {
					model.setStatus(obj.optString("status"));
				}
				if (obj.optString("content") != null) {
					model.setContent(obj.optString("content"));
				}
				if (obj.optString("headImg") != null) {
					model.setHeadImg(obj.optString("headImg"));
				}
				if (obj.optString("addTime") != null) {
					model.setAddTime(obj.optString("addTime"));
				}
				if (obj.optString("identity") != null) {
					model.setIdentity(obj.optString("identity"));
				}
				models.add(model);
			}
		}
		return models;
	}
	
	

	/**
	 * Static parser that keeps id and issue trimmed, plus endType, addTime, imgUrl, deptId and
	 * linkUrl, one STYS per element in array order.
	 */
	public static List<STYS> parseSTYS(JSONObject listObj) throws JSONException {
		JSONArray list = (JSONArray) listObj.get("detail");
		List<STYS> models = new ArrayList<STYS>();
		if (!"".equals(AssistantUtil.filterSpecificCharater(String.valueOf(listObj
				.optString("detail"))))) {
			for (int i = 0; i < list.length(); i++) {
				STYS model = new STYS();
				JSONObject obj = (JSONObject) list.get(i);
				if (obj.optString("id") != null) {
					model.setId(obj.optString("id").toString().trim());
				}
				if (obj.optString("issue") != null) {
					model.setIssue(obj.optString("issue").toString().trim());
				}
				if (obj.optString("endType") != null) {
					model.setEndType(obj.optString("endType"));
				}
				if (obj.optString("addTime") != null) {
					model.setAddTime(obj.optString("addTime"));
				}
				if (obj.optString("imgUrl") != null) {
					model.setImgUrl(obj.optString("imgUrl"));
				}
				if (obj.optString("deptId") != null) {
					model.setDeptId(obj.optString("deptId"));
				}
				if (obj.optString("linkUrl") != null) {
					model.setLinkUrl(obj.optString("linkUrl"));
				}

				models.add(model);
			}
		}
		return models;
	}
	
	

	/**
	 * Instance parser for BsYY items. Each carries id and title trimmed, pId, typeImgUrl, uid,
	 * useDate and useTime, userName and phone, status, deptName, deptId and addTime. Dates and
	 * times stay as server text with no parsing.
	 */
	public List<BsYY> parseBsYY(JSONObject listObj) throws JSONException {
		JSONArray list = (JSONArray) listObj.get("detail");
		List<BsYY> models = new ArrayList<BsYY>();
		if (!"".equals(AssistantUtil.filterSpecificCharater(String.valueOf(listObj
				.optString("detail"))))) {
			for (int i = 0; i < list.length(); i++) {
				BsYY model = new BsYY();
				JSONObject obj = (JSONObject) list.get(i);
				if (obj.optString("id") != null) {
					model.setId(obj.optString("id").toString().trim());
				}
				if (obj.optString("title") != null) {
					model.setTitle(obj.optString("title").toString().trim());
				}
				if (obj.optString("pId") != null) {
					model.setPId(obj.optString("pId"));
				}
				if (obj.optString("typeImgUrl") != null) {
					model.setTypeImgUrl(obj.optString("typeImgUrl"));
				}
				if (obj.optString("uid") != null) {
					model.setUid(obj.optString("uid"));
				}
				if (obj.optString("useDate") != null) {
					model.setUseDate(obj.optString("useDate"));
				}

				if (obj.optString("useTime") != null) {
					model.setUseTime(obj.optString("useTime"));
				}
				if (obj.optString("userName") != null) {
					model.setUserName(obj.optString("userName"));
				}
				if (obj.optString("phone") != null) {
					model.setPhone(obj.optString("phone"));
				}
				if (obj.optString("status") != null) {
					model.setStatus(obj.optString("status"));
				}
				if (obj.optString("deptName") != null) {
					model.setDeptName(obj.optString("deptName"));
				}
				if (obj.optString("deptId") != null) {
					model.setDeptId(obj.optString("deptId"));
				}
				if (obj.optString("addTime") != null) {
					model.setAddTime(obj.optString("addTime"));
				}
				models.add(model);
			}
		}
		return models;
	}

	/**
	 * Builds Quan items with merchant fields (merchantId, merchantLogo, merchantName), voucher
	 * fields (vouchersId, vouchersNum, vouchersName, expirationTime), status, department fields
	 * and addTime. The element's type key is only logged, not stored.
	 */
	public static List<Quan> parseQuan(JSONObject listObj) throws JSONException {
		JSONArray list = (JSONArray) listObj.get("detail");
		List<Quan> models = new ArrayList<Quan>();
		if (!"".equals(AssistantUtil.filterSpecificCharater(String.valueOf(listObj
				.optString("detail"))))) {
			for (int i = 0; i < list.length(); i++) {
				Quan model = new Quan();
				JSONObject obj = (JSONObject) list.get(i);
				if (obj.optString("id") != null) {
					model.setId(obj.optString("id").toString().trim());
				}
				if (obj.optString("uid") != null) {
					model.setUid(obj.optString("uid"));
				}
				if (obj.optString("merchantId") != null) {
					model.setMerchantId(obj.optString("merchantId"));
				}
				if (obj.optString("merchantLogo") != null) {
					model.setMerchantLogo(obj.optString("merchantLogo"));
				}
				if (obj.optString("merchantName") != null) {
					model.setMerchantName(obj.optString("merchantName"));
				}
				if (obj.optString("vouchersId") != null) {
					model.setVouchersId(obj.optString("vouchersId"));
				}
				if (obj.optString("vouchersNum") != null) {
					model.setVouchersNum(obj.optString("vouchersNum"));
				}

				if (obj.optString("vouchersName") != null) {
					model.setVouchersName(obj.optString("vouchersName"));
				}
				if (obj.optString("expirationTime") != null) {
					model.setExpirationTime(obj.optString("expirationTime"));
				}
				if (obj.optString("status") != null) {
					model.setStatus(obj.optString("status"));
				}
				if (obj.optString("deptId") != null) {
					model.setDeptId(obj.optString("deptId"));
				}
				if (obj.optString("deptName") != null) {
					model.setDeptName(obj.optString("deptName"));
				}
				if (obj.optString("addTime") != null) {
					model.setAddTime(obj.optString("addTime"));
				}
				// Writes each element's type to the error log under the tag type; nothing from it
				// reaches the model, and this runs once per element.
				Log.e("type", "jsontype===+++" + obj.optString("type"));

				models.add(model);
			}
		}
		return models;
	}

	/**
	 * Widest activity parser here. It copies the scheduling fields (activityStartTime,
	 * activityEndTime, activityTime, progress), counts kept as text (peopleNum, volunteersNum,
	 * newJoinNum, praiseCount, clickNum), the status fields joinStatus, collectionStatus,
	 * praiseStatus and signStatus, and the permissions canAdd, canEdit and canDelete. The briefing
	 * fields isWriteBriefing, briefingId and briefingStatus are copied too. Like parseQuan, it
	 * logs type for each element, here in addition to storing it.
	 */
	public static List<STHD> parseSTHD(JSONObject listObj) throws JSONException {
		JSONArray list = (JSONArray) listObj.get("detail");
		List<STHD> models = new ArrayList<STHD>();
		if (!"".equals(AssistantUtil.filterSpecificCharater(String.valueOf(listObj
				.optString("detail"))))) {
			for (int i = 0; i < list.length(); i++) {
				STHD model = new STHD();
				JSONObject obj = (JSONObject) list.get(i);
				if (obj.optString("id") != null) {
					model.setId(obj.optString("id").toString().trim());
				}
				if (obj.optString("orgId") != null) {
					model.setOrgId(obj.optString("orgId"));
				}
				if (obj.optString("orgName") != null) {
					model.setOrgName(obj.optString("orgName"));
				}
				if (obj.optString("title") != null) {
					model.setTitle(obj.optString("title"));
				}
				if (obj.optString("activityStartTime") != null) {
					model.setActivityStartTime(obj
							.optString("activityStartTime"));
				}
				if (obj.optString("activityEndTime") != null) {
					model.setActivityEndTime(obj.optString("activityEndTime"));
				}
				if (obj.optString("progress") != null) {
					model.setProgress(obj.optString("progress"));
				}
				if (obj.optString("address") != null) {
					model.setAddress(obj.optString("address"));
				}
				if (obj.optString("property") != null) {
					model.setProperty(obj.optString("property"));
				}
				
				if (obj.optString("joinStatus") != null) {
					model.setJoinStatus(obj.optString("joinStatus"));
				}
				if (obj.optString("collectionStatus") != null) {
					model.setCollectionStatus(obj
							.optString("collectionStatus"));
				}
				if (obj.optString("praiseStatus") != null) {
					model.setPraiseStatus(obj.optString("praiseStatus"));
				}
				if (obj.optString("activityTime") != null) {
					model.setActivityTime(obj.optString("activityTime"));
				}
				if (obj.optString("peopleNum") != null) {
					model.setPeopleNum(obj.optString("peopleNum"));
				}
				if (obj.optString("volunteersNum") != null) {
					model.setVolunteersNum(obj.optString("volunteersNum"));
				}
				if (obj.optString("newJoinNum") != null) {
					model.setNewJoinNum(obj.optString("newJoinNum"));
				}
				if (obj.optString("signStatus") != null) {
					model.setSignStatus(obj.optString("signStatus"));
				}
				if (obj.optString("status") != null) {
					model.setStatus(obj.optString("status"));
				}
				if (obj.optString("clickNum") != null) {
					model.setClickNum(obj.optString("clickNum"));
				}
				
				
				if (obj.optString("canAdd") != null) {
					model.setCanAdd(obj.optString("canAdd"));
				}
				if (obj.optString("canEdit") != null) {
					model.setCanEdit(obj.optString("canEdit"));
				}
				
				if (obj.optString("canDelete") != null) {
					model.setCanDelete(obj.optString("canDelete"));
				}
				if (obj.optString("auditMsg") != null) {
					model.setAuditMsg(obj.optString("auditMsg"));
				}
				
				
				if (obj.optString("type") != null) {
					model.setType(obj.optString("type"));
				}
				if (obj.optString("praiseCount") != null) {
					model.setPraiseCount(obj.optString("praiseCount"));
				}
				
				if (obj.optString("linkUrl") != null) {
					model.setLinkUrl(obj.optString("linkUrl"));
				}
				
				if (obj.optString("isWriteBriefing") != null) {
					model.setIsWriteBriefing(obj.optString("isWriteBriefing"));
				}
				if (obj.optString("briefingId") != null) {
					model.setBriefingId(obj.optString("briefingId"));
				}
				
				if (obj.optString("briefingStatus") != null) {
					model.setBriefingStatus(obj.optString("briefingStatus"));
				}
				if (obj.optString("imgUrl") != null) {
					model.setImgUrl(obj.optString("imgUrl"));
				}
				// Logs the type that was just stored on the model, once per element, at error
				// level.
				Log.e("type", "jsontype===+++" + obj.optString("type"));

				models.add(model);
			}
		}
		return models;
	}

	/**
	 * Tests detail before casting it to an array, unlike most parsers here. Because the test reads
	 * it with get, a missing detail still throws JSONException. A detail whose filtered text is
	 * empty returns an empty list without reaching the cast, so such a value never fails as a
	 * non-array. Each element keeps id (trimmed), name, imgUrl, linkUrl, status and deptId.
	 */
	public static List<LifeMenu> parseLifeMenu(JSONObject listObj)
			throws JSONException {
		List<LifeMenu> models = new ArrayList<LifeMenu>();

		if (!"".equals(AssistantUtil.filterSpecificCharater(String.valueOf(listObj
				.get("detail"))))) {
			// Cast only after the guard passes, so a non-array detail fails here only when its
			// filtered text is non-empty.
			JSONArray list = (JSONArray) listObj.get("detail");
		
			for (int i = 0; i < list.length(); i++) {
				LifeMenu model = new LifeMenu();
				JSONObject obj = (JSONObject) list.get(i);
				if (obj.optString("id") != null) {
					model.setId(obj.optString("id").toString().trim());
				}
				if (obj.optString("name") != null) {
					model.setName(obj.optString("name"));
				}
				if (obj.optString("imgUrl") != null) {
					model.setImgUrl(obj.optString("imgUrl"));
				}
				if (obj.optString("linkUrl") != null) {
					model.setLinkUrl(obj.optString("linkUrl"));
				}
				if (obj.optString("status") != null) {
					model.setStatus(obj.optString("status"));
				}
				if (obj.optString("deptId") != null) {
					model.setDeptId(obj.optString("deptId"));
				}
				models.add(model);
			}
		}
		return models;
	}

	/**
	 * Same guard-then-cast order as parseLifeMenu, building LifeAdv items with id (trimmed),
	 * title, imgUrl, linkUrl, status and deptId.
	 */
	public static List<LifeAdv> parseLifeAdv(JSONObject listObj)
			throws JSONException {
		List<LifeAdv> models = new ArrayList<LifeAdv>();
		if (!"".equals(AssistantUtil.filterSpecificCharater(String.valueOf(listObj
				.get("detail"))))) {
			JSONArray list = (JSONArray) listObj.get("detail");
			for (int i = 0; i < list.length(); i++) {
				LifeAdv model = new LifeAdv();
				JSONObject obj = (JSONObject) list.get(i);
				if (obj.optString("id") != null) {
					model.setId(obj.optString("id").toString().trim());
				}
				if (obj.optString("title") != null) {
					model.setTitle(obj.optString("title"));
				}
				if (obj.optString("imgUrl") != null) {
					model.setImgUrl(obj.optString("imgUrl"));
				}
				if (obj.optString("linkUrl") != null) {
					model.setLinkUrl(obj.optString("linkUrl"));
				}
				if (obj.optString("status") != null) {
					model.setStatus(obj.optString("status"));
				}
				if (obj.optString("deptId") != null) {
					model.setDeptId(obj.optString("deptId"));
				}
				models.add(model);
			}
		}
		return models;
	}
	
	/**
	 * Recursively parses a nested array. Each element whose canUnfold is "1" has its subList
	 * parsed by a call to this same method, so the result is as deep as the JSON. Every element
	 * must carry a subList key, even when canUnfold is not "1", because the log line reads it with
	 * get, which throws JSONException when the key is missing. For example,
	 * [{"number":"1","canUnfold":"1","subList":[{"number":"1.1","canUnfold":"0","subList":[]}]}]
	 * yields one ZZFL holding one child whose own sub-list is not set.
	 */
	public static List<ZZFL>  parseZZFLS(JSONArray zzflsArray) throws JSONException{
		List<ZZFL> listZZFL=null;
		listZZFL=new ArrayList<ZZFL>();
		for (int j = 0; j < zzflsArray.length(); j++) {
			// Each element must be an object; a string or number in the array makes this cast
			// throw ClassCastException.
			JSONObject subobj = (JSONObject) zzflsArray.get(j); 
			ZZFL submodel=new ZZFL();
			if (subobj.optString("number") != null) {
				submodel.setNumber(subobj.optString("number").toString()
						.trim());
			}
			if (subobj.optString("name") != null) {
				submodel.setName(subobj.optString("name"));
			}
			if (subobj.optString("canUnfold") != null) {
				submodel.setCanUnfold(subobj.optString("canUnfold"));
			}
			// get("subList") runs whatever canUnfold holds, so this logging line is what makes
			// subList mandatory on every element.
			Log.e("subList","++++++++++++++++=="+subobj.optString("canUnfold")+subobj.get("subList"));
			if(subobj.optString("canUnfold")!=null){
				// Only the exact text "1" unfolds; "0", an empty string from a missing key, or "1"
				// padded with spaces leave the sub-list unset.
				if (subobj.optString("canUnfold").equals("1")) {
					// The nested subList must be an array, or the cast throws ClassCastException;
					// recursion stops at elements that do not unfold.
					submodel.setSubList(ParseDataUtil.parseZZFLS((JSONArray)subobj.get("subList")));
				}		
			}
			listZZFL.add(submodel);
		}
		return listZZFL;
	}
	/**
	 * Top-level entry for the nested tree. It reads detail with the usual empty-text guard, builds
	 * the first level itself, and passes each unfoldable element's subList to parseZZFLS for the
	 * deeper levels. number is trimmed at this level and in parseZZFLS. As there, the log call
	 * reads subList with get, so every top-level element must have that key.
	 */
	public static List<ZZFL> parseZZFL(JSONObject listObj) throws JSONException {
		JSONArray list = (JSONArray) listObj.get("detail");
		
		List<ZZFL> models = new ArrayList<ZZFL>();
		if (!"".equals(AssistantUtil.filterSpecificCharater(String.valueOf(listObj
				.optString("detail"))))) {
			for (int i = 0; i < list.length(); i++) {
				ZZFL model = new ZZFL();
				JSONObject obj = (JSONObject) list.get(i);
				if (obj.optString("number") != null) {
					model.setNumber(obj.optString("number").toString().trim());
				}
				if (obj.optString("name") != null) {
					model.setName(obj.optString("name"));
				}
				if (obj.optString("canUnfold") != null) {
					model.setCanUnfold(obj.optString("canUnfold"));
				}
				Log.e("subList","++++++++++canUnfold++++++=="+obj.optString("canUnfold")+obj.get("subList"));
				if(obj.optString("canUnfold")!=null){
					if (obj.optString("canUnfold").equals("1")) {
						model.setSubList(ParseDataUtil.parseZZFLS((JSONArray)obj.get("subList")));	
					}	
					// Runs for every element, including those whose sub-list the branch above did
					// not set, so getSubList must return a list in that case or size() throws.
					Log.e("subList","++++++++++subList++++++=="+model.getSubList().size());
				}
				models.add(model);
			}
		}
		return models;
	}

	/**
	 * Builds posts that carry two nested lists. commentList becomes FunShowDiss entries stored
	 * through setDissTotal, and praiseList becomes PraiseList entries. Both keys must be on every
	 * element, since get throws JSONException when a key is missing, and each must be an array or
	 * the cast throws ClassCastException. An empty array gives an empty nested list. Top-level
	 * fields include address, topic, praiseCount, praiseStatus, canDelete and the authentication
	 * fields.
	 */
	public static List<FunShow> parseFunShow(JSONObject listObj)
			throws JSONException {
		JSONArray list = (JSONArray) listObj.get("detail");
		List<FunShow> models = new ArrayList<FunShow>();
		if (!"".equals(AssistantUtil.filterSpecificCharater(String.valueOf(listObj
				.optString("detail"))))) {
			for (int i = 0; i < list.length(); i++) {
				FunShow model = new FunShow();
				JSONObject obj = (JSONObject) list.get(i);
				if (obj.optString("id") != null) {
					model.setId(obj.optString("id").toString().trim());
				}
				if (obj.optString("uid") != null) {
					model.setUid(obj.optString("uid"));
				}
				if (obj.optString("userName") != null) {
					model.setUserName(obj.optString("userName"));
				}
				if (obj.optString("headImg") != null) {
					model.setHeadImg(obj.optString("headImg"));
				}
				if (obj.optString("content") != null) {
					model.setContent(obj.optString("content"));
				}
				if (obj.optString("imgUrl") != null) {
					model.setImgUrl(obj.optString("imgUrl"));
				}
				
				if (obj.optString("address") != null) {
					model.setAddress(obj.optString("address"));
				}
				if (obj.optString("topic") != null) {
					model.setTopic(obj.optString("topic"));
				}
				if (obj.optString("praiseCount") != null) {
					model.setPraiseCount(obj.optString("praiseCount"));
				}

				if (obj.optString("praiseStatus") != null) {
					model.setPraiseStatus(obj.optString("praiseStatus"));
				}
				if (obj.optString("addTime") != null) {
					model.setAddTime(obj.optString("addTime"));
				}
				if (obj.optString("canDelete") != null) {
					model.setCanDelete(obj.optString("canDelete"));
				}
				
				if (obj.optString("authenticationImgUrl") != null) {
					model.setAuthenticationImgUrl(obj.optString("authenticationImgUrl"));
				}
				if (obj.optString("identity") != null) {
					model.setIdentity(obj.optString("identity"));
				}
				if (obj.optString("authentication") != null) {
					model.setAuthentication(obj.optString("authentication"));
				}
				
				// optString never returns null, so this block runs for every element, and the get
				// below is what requires commentList to be present.
				if (obj.optString("commentList") != null) {
					
					JSONArray listArray = (JSONArray) obj.get("commentList");
					
					List<FunShowDiss> funDissEntities=new ArrayList<FunShowDiss>();
					// Logs the comment count, the raw text and whether it equals "[]" for every
					// post; the result does not affect parsing.
					Log.e("FunShowDiss", "++++++++++++++++="+listArray.length()+obj.optString("commentList")+obj.optString("commentList").equals("[]"));
					for(int j=0;j<listArray.length();j++){
						JSONObject subobj = (JSONObject) listArray.get(j); 

						FunShowDiss model1 = new FunShowDiss();
						if (subobj.optString("id") != null) {
							// Each comment keeps id (trimmed), modularId, pId, uid, userName,
							// content, the beReplyUid and beReplyUserName pair, and isReply, in
							// the order they appear in commentList.
							model1.setId(subobj.optString("id").toString().trim());
						}
						if (subobj.optString("modularId") != null) {
							model1.setModularId(subobj.optString("modularId"));
						}
						if (subobj.optString("pId") != null) {
							model1.setPId(subobj.optString("pId"));
						}
						if (subobj.optString("uid") != null) {
							model1.setUid(subobj.optString("uid"));
						}
						if (subobj.optString("userName") != null) {
							model1.setUserName(subobj.optString("userName"));
						}
						if (subobj.optString("content") != null) {
							model1.setContent(subobj.optString("content"));
						}
						if (subobj.optString("beReplyUid") != null) {
							model1.setBeReplyUid(subobj.optString("beReplyUid"));
						}

						if (subobj.optString("beReplyUserName") != null) {
							model1.setBeReplyUserName(subobj.optString("beReplyUserName"));
						}
						if (subobj.optString("isReply") != null) {
							model1.setIsReply(subobj.optString("isReply"));
						}	
						

					
						funDissEntities.add(model1);
					}
					model.setDissTotal(funDissEntities);
				}
				// Runs for every element just like the comment block, so praiseList is required as
				// well; each praise keeps id, modularId, pId, uid, userName and lookStatus.
				if (obj.optString("praiseList") != null) {
					
					JSONArray listArray = (JSONArray) obj.get("praiseList");
					
					List<PraiseList> ZanEntities=new ArrayList<PraiseList>();
					for(int j=0;j<listArray.length();j++){
						JSONObject subobj = (JSONObject) listArray.get(j); 

						PraiseList model1 = new PraiseList();
						if (subobj.optString("id") != null) {
							model1.setId(subobj.optString("id").toString().trim());
						}
						if (subobj.optString("modularId") != null) {
							model1.setModularId(subobj.optString("modularId"));
						}
						if (subobj.optString("pId") != null) {
							model1.setPId(subobj.optString("pId"));
						}
						if (subobj.optString("uid") != null) {
							model1.setUid(subobj.optString("uid"));
						}
						if (subobj.optString("userName") != null) {
							model1.setUserName(subobj.optString("userName"));
						}
						if (subobj.optString("lookStatus") != null) {
							model1.setLookStatus(subobj.optString("lookStatus"));
						}

						ZanEntities.add(model1);
					}
					model.setPraiseList(ZanEntities);
				}
				models.add(model);
			}
		}
		return models;
	}

	/**
	 * Tests detail before casting, like parseLifeMenu; each Sqsts keeps only id (trimmed), orgName
	 * and orgId.
	 */
	public static List<Sqsts> parseSqst(JSONObject listObj)
			throws JSONException {
		List<Sqsts> models = new ArrayList<Sqsts>();

		if (!"".equals(AssistantUtil.filterSpecificCharater(String.valueOf(listObj
				.get("detail"))))) {
			JSONArray list = (JSONArray) listObj.get("detail");
			for (int i = 0; i < list.length(); i++) {
				JSONObject obj = (JSONObject) list.get(i);
				Sqsts model=new Sqsts();
				if (obj.optString("id") != null) {
					model.setId(obj.optString("id").toString().trim());
				}
				if (obj.optString("orgName") != null) {
					model.setOrgName(obj.optString("orgName"));
				}
				if (obj.optString("orgId") != null) {
					model.setOrgId(obj.optString("orgId"));
				}
				models.add(model);
			}
		}
		return models;
	}

	/**
	 * Filters the text of detail once into temp and logs it, then casts detail to an array only
	 * when temp is non-empty, logging the array length before the loop. Each STLY gets id
	 * (trimmed), type, deptId and addTime. A missing detail throws at the first get, before
	 * anything is logged.
	 */
	public static List<STLY> parseSTLY(JSONObject listObj)
			throws JSONException {
		List<STLY> models = new ArrayList<STLY>();
		String temp=AssistantUtil.filterSpecificCharater(String.valueOf(listObj.get("detail")));
		
		Log.e("", "res====temp====target=="+temp+"+VolHeadImg.jpg+");
		if (!"".equals(temp)) {
			JSONArray list = (JSONArray) listObj.get("detail");
			Log.e("", "res====temp====st=="+list.length()+"+VolHeadImg.jpg+");
			for (int i = 0; i < list.length(); i++) {
				JSONObject obj = (JSONObject) list.get(i);
				
				
				STLY model=new STLY();
				if (obj.optString("id") != null) {
					model.setId(obj.optString("id").toString().trim());
				}
				
				
				if (obj.optString("type") != null) {
					model.setType(obj.optString("type"));
				}
				
				if (obj.optString("deptId") != null) {
					model.setDeptId(obj.optString("deptId"));
				}
				
				if (obj.optString("addTime") != null) {
					model.setAddTime(obj.optString("addTime"));
				}
				models.add(model);
			}
		}
		return models;
	}
	
	/**
	 * Organisation records with many string fields. They cover contact details, introduce,
	 * clickNum, menbersCount (the key as spelled), joinStatus, timeLength, type and typeId, the
	 * permissions canAdd, canEdit and canDelete, auditMsg, level, dataType, orgTerritory, praise
	 * fields and orgUid. Only id is trimmed. Counts such as menbersCount and praiseCount stay as
	 * text.
	 */
	public static List<SQST> parseSQST(JSONObject listObj)
			throws JSONException {
		JSONArray list = (JSONArray) listObj.get("detail");
		List<SQST> models = new ArrayList<SQST>();
		if (!"".equals(AssistantUtil.filterSpecificCharater(String.valueOf(listObj
				.optString("detail"))))) {
			for (int i = 0; i < list.length(); i++) {
				SQST model = new SQST();
				JSONObject obj = (JSONObject) list.get(i);
				if (obj.optString("id") != null) {
					model.setId(obj.optString("id").toString().trim());
				}
				if (obj.optString("orgName") != null) {
					model.setOrgName(obj.optString("orgName"));
				}
				
				if (obj.optString("logo") != null) {
					model.setLogo(obj.optString("logo"));
				}
				if (obj.optString("bgImgUrl") != null) {
					model.setBgImgUrl(obj.optString("bgImgUrl"));
				}
				if (obj.optString("orgType") != null) {
					model.setOrgType(obj.optString("orgType"));
				}
				if (obj.optString("address") != null) {
					model.setAddress(obj.optString("address"));
				}
				if (obj.optString("contactPeople") != null) {
					model.setContactPeople(obj.optString("contactPeople"));
				}
				if (obj.optString("contactPhone") != null) {
					model.setContactPhone(obj.optString("contactPhone"));
				}
				if (obj.optString("introduce") != null) {
					model.setIntroduce(obj.optString("introduce"));
				}
				if (obj.optString("clickNum") != null) {
					model.setClickNum(obj.optString("clickNum"));
				}
				if (obj.optString("menbersCount") != null) {
					model.setMenbersCount(obj.optString("menbersCount"));
				}
				if (obj.optString("joinStatus") != null) {
					model.setJoinStatus(obj.optString("joinStatus"));
				}
				
				if (obj.optString("timeLength") != null) {
					model.setTimeLength(obj.optString("timeLength"));
				}
				if (obj.optString("type") != null) {
					model.setType(obj.optString("type"));
				}
				if (obj.optString("typeId") != null) {
					model.setTypeId(obj.optString("typeId"));
				}
				if (obj.optString("status") != null) {
					model.setStatus(obj.optString("status"));
				}
				
				if (obj.optString("canAdd") != null) {
					model.setCanAdd(obj.optString("canAdd"));
				}
				if (obj.optString("canEdit") != null) {
					model.setCanEdit(obj.optString("canEdit"));
				}
				if (obj.optString("canDelete") != null) {
					model.setCanDelete(obj.optString("canDelete"));
				}
				if (obj.optString("auditMsg") != null) {
					model.setAuditMsg(obj.optString("auditMsg"));
				}
				
				if (obj.optString("level") != null) {
					model.setLevel(obj.optString("level"));
				}
				if (obj.optString("dataType") != null) {
					model.setDataType(obj.optString("dataType"));
				}
				if (obj.optString("orgTerritory") != null) {
					model.setOrgTerritory(obj.optString("orgTerritory"));
				}
				if (obj.optString("praiseCount") != null) {
					model.setPraiseCount(obj.optString("praiseCount"));
				}
				if (obj.optString("praiseStatus") != null) {
					model.setPraiseStatus(obj.optString("praiseStatus"));
				}

				if (obj.optString("orgUid") != null) {
					model.setOrgUid(obj.optString("orgUid"));
				}
				models.add(model);
			}
		}
		return models;
	}
	
	/**
	 * Casts detail first and then guards on the text from get rather than optString; both reads
	 * need the key. Each FeedBackMenu keeps id untrimmed, unlike most parsers, plus imgUrl, type
	 * and level.
	 */
	public static List<FeedBackMenu> parseXxfkType(JSONObject listObj) throws JSONException {
		JSONArray list = (JSONArray) listObj.get("detail");
		List<FeedBackMenu> models = new ArrayList<FeedBackMenu>();
		if (!"".equals(AssistantUtil.filterSpecificCharater(String.valueOf(listObj
				.get("detail"))))) {
			for (int i = 0; i < list.length(); i++) {
				FeedBackMenu model = new FeedBackMenu();
				JSONObject obj = (JSONObject) list.get(i);
				if (obj.optString("id") != null) {
					model.setId(obj.optString("id"));
				}
				if (obj.optString("imgUrl") != null) {
					model.setImgUrl(obj.optString("imgUrl"));
				}
				if (obj.optString("type") != null) {
					model.setType(obj.optString("type"));
				}
				if (obj.optString("level") != null) {
					model.setLevel(obj.optString("level"));
				}
				models.add(model);
			}
		}
		return models;
	}

	/**
	 * Keeps minimum, middle and maximum as text along with id (trimmed), type and deptId; nothing
	 * checks that minimum ≤ middle ≤ maximum.
	 */
	public static List<DYType> parseDYtype(JSONObject listObj)
			throws JSONException {
		JSONArray list = (JSONArray) listObj.get("detail");
		List<DYType> models = new ArrayList<DYType>();
		if (!"".equals(AssistantUtil.filterSpecificCharater(String.valueOf(listObj
				.optString("detail"))))) {
			for (int i = 0; i < list.length(); i++) {
				DYType model = new DYType();
				JSONObject obj = (JSONObject) list.get(i);
				if (obj.optString("id") != null) {
					model.setId(obj.optString("id").toString().trim());
				}
				if (obj.optString("type") != null) {
					model.setType(obj.optString("type"));
				}
				if (obj.optString("minimum") != null) {
					model.setMinimum(obj.optString("minimum"));
				}
				if (obj.optString("middle") != null) {
					model.setMiddle(obj.optString("middle"));
				}
				if (obj.optString("maximum") != null) {
					model.setMaximum(obj.optString("maximum"));
				}
				if (obj.optString("deptId") != null) {
					model.setDeptId(obj.optString("deptId"));
				}
				models.add(model);
			}
		}
		return models;
	}

	/**
	 * Voucher offers. Each YHJModel carries business id and name, vouchersType, vouchersNum and
	 * vouchersName, imgUrl, timeLength, integral, usableNum, userUsableNum and expirationTime. All
	 * counts and limits stay strings, with only id trimmed.
	 */
	public static List<YHJModel> parseYHJ(JSONObject listObj)
			throws JSONException {
		JSONArray list = (JSONArray) listObj.get("detail");
		List<YHJModel> models = new ArrayList<YHJModel>();
		if (!"".equals(AssistantUtil.filterSpecificCharater(String.valueOf(listObj
				.optString("detail"))))) {
			for (int i = 0; i < list.length(); i++) {
				YHJModel model = new YHJModel();
				JSONObject obj = (JSONObject) list.get(i);
				if (obj.optString("id") != null) {
					model.setId(obj.optString("id").toString().trim());
				}
				if (obj.optString("businessId") != null) {
					model.setBusinessId(obj.optString("businessId"));
				}
				if (obj.optString("businessName") != null) {
					model.setBusinessName(obj.optString("businessName"));
				}
				if (obj.optString("vouchersType") != null) {
					model.setVouchersType(obj.optString("vouchersType"));
				}
				if (obj.optString("vouchersNum") != null) {
					model.setVouchersNum(obj.optString("vouchersNum"));
				}
				if (obj.optString("vouchersName") != null) {
					model.setVouchersName(obj.optString("vouchersName"));
				}
				if (obj.optString("imgUrl") != null) {
					model.setImgUrl(obj.optString("imgUrl"));
				}
				if (obj.optString("timeLength") != null) {
					model.setTimeLength(obj.optString("timeLength"));
				}
				if (obj.optString("integral") != null) {
					model.setIntegral(obj.optString("integral"));
				}
				if (obj.optString("usableNum") != null) {
					model.setUsableNum(obj.optString("usableNum"));
				}
				if (obj.optString("userUsableNum") != null) {
					model.setUserUsableNum(obj.optString("userUsableNum"));
				}
				if (obj.optString("expirationTime") != null) {
					model.setExpirationTime(obj.optString("expirationTime"));
				}
				models.add(model);
			}
		}
		return models;
	}

	/**
	 * Static review parser that copies id (trimmed), modularId, pId, uid, userName, star, content,
	 * headImg, addTime, status and identity; star is left as text.
	 */
	public static List<Diss> parseDiss(JSONObject listObj) throws JSONException {
		JSONArray list = (JSONArray) listObj.get("detail");
		List<Diss> models = new ArrayList<Diss>();
		if (!"".equals(AssistantUtil.filterSpecificCharater(String.valueOf(listObj
				.optString("detail"))))) {
			for (int i = 0; i < list.length(); i++) {
				Diss model = new Diss();
				JSONObject obj = (JSONObject) list.get(i);
				if (obj.optString("id") != null) {
					model.setId(obj.optString("id").toString().trim());
				}

				if (obj.optString("modularId") != null) {
					model.setModularId(obj.optString("modularId"));
				}
				if (obj.optString("pId") != null) {
					model.setPId(obj.optString("pId"));
				}
				if (obj.optString("uid") != null) {
					model.setUid(obj.optString("uid"));
				}

				if (obj.optString("userName") != null) {
					model.setUserName(obj.optString("userName"));
				}
				if (obj.optString("star") != null) {
					model.setStar(obj.optString("star"));
				}
				if (obj.optString("content") != null) {
					model.setContent(obj.optString("content"));
				}
				if (obj.optString("headImg") != null) {
					model.setHeadImg(obj.optString("headImg"));
				}
				if (obj.optString("addTime") != null) {
					model.setAddTime(obj.optString("addTime"));
				}
				if (obj.optString("status") != null) {
					model.setStatus(obj.optString("status"));
				}
				if (obj.optString("identity") != null) {
					model.setIdentity(obj.optString("identity"));
				}

				models.add(model);
			}
		}
		return models;
	}

	
	/**
	 * Builds HDDiss entries with user details (userName, headImg, identity, phone), grade and
	 * suggest as text, plus status, tag, imgUrl and addTime.
	 */
	public static List<HDDiss> parseHDDiss(JSONObject listObj) throws JSONException {
		JSONArray list = (JSONArray) listObj.get("detail");
		List<HDDiss> models = new ArrayList<HDDiss>();
		if (!"".equals(AssistantUtil.filterSpecificCharater(String.valueOf(listObj
				.optString("detail"))))) {
			for (int i = 0; i < list.length(); i++) {
				HDDiss model = new HDDiss();
				JSONObject obj = (JSONObject) list.get(i);
				if (obj.optString("id") != null) {
					model.setId(obj.optString("id").toString().trim());
				}				
				if (obj.optString("userName") != null) {
					model.setUserName(obj.optString("userName"));
				}
				if (obj.optString("headImg") != null) {
					model.setHeadImg(obj.optString("headImg"));
				}
				if (obj.optString("identity") != null) {
					model.setIdentity(obj.optString("identity"));
				}
				if (obj.optString("phone") != null) {
					model.setPhone(obj.optString("phone"));
				}
				if (obj.optString("grade") != null) {
					model.setGrade(obj.optString("grade"));
				}
				if (obj.optString("suggest") != null) {
					model.setSuggest(obj.optString("suggest"));
				}
				if (obj.optString("status") != null) {
					model.setStatus(obj.optString("status"));
				}
				if (obj.optString("tag") != null) {
					model.setTag(obj.optString("tag"));
				}
				
				if (obj.optString("imgUrl") != null) {
					model.setImgUrl(obj.optString("imgUrl"));
				}
				
				if (obj.optString("addTime") != null) {
					model.setAddTime(obj.optString("addTime"));
				}

				models.add(model);
			}
		}
		return models;
	}

	
	
	/**
	 * Reads the lowercase key username here, not userName. It also copies sex, territory and
	 * territoryId, introduce, the department fields, institutions, serviceGroups and
	 * isPartyMember, all as text.
	 */
	public static List<SGEntity> parseSG(JSONObject listObj)
			throws JSONException {
		JSONArray list = (JSONArray) listObj.get("detail");
		List<SGEntity> models = new ArrayList<SGEntity>();
		if (!"".equals(AssistantUtil.filterSpecificCharater(String.valueOf(listObj
				.optString("detail"))))) {
			for (int i = 0; i < list.length(); i++) {
				SGEntity model = new SGEntity();
				JSONObject obj = (JSONObject) list.get(i);
				if (obj.optString("id") != null) {
					model.setId(obj.optString("id").toString().trim());
				}
				if (obj.optString("phone") != null) {
					model.setPhone(obj.optString("phone"));
				}
				if (obj.optString("headImg") != null) {
					model.setHeadImg(obj.optString("headImg"));
				}

				if (obj.optString("username") != null) {
					model.setUsername(obj.optString("username"));
				}

				if (obj.optString("sex") != null) {
					model.setSex(obj.optString("sex"));
				}
				if (obj.optString("territoryId") != null) {
					model.setTerritoryId(obj.optString("territoryId"));
				}
				if (obj.optString("introduce") != null) {
					model.setIntroduce(obj.optString("introduce"));
				}
				if (obj.optString("territory") != null) {
					model.setTerritory(obj.optString("territory"));
				}
				if (obj.optString("deptId") != null) {
					model.setDeptId(obj.optString("deptId"));
				}
				if (obj.optString("deptName") != null) {
					model.setDeptName(obj.optString("deptName"));
				}
				if (obj.optString("addTime") != null) {
					model.setAddTime(obj.optString("addTime"));
				}
				if (obj.optString("status") != null) {
					model.setStatus(obj.optString("status"));
				}
				if (obj.optString("institutions") != null) {
					model.setInstitutions(obj.optString("institutions"));
				}
				if (obj.optString("serviceGroups") != null) {
					model.setServiceGroups(obj.optString("serviceGroups"));
				}
				if (obj.optString("isPartyMember") != null) {
					model.setIsPartyMember(obj.optString("isPartyMember"));
				}
				models.add(model);
			}
		}
		return models;
	}
	

	
	/**
	 * Maps the key userName to setUsername and copies the sW-prefixed fields as named. latitude
	 * and longitude are kept as strings with no conversion to numbers. Both audit stages
	 * (auditTime and auditMsg, preAuditTime and preAuditMsg) are copied along with eventNumber,
	 * isFirst and timeLength.
	 */
	public static List<SGMESS> parseSGMESS(JSONObject listObj)
			throws JSONException {
		JSONArray list = (JSONArray) listObj.get("detail");
		List<SGMESS> models = new ArrayList<SGMESS>();
		if (!"".equals(AssistantUtil.filterSpecificCharater(String.valueOf(listObj
				.optString("detail"))))) {
			for (int i = 0; i < list.length(); i++) {
				SGMESS model = new SGMESS();
				JSONObject obj = (JSONObject) list.get(i);
				if (obj.optString("id") != null) {
					model.setId(obj.optString("id").toString().trim());
				}
				if (obj.optString("uid") != null) {
					model.setUid(obj.optString("uid"));
				}
				if (obj.optString("type") != null) {
					model.setType(obj.optString("type"));
				}

				if (obj.optString("userHeadImg") != null) {
					model.setUserHeadImg(obj.optString("userHeadImg"));
				}

				if (obj.optString("userName") != null) {
					model.setUsername(obj.optString("userName"));
				}
				if (obj.optString("content") != null) {
					model.setContent(obj.optString("content"));
				}
				if (obj.optString("sWId") != null) {
					model.setSWId(obj.optString("sWId"));
				}
				if (obj.optString("sWName") != null) {
					model.setSWName(obj.optString("sWName"));
				}
				if (obj.optString("sWHeadImg") != null) {
					model.setSWHeadImg(obj.optString("sWHeadImg"));
				}
				if (obj.optString("auditMsg") != null) {
					model.setAuditMsg(obj.optString("auditMsg"));
				}
				
				if (obj.optString("auditTime") != null) {
					model.setAuditTime(obj.optString("auditTime"));
				}
				if (obj.optString("addTime") != null) {
					model.setAddTime(obj.optString("addTime"));
				}
				if (obj.optString("status") != null) {
					model.setStatus(obj.optString("status"));
				}
				if (obj.optString("imgUrl") != null) {
					model.setImgUrl(obj.optString("imgUrl"));
				}
				if (obj.optString("eventNumber") != null) {
					model.setEventNumber(obj.optString("eventNumber"));
				}
				if (obj.optString("preAuditTime") != null) {
					model.setPreAuditTime(obj.optString("preAuditTime"));
				}
				if (obj.optString("preAuditMsg") != null) {
					model.setPreAuditMsg(obj.optString("preAuditMsg"));
				}
				if (obj.optString("typeId") != null) {
					model.setTypeId(obj.optString("typeId"));
				}
				if (obj.optString("latitude") != null) {
					model.setLatitude(obj.optString("latitude"));
				}
				if (obj.optString("longitude") != null) {
					model.setLongitude(obj.optString("longitude"));
				}
				if (obj.optString("isFirst") != null) {
					model.setIsFirst(obj.optString("isFirst"));
				}
				if (obj.optString("timeLength") != null) {
					model.setTimeLength(obj.optString("timeLength"));
				}
				if (obj.optString("address") != null) {
					model.setAddress(obj.optString("address"));
				}
				if (obj.optString("identity") != null) {
					model.setIdentity(obj.optString("identity"));
				}
				models.add(model);
			}
		}
		return models;
	}
	
	public static List<STXC> parseSTXC(JSONObject listObj) throws JSONException {
		JSONArray list = (JSONArray) listObj.get("detail");
		List<STXC> models = new ArrayList<STXC>();
		// The guard reads detail with get, and the array was cast on the line above, so detail
		// must be present and an array before the empty test matters.
		if (!"".equals(AssistantUtil.filterSpecificCharater(String.valueOf(listObj
				.get("detail"))))) {
			for (int i = 0; i < list.length(); i++) {
				STXC model = new STXC();
				JSONObject obj = (JSONObject) list.get(i);
				if (obj.optString("id") != null) {
					model.setId(obj.optString("id").toString().trim());
				}
				if (obj.optString("orgId") != null) {
					model.setOrgId(obj.optString("orgId"));
				}
				if (obj.optString("imgUrl") != null) {
					model.setImgUrl(obj.optString("imgUrl"));
				}
				if (obj.optString("status") != null) {
					model.setStatus(obj.optString("status"));
				}
				if (obj.optString("content") != null) {
					model.setContent(obj.optString("content"));
				}

				models.add(model);
			}
		}
		return models;
	}
	
	
	/**
	 * Builds FeedBack items with the parent and sub-level names, tag, tName, user fields, content,
	 * imgUrl, contact, status, the audit fields and identity. Only id is trimmed.
	 */
	public static List<FeedBack> parseFeedBack(JSONObject listObj)
			throws JSONException {
		JSONArray list = (JSONArray) listObj.get("detail");
		List<FeedBack> models = new ArrayList<FeedBack>();
		if (!"".equals(AssistantUtil.filterSpecificCharater(String.valueOf(listObj
				.optString("detail"))))) {
			for (int i = 0; i < list.length(); i++) {
				FeedBack model = new FeedBack();
				JSONObject obj = (JSONObject) list.get(i);
				if (obj.optString("id") != null) {
					model.setId(obj.optString("id").toString().trim());
				}
				if (obj.optString("parentLevelName") != null) {
					model.setParentLevelName(obj.optString("parentLevelName"));
				}
				
				if (obj.optString("sublevelName") != null) {
					model.setSublevelName(obj.optString("sublevelName"));
				}
				if (obj.optString("tag") != null) {
					model.setTag(obj.optString("tag"));
				}
				if (obj.optString("headImg") != null) {
					model.setHeadImg(obj.optString("headImg"));
				}
				if (obj.optString("tName") != null) {
					model.setTName(obj.optString("tName"));
				}
				if (obj.optString("userName") != null) {
					model.setUserName(obj.optString("userName"));
				}
				if (obj.optString("content") != null) {
					model.setContent(obj.optString("content"));
				}
				if (obj.optString("imgUrl") != null) {
					model.setImgUrl(obj.optString("imgUrl"));
				}
				if (obj.optString("contact") != null) {
					model.setContact(obj.optString("contact"));
				}
				if (obj.optString("status") != null) {
					model.setStatus(obj.optString("status"));
				}
				if (obj.optString("auditMsg") != null) {
					model.setAuditMsg(obj.optString("auditMsg"));
				}				
				if (obj.optString("auditTime") != null) {
					model.setAuditTime(obj.optString("auditTime"));
				}
				if (obj.optString("addTime") != null) {
					model.setAddTime(obj.optString("addTime"));
				}
				if (obj.optString("identity") != null) {
					model.setIdentity(obj.optString("identity"));
				}

				models.add(model);
			}
		}
		return models;
	}

	/**
	 * Copies the common fields first, then fills the module-specific group below, then copies
	 * permission and status fields for every element. praiseStatus is read once before the branch
	 * and again inside the "1005" branch from the same key, giving the same text. For an element
	 * without modilarId, optString returns an empty string, so it takes neither branch.
	 */
	public static List<UserSC> parseUserSC(JSONObject listObj)
			throws JSONException {
		JSONArray list = (JSONArray) listObj.get("detail");
		List<UserSC> models = new ArrayList<UserSC>();
		if (!"".equals(AssistantUtil.filterSpecificCharater(String.valueOf(listObj
				.optString("detail"))))) {
			for (int i = 0; i < list.length(); i++) {
				UserSC model = new UserSC();
				JSONObject obj = (JSONObject) list.get(i);
				if (obj.optString("id") != null) {
					model.setId(obj.optString("id").toString().trim());
				}
				if (obj.optString("modilarId") != null) {
					model.setModilarId(obj.optString("modilarId"));
				}
				if (obj.optString("modular") != null) {
					model.setModular(obj.optString("modular"));
				}
				if (obj.optString("pId") != null) {
					model.setPId(obj.optString("pId"));
				}
				if (obj.optString("orgId") != null) {
					model.setOrgId(obj.optString("orgId"));
				}
				if (obj.optString("orgName") != null) {
					model.setOrgName(obj.optString("orgName"));
				}
				if (obj.optString("title") != null) {
					model.setTitle(obj.optString("title"));
				}
				if (obj.optString("imgUrl") != null) {
					model.setImgUrl(obj.optString("imgUrl"));
				}
				
				if (obj.optString("praiseStatus") != null) {
					model.setPraiseStatus(obj.optString("praiseStatus"));
				}
				// The fields beyond the common ones depend on modilarId: "1005" adds the activity
				// fields, "1006" adds uid, content, logo, phone, linkUrl and the counts, and any other
				// value sets neither group.
				if (obj.optString("modilarId").toString().equals("1005")) {
					if (obj.optString("activityStartTime") != null) {
						model.setActivityStartTime(obj
								.optString("activityStartTime"));
					}
					if (obj.optString("activityEndTime") != null) {
						model.setActivityEndTime(obj
								.optString("activityEndTime"));
					}
					if (obj.optString("activityTime") != null) {
						model.setActivityTime(obj.optString("activityTime"));
					}
					if (obj.optString("address") != null) {
						model.setAddress(obj.optString("address"));
					}
					if (obj.optString("property") != null) {
						model.setProperty(obj.optString("property"));
					}
					if (obj.optString("endType") != null) {
						model.setEndType(obj.optString("endType"));
					}
					
					
					if (obj.optString("joinStatus") != null) {
						model.setJoinStatus(obj.optString("joinStatus"));
					}
					if (obj.optString("collectionStatus") != null) {
						model.setCollectionStatus(obj
								.optString("collectionStatus"));
					}
					if (obj.optString("praiseStatus") != null) {
						model.setPraiseStatus(obj.optString("praiseStatus"));
					}
					if (obj.optString("peopleNum") != null) {
						model.setPeopleNum(obj.optString("peopleNum"));
					}
					if (obj.optString("volunteersNum") != null) {
						model.setVolunteersNum(obj.optString("volunteersNum"));
					}
					
				} else if (obj.optString("modilarId").toString().equals("1006")) {
					if (obj.optString("uid") != null) {
						model.setUid(obj.optString("uid"));
					}
					if (obj.optString("content") != null) {
						model.setContent(obj.optString("content"));
					}
					if (obj.optString("logo") != null) {
						model.setLogo(obj.optString("logo"));
					}
					if (obj.optString("phone") != null) {
						model.setPhone(obj.optString("phone"));
					}
					if (obj.optString("clickNum") != null) {
						model.setClickNum(obj.optString("clickNum"));
					}
					if (obj.optString("linkUrl") != null) {
						model.setLinkUrl(obj.optString("linkUrl"));
					}
					if (obj.optString("commentCount") != null) {
						model.setCommentCount(obj.optString("commentCount"));
					}
					if (obj.optString("praiseCount") != null) {
						model.setPraiseCount(obj.optString("praiseCount"));
					}
					if (obj.optString("addTime") != null) {
						model.setAddTime(obj.optString("addTime"));
					}				
				}
				
				// Runs after the branch, so these five fields are set whatever modilarId is.
				if (obj.optString("canAdd") != null) {
					model.setCanAdd(obj.optString("canAdd"));
				}
				if (obj.optString("canEdit") != null) {
					model.setCanEdit(obj.optString("canEdit"));
				}
				if (obj.optString("canDelete") != null) {
					model.setCanDelete(obj.optString("canDelete"));
				}
				if (obj.optString("auditMsg") != null) {
					model.setAuditMsg(obj.optString("auditMsg"));
				}
				if (obj.optString("level") != null) {
					model.setLevel(obj.optString("level"));
				}
				
				if (obj.optString("status") != null) {
					model.setStatus(obj.optString("status"));
				}
				models.add(model);
			}
		}
		return models;
	}
	
	/**
	 * Copies id (trimmed), issue, imgUrl, endType, addTime, deptId, status and linkUrl. The last
	 * status read uses getString, which throws JSONException when status is missing, so every
	 * element must carry status.
	 */
	public static List<ZZYS> parseZZYS(JSONObject listObj)
			throws JSONException {
		JSONArray list = (JSONArray) listObj.get("detail");
		List<ZZYS> models = new ArrayList<ZZYS>();
		if (!"".equals(AssistantUtil.filterSpecificCharater(String.valueOf(listObj
				.optString("detail"))))) {
			for (int i = 0; i < list.length(); i++) {
				ZZYS model = new ZZYS();
				JSONObject obj = (JSONObject) list.get(i);
				if (obj.optString("id") != null) {
					model.setId(obj.optString("id").toString().trim());
				}
				if (obj.optString("issue") != null) {
					model.setIssue(obj.optString("issue"));
				}
				
				if (obj.optString("imgUrl") != null) {
					model.setImgUrl(obj.optString("imgUrl"));
				}
				if (obj.optString("endType") != null) {
					model.setEndType(obj.optString("endType"));
				}
				if (obj.optString("addTime") != null) {
					model.setAddTime(obj.optString("addTime"));
				}
				if (obj.optString("deptId") != null) {
					model.setDeptId(obj.optString("deptId"));
				}
				
				if (obj.optString("status") != null) {
					model.setStatus(obj.optString("status"));
				}
				if (obj.optString("linkUrl") != null) {
					model.setLinkUrl(obj.optString("linkUrl"));
				}
				// getString throws when status is absent, making status mandatory; the value
				// stored is the same optString text already set above.
				if (obj.getString("status") != null) {
					model.setStatus(obj.optString("status"));
				}	
				models.add(model);
			}
		}
		return models;
	}
	

	
	/**
	 * Copies user fields, issue, status, addTime, headImg, content, intro, auditStatus, auditMsg
	 * and isPublish. status is read with getString part way through, so an element without status
	 * throws JSONException and fails the whole call.
	 */
	public static List<WDYS> parseWDYS(JSONObject listObj)
			throws JSONException {
		JSONArray list = (JSONArray) listObj.get("detail");
		List<WDYS> models = new ArrayList<WDYS>();
		if (!"".equals(AssistantUtil.filterSpecificCharater(String.valueOf(listObj
				.optString("detail"))))) {
			for (int i = 0; i < list.length(); i++) {
				WDYS model = new WDYS();
				JSONObject obj = (JSONObject) list.get(i);
				if (obj.optString("id") != null) {
					model.setId(obj.optString("id").toString().trim());
				}
				if (obj.optString("userName") != null) {
					model.setUserName(obj.optString("userName"));
				}
				if (obj.optString("uid") != null) {
					model.setUid(obj.optString("uid"));
				}
				
				if (obj.optString("issue") != null) {
					model.setIssue(obj.optString("issue"));
				}
				if (obj.optString("status") != null) {
					model.setStatus(obj.optString("status"));
				}
				if (obj.optString("addTime") != null) {
					model.setAddTime(obj.optString("addTime"));
				}
				
				if (obj.optString("headImg") != null) {
					model.setHeadImg(obj.optString("headImg"));
				}
				if (obj.optString("content") != null) {
					model.setContent(obj.optString("content"));
				}	
				
				// Requires status via getString; the stored value matches the earlier optString
				// read of the same key.
				if (obj.getString("status") != null) {
					model.setStatus(obj.optString("status"));
				}
				if (obj.optString("intro") != null) {
					model.setIntro(obj.optString("intro"));
				}
				if (obj.optString("auditStatus") != null) {
					model.setAuditStatus(obj.optString("auditStatus"));
				}
				if (obj.optString("auditMsg") != null) {
					model.setAuditMsg(obj.optString("auditMsg"));
				}
				if (obj.optString("isPublish") != null) {
					model.setIsPublish(obj.optString("isPublish"));
				}
				

				models.add(model);
			}
		}
		return models;
	}
	
	
	/**
	 * Keeps id (trimmed), imgUrl and content per element; the smallest of the list parsers apart
	 * from the id/name ones.
	 */
	public static List<HDPhotoModel> parseHDPhoto(JSONObject listObj)
			throws JSONException {
		JSONArray list = (JSONArray) listObj.get("detail");
		List<HDPhotoModel> models = new ArrayList<HDPhotoModel>();
		if (!"".equals(AssistantUtil.filterSpecificCharater(String.valueOf(listObj
				.optString("detail"))))) {
			for (int i = 0; i < list.length(); i++) {
				HDPhotoModel model = new HDPhotoModel();
				JSONObject obj = (JSONObject) list.get(i);
				if (obj.optString("id") != null) {
					model.setId(obj.optString("id").toString().trim());
				}
				if (obj.optString("imgUrl") != null) {
					model.setImgUrl(obj.optString("imgUrl"));
				}
				
				if (obj.optString("content") != null) {
					model.setContent(obj.optString("content"));
				}
			
				models.add(model);
			}
		}
		return models;
	}
	
	

	/**
	 * Both username and userName feed setUsername; userName is set second, so its text is the one
	 * kept. activityCount is read with getString and must be present on every element, or
	 * JSONException ends the parse. Other fields include timeLength, integral, lookStatus and
	 * identity.
	 */
	public static List<BMRY> parseBMRY(JSONObject listObj)
			throws JSONException {
		JSONArray list = (JSONArray) listObj.get("detail");
		List<BMRY> models = new ArrayList<BMRY>();
		if (!"".equals(AssistantUtil.filterSpecificCharater(String.valueOf(listObj
				.optString("detail"))))) {
			for (int i = 0; i < list.length(); i++) {
				BMRY model = new BMRY();
				JSONObject obj = (JSONObject) list.get(i);
				if (obj.optString("id") != null) {
					model.setId(obj.optString("id").toString().trim());
				}
				if (obj.optString("username") != null) {
					model.setUsername(obj.optString("username"));
				}
				if (obj.optString("userName") != null) {
					model.setUsername(obj.optString("userName"));
				}
				if (obj.optString("phone") != null) {
					model.setPhone(obj.optString("phone"));
				}
				if (obj.optString("type") != null) {
					model.setType(obj.optString("type"));
				}
				if (obj.optString("status") != null) {
					model.setStatus(obj.optString("status"));
				}
				
				if (obj.optString("addTime") != null) {
					model.setAddTime(obj.optString("addTime"));
				}
				if (obj.optString("headImg") != null) {
					model.setHeadImg(obj.optString("headImg"));
				}
				
				if (obj.optString("timeLength") != null) {
					model.setTimeLength(obj.optString("timeLength"));
				}
				// The getString read makes activityCount mandatory; the optString value stored
				// next is the same text.
				if (obj.getString("activityCount") != null) {
					model.setActivityCount(obj.optString("activityCount"));
				}
				if (obj.optString("uid") != null) {
					model.setUid(obj.optString("uid"));
				}
				if (obj.optString("lookStatus") != null) {
					model.setLookStatus(obj.optString("lookStatus"));
				}
				if (obj.optString("integral") != null) {
					model.setIntegral(obj.optString("integral"));
				}
				if (obj.optString("identity") != null) {
					model.setIdentity(obj.optString("identity"));
				}

				models.add(model);
			}
		}
		return models;
	}

	/**
	 * Organisation posts with org id, name and logo, title, imgUrl, addTime, permissions and
	 * auditMsg. They also carry uid and phone, the counters clickNum, commentCount and
	 * praiseCount, praiseStatus, status and linkUrl, all as text.
	 */
	public static List<STGS> parseSTGS(JSONObject listObj)
			throws JSONException {
		JSONArray list = (JSONArray) listObj.get("detail");
		List<STGS> models = new ArrayList<STGS>();
		if (!"".equals(AssistantUtil.filterSpecificCharater(String.valueOf(listObj
				.optString("detail"))))) {
			for (int i = 0; i < list.length(); i++) {
				STGS model = new STGS();
				JSONObject obj = (JSONObject) list.get(i);
				if (obj.optString("id") != null) {
					model.setId(obj.optString("id").toString().trim());
				}
				if (obj.optString("orgId") != null) {
					model.setOrgId(obj.optString("orgId"));
				}
				if (obj.optString("orgName") != null) {
					model.setOrgName(obj.optString("orgName"));
				}
				if (obj.optString("logo") != null) {
					model.setLogo(obj.optString("logo"));
				}
				if (obj.optString("title") != null) {
					model.setTitle(obj.optString("title"));
				}
				if (obj.optString("imgUrl") != null) {
					model.setImgUrl(obj.optString("imgUrl"));
				}
				
				if (obj.optString("addTime") != null) {
					model.setAddTime(obj.optString("addTime"));
				}
				if (obj.optString("canAdd") != null) {
					model.setCanAdd(obj.optString("canAdd"));
				}
				if (obj.optString("canEdit") != null) {
					model.setCanEdit(obj.optString("canEdit"));
				}
				if (obj.optString("canDelete") != null) {
					model.setCanDelete(obj.optString("canDelete"));
				}
				if (obj.optString("auditMsg") != null) {
					model.setAuditMsg(obj.optString("auditMsg"));
				}
				if (obj.optString("uid") != null) {
					model.setUid(obj.optString("uid"));
				}
				if (obj.optString("phone") != null) {
					model.setPhone(obj.optString("phone"));
				}
				if (obj.optString("clickNum") != null) {
					model.setClickNum(obj.optString("clickNum"));
				}
				if (obj.optString("commentCount") != null) {
					model.setCommentCount(obj.optString("commentCount"));
				}
				if (obj.optString("praiseCount") != null) {
					model.setPraiseCount(obj.optString("praiseCount"));
				}
				if (obj.optString("praiseStatus") != null) {
					model.setPraiseStatus(obj.optString("praiseStatus"));
				}
				if (obj.optString("status") != null) {
					model.setStatus(obj.optString("status"));
				}
				if (obj.optString("linkUrl") != null) {
					model.setLinkUrl(obj.optString("linkUrl"));
				}

				models.add(model);
			}
		}
		return models;
	}
	
	/**
	 * Same fields as parseSTGS plus activityId, content and property. id is trimmed directly on
	 * the optString result.
	 */
	public static List<STDT> parseSTDT(JSONObject listObj)
			throws JSONException {
		JSONArray list = (JSONArray) listObj.get("detail");
		List<STDT> models = new ArrayList<STDT>();
		if (!"".equals(AssistantUtil.filterSpecificCharater(String.valueOf(listObj
				.optString("detail"))))) {
			for (int i = 0; i < list.length(); i++) {
				STDT model = new STDT();
				JSONObject obj = (JSONObject) list.get(i);
				if (obj.optString("id") != null) {
					model.setId(obj.optString("id").trim());
				}
				if (obj.optString("orgId") != null) {
					model.setOrgId(obj.optString("orgId"));
				}
				if (obj.optString("orgName") != null) {
					model.setOrgName(obj.optString("orgName"));
				}
				if (obj.optString("logo") != null) {
					model.setLogo(obj.optString("logo"));
				}
				if (obj.optString("title") != null) {
					model.setTitle(obj.optString("title"));
				}
				if (obj.optString("imgUrl") != null) {
					model.setImgUrl(obj.optString("imgUrl"));
				}
				
				if (obj.optString("addTime") != null) {
					model.setAddTime(obj.optString("addTime"));
				}
				if (obj.optString("canAdd") != null) {
					model.setCanAdd(obj.optString("canAdd"));
				}
				if (obj.optString("canEdit") != null) {
					model.setCanEdit(obj.optString("canEdit"));
				}
				if (obj.optString("canDelete") != null) {
					model.setCanDelete(obj.optString("canDelete"));
				}
				if (obj.optString("auditMsg") != null) {
					model.setAuditMsg(obj.optString("auditMsg"));
				}
				
				if (obj.optString("uid") != null) {
					model.setUid(obj.optString("uid"));
				}
				if (obj.optString("phone") != null) {
					model.setPhone(obj.optString("phone"));
				}
				if (obj.optString("clickNum") != null) {
					model.setClickNum(obj.optString("clickNum"));
				}
				if (obj.optString("commentCount") != null) {
					model.setCommentCount(obj.optString("commentCount"));
				}
				if (obj.optString("praiseCount") != null) {
					model.setPraiseCount(obj.optString("praiseCount"));
				}
				if (obj.optString("praiseStatus") != null) {
					model.setPraiseStatus(obj.optString("praiseStatus"));
				}
				if (obj.optString("status") != null) {
					model.setStatus(obj.optString("status"));
				}
				if (obj.optString("linkUrl") != null) {
					model.setLinkUrl(obj.optString("linkUrl"));
				}
				
				if (obj.optString("activityId") != null) {
					model.setActivityId(obj.optString("activityId"));
				}
				if (obj.optString("content") != null) {
					model.setContent(obj.optString("content"));
				}
				if (obj.optString("property") != null) {
					model.setProperty(obj.optString("property"));
				}
				models.add(model);
			}
		}
		return models;
	}

	/**
	 * 获取社区地址列表
	 * 
	 * @param listObj
	 * @return
	 * @throws JSONException
	 */
	public static List<DistrictLevInfo> parseLastDepit(JSONObject listObj)
			throws JSONException {
		// Has no empty-detail guard: detail must be an array, and an empty array simply returns an
		// empty list. deptId feeds both setId (trimmed) and setDeptId (untrimmed), and deptName
		// becomes the name, so each item is keyed by department. distance is copied as server
		// text. If these items are passed to sortAction, each distance must be whole-number text.
		JSONArray list = (JSONArray) listObj.get("detail");
		List<DistrictLevInfo> models = new ArrayList<DistrictLevInfo>();
		for (int i = 0; i < list.length(); i++) {
			DistrictLevInfo model = new DistrictLevInfo();
			JSONObject obj = (JSONObject) list.get(i);
			if (obj.optString("deptId") != null) {
				model.setId(obj.optString("deptId").trim());
			}
			if (obj.optString("lat") != null) {
				model.setLat(obj.optString("lat"));
			}
			if (obj.optString("lng") != null) {
				model.setLng(obj.optString("lng"));
			}
			if (obj.optString("deptName") != null) {
				model.setName(obj.optString("deptName"));
			}
			if (obj.optString("distance") != null) {
				model.setDistance(obj.optString("distance"));
			}
			if (obj.optString("deptId") != null) {
				model.setDeptId(obj.optString("deptId"));
			}
			if (obj.optString("status") != null) {
				model.setStatus(obj.optString("status"));
			}
			if (obj.optString("applyCount") != null) {
				model.setApplyCount(obj.optString("applyCount"));
			}
			models.add(model);
		}
		return models;
	}

	/**
	 * 返回服务器版本
	 * 
	 * @param listObj
	 * @return
	 * @throws JSONException
	 */
	public static SoftInfo parseSoftInfo(JSONObject listObj) throws JSONException {
		// Returns a SoftInfo with no fields set unless code is exactly "1". Otherwise detail is
		// taken as text and its first and last characters are cut off before it is parsed as an
		// object, which fits a one-element array. For example, [{"version":"2"}] becomes
		// {"version":"2"}. A detail shorter than two characters, including the empty text from a
		// missing key, makes substring throw StringIndexOutOfBoundsException.
		SoftInfo model = new SoftInfo();
		
		if (listObj.optString("code").toString().equals("1")) {
			String sss = listObj.optString("detail").toString();
			// Strips exactly one character from each end, so spaces or line breaks around the
			// brackets would leave a bracket in place and break the parse.
			sss = sss.substring(1, sss.length() - 1);
			JSONObject sss2 = new JSONObject(sss);

			if (sss2.optString("id") != null) {
				model.setId(sss2.optString("id").toString().trim());
			}
			if (sss2.optString("version") != null) {
				model.setVersion(sss2.optString("version"));
			}
			if (sss2.optString("type") != null) {
				model.setType(sss2.optString("type"));
			}
			if (sss2.optString("httpUrl") != null) {
				model.setHttpUrl(sss2.optString("httpUrl"));
			}
			if (sss2.optString("status") != null) {
				model.setStatus(sss2.optString("status"));
			}
			if (sss2.optString("des") != null) {
				model.setDes(sss2.optString("des"));
			}
			if (sss2.optString("addTime") != null) {
				model.setAddTime(sss2.optString("addTime"));
			}
			if (sss2.optString("addUserId") != null) {
				model.setAddUserId(sss2.optString("addUserId"));
			}
		}
		return model;
	}
	
	//我的义工
	public static List<GYSC> parseGYSC(JSONObject listObj)throws JSONException {
		// Builds GYSC records with id (trimmed), activityId, project, uid, tag, integral, status,
		// addTime, department fields and identity; integral is kept as text.
		JSONArray list = (JSONArray) listObj.get("detail");
		List<GYSC> models = new ArrayList<GYSC>();
		if (!"".equals(AssistantUtil.filterSpecificCharater(String.valueOf(listObj
				.optString("detail"))))) {
			for (int i = 0; i < list.length(); i++) {
				GYSC model=new GYSC();
				JSONObject obj = (JSONObject) list.get(i);
				if (obj.optString("id") != null) {
					model.setId(obj.optString("id").toString().trim());
				}
				if (obj.optString("activityId") != null) {
					model.setActivityId(obj.optString("activityId"));
				}
				
				if (obj.optString("project") != null) {
					model.setProject(obj.optString("project"));
				}
				if (obj.optString("uid") != null) {
					model.setUid(obj.optString("uid"));
				}
				if (obj.optString("tag") != null) {
					model.setTag(obj.optString("tag"));
				}
				if (obj.optString("integral") != null) {
					model.setIntegral(obj.optString("integral"));
				}
				if (obj.optString("status") != null) {
					model.setStatus(obj.optString("status"));
				}
				if (obj.optString("addTime") != null) {
					model.setAddTime(obj.optString("addTime"));
				}
				if (obj.optString("deptId") != null) {
					model.setDeptId(obj.optString("deptId"));
				}
				if (obj.optString("deptName") != null) {
					model.setDeptName(obj.optString("deptName"));
				}
				if (obj.optString("identity") != null) {
					model.setIdentity(obj.optString("identity"));
				}
				models.add(model);
			}
		}
		return models;
	}
	
	
	/**
	 * Keeps id (trimmed), type, addTime and deptId for each element of detail.
	 */
	public static List<FWDX> parseFWDX(JSONObject listObj)throws JSONException {
		JSONArray list = (JSONArray) listObj.get("detail");
		List<FWDX> models = new ArrayList<FWDX>();
		if (!"".equals(AssistantUtil.filterSpecificCharater(String.valueOf(listObj
				.optString("detail"))))) {
			for (int i = 0; i < list.length(); i++) {
				FWDX model=new FWDX();
				JSONObject obj = (JSONObject) list.get(i);
				if (obj.optString("id") != null) {
					model.setId(obj.optString("id").toString().trim());
				}
				if (obj.optString("type") != null) {
					model.setType(obj.optString("type"));
				}
				
				if (obj.optString("addTime") != null) {
					model.setAddTime(obj.optString("addTime"));
				}
				if (obj.optString("deptId") != null) {
					model.setDeptId(obj.optString("deptId"));
				}
				models.add(model);
			}
		}
		return models;
	}

	/**
	 * Member records. userName and username both go to setUsername, and username is set second, so
	 * its text is kept. Other fields cover org id and name, phone, headImg, sex, age,
	 * activityCount, type, status, timeLength, specialty, integral and identity.
	 */
	public static List<STCY> parseSTCY(JSONObject listObj)throws JSONException {
		JSONArray list = (JSONArray) listObj.get("detail");
		List<STCY> models = new ArrayList<STCY>();
		if (!"".equals(AssistantUtil.filterSpecificCharater(String.valueOf(listObj
				.optString("detail"))))) {
			for (int i = 0; i < list.length(); i++) {
				STCY model=new STCY();
				JSONObject obj = (JSONObject) list.get(i);
				if (obj.optString("id") != null) {
					model.setId(obj.optString("id").toString().trim());
				}
				if (obj.optString("orgId") != null) {
					model.setOrgId(obj.optString("orgId"));
				}
				if (obj.optString("orgName") != null) {
					model.setOrgName(obj.optString("orgName"));
				}
				if (obj.optString("uid") != null) {
					model.setUid(obj.optString("uid"));
				}
				if (obj.optString("userName") != null) {
					model.setUsername(obj.optString("userName"));
				}
				if (obj.optString("username") != null) {
					model.setUsername(obj.optString("username"));
				}
				if (obj.optString("phone") != null) {
					model.setPhone(obj.optString("phone"));
				}
				if (obj.optString("headImg") != null) {
					model.setHeadImg(obj.optString("headImg"));
				}
				if (obj.optString("sex") != null) {
					model.setSex(obj.optString("sex"));
				}
				if (obj.optString("age") != null) {
					model.setAge(obj.optString("age"));
				}
				
				if (obj.optString("activityCount") != null) {
					model.setActivityCount(obj.optString("activityCount"));
				}
				if (obj.optString("type") != null) {
					model.setType(obj.optString("type"));
				}
				
				if (obj.optString("status") != null) {
					model.setStatus(obj.optString("status"));
				}
				if (obj.optString("timeLength") != null) {
					model.setTimeLength(obj.optString("timeLength"));
				}
				if (obj.optString("specialty") != null) {
					model.setSpecialty(obj.optString("specialty"));
				}
				if (obj.optString("integral") != null) {
					model.setIntegral(obj.optString("integral"));
				}
				if (obj.optString("identity") != null) {
					model.setIdentity(obj.optString("identity"));
				}
				models.add(model);
			}
		}
		return models;
	}
	
	
	//最新活动json解析
			public static List<HDModel> parseHdModel(JSONObject listObj)throws JSONException {
				// Reads the data key rather than detail and has no empty guard, so data must be an
				// array. volunteersNum is converted with Integer.parseInt, so each element needs
				// it as whole-number text. "12" becomes 12, but a missing key gives "" and throws
				// NumberFormatException, an unchecked exception that escapes past the declared
				// JSONException. Several keys go to differently named setters: peopleNum to
				// setNumber, recruitEndTime to setAppleTime, address to setAdress and longitude to
				// setLog.
				JSONArray list = (JSONArray) listObj.get("data");
				List<HDModel> models = new ArrayList<HDModel>();
					for (int i = 0; i < list.length(); i++) {
						HDModel model=new HDModel();
						JSONObject obj = (JSONObject) list.get(i);
						if (obj.optString("id") != null) {
							model.setId(obj.optString("id").toString().trim());
						}
						if (obj.optString("activityId") != null) {
							model.setActivityId(obj.optString("activityId"));
						}
						if (obj.optString("activityTag") != null) {
							model.setActivityTag(obj.optString("activityTag"));
						}
						if (obj.optString("peopleNum") != null) {
							model.setNumber(obj.optString("peopleNum"));
						}
						if (obj.optString("volunteersNum") != null) {
							// The only numeric conversion in this parser; text such as "12.0" or "
							// 12" also throws NumberFormatException.
							model.setVolnum(Integer.parseInt(obj.optString("volunteersNum")));
						}
						if (obj.optString("timeLength") != null) {
							model.setTimeLeng(obj.optString("timeLength"));
						}
						if (obj.optString("recruitEndTime") != null) {
							model.setAppleTime(obj.optString("recruitEndTime"));
						}
						if (obj.optString("activityStartTime") != null) {
							model.setStarTime(obj.optString("activityStartTime"));
						}
						
						if (obj.optString("activityEndTime") != null) {
							model.setEndTime(obj.optString("activityEndTime"));
						}
						if (obj.optString("address") != null) {
							model.setAdress(obj.optString("address"));
						}
						if (obj.optString("latitude") != null) {
							model.setLat(obj.optString("latitude"));
						}
						if (obj.optString("longitude") != null) {
							model.setLog(obj.optString("longitude"));
						}
		
				       models.add(model);
				}
				return models;
			}
			
			//服务类型
			public static List<TsType> parseTsType(JSONObject listObj)throws JSONException {
				// Guards with optString before casting, so a missing detail gives an empty list
				// here instead of an exception. Each TsType keeps id (trimmed), deptId, name and
				// status.
				List<TsType> models = new ArrayList<TsType>();
				if (!"".equals(AssistantUtil.filterSpecificCharater(String.valueOf(listObj
						.optString("detail"))))) {
					JSONArray list = (JSONArray) listObj.get("detail");
					for (int i = 0; i < list.length(); i++) {
						TsType model=new TsType();
						JSONObject obj = (JSONObject) list.get(i);
						if (obj.optString("id") != null) {
							model.setId(obj.optString("id").toString().trim());
						}
						if (obj.optString("deptId") != null) {
							model.setDeptId(obj.optString("deptId"));
						}
						
						if (obj.optString("name") != null) {
							model.setName(obj.optString("name"));
						}
						if (obj.optString("status") != null) {
							model.setStatus(obj.optString("status"));
						}
						models.add(model);
					}
				}
				return models;
			}
			/**
			 * Instance parser that reads detail only when code is exactly "1"; any other code
			 * returns an empty list without touching detail. Once code passes, detail must be an
			 * array. Each MeothName keeps id (trimmed), name, type, status, addTime, deptId and
			 * deptName.
			 */
			public List<MeothName> parseMeothName(JSONObject listObj)throws JSONException {
				List<MeothName> models = new ArrayList<MeothName>();
				if(listObj.optString("code").equals("1")){
					JSONArray list = (JSONArray) listObj.get("detail");//链接成功
					if (!"".equals(AssistantUtil.filterSpecificCharater(String.valueOf(listObj
							.optString("detail"))))) {	
						for (int i = 0; i < list.length(); i++) {
							MeothName model=new MeothName();
							JSONObject obj = (JSONObject) list.get(i);
							if (obj.optString("id") != null) {
								model.setId(obj.optString("id").toString().trim());
							}
							if (obj.optString("name") != null) {
								model.setName(obj.optString("name"));
							}
							if (obj.optString("type") != null) {
								model.setType(obj.optString("type"));
							}
							if (obj.optString("status") != null) {
								model.setStatus(obj.optString("status"));
							}
							if (obj.optString("addTime") != null) {
								model.setAddTime(obj.optString("addTime"));
							}
							if (obj.optString("deptId") != null) {
								model.setDeptId(obj.optString("deptId"));
							}
							if (obj.optString("deptName") != null) {
								model.setDeptName(obj.optString("deptName"));
							}
							models.add(model);
	                }
				}
			}
				return models;
			}
			/**
			 * Instance parser for grid service members. It copies gridName, gridPhone, gridNum,
			 * gridHeaderImg, gridType, serviceContent, deptId, rcDeptId, status and deptName with
			 * id trimmed. detail is cast before the guard, so it must exist as an array.
			 */
			public List<GridMember> parseGridMService(JSONObject listObj)throws JSONException {
				JSONArray list=(JSONArray) listObj.get("detail");
				List<GridMember> models = new ArrayList<GridMember>();
				if (!"".equals(AssistantUtil.filterSpecificCharater(String.valueOf(listObj
						.optString("detail"))))) {		
				for (int i = 0; i < list.length(); i++) {
					GridMember model=new GridMember();
					JSONObject obj = (JSONObject) list.get(i);
					if (obj.optString("id") != null) {
						model.setId(obj.optString("id").toString().trim());
					}
					if (obj.optString("addTime") != null) {
						model.setAddTime(obj.optString("addTime"));
					}
					if (obj.optString("gridName") != null) {
						model.setGridName(obj.optString("gridName"));
					}
					if (obj.optString("gridPhone") != null) {
						model.setGridPhone(obj.optString("gridPhone"));
					}
					if (obj.optString("gridNum") != null) {
						model.setGridNum(obj.optString("gridNum"));
					}
					if (obj.optString("gridHeaderImg") != null) {
						model.setGridHeaderImg(obj.optString("gridHeaderImg"));
					}	
					if (obj.optString("gridType") != null) {
						model.setGridType(obj.optString("gridType"));
					}
					if (obj.optString("serviceContent") != null) {
						model.setServiceContent(obj.optString("serviceContent"));
					}
					if (obj.optString("deptId") != null) {
						model.setDeptId(obj.optString("deptId"));
					}
					if (obj.optString("rcDeptId") != null) {
						model.setRcDeptId(obj.optString("rcDeptId"));
					}
					if (obj.optString("status") != null) {
						model.setStatus(obj.optString("status"));
					}
					if (obj.optString("deptName") != null) {
						model.setDeptName(obj.optString("deptName"));
					}
				
					models.add(model);
				}
				
			}
		return models;
			}

	 /**
     * 按距离从小到大冒泡排序
     * @param list
     * @return
     */
    public static List<DistrictLevInfo> sortAction(List<DistrictLevInfo> list){
        // Sorts in place by ascending distance and returns the same list object. Each outer pass
        // moves the largest remaining distance to the end, so the inner loop shrinks by one each
        // time. Distances are parsed with Integer.valueOf, so each must be whole-number text, or
        // NumberFormatException is thrown. The strict comparison keeps equal distances in their
        // original order. Example: 300, 50, 120 becomes 50, 300, 120, then 50, 120, 300 in the
        // first pass, and the second pass makes no swap.
        for(int i=0;i<list.size()-1;i++){
            for(int j=1;j<list.size()-i;j++){
            	// Both distances are re-parsed on every comparison; the list is never modified
            	// except by the swap below.
            	int t1=Integer.valueOf(list.get(j-1).getDistance()).intValue();
            	int t2=Integer.valueOf(list.get(j).getDistance()).intValue();
                // Swaps only when the earlier item is strictly farther, which is what keeps ties
                // stable.
                if(t1>t2){
                	DistrictLevInfo info = list.get(j-1);
                    list.set(j-1, list.get(j));
                    list.set(j, info);
                }
            }
        }
        return list;
    }
	
	/**
	 * 获取社区地址列表
	 * 
	 * @param listObj
	 * @return
	 * @throws JSONException
	 */
	public static List<DistrictLevInfo> parseSheQuData(JSONObject listObj,double lat,double lng,Context mContext)
			throws JSONException {
	
		// Returns null, not an empty list, when the filtered text of detail is empty, so callers
		// must check for null. detail is cast before that test and must be an array. After
		// building the items, the first item's level decides whether distances are computed and
		// the list sorted. If that level is "5" or "6", every item gets a distance from the
		// caller's point and the list is ordered nearest first; for any other level the server's
		// order is kept and no distance is set.
		List<DistrictLevInfo> models= null;
		HashMap<String, String> hashMap = new HashMap<String, String>();
		JSONArray list = (JSONArray) listObj.get("detail");

		if (!"".equals(AssistantUtil.filterSpecificCharater(String.valueOf(listObj
				.optString("detail"))))) {
			// The list exists only on the non-empty path; the else branch below sets models to
			// null.
			models = new ArrayList<DistrictLevInfo>();
			for (int i = 0; i < list.length(); i++) {
				DistrictLevInfo model = new DistrictLevInfo();
				JSONObject obj = (JSONObject) list.get(i);
				if (obj.optString("id") != null) {
					model.setId(obj.optString("id").toString().trim());
				}
				if (obj.optString("pId") != null) {
					model.setPId(obj.optString("pId"));
				}
				if (obj.optString("name") != null) {
					model.setName(obj.optString("name"));
				}
				if (obj.optString("status") != null) {
					model.setStatus(obj.optString("status"));
				}
				if (obj.optString("level") != null) {
					model.setLevel(obj.optString("level"));
				}
				if (obj.optString("lat") != null) {
					model.setLat(obj.optString("lat"));
				}
				if (obj.optString("lng") != null) {
					model.setLng(obj.optString("lng"));
				}
				if (obj.optString("applyCount") != null) {
					model.setApplyCount(obj.optString("applyCount"));
				}
				// Items are added in array order; the level test after the loop reads the first
				// one with get(0), so a detail array with no elements would throw
				// IndexOutOfBoundsException there.
				models.add(model);
			}
			
			//判断二级还是三级
			if(models.get(0).getLevel().equals("6") || models.get(0).getLevel().equals("5")){	
				
				// Reached only when the first item's level is "5" or "6"; that single item decides
				// for the whole list.
				for (int j = 0; j < models.size(); j++) {
					hashMap.put(models.get(j).getName(),
							String.valueOf(models.get(j).getId()));
					// Computes a distance only when neither coordinate is the text "null" and the
					// caller's lat is not exactly 0; otherwise "0" is stored, which puts such
					// items at the front after sorting. On Android, optString turns a JSON null
					// into the text "null". A missing lat or lng key instead gives an empty
					// string, which passes this test and then makes Double.valueOf throw
					// NumberFormatException.
					if (!(models.get(j).getLat().equals("null") || models.get(j)
							.getLng().equals("null")) && lat!=0) {
						// Item coordinates come first and the caller's second; the straight-line
						// distance is the same either way round.
						models.get(j)
								.setDistance(ParseDataUtil.getDistances(Double.valueOf(models.get(j).getLat()), Double.valueOf(models.get(j).getLng()), lat,lng,mContext));
					} else {
						models.get(j).setDistance("0");
					}
				}
				
				// getDistances always produces whole-number text or "0" here, which is what
				// sortAction needs to parse.
				models=sortAction(models);			
			}
			} else {
			// Null return signals an empty detail to the caller, distinct from a list with no
			// matches.
			models = null;
		}
		
		return models;
	}
	
	/**
	 * Returns the straight-line distance in metres between the two points, from AMap's
	 * calculateLineDistance. The int cast truncates it, and the ##0 pattern prints it with no
	 * decimals and no grouping: 1234.9 becomes "1234", 12345.2 becomes "12345" and 0.6 becomes
	 * "0".
	 */
	public static String getDistances(double lat,double lng,double lat2,double lng2, Context mContext) {
		 LatLng latLng = new LatLng(lat,lng);
		 LatLng mlatlng = new LatLng(lat2,lng2);
	float spacings = AMapUtils.calculateLineDistance(mlatlng, latLng);
		
		DecimalFormat df = new DecimalFormat("##0");
		// Casting before formatting truncates instead of letting DecimalFormat round, so 99.9
		// gives "99", not "100".
		return df.format((int) spacings);
	}

	/**
	 * 解析二三级区域名称
	 * 
	 * @param listTemp
	 * @return
	 * @throws JSONException
	 */
	public static List<DeptIdWGH> parseAddressData(JSONObject listTemp)
			throws JSONException {
	
		// Has no empty-detail guard, so detail must be an array; an empty one gives an empty list.
		// Each element becomes a DeptIdWGH with id, name, pId and isChoose untrimmed. A non-empty
		// subList is handed to parseWG for the one level below. Elements must be objects or the
		// cast throws ClassCastException.
		JSONArray list = (JSONArray) listTemp.get("detail");
		
		
		List<DeptIdWGH> models = new ArrayList<DeptIdWGH>();
		for(int i=0;i<list.length();i++){
			JSONObject obj = (JSONObject) list.get(i);
			DeptIdWGH model=new DeptIdWGH();
			if(obj.optString("id")!=null){
				model.setId(obj.optString("id"));
			}
			if(obj.optString("name")!=null){
				model.setName(obj.optString("name"));
			}
			if(obj.optString("pId")!=null){
				model.setPId(obj.optString("pId"));
			}
			if(obj.optString("isChoose")!=null){
				model.setIsChoose(obj.optString("isChoose"));
			}
			// subList is parsed only when its text is non-empty, so a missing key skips it and
			// leaves the sub-list unset. A subList that is present but not an array makes the cast
			// throw ClassCastException.
			if(obj.optString("subList")!=null&&!obj.optString("subList").equals("")){
				model.setSubList(parseWG((JSONArray)obj.get("subList")));
			}
			models.add(model);
		}
		
	
		return models;
	}
	
	
	/**
	 * Parses one level of area entries with id, name, pId, ids and isChoose. Unlike parseZZFLS it
	 * does not recurse. A JSONException is caught without logging, and the entries built before it
	 * are returned. A ClassCastException from a non-object element is not caught.
	 */
	public static List<DeptIdWG> parseWG(JSONArray zzflsArray){
		List<DeptIdWG> listZZFL=null;
		listZZFL=new ArrayList<DeptIdWG>();
		JSONObject subobj;
		try {
			for (int j = 0; j < zzflsArray.length(); j++) {
				subobj = (JSONObject) zzflsArray.get(j); 
				DeptIdWG submodel=new DeptIdWG();
				if (subobj.optString("id") != null) {
						submodel.setId(subobj.optString("id"));
				}
				if (subobj.optString("name") != null) {
						submodel.setName(subobj.optString("name"));
				}
				if (subobj.optString("pId") != null) {
						submodel.setPId(subobj.optString("pId"));
				}
				if (subobj.optString("ids") != null) {
					submodel.setIds(subobj.optString("ids"));
				}
				if (subobj.optString("isChoose") != null) {
					submodel.setIsChoose(subobj.optString("isChoose"));
				}
				// An entry is added only after all its fields are set, so an exception partway
				// drops that entry but keeps earlier ones.
				listZZFL.add(submodel);
			}
		} catch (JSONException e) {
			
		}
		return listZZFL;
	}
	
	
	

	/**
	 * 获取登录广告
	 * 
	 * @param listObj
	 * @return
	 * @throws JSONException
	 */
	public static List<StartAdEntity> parseLoginAdv(JSONObject listObj)
			throws JSONException {
		// Builds StartAdEntity items from detail. The time comes from the key addtime, in
		// lowercase, unlike addTime elsewhere. Other fields are imgUrl, addUserId, audioUrl, the
		// department fields, status, title and linkUrl, with id trimmed.
		JSONArray list = (JSONArray) listObj.get("detail");
		List<StartAdEntity> models = new ArrayList<StartAdEntity>();
		if (!"".equals(AssistantUtil.filterSpecificCharater(String.valueOf(listObj
				.optString("detail"))))) {
			for (int i = 0; i < list.length(); i++) {
				JSONObject obj = (JSONObject) list.get(i);
				StartAdEntity model = new StartAdEntity();
				if (obj.optString("id") != null) {
					model.setId(obj.optString("id").toString().trim());
				}
				if (obj.optString("addtime") != null) {
					model.setAddTime(obj.optString("addtime"));
				}
				if (obj.optString("imgUrl") != null) {
					model.setImgUrl(obj.optString("imgUrl"));
				}
				if (obj.optString("addUserId") != null) {
					model.setAddUserId(obj.optString("addUserId"));
				}
				if (obj.optString("audioUrl") != null) {
					model.setAudioUrl(obj.optString("audioUrl"));
				}
				if (obj.optString("deptId") != null) {
					model.setDeptId(obj.optString("deptId"));
				}
				if (obj.optString("deptName") != null) {
					model.setDeptName(obj.optString("deptName"));
				}
				if (obj.optString("status") != null) {
					model.setStatus(obj.optString("status"));
				}
				if (obj.optString("title") != null) {
					model.setTitle(obj.optString("title"));
				}
				if(obj.optString("linkUrl")!=null){
					model.setLinkUrl(obj.optString("linkUrl"));
				}
				

				models.add(model);
			}
		}
		return models;
	}
	
	//解析志愿者类型
	public static List<TypeSkillInfo> parseVolType(JSONObject listObj,Context mContext)
			throws JSONException {
		// Builds TypeSkillInfo items with id (trimmed), addTime, deptId and type. detail is cast
		// before the guard, so it must exist as an array even when the list ends up empty.
		JSONArray list = (JSONArray) listObj.get("detail");
		List<TypeSkillInfo> models = new ArrayList<TypeSkillInfo>();
		if (!"".equals(AssistantUtil.filterSpecificCharater(String.valueOf(listObj
				.optString("detail"))))) {
		for (int i = 0; i < list.length(); i++) {
			JSONObject obj = (JSONObject) list.get(i);
			TypeSkillInfo info  = new TypeSkillInfo();
			
			if (obj.optString("id") != null) {
				info.setId(obj.optString("id").toString().trim());
			}
			if (obj.optString("addTime") != null) {
				info.setAddTime(obj.optString("addTime"));
			}
			if (obj.optString("deptId") != null) {
				info.setDeptId(obj.optString("deptId"));
			}
			if (obj.optString("type") != null) {
				info.setType(obj.optString("type"));
			}
			models.add(info);
			}
		}
		
		return models;
	}
	/**
	 * 解析区域数据
	 * 
	 * @param obj
	 * @return
	 * @throws JSONException
	 */
	public static List<DistrictLevInfo> parseAreaData(JSONObject obj,
			Context mContext) throws JSONException {
		// Reads data rather than detail, guarding on its filtered optString text, so a missing
		// data key gives an empty list. Each element is converted whole by JSONHelper.parseObject
		// into a DistrictLevInfo instead of field by field. Elements must be objects, or the cast
		// throws ClassCastException.
		List<DistrictLevInfo> list = new ArrayList<DistrictLevInfo>();
		if(!"".equals(AssistantUtil.filterSpecificCharater(obj.optString("data").toString()))){
			JSONArray data = (JSONArray) obj.get("data");
			for (int i = 0; i < data.length(); i++) {
				DistrictLevInfo district = JSONHelper.parseObject(
						(JSONObject) data.get(i), DistrictLevInfo.class);
				
				list.add(district);
			}
		}
		return list;
	}

	/**
	 * 通过地址信息获取社区id
	 * 
	 * @param address
	 * @param list
	 * @return
	 */
	public static String getAreaId(String address, List<DistrictLevInfo> list) {
		// Finds the first area whose name, with every carriage return and line feed removed,
		// equals the address exactly, and returns its id. For example, a name of "A\r\n" matches
		// the address "A". The address itself is not cleaned, case and spaces must match, and the
		// text "null" is returned when nothing matches or the list is empty.
		String areaId = "null";
		DistrictLevInfo info = null;
		for (int i = 0; i < list.size(); i++) {
			info = (DistrictLevInfo) list.get(i);
			if (address.equals(info.getName().toString()
					.replaceAll("\r|\n", ""))) {
				areaId = info.getId().toString();
				// Stops at the first match, so when two areas share a cleaned name the earlier one
				// in the list wins.
				break;
			}
		}
		return areaId;
	}

	/**
	 * Appends matching entries to the caller's adv list and returns that same list, so calling it
	 * repeatedly with one list accumulates results. Nothing is added unless code is "1" and
	 * detail's filtered text is non-empty. code is read with get and must be present. An element
	 * is kept only when both its type equals advType and its isSystem equals isSystem, compared
	 * exactly as strings.
	 */
	public List<AdvOnClick> parseMicrType(JSONObject obj, Context mContext,
			List<AdvOnClick> adv,String advType,String isSystem) throws JSONException {
		if(obj.get("code").toString().equals("1")){
		   if(!"".equals(AssistantUtil.filterSpecificCharater(obj.optString("detail").toString()))){
				JSONArray list = (JSONArray) obj.get("detail");//链接成功
				for (int i = 0; i < list.length(); i++) {
					JSONObject obj1 = (JSONObject) list.get(i);						
					// Non-matching elements are skipped silently; an element without type or
					// isSystem has empty text there and matches only when the argument is also the
					// empty string.
					if(obj1.optString("type").equals(advType) && obj1.optString("isSystem").equals(isSystem)){
						AdvOnClick add = new AdvOnClick();
						if (obj1.optString("id") != null) {
							add.setId(obj1.optString("id").toString().trim());				
						}		
						if (obj1.optString("addTime") != null) {
							add.setAddTime(obj1.optString("addTime"));				
						}
						if (obj1.optString("imgUrl") != null) {
							add.setImgUrl(obj1.optString("imgUrl"));				
						}
						if (obj1.optString("name") != null) {
							add.setName(obj1.optString("name"));				
						}
						if (obj1.optString("subType") != null) {
							add.setSubType(obj1.optString("subType"));				
						}
						if (obj1.optString("deptId") != null) {
							add.setDeptId(obj1.optString("deptId"));				
						}
						if (obj1.optString("deptName") != null) {
							add.setDeptName(obj1.optString("deptName"));				
						}
						
						if (obj1.optString("status") != null) {
							add.setStatus(obj1.optString("status"));				
						}
						if (obj1.optString("type") != null) {
							add.setType(obj1.optString("type"));				
						}
						if (obj1.optString("linkUrl") != null) {
							add.setLinkUrl(obj1.optString("linkUrl"));				
						}
						if (obj1.optString("isSystem") != null) {
							add.setIsSystem(obj1.optString("isSystem"));				
						}
						// The built entry goes straight into the caller's list; the method never
						// copies or clears adv.
						adv.add(add);	
					}	
				}				
			   }
		   }	
		return adv;
	}

	/**
	 * Instance parser that guards on the filtered optString text of detail before casting, so a
	 * missing detail gives an empty list. Each SerAdImgEntity keeps id (trimmed), title, imgUrl,
	 * addTime, linkUrl, status, department fields and addUserId.
	 */
	public List<SerAdImgEntity> parseAdvertImg(JSONObject obj) throws JSONException {		
		List<SerAdImgEntity> listImg = new ArrayList<SerAdImgEntity>();
		if(!"".equals(AssistantUtil.filterSpecificCharater(obj.optString("detail").toString()))){
			JSONArray list = (JSONArray) obj.get("detail");
			for (int i = 0; i < list.length(); i++) {
				JSONObject obj1 = (JSONObject) list.get(i);						
				SerAdImgEntity img=new SerAdImgEntity();
				if(obj1.optString("id")!=null){
					img.setId(obj1.optString("id").toString().trim());
				}
				if(obj1.optString("title")!=null){
					img.setTitle(obj1.optString("title"));
				}
				if(obj1.optString("imgUrl")!=null){
					img.setImgUrl(obj1.optString("imgUrl"));
				}
				if(obj1.optString("addTime")!=null){
					img.setAddTime(obj1.optString("addTime"));
				}
				if(obj1.optString("linkUrl")!=null){
					img.setLinkUrl(obj1.optString("linkUrl"));
				}
				if(obj1.optString("status")!=null){
					img.setStatus(obj1.optString("status"));
				}
				if(obj1.optString("deptId")!=null){
					img.setDeptId(obj1.optString("deptId"));
				}
				if(obj1.optString("deptName")!=null){
					img.setDeptName(obj1.optString("deptName"));
				}
				if(obj1.optString("addUserId")!=null){
					img.setAddUserId(obj1.optString("addUserId"));
				}
				listImg.add(img);
				
			}
			
		}
		return listImg;
	}
//	返回tabbar类表
	public static List<TabBar> parseTabBar(JSONObject listObj)
			throws JSONException {
		// Builds TabBar entries with title trimmed, identify, both image URLs (normal and
		// selected), both colours and bgImgUrl. Colours stay as the server's text with no parsing.
		// detail is cast before the guard and must be an array.
		JSONArray list = (JSONArray) listObj.get("detail");
		List<TabBar> models = new ArrayList<TabBar>();
		if (!"".equals(AssistantUtil.filterSpecificCharater(String.valueOf(listObj
				.optString("detail"))))) {
			for (int i = 0; i < list.length(); i++) {
				TabBar model = new TabBar();
				JSONObject obj = (JSONObject) list.get(i);
				if (obj.optString("title") != null) {
					model.setTitle(obj.optString("title").toString().trim());
				}
				if (obj.optString("identify") != null) {
					model.setIdentify(obj.optString("identify"));
				}
				if (obj.optString("imgUrl") != null) {
					model.setImgUrl(obj.optString("imgUrl"));
				}
				if (obj.optString("selectedImgUrl") != null) {
					model.setSelectedImgUrl(obj.optString("selectedImgUrl"));
				}
				if (obj.optString("color") != null) {
					model.setColor(obj.optString("color"));
				}
				if (obj.optString("selectedColor") != null) {
					model.setSelectedColor(obj.optString("selectedColor"));
				}
				if (obj.optString("bgImgUrl") != null) {
					model.setBgImgUrl(obj.optString("bgImgUrl"));
				}
				models.add(model);
			}
		}
		return models;
	}

	  public static List<YLQModel> parseYLQ(JSONObject obj) throws JSONException
	  {
		  // Keeps title (trimmed), identify and imgUrl for each element of detail. As with
		  // parseTabBar, detail is cast before the empty check, so a missing or non-array detail
		  // throws even when the result would be empty.
		  JSONArray jsonArray=(JSONArray) obj.get("detail");
		  List<YLQModel> listFather=new ArrayList<YLQModel>();
		    
		  if(!"".equals(AssistantUtil.filterSpecificCharater(String.valueOf(obj.optString("detail"))))){  
		    for(int i =0;i<jsonArray.length();i++){
		      YLQModel ylq = new YLQModel();
		      JSONObject jsonOb=(JSONObject) jsonArray.get(i);
		      if(jsonOb.optString("title")!=null){
		    	  ylq.setTitle(jsonOb.optString("title").toString().trim());
		      }
		      if(jsonOb.optString("identify")!=null){
		    	  ylq.setIdentify(jsonOb.optString("identify"));
		      }
		      if(jsonOb.optString("imgUrl")!=null){
		    	  ylq.setImgUrl(jsonOb.optString("imgUrl"));
		      }
		      listFather.add(ylq);
	    	}
		    }    
		  
		return listFather;
		  
	  }
}
