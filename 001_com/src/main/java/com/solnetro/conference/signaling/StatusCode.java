package com.solnetro.conference.signaling;

import java.util.HashMap;

/**
 * Texts for the error statuses of signaling replies. 200, 401, 9 and 205 are not errors.
 */
public class StatusCode {
    /**
     * Filled once in the static block and only read afterwards.
     */
    private static final HashMap<Integer, String> errors = new HashMap<>();

    static {
        errors.put(400, "Bad request");
        errors.put(403, "Forbidden");
        errors.put(404, "Meeting not found");
        errors.put(408, "Request timeout");
        errors.put(409, "Conflict");
        errors.put(410, "Meeting has ended");
        errors.put(423, "Meeting is locked");
        errors.put(486, "Busy");
        errors.put(500, "Internal server error");
        errors.put(503, "Service unavailable");
        errors.put(702, "Waiting for the host to admit you");
        errors.put(703, "Join request was denied");
    }

    /**
     * Null for a status that is not an error; a listed code gets its text and any other 4xx to
     * 7xx code (401 aside) a generic one.
     */
    public static String getErrorMessage(int statusCode) {
        String message = errors.get(statusCode);
        if (message != null) return message;
        // 402 gives "Request failed"; 401, 399 and 800 give null.
        if (statusCode >= 400 && statusCode < 800 && statusCode != 401) return "Request failed";
        return null;
    }

    /**
     * The "code - text" form that failure callbacks receive.
     */
    public static String constructFullErrorMsg(int statusCode) {
        // The text part is whatever getErrorMessage returns for the code.
        return statusCode + " - " + getErrorMessage(statusCode);
    }
}
