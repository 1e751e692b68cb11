/*
 * Has no setters, so typeDesc and words can only be filled by reflection, as a JSON mapper does.
 */
package com.norsatia.summarynote.entity;

/**
 * 一类违禁内容：类型说明与命中的词
 */
public class ProhibitedType {
    private String typeDesc;
    private ProhibitedWord[] words;

    public String getTypeDesc() {
        return typeDesc;
    }

    public ProhibitedWord[] getWords() {
        return words;
    }
}
