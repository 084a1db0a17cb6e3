/*
 * Sets up a vertical RecyclerView of conferences and keeps its rows in step with one ArrayList
 * that is shared by reference with the MeetingListAdapter. createList must run first, because it
 * builds the adapter that every later notification goes through. The row click and start-button
 * listeners are handed on to the adapter unchanged.
 */
package com.solnetro.conference.activities.meetingList;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnetro.conference.Conference;

import java.util.ArrayList;

public class MeetingList {
    private ArrayList<Conference> listData;
    private RecyclerView listView;
    private Context context;
    private int layoutID;
    private MeetingListAdapter.ClickListener onClickListItem, onClickStartButton;
    private MeetingListAdapter adapter;

    public MeetingList(Context context, RecyclerView listView, ArrayList<Conference> listData, int listItemLayoutID,
                       MeetingListAdapter.ClickListener onClickListItem, MeetingListAdapter.ClickListener onClickStartButton) {
        this.context = context;
        this.listView = listView;
        this.listData = listData;
        this.layoutID = listItemLayoutID;
        this.onClickListItem = onClickListItem;
        this.onClickStartButton = onClickStartButton;
    }


    /**
     * Uses a vertical LinearLayoutManager, a fixed size and a cache of up to 30 off-screen row
     * views, so scrolling back to a row rebinds less often.
     */
    public void createList() {
        adapter = new MeetingListAdapter(listData, context, onClickListItem, onClickStartButton, layoutID);
        listView.setHasFixedSize(true);
        listView.setAdapter(adapter);
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.setItemViewCacheSize(30);
        adapter.notifyDataSetChanged();
    }


    public void onListContentChange() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Unlike addItem, this does not notify the adapter, so the new rows appear only after
     * onListContentChange.
     */
    public void addItems(ArrayList<Conference> conferences) {
        listData.addAll(conferences);
    }

    public void addItem(Conference conference) {
        listData.add(conference);
        onListContentChange();
    }

    /**
     * remove matches by Conference.equals and drops only the first match. If nothing matches, the
     * list is unchanged but the adapter is still notified.
     */
    public void removeItem(Conference conference) {
        listData.remove(conference);
        onListContentChange();
    }

    public void clearList() {
        listData.clear();
        onListContentChange();
    }

    public void setListData(ArrayList<Conference> listData) {
        this.listData = listData;
    }
    public ArrayList<Conference> getListData() {
        return listData;
    }
}
