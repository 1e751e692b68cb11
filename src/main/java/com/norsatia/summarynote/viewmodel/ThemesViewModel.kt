/*
 * Contract for view models that expose a theme repository and an observable theme list.
 */
package com.norsatia.summarynote.viewmodel

import androidx.lifecycle.LiveData

import com.norsatia.summarynote.entity.tables.Theme
import com.norsatia.summarynote.repository.ThemeRepository2

interface ThemesViewModel {

    val themeRepo: ThemeRepository2
    val themes: LiveData<List<Theme>>
}
