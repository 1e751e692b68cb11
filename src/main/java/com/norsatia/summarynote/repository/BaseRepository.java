/*
 * Sets a target's sort fraction to the mediant of its two neighbours' fractions, and its showOrder
 * to that fraction's value.
 */
package com.norsatia.summarynote.repository;

import com.norsatia.summarynote.entity.SternBrocotSort;

abstract class BaseRepository {

    void setSortColumn(SternBrocotSort preSort, SternBrocotSort nextSort, SternBrocotSort targetSort) {
        // Null neighbours act as open ends, 0/1 before and 1/0 after: pre 1/2 and next 1/1 give
        // 2/3 (0.667), and both null give 1/1.
        int pNumerator = (preSort == null ? 0 : preSort.getNumerator());
        int pDenominator = (preSort == null ? 1 : preSort.getDenominator());
        int nNumerator = (nextSort == null ? 1 : nextSort.getNumerator());
        int nDenominator = (nextSort == null ? 0 : nextSort.getDenominator());
        int targetNumerator = pNumerator + nNumerator;
        int targetDenominator = pDenominator + nDenominator;
        targetSort.setNumerator(targetNumerator);
        targetSort.setDenominator(targetDenominator);
        targetSort.setShowOrder((double) targetNumerator / targetDenominator);
    }
}
