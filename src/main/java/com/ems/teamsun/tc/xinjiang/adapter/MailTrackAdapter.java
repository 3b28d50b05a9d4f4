/*
 * Shows a mail track as a list. The constructor takes the step list out of the reply model,
 * getItemCount sizes the list from it, and onBindViewHolder fills each inflated row with that
 * step's time and text.
 */
package com.ems.teamsun.tc.xinjiang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ems.teamsun.tc.xinjiang.R;
import com.ems.teamsun.tc.xinjiang.model.OrderMailTrackModel;

import java.util.List;

/**
 * 邮件跟踪适配器：one row per step of the track, its time and text.
 */
public class MailTrackAdapter extends RecyclerView.Adapter<MailTrackAdapter.MyViewHolder> {

    private Context context;
    private List<OrderMailTrackModel.ResponseBean.DataBean> data;

    /**
     * type names the caller's track list; every kind shows the same rows. A null model shows none.
     */
    public MailTrackAdapter(Context context, OrderMailTrackModel model, int type) {
        this.context = context;
        // A null model or a null response leaves data null, which getItemCount turns into an empty
        // list. The list is kept by reference, so later changes to it appear only after the
        // adapter is notified.
        this.data = model == null || model.getResponse() == null ? null : model.getResponse().getData();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_mail_track, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // position is always below getItemCount, so data is non-null whenever a row is bound.
        holder.tv_time.setText(data.get(position).getTime());
        holder.tv_text.setText(data.get(position).getText());
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_time, tv_text;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_track_time);
            tv_text = itemView.findViewById(R.id.tv_track_text);
        }
    }
}
