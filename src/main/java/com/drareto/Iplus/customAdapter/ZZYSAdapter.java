/*
 * Shows a list of ZZYS records in a RecyclerView, one ys_items row each, with title, add time, a
 * Picasso-loaded image and a status badge chosen from getEndType(). setList replaces the backing
 * list and append extends it; each ends in a full notifyDataSetChanged. Tapping a row, or a choice
 * in the row's pop-up menu, reports to the single setItemsListener with the position, the record
 * and an action code: "tz" for the row, "edit", "fbjg" or "del" for the menu. The loding flag lets
 * only one row tap through until setloding() is called again.
 */
package com.drareto.Iplus.customAdapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.drareto.Iplus.R;
import com.drareto.Iplus.model.ZZYS;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZZYSAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Backing list owned by the adapter; setList and append add the given elements to it, so the
	 * caller's list object itself is never kept.
	 */
	private List<ZZYS> sqstServicTotal;
	private Context context;// 上下文
	/**
	 * Rows of the pop-up menu, each a map with the single key "item" that the SimpleAdapter reads;
	 * it is rebuilt on every tap of any row's auto view and shared by all rows.
	 */
	private List<Map<String,String>> listsRight;
	/**
	 * Last pop-up created, kept so that the next tap on any auto view closes it instead of opening
	 * a second one.
	 */
	private PopupWindow pRight;
	/**
	 * "0" lets the next row tap reach the listener; that tap sets it to "1", and further row taps
	 * are ignored until setloding() resets it.
	 */
	private String loding="0";
	
	public ZZYSAdapter(Context ctx) {
		context = ctx;
		this.sqstServicTotal = new ArrayList<>();
        listsRight = new ArrayList<Map<String, String>>();
	}
	
	/**
	 * Until this runs after a row tap, every later row tap is ignored.
	 */
	public void setloding()
	{
		loding="0";
	}
	
	/**
	 * Must be set before any tap, since the row and menu handlers call it without a null check.
	 */
	public void setItemsListener(setItemsListener itemsListener1) {
		itemsListener = itemsListener1;
	}

	public setItemsListener itemsListener;

	public void setList(List<ZZYS> sqstServicTotal) {
        this.sqstServicTotal.clear();
        append(sqstServicTotal);
	}
	
	/**
	 * lm must not be null. Every call redraws all rows rather than notifying only the inserted
	 * range.
	 */
	public void append(List<ZZYS> lm)
	{
		sqstServicTotal.addAll(lm);
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getItemCount() {
		return sqstServicTotal.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		final View view = inflate(viewGroup, R.layout.ys_items);
		return new ChildHolder(view);
	}

	public interface setItemsListener {
		void onZZYSItemClick(int position, ZZYS zzys, String w);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			final ChildHolder childHolder = (ChildHolder) holder;
			onBindChildHolder(childHolder, position);
	}

	/**
	 * Rebinds every view and both listeners on each call because holders are recycled; position is
	 * captured by the click handlers, so they report the position the row had when it was last
	 * bound.
	 */
	private void onBindChildHolder(final ChildHolder holder, final int position) {
		holder.itemView.setTag(position);
		holder.title.setText(sqstServicTotal.get(position).getIssue());
        holder.addtime.setText(sqstServicTotal.get(position).getAddTime());
		// getImgUrl() must not be null. Values not starting with "http" show the placeholder
		// image.
		if(sqstServicTotal.get(position).getImgUrl().startsWith("http"))
		{
			Picasso.with(context).load(sqstServicTotal.get(position).getImgUrl())
					.placeholder(R.drawable.vondata_img).into(holder.dyImg);
		}else
		{
			Picasso.with(context).cancelRequest(holder.dyImg);
			holder.dyImg.setImageResource(R.drawable.vondata_img);
		}
		// getEndType() must not be null; a value starting with "0" shows "进行中" (in progress) with
		// ztys and border_corner_f, anything else shows "已结束" (ended) with messts and
		// border_corner_hk.
		if(sqstServicTotal.get(position).getEndType().startsWith("0"))
		{
			holder.status.setText("进行中");
			holder.status.setTextColor( context.getResources().getColor( R.color.ztys ) );
			holder.status.setBackgroundDrawable(
					context.getResources().getDrawable(R.drawable.border_corner_f));
		}else
		{
			holder.status.setTextColor( context.getResources().getColor( R.color.messts ) );
			holder.status.setBackgroundDrawable(
					context.getResources().getDrawable( R.drawable.border_corner_hk ) );
			holder.status.setText("已结束");

		}
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(loding.equals("0"))
					{
						loding="1";
						itemsListener.onZZYSItemClick(position, sqstServicTotal.get(position), "tz");
					}

				}
			});

		holder.auto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// An open record (end type starting with "0") gets edit then delete, an ended one
				// gets result then delete, so the menu always has two rows; the list is rebuilt
				// even when this tap only closes the open pop-up.
				listsRight.clear();
				if(sqstServicTotal.get(position).getEndType().startsWith("0"))
				{
					Map<String, String> maps = new HashMap<String, String>();
					maps.put("item", "编辑议事");
					listsRight.add(maps);
				}else
				{
					Map<String, String> maps = new HashMap<String, String>();
					maps.put("item", "议事结果");
					listsRight.add(maps);
				}
				Map<String, String> maps = new HashMap<String, String>();
				maps.put("item", "删除议事");
				listsRight.add(maps);

				// A tap while a pop-up is open, from this row or any other, only closes it.
				if (pRight != null && pRight.isShowing()) {
					pRight.dismiss();
				} else {
					View popupwindow = LayoutInflater.from(context).inflate(
							R.layout.pop_menulist, null);

					ListView mainlist = (ListView) popupwindow
							.findViewById(R.id.menulist);
					SimpleAdapter simpleadapter = new SimpleAdapter(context,
							listsRight, R.layout.pop_menuitem,
							new String[] { "item" },
							new int[] { R.id.menuitem });
					mainlist.setAdapter(simpleadapter);
					mainlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
							// The chosen label is mapped back to an action code: 删除议事 to "del",
							// 编辑议事 to "edit", 议事结果 to "fbjg"; the pop-up closes after any choice.
							if (listsRight.get(i).get("item").equals("删除议事")) {
								itemsListener.onZZYSItemClick(position, sqstServicTotal.get(position), "del");
							} else if (listsRight.get(i).get("item").equals("编辑议事")) {
								itemsListener.onZZYSItemClick(position, sqstServicTotal.get(position), "edit");
							}
							else if (listsRight.get(i).get("item").equals("议事结果")) {
								itemsListener.onZZYSItemClick(position, sqstServicTotal.get(position), "fbjg");
							}
							if (pRight != null && pRight.isShowing()) {
								pRight.dismiss();
							}

						}
					});
					// Fixed width of 300 pixels; the height fits the menu rows.
					pRight = new PopupWindow(popupwindow, 300, WindowManager.LayoutParams.WRAP_CONTENT);
					ColorDrawable dw = new ColorDrawable(00000000);
					pRight.setBackgroundDrawable(dw);
					pRight.update();
					pRight.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
					pRight.setTouchable(true);
					pRight.setOutsideTouchable(true);
					pRight.setFocusable(true);

					holder.auto.getBottom();
					// Anchored below the auto view and shifted right by a quarter of its width,
					// e.g. a 120-pixel-wide view gives a 30-pixel offset.
					pRight.showAsDropDown(holder.auto, holder.auto.getWidth()/4, 0);

                    // Touches outside the pop-up close it and are consumed; all others go on to
                    // the menu list.
                    pRight.setTouchInterceptor(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() ==MotionEvent.ACTION_OUTSIDE) {
                                pRight.dismiss();
                                return true;
                            } else {
                                return false;
                            }
                        }
                    });
				}
			}
		});
	}

	/**
	 * attachToRoot is false so the parent only supplies layout parameters; RecyclerView attaches
	 * the row itself.
	 */
	private View inflate(ViewGroup parent, int layout) {
		return LayoutInflater.from(parent.getContext()).inflate(
                layout, parent, false);
	}

	/**
	 * Looks up the row's views once per inflated row so binding needs no findViewById calls; the
	 * itemView field holds the same view as the inherited one.
	 */
	static class ChildHolder extends RecyclerView.ViewHolder {
			View itemView;
			TextView title;
		    TextView status;
			ImageView  dyImg;
		    TextView addtime;
            TextView auto;

		public ChildHolder(View itemView) {
				super(itemView);
				this.itemView = itemView;
				title = (TextView) itemView.findViewById(R.id.title);
				status = (TextView) itemView.findViewById(R.id.status);
				dyImg = (ImageView) itemView.findViewById(R.id.dyImg);
                addtime = (TextView) itemView.findViewById(R.id.addtime);
                auto = (TextView) itemView.findViewById(R.id.auto);
			}
		}

}
