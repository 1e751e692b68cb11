/*
 * Plain model of one theme row owned by userId, ordered by showOrder and a numerator/denominator
 * fraction, and carrying a status code. summaries is not a column: callers attach it, and because
 * it is transient Gson neither writes nor reads it. getDataContent supplies the name as the list
 * text.
 */
package com.norsatia.summarynote.entity.tables;

import androidx.annotation.NonNull;

import com.norsatia.summarynote.ui.helper.floatcomponent.FloatListItemData;

import java.util.List;

/**
 * 主题（表 theme）；status：1 本地默认主题，2 已同步，3 状态异常已修正
 */
public class Theme implements FloatListItemData {

    private long id;
    private long userId;
    private String name;
    private double showOrder;
    private int numerator;
    private int denominator;
    private long updateTime;
    private long createTime;
    private int status;
    // 不入库，由ThemeAndSummaries带入
    private transient List<Summary> summaries;

    public static final int[] ALL_STATUS = {1, 2, 3};

    public Theme() {
    }

    /**
     * Only id is set; every other field keeps its default, such as userId 0 and a status of 0,
     * which is not among ALL_STATUS.
     */
    public Theme(long id) {
        this.id = id;
    }

    /**
     * Only name is set, so id stays 0; EditingTheme.isChange treats an id of 0 or less as a new
     * theme.
     */
    public Theme(String name) {
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getShowOrder() {
        return showOrder;
    }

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns null until setSummaries is called, since nothing else in this class fills the field.
     */
    public List<Summary> getSummaries() {
        return summaries;
    }

    public void setSummaries(List<Summary> summaries) {
        this.summaries = summaries;
    }

    @Override
    public String getDataContent() {
        return name;
    }

    @NonNull
    @Override
    public String toString() {
        // Leaves out the attached summaries and the fraction.
        return "Theme{id=" + id + ", userId=" + userId + ", name='" + name + "', showOrder=" + showOrder + ", status=" + status + "}";
    }
}
