/*
 * Room relation holder: one Theme row plus every Summary row whose theme_id equals that theme's
 * id.
 */
package com.norsatia.summarynote.entity.tables;

import androidx.room.Embedded;
import androidx.room.Relation;

import java.util.List;

public class ThemeAndSummaries {

    @Embedded
    public Theme theme;

    @Relation(
            parentColumn = "id",
            entityColumn = "theme_id"
    )
    public List<Summary> summaries;
}
