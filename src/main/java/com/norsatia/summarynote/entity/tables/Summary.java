/*
 * Plain model of one summary row, with the themeId that owns it and its ordering data. showOrder
 * and the numerator/denominator fraction are stored side by side, and nothing here derives one
 * from the other. As a FloatListItemData, it offers its title as the list text.
 */
package com.norsatia.summarynote.entity.tables;

import androidx.annotation.NonNull;

import com.norsatia.summarynote.ui.helper.floatcomponent.FloatListItemData;


/**
 * 摘要（表 summary），属于一个主题
 */
public class Summary implements FloatListItemData {

    private long id;
    private String title;
    private String content;
    private long themeId;
    private double showOrder;
    private int numerator;
    private int denominator;
    private long updateTime;
    private long createTime;

    /**
     * EditingSummary's constructors rely on this one and then fill the fields through setters.
     */
    public Summary() {
    }

    /**
     * id stays 0 here, which EditingSummary.isChange treats as a summary never stored.
     */
    public Summary(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getThemeId() {
        return themeId;
    }

    public void setThemeId(long themeId) {
        this.themeId = themeId;
    }

    public double getShowOrder() {
        return showOrder;
    }

    /**
     * This is the setter SternBrocotSort also names, so code that sorts by fraction can write the
     * derived order through it.
     */
    public void setShowOrder(double showOrder) {
        this.showOrder = showOrder;
    }

    public int getNumerator() {
        return numerator;
    }

    public void setNumerator(int numerator) {
        this.numerator = numerator;
    }

    public int getDenominator() {
        return denominator;
    }

    public void setDenominator(int denominator) {
        this.denominator = denominator;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public String getDataContent() {
        return title;
    }

    @NonNull
    @Override
    public String toString() {
        // Leaves out content, the fraction and the timestamps.
        return "Summary{id=" + id + ", themeId=" + themeId + ", title='" + title + "', showOrder=" + showOrder + "}";
    }
}
