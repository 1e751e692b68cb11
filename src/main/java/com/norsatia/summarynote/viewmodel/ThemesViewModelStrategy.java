/*
 * Implements the themes view model interface by delegating to the theme repository singleton. The
 * repository and its themes LiveData are captured once at construction, so each getter returns the
 * same instances to every caller.
 */
package com.norsatia.summarynote.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.norsatia.summarynote.entity.tables.Theme;
import com.norsatia.summarynote.repository.ThemeRepository2;

import java.util.List;

public class ThemesViewModelStrategy implements ThemesViewModel {
    private final ThemeRepository2 themeRepo;
    private final LiveData<List<Theme>> themes;

    public ThemesViewModelStrategy(Application application) {
        themeRepo = ThemeRepository2.getInstance(application.getApplicationContext());
        themes = themeRepo.getThemes();
    }

    @Override
    public LiveData<List<Theme>> getThemes() {
        return themes;
    }

    @Override
    public ThemeRepository2 getThemeRepo() {
        return themeRepo;
    }
}
