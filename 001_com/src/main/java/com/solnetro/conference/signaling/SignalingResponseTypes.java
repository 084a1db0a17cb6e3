/*
 * Four outcome values for a signaling response: timeout, OK, negative response, NULL.
 */
package com.solnetro.conference.signaling;

public enum SignalingResponseTypes {
    TIMEOUT,
    OK,
    NEGATIVE_RESPONSE,
    NULL;

    }
