/*
 * Has getters only, like ProhibitedType; probability stays 0 when no value is filled in.
 */
package com.norsatia.summarynote.entity;

/**
 * 命中的违禁词与其可能性（0~1）
 */
public class ProhibitedWord {
    private String[] words;
    private float probability;

    public String[] getWords() {
        return words;
    }

    public float getProbability() {
        return probability;
    }
}
