package com.brivora.ethome.domain;

/**
 * The "resultMap" object of a cloud reply. Its "content" holds the payload, whose type the
 * caller names through T.
 */
public class ResultMap<T> {
    private T content;

    public T getContent() {
        return content;
    }
}
