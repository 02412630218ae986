/*
 * Binds a list of CompanySignupEntity items into rows that show a package title and a package
 * name. Each row has a signup button that opens ActivitySignupActivty and carries the whole
 * entity. The adapter keeps the list reference it was given, so changes to that list appear once
 * the caller notifies the adapter. onBindViewHolder hands each position's entity to the holder,
 * and the holder's setData fills the text views and wires the button.
 */
package com.garsabex.decoration.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsabex.decoration.R;
import com.garsabex.decoration.activity.tab1.ActivitySignupActivty;
import com.garsabex.decoration.entity.CompanySignupEntity;

import java.util.List;

public class ActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * May be null; getItemCount then reports zero rows.
     */
    private List<CompanySignupEntity> list;

    public ActivityAdapter(Context context, List<CompanySignupEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_adapter_activity, parent, false);
        return new ActivityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ActivityViewHolder) {
            ((ActivityViewHolder) holder).setData(list.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up the three views once per inflated row, so rebinding on scroll only sets text and
     * listeners.
     */
    private class ActivityViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_advert_title;
        private TextView tv_advert_describe;
        private TextView btn_signup;

        public ActivityViewHolder(View item) {
            super(item);
            this.tv_advert_title = (TextView) item.findViewById(R.id.tv_advert_title);
            this.tv_advert_describe = (TextView) item.findViewById(R.id.tv_advert_describe);
            this.btn_signup = (TextView) item.findViewById(R.id.btn_signup);
        }

        public void setData(final CompanySignupEntity companySignupEntity) {
            // A null entry is skipped, and nothing in the row is changed for it.
            if (companySignupEntity != null) {
                tv_advert_title.setText(companySignupEntity.getPackageTitle());
                tv_advert_describe.setText(companySignupEntity.getPackageName());
                btn_signup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ActivitySignupActivty.class);
                        // Passing the entity object as an extra compiles only because
                        // CompanySignupEntity is Serializable or Parcelable. The receiving
                        // activity reads it under the key "activity_data".
                        intent.putExtra("activity_data", companySignupEntity == null? null : companySignupEntity);
                        context.startActivity(intent);
                    }
                });
            }

        }
    }
}
