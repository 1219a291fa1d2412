/*
 * Gives screens one way to swap fragments. Each subclass names its default container, and
 * loadFragment replaces that container's content, or a given one, in one committed transaction,
 * optionally recorded on the back stack.
 */
package com.velrira.sysor.intuition.fragmets;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velrira.sysor.intuition.activities.MainActivity;

public abstract class BaseFragment extends Fragment {

    /**
     * Container view id that the three-argument loadFragment replaces into.
     */
    protected abstract int getFragmentContainer();

    protected void loadFragment(Fragment fragment, String tag, boolean addToBackStack) {
        FragmentManager fragmentManager = getFragmentManager();
        // A null manager, as when the fragment is not attached, makes the call do nothing.
        if (fragmentManager != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(getFragmentContainer(), fragment);
            // The tag only names the back-stack entry, so it is passed on only when addToBackStack
            // is true.
            if (addToBackStack)
                fragmentTransaction.addToBackStack(tag);
            fragmentTransaction.commit();
        }
    }

    /**
     * Same as above, but it replaces into the view with id res instead of getFragmentContainer().
     */
    protected void loadFragment(Fragment fragment, String tag, boolean addToBackStack, int res) {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(res, fragment);
            if (addToBackStack)
                fragmentTransaction.addToBackStack(tag);
            fragmentTransaction.commit();
        }
    }

    /**
     * Requires the host activity to be a MainActivity, since the cast throws otherwise.
     */
    protected void setTitleToActionbar(String title) {
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(title);
    }

}
