/*
 * A RelativeLayout that shows a text label with a trailing arrow icon; clicking the label opens a
 * SpinnerPopWindow of strings as a drop-down below it. init inflates the layout into this view,
 * wires the label click and builds the popup with the list given to the constructor. Picking an
 * entry closes the popup, shows the text and stores it for getShowText. It then notifies the
 * position listener and the position-and-text listener. The dismiss listener puts the arrow back
 * each time the popup closes.
 */
package com.drareto.Iplus.customAdapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drareto.Iplus.R;
import com.drareto.Iplus.widget.SpinnerPopWindow;

import java.util.List;

public class CustomRightSpinner extends RelativeLayout {
    private Context context;
    private String showTitle;
    private List<String> textList;
    private View customSpinnerView;
    public TextView showTextTv;
    private OnCustomItemCheckedListener onCustomItemCheckedListener;
    private OnCustomItemtxtListener onCustomtxtCheckedListener;
    private SpinnerPopWindow<String> mpopWindow;
    private String showText;
    private OnMenuListener onMenuListener;


    /**
     * Positions reported by the popup index into this list, so it must line up with the entries
     * the popup shows.
     */
    public void setTitle(List<String>textList){
        this.textList=textList;
    }
    public interface OnCustomItemCheckedListener{
        void OnCustomItemChecked(int position);
    }

    public interface OnCustomItemtxtListener{
        void OnCustomItemTxtChecked(int position,String txt);
    }
    public interface OnMenuListener{
        void OnMenuChecked();
    }

    public CustomRightSpinner(Context context, String showTitle
            , List<String> textList) {
        super(context);
        this.context = context;
        this.showTitle = showTitle;
        this.textList = textList;
        init();
    }

    public void setOnCustomItemCheckedListener(OnCustomItemCheckedListener onCustomItemCheckedListener){
        this.onCustomItemCheckedListener=onCustomItemCheckedListener;
    }
    public void setOnCustomItemTextCheckedListener(OnCustomItemtxtListener onCustomtxtCheckedListener){
        this.onCustomtxtCheckedListener=onCustomtxtCheckedListener;
    }
    public void setOnMenuListener(OnMenuListener onMenuListener){
        this.onMenuListener=onMenuListener;
    }

    private void init(){
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root attaches the layout as children of this view, so the
        // returned view is this spinner itself.
        customSpinnerView = inflater.inflate(R.layout.spinner_right_item, this);
        showTextTv = (TextView) customSpinnerView.findViewById(R.id.id_text);
        showTextTv.setText(showTitle);
        setTextImage(R.drawable.navigation_next_item);
        showTextTv.setOnClickListener(clickListener);
        mpopWindow = new SpinnerPopWindow<String>(getContext(),
                textList, itemClickListener);
        mpopWindow.setOnDismissListener(dismissListener);
    }

    /**
     * Null until an entry is picked in the popup; setSelectionItem changes only the label, not
     * this value.
     */
    public String getShowText(){
        return showText;
    }
    /**
     * position must be a valid index into textList, and no listener is notified.
     */
    public void setSelectionItem(int position){

        this.showTextTv.setText(textList.get(position));


    }

    private PopupWindow.OnDismissListener dismissListener=new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            setTextImage(R.drawable.navigation_next_item);
        }
    };

    private AdapterView.OnItemClickListener itemClickListener=new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {

            // Dismissing first also fires dismissListener, which restores the arrow icon.
            mpopWindow.dismiss();
            showTextTv.setText(textList.get(position));
            showText=textList.get(position);
            if(onCustomItemCheckedListener!=null){
                onCustomItemCheckedListener.OnCustomItemChecked(position);
            }
            if(onCustomtxtCheckedListener!=null){
                onCustomtxtCheckedListener.OnCustomItemTxtChecked(position,textList.get(position));

            }
        }
    };

    private OnClickListener clickListener=new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId()==R.id.id_text) {
                Log.e("","");
                // The popup takes the label's current measured width before it is shown below the
                // label.
                mpopWindow.setWidth(showTextTv.getWidth());
                mpopWindow.showAsDropDown(showTextTv);
                // The arrow points up while the popup is open, and dismissListener swaps it back.
                setTextImage(R.drawable.up);
                if(onMenuListener!=null){
                    onMenuListener.OnMenuChecked();
                }

            }
        }
    };

    // 设置文字选中事的图标
    private void setTextImage(int resId) {
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its minimum size first.
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable
                .getMinimumHeight());
        showTextTv.setCompoundDrawables(null, null, drawable, null);
    }
}
