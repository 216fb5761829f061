/*
 * Lists a system's user types as a RecyclerView, one row per LoginResultBean.UserTypeBean showing
 * getUserTypeName() in R.id.tv_name. Tapping a name sends the row's position to the listener
 * registered with setOnUserTypeClickListener. The caller maps that position back to the list it
 * gave the constructor. Binding, counting and holder creation follow the same pattern as
 * SelectLoginSystemAdapter.
 */
package com.obdera.zhongjiaxie.login.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.zhongjiaxie.R;
import com.obdera.zhongjiaxie.login.bean.LoginResultBean;

import java.util.List;

public class SelectUserTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Held by reference as given; rows reflect this list and the adapter never modifies it.
     */
    private List<LoginResultBean.UserTypeBean> userTypes;
    private OnUserTypeClickListener clickListener;

    public SelectUserTypeAdapter(List<LoginResultBean.UserTypeBean> userTypes) {
        this.userTypes = userTypes;
    }

    public void setOnUserTypeClickListener(OnUserTypeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // A null list is treated the same as an empty one and yields no rows.
        if (userTypes == null || userTypes.size() == 0) {
            return 0;
        }
        return userTypes.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        UserTypeViewHolder userViewHolder = (UserTypeViewHolder) holder;
        LoginResultBean.UserTypeBean userTypeBean = userTypes.get(position);
        // Null entries are left unbound, keeping the inflated layout's default text and no click
        // handling.
        if (userTypeBean != null) {
            userViewHolder.nameText.setText(userTypeBean.getUserTypeName());
            userViewHolder.nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position captured at bind time is reported; the listener has no null
                    // guard, so it must be set before the list is shown.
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
        view = inflater.inflate(R.layout.select_user_type_list_item, parent, false);
        holder = new UserTypeViewHolder(view);
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position becomes a distinct view type, so holders are never shared between
        // different rows.
        return position;
    }

    class UserTypeViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        public UserTypeViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * Called with the adapter position of the tapped user type.
     */
    public interface OnUserTypeClickListener {
        void onItemClick(int position);
    }
}
