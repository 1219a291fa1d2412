/*
 * Checks MainActivity's back stack. Opening the instructions and then the about screen leaves
 * three entries, and each back press brings back the previous screen by its tag. The back press on
 * the first screen finishes the activity instead of popping it.
 */
package com.velrira.sysor.intuition;

import static com.velrira.sysor.intuition.Screens.idle;
import static com.velrira.sysor.intuition.Screens.shown;
import static com.velrira.sysor.intuition.Screens.startMain;
import static com.velrira.sysor.intuition.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velrira.sysor.intuition.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void sameClassUnderAnotherTagLoadsAndBackStepsUntilTheLastEntryFinishes() {
        MainActivity main = startMain();
        tap(main, R.id.tv_instructions);
        tap(main, R.id.tv_about_app);
        // Three entries means the starting Game screen is itself on the back stack, so the final
        // press must finish the activity rather than leave the container empty.
        assertEquals(3, main.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals("About", shown(main, R.id.content_container).getTag());

        main.onBackPressed();
        idle();
        assertEquals("Instruction", shown(main, R.id.content_container).getTag());
        main.onBackPressed();
        idle();
        assertEquals("Game", shown(main, R.id.content_container).getTag());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
