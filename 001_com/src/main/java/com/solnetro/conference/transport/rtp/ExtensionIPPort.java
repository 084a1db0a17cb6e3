/*
 * Pairs a media extension number with a media address, which can be read from an
 * "extension-address" string or from JSON and written back to JSON. It also picks which available
 * extension to try next, following a fixed priority order.
 */
package com.solnetro.conference.transport.rtp;

import com.solnetro.baseApplication.datastructure.IpPort;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtensionIPPort {

    private int extension;
    private IpPort ipPort;

    /**
     * Expects text like "<extension>-<address>": the part before the first dash must parse as an
     * int, and the part after it goes to IpPort. Further dash-separated parts are ignored, and
     * text with no dash throws ArrayIndexOutOfBoundsException.
     */
    public ExtensionIPPort(String s) {
        String[] arr = s.split("-");
        extension = Integer.parseInt(arr[0].trim());
        ipPort = new IpPort(arr[1].trim());
    }

    public ExtensionIPPort() {

    }

    public int getExtension() {
        return extension;
    }

    public IpPort getIpPort() {
        return ipPort;
    }

    @Override
    public String toString() {
        return "ExtensionIPPort{" +
                "extension=" + extension +
                ", ipPort=" + ipPort +
                '}';
    }

    public void parseFromJSON(JSONObject json) throws JSONException {
        this.extension = json.getInt("mExt");
        this.ipPort = new IpPort(json.getString("medIP"), json.getInt("medPort"));
    }

    /**
     * Writes the same three keys that parseFromJSON reads, so the two methods round-trip.
     */
    public JSONObject getAsJSON() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("mExt", this.extension);
        json.put("medIP", this.ipPort.ip);
        json.put("medPort", this.ipPort.port);
        return json;
    }

    /**
     * Extensions are tried in this order: the values of UDP_HEADER, TCP_SSL, then TCP_HEADER.
     */
    private static final ArrayList<Integer> priorityList = new ArrayList<>();

    static {
        priorityList.add(100);
        priorityList.add(501);
        priorityList.add(500);
    }

    /**
     * Starts at the priority entry after currentExtension, wrapping at the end, or at the first
     * entry when currentExtension is not positive or not listed, and returns the first available
     * match. For example, current 501 tries 500, then 100, then 501. If no listed extension is
     * available, the first list entry is returned, and an empty list throws
     * IndexOutOfBoundsException.
     */
    public static ExtensionIPPort getNextPriorityExtension(ArrayList<ExtensionIPPort> availableExtensions, int currentExtension) {
        int startIndex = 0;
        if (currentExtension > 0) {
            for (int i = 0; i < priorityList.size(); i++) {
                if (priorityList.get(i) == currentExtension) {
                    startIndex = (i + 1) % priorityList.size();
                    break;
                }
            }
        }

        for (int i = 0; i < priorityList.size(); i++) {
            currentExtension = priorityList.get(startIndex);
            for (ExtensionIPPort e : availableExtensions) {
                if (e.getExtension() == currentExtension) {
                    return e;
                }
            }
            startIndex = (startIndex + 1) % priorityList.size();
        }

        for (int i = 0; i < (availableExtensions.size() - 1); i++) {
            if (availableExtensions.get(i).getExtension() == currentExtension) {
                return availableExtensions.get(i + 1);
            }
        }
        return availableExtensions.get(0);
    }
}
