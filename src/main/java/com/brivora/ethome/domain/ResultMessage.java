package com.brivora.ethome.domain;

/**
 * The part every message on the long connection shares: its type, for example 2 or 4 for a login
 * answer and 5 for a pushed device state.
 */
public class ResultMessage {
    private int type;

    public int getType() {
        return type;
    }
}
