/*
 * Shows a list of CapturedRequest records in a RecyclerView, one row per record with its host,
 * URL, status, time and date. The owner supplies the list through setItems and a click callback
 * through setItemClickListener. RecyclerView then asks getItemCount for the row count, builds rows
 * in onCreateViewHolder and fills them in onBindViewHolder. A click reports only the row position,
 * so the listener looks the record up again through getItem.
 */
package com.obdera.accmobile.httpcapture.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.IdResources;
import app.resources.LayoutResources;
import app.base.net.capture.model.CapturedRequest;
import app.util2.ListUtil;
import app.util.ViewInflater;

import java.util.List;

public class CaptureInterfaceItemAdapter extends RecyclerView.Adapter<CaptureInterfaceItemAdapter.DebugViewHolder> {

    /**
     * 数据
     */
    private List<CapturedRequest> items;

    /**
     * 监听器
     */
    private OnItemClickListener itemClickListener;

    @Override
    public int getItemCount() {
        // Reports zero rows whenever ListUtil.isEmpty rejects the list, so binding is not asked
        // for when there is no data.
        if (ListUtil.isEmpty(items)){
            return 0;
        }
        return items.size();
    }

    /**
     * 获取元素
     * @param position  位置
     * @return 该位置的元素
     */
    public CapturedRequest getItem(int position) {
        // Reads straight from the list with no bounds or null check, so pass a position from the
        // current list, such as the one given to onItemClick.
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull DebugViewHolder holder, final int position) {
        // 点击监听
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured when this row was bound. With no listener set,
                // a tap does nothing.
                if (itemClickListener!=null){
                    itemClickListener.onItemClick(position);
                }
            }
        });
        // 绑定数据
        CapturedRequest item = items.get(position);
        // A null entry in the list is skipped rather than bound.
        if (item != null) {
            holder.hostText.setText(item.getHost());
            holder.urlText.setText(item.getUrl());
            holder.statusText.setText(item.getStatus());
            holder.timeText.setText(item.getTime());
            holder.dateText.setText(item.getDate());
        }
    }

    @NonNull
    @Override
    public DebugViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = ViewInflater.inflate2(parent.getContext(), LayoutResources.item_debug_request_list, null);
        return new DebugViewHolder(inflate);
    }

    public void setItems(List<CapturedRequest> items) {
        // The list is stored by reference. After replacing or changing it, the caller has to
        // notify the adapter (for example with notifyDataSetChanged) for the rows to refresh.
        this.items = items;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 列表数据
     */
    static class DebugViewHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout itemLayout;
        private final TextView hostText;
        private final TextView urlText;
        private final TextView statusText;
        private final TextView timeText;
        private final TextView dateText;

        DebugViewHolder(@NonNull View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(IdResources.debug_item_layout);
            hostText = itemView.findViewById(IdResources.tv_host);
            urlText = itemView.findViewById(IdResources.tv_url);
            statusText = itemView.findViewById(IdResources.tv_status);
            timeText = itemView.findViewById(IdResources.tv_time);
            dateText = itemView.findViewById(IdResources.tv_date);
        }
    }

    /**
     * 元素点击监听
     */
    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
