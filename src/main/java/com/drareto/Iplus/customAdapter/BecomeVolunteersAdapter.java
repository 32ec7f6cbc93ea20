/*
 * Shows one expandable group titled with pretype. Its children are the types from the
 * TypeSkillInfo list passed to the constructor, each held as a map with the type text under
 * "childItem" and "Yes" or "No" under "isChecked". When pretype equals the label compared in
 * getGroupView, checkboxes are hidden and tapping a row reports that row's text. Otherwise ticking
 * boxes builds a joined text of the checked types, with at most three checked. Every report goes
 * through itemsListener as (group position, text, tag), and count and changmess carry the
 * selection state between clicks.
 */
package com.drareto.Iplus.customAdapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drareto.Iplus.R;
import com.drareto.Iplus.model.TypeSkillInfo;
import com.drareto.Iplus.util.AssistantUtil;
import com.rey.material.widget.CheckBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BecomeVolunteersAdapter extends BaseExpandableListAdapter {
    private List<Map<String, String>> parentList = new ArrayList<Map<String, String>>();
    private List<List<Map<String, String>>> childData = new ArrayList<List<Map<String, String>>>();
    private Context context;

    //定义接口变量
    public BecomcolItemsListener itemsListener;
    /**
     * Fixed at construction; it picks the mode, the group title and the tag sent with each report.
     */
    private String pretype = "";

    //定义接口类型
    public interface BecomcolItemsListener {
        void ItemsListener(int position, String mess, String predata);
    }

    public void setItemsListener(BecomcolItemsListener listener) {
        this.itemsListener = listener;
    }

    private List<TypeSkillInfo> listist;


    /**
     * 构造函数
     */
    public BecomeVolunteersAdapter(String pre, List<TypeSkillInfo> childData, ExpandableListView eplv, Context context) {

        pretype = pre;
        listist = childData;
        this.context = context;

        // listist is replaced by an empty list, so setList and append only fill this separate
        // list, and the rows always come from the maps built below.
        listist = new ArrayList<TypeSkillInfo>();

        Map<String, String> parentMap = new HashMap<String, String>();
        parentMap.put("groupText", pre);
        parentList.add(parentMap);

        // Runs once, building the single child list that matches the single entry in parentList,
        // so getGroupCount is always 1.
        for (int i = 0; i < 1; i++) {
            List<Map<String, String>> intList = new ArrayList<Map<String, String>>();
            for (int j = 0; j < childData.size(); j++) {
                Map<String, String> childMap = new HashMap<String, String>();
                childMap.put("childItem", childData.get(j).getType());
                // Every type starts unchecked.
                childMap.put("isChecked", "No");

                intList.add(childMap);
            }
            this.childData.add(intList);
        }

    }


    public void setList(List<TypeSkillInfo> list) {
        listist.clear();
        append(list);
    }


    //获取子项
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childData.get(groupPosition).get(childPosition);
    }

    public void append(List<TypeSkillInfo> list) {
        listist.addAll(list);
        notifyDataSetChanged();
    }



    /**
     * Number of children currently marked "Yes", shared by all rows.
     */
    private int count = 0;
    /**
     * The last text sent to the listener; group clicks send it again.
     */
    private String changmess = "";


    //子项累积
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder childHold;

        if (convertView == null) {
            childHold = new ViewHolder();
            convertView = View.inflate(context, R.layout.listview_item, null);
            childHold.childBox = (CheckBox) convertView.findViewById(R.id.id_checkbox);

            CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.id_checkbox);
            childHold.child_item = (RelativeLayout) convertView.findViewById(R.id.child_item);
            Log.e("", "groupPosition======" + groupPosition + "childPosition=====" + childPosition);
            childHold.childText = (TextView) convertView.findViewById(R.id.id_text);
            convertView.setTag(childHold);

        } else {
            childHold = (ViewHolder) convertView.getTag();
        }


        // Listeners are attached on every bind because a recycled row may now show another child,
        // and the click must use this call's positions.
        childHold.childBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Map<String, String> map = childData.get(groupPosition).get(childPosition);
                String state = map.get("isChecked");
                if ("No".equals(state)) {
                    count++;
                    // A fourth check is undone: count goes back to 3, the item stays "No", its box is
                    // unticked again, and the listener gets "-2" with the previous text. The same text
                    // is then sent again below with pretype.
                    if (count > 3) {
                        count--;
                        AssistantUtil.ShowToast2(context, "最多能选择三种技能", 500);

                        map.put("isChecked", "No");
                        ((CheckBox) view).setChecked(false);
                        itemsListener.ItemsListener(groupPosition, changmess, "-2");

                    } else {
                        map.put("isChecked", "Yes");
                    }

                } else {
                    count--;
                    map.put("isChecked", "No");
                }

                // Rebuilt from every child in list order, not click order: with the first and
                // third children checked as A and C, mess becomes "A、C、" with a trailing
                // separator.
                String mess = "";
                for (int i = 0; i < childData.get(groupPosition).size(); i++) {

                    if ("Yes".equals(childData.get(groupPosition).get(i).get("isChecked"))) {
                        mess += childData.get(groupPosition).get(i).get("childItem") + "、";

                    }
                }
                changmess = mess;
                // Called without a null check, so a listener must be set before the first tap.
                itemsListener.ItemsListener(groupPosition, changmess, pretype);
            }
        });

        childHold.childText.setText(childData.get(groupPosition).get(childPosition).get("childItem"));

        childHold.child_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("",childData.get(groupPosition).size() + "setOnClickListener======");
                // Only the single-choice mode reacts to a row tap; it replaces changmess with this
                // child's text and refreshes.
                if (pretype.equals("志愿者类型")) {
                    changmess = childData.get(groupPosition).get(childPosition).get("childItem");
                    itemsListener.ItemsListener(groupPosition, changmess, pretype);
                    notifyDataSetChanged();
                }
            }
        });


        // pretype never changes, so every row in this mode hides its box and no branch needs to
        // show it again.
        if (pretype.equals("志愿者类型")) {
            childHold.childBox.setVisibility(View.GONE);
        }





       // The box is synced with the map on every bind, since a recycled view keeps the checked
       // state of the child it showed before.
       if ("No".equals(childData.get(groupPosition).get(childPosition).get("isChecked"))) {
            childHold.childBox.setChecked(false);
        } else {
            childHold.childBox.setChecked(true);
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int i) {
        return childData.get(i).size();
    }


    @Override
    public Object getGroup(int i) {
        return parentList.get(i);
    }

    @Override
    public int getGroupCount() {
        return parentList.size();
    }


    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder groupHold;
        if (convertView == null) {
            groupHold = new ViewHolder();
            convertView = View.inflate(context, R.layout.group_item, null);
            groupHold.groupText = (TextView) convertView.findViewById(R.id.id_group_text);
            groupHold.mess = (TextView) convertView.findViewById(R.id.mess);
            groupHold.item = (RelativeLayout) convertView.findViewById(R.id.item);

            convertView.setTag(groupHold);
        } else {
            groupHold = (ViewHolder) convertView.getTag();
        }


        // The title comes from pretype, not from the group map, because there is only one group.
        groupHold.groupText.setText(pretype);

        if (pretype.equals("志愿者类型")) {
            groupHold.mess.setHint("选择志愿者类型(单选)");
        } else {
            groupHold.mess.setHint("选择特长（最多三项）");
        }


        // A group tap sends the current changmess again; the tag is pretype in single-choice mode
        // and "geren" otherwise.
        groupHold.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pretype.equals("志愿者类型")) {
                    itemsListener.ItemsListener(groupPosition, changmess, pretype);

                } else {
                    itemsListener.ItemsListener(groupPosition, changmess, "geren");
                }
            }
        });


        return convertView;
    }

    @Override
    public long getChildId(int i, int i1) {
        // Ids are the plain positions; with one group and child lists built only in the
        // constructor, they stay stable.
        return i1;
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    /**
     * 内部类，封装控件
     */
    private class ViewHolder {
        //子项
        CheckBox childBox;
        TextView childText;

        //父项
        TextView groupText;
        TextView mess;
        RelativeLayout child_item;
        RelativeLayout item;
    }
}
