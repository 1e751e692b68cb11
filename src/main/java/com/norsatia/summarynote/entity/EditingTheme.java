/*
 * Wraps a Theme that is being edited, together with editable copies of its summaries. copy takes
 * the theme's fields and remembers its name, and copySummaries builds one EditingSummary per
 * stored summary, so each summary tracks its own changes. Here hasError means editStatus 1, unlike
 * EditingSummary.
 */
package com.norsatia.summarynote.entity;

import com.norsatia.summarynote.entity.tables.Summary;
import com.norsatia.summarynote.entity.tables.Theme;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 编辑中的主题与其摘要：记下原名称以判断是否修改；editStatus 0 未检查，1 有错误，2 无错误
 */
public class EditingTheme extends Theme {

    private int editStatus;
    private String originName;
    private List<EditingSummary> editingSummaries;

    public void copy(Theme theme) {
        setId(theme.getId());
        setUserId(theme.getUserId());
        setName(theme.getName());
        setShowOrder(theme.getShowOrder());
        setNumerator(theme.getNumerator());
        setDenominator(theme.getDenominator());
        setUpdateTime(theme.getUpdateTime());
        setCreateTime(theme.getCreateTime());
        setStatus(theme.getStatus());
        originName = theme.getName();
    }

    public void copySummaries(List<Summary> summaries) {
        // A new list replaces any earlier one, so calling this twice does not duplicate entries; a
        // null argument throws when the loop starts.
        editingSummaries = new ArrayList<>();
        for (Summary summary : summaries) {
            EditingSummary editingSummary = new EditingSummary();
            editingSummary.copy(summary);
            editingSummaries.add(editingSummary);
        }
    }

    public List<EditingSummary> getEditingSummaries() {
        return editingSummaries;
    }

    public void setEditingSummaries(List<EditingSummary> editingSummaries) {
        this.editingSummaries = editingSummaries;
    }

    public int getEditStatus() {
        return editStatus;
    }

    public void setEditStatus(int editStatus) {
        this.editStatus = editStatus;
    }

    public boolean hasError() {
        return editStatus == 1;
    }

    /**
     * 新增的主题或名称与原来不同
     */
    public boolean isChange() {
        // Only id and name are compared; a change made only to the summaries is not reported here.
        return getId() <= 0 || !Objects.equals(originName, getName());
    }
}
