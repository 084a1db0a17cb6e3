/*
 * Counts hits in a sliding time window. Each hit appends the current time in milliseconds in call
 * order, so the oldest entry sits at the front. Both hit and getLastN_Count first drop entries
 * older than the window length given to the constructor, so the list size is the count.
 */
package com.solnetro.baseApplication.util;

import java.util.LinkedList;

public class LastN_HitCounter
{

    private final  LinkedList<Long> hitNodes = new LinkedList<>();

    private int lastN_duration;

    public LastN_HitCounter(int hitTimeRange)
    {
        lastN_duration = hitTimeRange;
    }

    private void deleteOldNodes()
    {
        long currentTime = System.currentTimeMillis();
        // The strict comparison keeps a hit exactly the window length old, e.g. with 3000, a hit
        // from 3000 ms ago still counts.
        while (hitNodes.size() > 0 && (currentTime - hitNodes.getFirst()) > lastN_duration)
        {
            hitNodes.removeFirst();
        }
    }

    public void hit()
    {
        deleteOldNodes();
        hitNodes.addLast(System.currentTimeMillis());
    }

    public int getLastN_Count()
    {
        deleteOldNodes();
        return hitNodes.size();
    }

    public static void main(String[] args) throws InterruptedException
    {
        LastN_HitCounter lastN_hitCounter = new LastN_HitCounter(3000);
        for(int i = 0; i < 100; i++)
        {
            Thread.sleep((long)(500+Math.random()*500));
            lastN_hitCounter.hit();
            if(i+1 == 11) Thread.sleep(2500);
        }
    }

}
