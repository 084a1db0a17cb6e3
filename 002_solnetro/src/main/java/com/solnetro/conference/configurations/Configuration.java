/*
 * Holds the limit that sizes each participant's NACK send-time map.
 */
package com.solnetro.conference.configurations;

public class Configuration {
    public final static int MAX_NACK_SEND_RANGE = 256;
}
