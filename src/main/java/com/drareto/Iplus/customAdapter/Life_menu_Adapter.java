/*
 * Shows a grid of menu entries, each with a name and an image loaded by Picasso and a click
 * forwarded to RecyclerxianGridAdapterListener. getItemViewType reports one child type for every
 * position, and isFullSpanType accepts every type. So when the adapter is attached to a
 * GridLayoutManager, or its views to a StaggeredGridLayoutManager, each item takes the full row
 * width. setList replaces the data and redraws all rows.
 */
package com.drareto.Iplus.customAdapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drareto.Iplus.R;
import com.drareto.Iplus.model.AdvOnClick;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

    public class Life_menu_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
            View.OnClickListener {
        /**
         * The context this adapter was created with.
         */
        private Context context;
        private List<AdvOnClick> newadvtlist;
        /**
         * The only view type: getItemViewType returns it for every position, so onBindViewHolder
         * always takes the child path.
         */
        private static final int TYPE_CHILD = 2;

        //item点击事件
        public RecyclerxianGridAdapterListener mGridAdapterListener;

        public void setmRecyclerxianGridAdapterListener(RecyclerxianGridAdapterListener mGridAdapterListener) {
            this.mGridAdapterListener = mGridAdapterListener;
        }

        public Life_menu_Adapter(int type, Context context) {
            this.context = context;
            newadvtlist = new ArrayList<AdvOnClick>();

        }



        /**
         * Clears the list, copies in the new items and refreshes every row.
         */
        public void setList(List<AdvOnClick> Imgtlist, int type) {
            newadvtlist.clear();
            newadvtlist.addAll(Imgtlist);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return newadvtlist == null ? 0 : newadvtlist.size();
        }

        @Override
        public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            if (lm instanceof GridLayoutManager) {
                final GridLayoutManager glm = (GridLayoutManager) lm;
                glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Asks whichever adapter the RecyclerView holds when spans are computed,
                        // which need not be this one.
                        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
                        // isFullSpanType returns true for every type, so each position spans all
                        // columns; with a span count of 3, each item gets size 3 and every row
                        // holds one item.
                        if (isFullSpanType(adapter.getItemViewType(position))) {
                            return glm.getSpanCount();
                        }
                        return 1;
                    }
                });
            }
        }

        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            // Staggered-grid counterpart of the span lookup: a holder whose layout params are
            // StaggeredGridLayoutManager.LayoutParams is marked full span when it appears on
            // screen.
            if (isFullSpanType(getItemViewType(holder.getLayoutPosition()))) {
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                    StaggeredGridLayoutManager.LayoutParams sglp = (StaggeredGridLayoutManager.LayoutParams) lp;
                    sglp.setFullSpan(true);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflate(parent, R.layout.rec_life_items);
            return new ChildHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int viewType = getItemViewType(position);
            if (viewType == TYPE_CHILD) {
                onBindChildHolder((ChildHolder) holder, position);
            }

        }

        private void onBindChildHolder(final ChildHolder holder, final int position) {
            holder.itemView.setTag(position);
            holder.tv.setText(newadvtlist.get(position).getName());
            // Surrounding spaces are trimmed before the load, and the logo drawable shows until
            // Picasso delivers the image.
            final String img = newadvtlist.get(position).getImgUrl().trim();
            holder.img.setTag(position);
            Picasso.with(context)
                    .load(img).placeholder(R.drawable.logo)
                    .into(holder.img);
            // The click target is the inner item layout rather than the root view. Only entries
            // with a non-empty name reach the listener, which must be set beforehand.
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!newadvtlist.get(position).getName().equals("")) {
                        mGridAdapterListener.recResultIndex(position, newadvtlist.get(position));
                    }
                }
            });
        }

        private View inflate(ViewGroup parent, int layoutId) {
            return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        }
        private boolean isFullSpanType(int viewType) {
            return true;
        }

        public void start() {
        }

        public void stop() {
        }

        @Override
        public int getItemViewType(int position) {
                return TYPE_CHILD;

        }
        @Override
        public void onClick(View v) {

        }

        /**
         * Caches the image, the title and the clickable item layout of one rec_life_items row.
         */
        static class ChildHolder extends RecyclerView.ViewHolder {
            public View itemView;
            private ImageView img;
            private TextView tv;
            private LinearLayout item;
            public ChildHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                img= (ImageView) itemView.findViewById(R.id.img);
                tv = (TextView) itemView.findViewById(R.id.tx);
                item = (LinearLayout) itemView.findViewById(R.id.item);
            }
        }

        public interface RecyclerxianGridAdapterListener {
            /**
             * 点击调用
             *
             * @param position
             *            点击的位置
             * @param AdvOnClick
             *            点击的数据
             */
            public void recResultIndex(int position, AdvOnClick AdvOnClick);
        }

    }
