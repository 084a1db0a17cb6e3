/*
 * Acts as the ViewPager adapter over a caller-supplied list of Card fragments, which it reads
 * directly for count and items. addCard and removeCard change that list and then call
 * notifyDataSetChanged, so the pager re-asks getItemPosition and drops pages whose card is gone.
 */
package com.solnetro.conference.activities.meetingScene.participantBoxLayout.runningMeetingCards;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class PagerAdapter extends FragmentStatePagerAdapter {
    public List<Card> fragments;

    public PagerAdapter(FragmentManager fm, List<Card> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Card getItem(int position) {
        return this.fragments.get(position);
    }


    @Override
    public int getItemPosition(Object object) {
        // Reporting each card's current index keeps shifted cards attached, while a card missing
        // from the list gets POSITION_NONE so its page is destroyed.
        int index = fragments.indexOf(object);

        if (index == -1)
            return POSITION_NONE;
        else
            return index;
    }


    @Override
    public int getCount() {
        return this.fragments.size();
    }

    public void addCard(Card card, int position) {

        // Position -1 appends; any other value inserts there, shifting later cards right.
        if(position == -1)
            fragments.add(card);
        else
            fragments.add(position, card);
        notifyDataSetChanged();
    }

    public void removeCard(Card card) {
        fragments.remove(card);
        notifyDataSetChanged();
    }

    public void removeCard(int index) {
        fragments.remove(fragments.get(index));
        notifyDataSetChanged();
    }

    /**
     * Only queues the removals on the transaction; the caller must commit it, and the list itself
     * is left unchanged.
     */
    public void removeFragments(FragmentTransaction transaction) {
        for (Card card : fragments) {
            transaction.remove(card);
        }
    }
}
