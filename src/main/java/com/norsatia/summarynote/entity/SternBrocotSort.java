/*
 * Exposes the sort fraction and a write-only showOrder, so ordering code can reposition any
 * implementing item.
 */
package com.norsatia.summarynote.entity;

/**
 * 以 Stern-Brocot 分数（numerator/denominator）排序的对象：插在两者之间时取两分数的中位分数
 */
public interface SternBrocotSort {
    int getNumerator();

    void setNumerator(int numerator);

    int getDenominator();

    void setDenominator(int denominator);

    void setShowOrder(double showOrder);
}
