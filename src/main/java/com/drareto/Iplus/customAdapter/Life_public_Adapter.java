/*
 * Keeps its own list of LifePublicType, which setList refills from the caller's list.
 * onBindViewHolder shows each item's name and icon and attaches a click handler. At click time,
 * that handler looks the item up again by its bound position and passes it to the registered
 * XianAdapterListener. When attached to a GridLayoutManager, it makes every item span the full
 * width of its line.
 */
package com.drareto.Iplus.customAdapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drareto.Iplus.R;
import com.drareto.Iplus.model.LifePublicType;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

    /**
     * 公共设施分类菜单：每个分类一格（图标 + 名称），点击后通知 XianAdapterListener。
     * 与 Life_menu_Adapter 同样的结构，数据换成 LifePublicType。
     */
    public class Life_public_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        /**
         * Created in the constructor and never replaced. setList copies elements into it, so later
         * changes to the caller's list do not show here.
         */
        private List<LifePublicType> newadvtlist;

        //item点击事件
        public XianAdapterListener mXianAdapterListener;

        public void setmXianAdapterListener(XianAdapterListener mXianAdapterListener) {
            this.mXianAdapterListener = mXianAdapterListener;
        }

        public Life_public_Adapter(int type, Context context) {
            this.context = context;
            newadvtlist = new ArrayList<LifePublicType>();
        }

        /**
         * 替换全部分类并刷新。
         */
        public void setList(List<LifePublicType> Imgtlist, int type) {
            // Clearing before addAll replaces the whole set of items rather than appending to it.
            newadvtlist.clear();
            newadvtlist.addAll(Imgtlist);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return newadvtlist == null ? 0 : newadvtlist.size();
        }

        /**
         * 每格占满一整列（横向网格里即整列高度），分类菜单因此横向滚动。
         */
        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            if (lm instanceof GridLayoutManager) {
                final GridLayoutManager glm = (GridLayoutManager) lm;
                glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Every position takes all spans, so each item fills its whole line of the
                        // grid.
                        return glm.getSpanCount();
                    }
                });
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passing the parent with attachToRoot false applies the parent's layout params while
            // leaving attachment to RecyclerView.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rec_life_items, parent, false);
            return new ChildHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ChildHolder childHolder = (ChildHolder) holder;
            // The tag records the adapter position on the item view.
            childHolder.itemView.setTag(position);
            childHolder.tv.setText(newadvtlist.get(position).getName());
            // 模型只有 setImgUrl，图标地址直接读公开字段 ImgUrl；不是 http 地址时显示默认图标
            String img = newadvtlist.get(position).ImgUrl;
            // The URL is trimmed before both the check and the load, so surrounding spaces are
            // tolerated. A null value, or one that does not start with http, shows the logo
            // instead.
            if (img != null && img.trim().startsWith("http")) {
                Picasso.with(context).load(img.trim()).placeholder(R.drawable.logo).into(childHolder.img);
            } else {
                childHolder.img.setImageResource(R.drawable.logo);
            }
            childHolder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Items whose name is an empty string do not trigger the callback.
                    if (!newadvtlist.get(position).getName().equals("")) {
                        mXianAdapterListener.recResultIndex(position, newadvtlist.get(position));
                    }
                }
            });
        }

        /**
         * Caches the icon, the name and the clickable container for one cell. Its itemView field
         * holds the same view as the base class field.
         */
        static class ChildHolder extends RecyclerView.ViewHolder {
            public View itemView;
            private ImageView img;
            private TextView tv;
            private LinearLayout item;
            public ChildHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                img = (ImageView) itemView.findViewById(R.id.img);
                tv = (TextView) itemView.findViewById(R.id.tx);
                item = (LinearLayout) itemView.findViewById(R.id.item);
            }
        }

        /**
         * Implemented by the screen that hosts the menu to react to a tapped category.
         */
        public interface XianAdapterListener {
            /**
             * 点击调用
             *
             * @param position
             *            点击的位置
             * @param lifePublicType
             *            点击的分类
             */
            public void recResultIndex(int position, LifePublicType lifePublicType);
        }

    }
