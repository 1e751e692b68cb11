/*
 * Wraps a Summary while it is edited. copy loads every stored field and snapshots the title and
 * content, and isChange compares the current values against that snapshot. Callers set status, and
 * hasError checks only for the value 2.
 */
package com.norsatia.summarynote.entity;

import com.norsatia.summarynote.entity.tables.Summary;

import java.util.Objects;

/**
 * 编辑中的摘要：记下原标题、原内容以判断是否修改；status 0 未检查，1 无错误，2 有错误
 */
public class EditingSummary extends Summary {

    private int status;
    private String originTitle;
    private String originContent;

    public EditingSummary() {
    }

    public EditingSummary(long id) {
        setId(id);
    }

    public void copy(Summary summary) {
        setId(summary.getId());
        setTitle(summary.getTitle());
        setContent(summary.getContent());
        setThemeId(summary.getThemeId());
        setShowOrder(summary.getShowOrder());
        setNumerator(summary.getNumerator());
        setDenominator(summary.getDenominator());
        setUpdateTime(summary.getUpdateTime());
        setCreateTime(summary.getCreateTime());
        originTitle = summary.getTitle();
        originContent = summary.getContent();
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean hasError() {
        return status == 2;
    }

    /**
     * 新增的摘要或标题、内容与原来不同
     */
    public boolean isChange() {
        // A non-positive id means the summary was never stored, so it counts as changed even when
        // its text matches; Objects.equals lets two null titles compare equal.
        return getId() <= 0
                || !Objects.equals(originTitle, getTitle())
                || !Objects.equals(originContent, getContent());
    }
}
