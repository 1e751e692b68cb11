/*
 * Holds one profit record as both a Room row of the user_profit table and a Gson-mapped object.
 * The @SerializedName tags map snake_case JSON keys onto the camelCase fields, and plain getters
 * and setters expose each field.
 */
package com.norsatia.summarynote.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

@Entity(tableName = "user_profit")
public class UserProfit {
    @PrimaryKey
    private long id;
    @SerializedName("user_id")
    private long userId;
    @SerializedName("pay_user_id")
    private long payUserId;
    @SerializedName("pay_total_amount")
    private double payTotalAmount;
    private double percent;
    /**
     * Held as a 32-bit int, so any value read into it must fit that range.
     */
    @SerializedName("created_at")
    private int createdAt;
    @SerializedName("pay_user_phone")
    private String payUserPhone;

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

    public long getPayUserId() {
        return payUserId;
    }

    public void setPayUserId(long payUserId) {
        this.payUserId = payUserId;
    }

    public double getPayTotalAmount() {
        return payTotalAmount;
    }

    public void setPayTotalAmount(double payTotalAmount) {
        this.payTotalAmount = payTotalAmount;
    }

    public double getPercent() {
        return percent;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }

    public int getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(int createdAt) {
        this.createdAt = createdAt;
    }

    public String getPayUserPhone() {
        return payUserPhone;
    }

    public void setPayUserPhone(String payUserPhone) {
        this.payUserPhone = payUserPhone;
    }
}
