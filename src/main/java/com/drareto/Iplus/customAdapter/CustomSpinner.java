/*
 * A RelativeLayout that works as a drop-down picker: it inflates a layout holding one text view,
 * shows a title in it, and opens a SpinnerPopWindow of strings below that text view when it is
 * tapped. Picking a row closes the popup, puts the chosen string in the text view and in the
 * stored selection, then passes the row index to the item listener. The arrow on the right of the
 * text switches to an up icon while the popup is open and back to the down icon when the popup is
 * dismissed.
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

public class CustomSpinner  extends RelativeLayout {

    /**
     * Shown in the text view until a row is picked.
     */
    private String showTitle = "";//title
    private List<String> textList;//list
    private SpinnerPopWindow<String> mpopWindow;

    private View customSpinnerView;
    public TextView showTextTv;
    private Context context;
    private OnCustomItemCheckedListener onCustomItemCheckedListener;
    private OnMenuListener onMenuListener;
    /**
     * Stays null until the first row click; setSelectionItem changes only the displayed text, not
     * this value.
     */
    private String showText;

    //popup dismiss listener
    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            setTextImage(R.drawable.navigation_next_item_down);
        }
    };

    /**
     * The row position indexes textList directly, so the popup rows must be in the same order as
     * textList.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mpopWindow.dismiss();
            showTextTv.setText(textList.get(position));
            showText=textList.get(position);
            //drop-down click event
            if (onCustomItemCheckedListener != null) {
                onCustomItemCheckedListener.OnCustomItemChecked(position);
            }
        }
    };
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the text view is given this listener in init, so this id check passes for its
            // clicks.
            if (v.getId() == R.id.id_text) {
                Log.e("","");
                // The width is read at click time because it is only known after layout; matching
                // it makes the popup line up under the text.
                mpopWindow.setWidth(showTextTv.getWidth());
                mpopWindow.showAsDropDown(showTextTv);
                setTextImage(R.drawable.up);
                //spinner click
                if(onMenuListener!=null){
                    onMenuListener.OnMenuChecked();
                }

            }
        }
    };

    /**
     * The context is stored before init because init uses it to get the inflater.
     */
    public CustomSpinner(Context context,String show, List<String> datStrings) {
        super(context);
        this.context=context;
        this.showTitle=show;
        textList=datStrings;
        init();
    }

    /**
     * Replaces the list that item clicks and setSelectionItem look positions up in.
     */
    public void setTitle(List<String> datStrings){
        textList=datStrings;
    }

    public void setOnCustomItemCheckedListener(OnCustomItemCheckedListener listener){
        this.onCustomItemCheckedListener=listener;
    }

    public void setOnMenuListener(OnMenuListener onMenuListener) {
        this.onMenuListener = onMenuListener;
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with this view as the root, so its children attach here and the
        // returned view is this layout.
        customSpinnerView = inflater.inflate(R.layout.spinner_item, this);
        showTextTv = (TextView) customSpinnerView.findViewById(R.id.id_text);
        showTextTv.setText(showTitle);
        setTextImage(R.drawable.navigation_next_item_down);
        showTextTv.setOnClickListener(clickListener);
        //popupWindow
        mpopWindow = new SpinnerPopWindow<String>(getContext(), textList, itemClickListener);
        mpopWindow.setOnDismissListener(dismissListener);
    }
    //Return the selected text
    public String getShowText(){
        return showText;
    }
    //show the item at the given position
    public void setSelectionItem(int position){
        showTextTv.setText(textList.get(position));
    }
    /**
     * setCompoundDrawables draws using the drawable's own bounds, so they are set to its minimum
     * size first or the icon would not show.
     */
    private void setTextImage(int res){
        Drawable drawable = getResources().getDrawable(res);
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        showTextTv.setCompoundDrawables(null,null,drawable,null);
    }

    //drop-down list item selected
    public interface OnCustomItemCheckedListener{
        public void OnCustomItemChecked(int position);
    }
    //drop-down list opened
    public interface OnMenuListener{
        public void OnMenuChecked();
    }
}
