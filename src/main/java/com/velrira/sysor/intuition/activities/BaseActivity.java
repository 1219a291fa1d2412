/*
 * Swaps fragments into one container through the support fragment manager, skipping the swap when
 * the top fragment already has the same class and tag. Back pops the back stack until one entry is
 * left, and at that point finishes the activity.
 */
package com.velrira.sysor.intuition.activities;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.velrira.sysor.intuition.R;

public class BaseActivity extends AppCompatActivity {

    /**
     * Compares against the last fragment in the manager's list, and with no fragments the swap
     * always happens. For example, a SelectGameFragment tagged "Game" followed by one tagged
     * "SelectGame" still reloads, because the tags differ.
     */
    protected void loadFragment(Fragment fragment, String tag, boolean toBackStack) {

        Fragment lastFragment = null;
        if (getSupportFragmentManager() != null && getSupportFragmentManager().getFragments().size() > 0) {
            lastFragment = getSupportFragmentManager().getFragments().get(getSupportFragmentManager().getFragments().size() - 1);
        } else {
            loadFragment(fragment, tag, toBackStack, getFragmentContainer());
        }

        if (lastFragment != null) {
            if (!lastFragment.getClass().equals(fragment.getClass()) || !lastFragment.getTag().equals(tag)) {
                loadFragment(fragment, tag, toBackStack, getFragmentContainer());
            }
        }
    }

    protected void loadFragment(Fragment fragment, String tag, boolean toBackStack, int container){

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(container, fragment, tag);

        if(toBackStack){
            transaction.addToBackStack(tag);
        }
        // Commits even after the state has been saved, where a plain commit would throw.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // With one entry or fewer left, Back closes the activity instead of popping to an empty
        // container.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
            getSupportFragmentManager().executePendingTransactions();
        }
    }

    protected int getFragmentContainer(){
        return R.id.content_container;
    }
}
