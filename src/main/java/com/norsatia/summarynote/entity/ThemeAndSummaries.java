/*
 * Pairs a Theme with a list of Summary objects as public fields.
 */
package com.norsatia.summarynote.entity;

import java.util.List;

public class ThemeAndSummaries {
    public List<Summary> summaries;
    public Theme theme;
}
