/*
 * Read-only censorship result with no setters. prohibitedTypes groups the flagged words by
 * category and stays null if the source omits it.
 */
package com.norsatia.summarynote.entity;

/**
 * 敏感词检测结果：conclusionType 1 合规，2、4 不合规，3 疑似
 */
public class TextCensorResp {
    private int conclusionType;
    private String conclusionDesc;
    private ProhibitedType[] prohibitedTypes;

    public int getConclusionType() {
        return conclusionType;
    }

    public String getConclusionDesc() {
        return conclusionDesc;
    }

    public ProhibitedType[] getProhibitedTypes() {
        return prohibitedTypes;
    }
}
