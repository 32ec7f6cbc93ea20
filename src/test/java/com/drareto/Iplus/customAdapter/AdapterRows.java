package com.drareto.Iplus.customAdapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;

/** Helpers the adapter tests share: a server reply and a row created and bound as a RecyclerView does. */
final class AdapterRows {

    private AdapterRows() {
    }

    /** A successful server reply carrying the given detail (a JSON array). */
    static JSONObject reply(String detail) throws Exception {
        return new JSONObject("{\"code\":\"1\",\"message\":\"\",\"total\":1,\"detail\":" + detail + "}");
    }

    /** Creates, binds and measures one row the way a RecyclerView does. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static View bind(Context context, RecyclerView.Adapter adapter, int position) {
        RecyclerView parent = new RecyclerView(context);
        parent.setLayoutManager(new LinearLayoutManager(context));
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        // Measuring fails when code gave a view layout params of a type its parent does not take.
        holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return holder.itemView;
    }

    static View bind(Context context, RecyclerView.Adapter<?> adapter) {
        return bind(context, adapter, 0);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
