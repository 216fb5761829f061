/*
 * Shows the external systems returned by a login as a RecyclerView list, one row per system with
 * its name in R.id.tv_name. Tapping a name passes that row's adapter position to the listener set
 * with setOnSystemClickListener. The caller then looks up the chosen system in the same list it
 * gave the constructor. The adapter never replaces or changes that list itself.
 */
package com.obdera.zhongjiaxie.login.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.zhongjiaxie.R;
import com.obdera.zhongjiaxie.login.bean.LoginResultBean;

import java.util.List;

public class SelectLoginSystemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private List<LoginResultBean.OutSystemListBean> systemList;
    private OnSystemClickListener clickListener;
    public SelectLoginSystemAdapter(Activity activity, List<LoginResultBean.OutSystemListBean> systemList) {
        this.activity = activity;
        this.systemList = systemList;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows, so onBindViewHolder is never asked to
        // index into a missing list.
        if (systemList == null || systemList.size() == 0) {
            return 0;
        }
        return systemList.size();
    }

    public void setOnSystemClickListener(OnSystemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        SystemViewHolder systemViewHolder = (SystemViewHolder) holder;
        // A null entry skips all binding, so the row keeps the text and listener it was inflated
        // with.
        LoginResultBean.OutSystemListBean systemBean = systemList.get(position);
        if (systemBean != null) {
            systemViewHolder.nameText.setText(systemBean.getOutSystemName());
            // The anonymous listener captures the position bound here; clickListener is called
            // without a null check, so setOnSystemClickListener must run before any row can be
            // tapped.
            systemViewHolder.nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(position);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        view = inflater.inflate(R.layout.select_login_system_list_item, parent, false);
        holder = new SystemViewHolder(view);
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type makes every row its own type, so onCreateViewHolder
        // runs once per position and a holder is only ever reused for that same position.
        return position;
    }

    class SystemViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        public SystemViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * Receives the adapter position of the tapped system name.
     */
    public interface OnSystemClickListener {

        void onItemClick(int position);
    }
}
