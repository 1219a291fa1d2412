/*
 * Runs one shared check against ColorSettings2, ColorSettings3 and ColorSettings7. Each object's
 * add method and list getter are passed as method references, so the same sequence of adds is
 * replayed on all three.
 */
package com.velrira.sysor.intuition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.velrira.sysor.intuition.models.ColorContainerSetting;
import com.velrira.sysor.intuition.models.ColorSettings2;
import com.velrira.sysor.intuition.models.ColorSettings3;
import com.velrira.sysor.intuition.models.ColorSettings7;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * addColorToSettingsList keeps one entry per view id: a new list on the first add, a new id
 * appended, an entry with a known id replaced and moved to the end.
 */
public class ColorSettingsListTest {

    @Test
    public void colorSettings2() {
        ColorSettings2 settings = new ColorSettings2();
        check(settings::addColorToSettingsList, settings::getColorSettingsList);
    }

    @Test
    public void colorSettings3() {
        ColorSettings3 settings = new ColorSettings3();
        check(settings::addColorToSettingsList, settings::getColorSettingsList);
    }

    @Test
    public void colorSettings7() {
        ColorSettings7 settings = new ColorSettings7();
        check(settings::addColorToSettingsList, settings::getColorSettingsList);
    }

    private static void check(Consumer<ColorContainerSetting> add, Supplier<List<ColorContainerSetting>> list) {
        ColorContainerSetting first = new ColorContainerSetting(1, 0xFFFF0000, "1");
        ColorContainerSetting second = new ColorContainerSetting(2, 0xFF0000FF, "2");
        ColorContainerSetting third = new ColorContainerSetting(3, 0xFF00FF00, "3");
        ColorContainerSetting firstAgain = new ColorContainerSetting(1, 0xFF00FF00, "4");
        // Before any add, the list getter returns null, not an empty list.
        assertNull(list.get());
        add.accept(first);
        assertEquals(Arrays.asList(first), list.get());
        add.accept(second);
        add.accept(third);
        // firstAgain shares view id 1 with first but has another colour and number.
        add.accept(firstAgain);
        // Trace: [first], then [first, second], then [first, second, third]; adding firstAgain
        // drops first and appends the new entry, giving [second, third, firstAgain].
        assertEquals(Arrays.asList(second, third, firstAgain), list.get());
    }
}
