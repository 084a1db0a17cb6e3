/*
 * Shows past joined conferences as a list, one row per JoinedConference with its name and ID. The
 * list is stored by reference, so the caller's later changes only show after a notify call. Row
 * taps are forwarded to the supplied ClickListener as the list index.
 */
package com.solnetro.conference.activities.meetingScene.joinHistory;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.example.reveconference.R;
import com.solnetro.conference.JoinedConference;

import java.util.ArrayList;

public class JoinHistoryAdapter extends RecyclerView.Adapter<JoinHistoryViewHolder> {

    /**
     * Item count and bound text both come from this list, so its size and order define the rows.
     */
    ArrayList<JoinedConference> list;

    ClickListener listiner;
    Context context;

    public JoinHistoryAdapter(ArrayList<JoinedConference> list, Context context, ClickListener listener){
        this.list = list;
        this.context = context;
        this.listiner = listener;

    }

    @Override
    public JoinHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.join_history_listitem, parent, false);
        return new JoinHistoryViewHolder(view);

    }

    @Override
    public void onBindViewHolder(JoinHistoryViewHolder holder, int position){
        // Binds from getAdapterPosition instead of the position parameter. The index is copied
        // into a final local so the click handler reports the index the row was bound with.
        int adapterPos = holder.getAdapterPosition();
        holder.tvOwnerName.setText(list.get(adapterPos).getConferenceName());
        holder.tvMeetingID.setText(list.get(adapterPos).getConferenceID());

        int index = adapterPos;
        holder.view.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api= Build.VERSION_CODES.O)
            @Override
            public void onClick(View v) {
                listiner.click(index);
            }
        });
    }



    @Override
    public int getItemCount(){
        return list.size();
    }

    /**
     * Callers subclass this to receive the tapped row's list index.
     */
    public abstract static class ClickListener{

        public abstract void click(int i);

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
}
