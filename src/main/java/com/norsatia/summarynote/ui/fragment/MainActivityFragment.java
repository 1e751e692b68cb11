/*
 * Common abstract base for the main screen's fragments, adding nothing to Fragment.
 */
package com.norsatia.summarynote.ui.fragment;

import androidx.fragment.app.Fragment;

public abstract class MainActivityFragment extends Fragment {

}
