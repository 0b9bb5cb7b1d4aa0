package fr.dratetro.useCases.library;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

/**
 * A page of the library root (LKLibraryRootFragment): the root hands its menu, resume, action bar,
 * tab reselection and edit mode on to the page it shows. The pages say isOnEditMode()/setOnEditMode(),
 * which the root reads as its property isOnEditMode.
 */
public interface LibraryPage {
    boolean isOnEditMode();

    void setOnEditMode(boolean isEditMode);

    void scrollToTop();

    void setupActionBar();

    void onCreateOptionsMenu(Menu menu, MenuInflater inflater);

    boolean onOptionsItemSelected(MenuItem item);

    void onPrepareOptionsMenu(Menu menu);

    void onResume();
}
