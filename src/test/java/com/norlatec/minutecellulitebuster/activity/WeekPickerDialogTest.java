/*
 * Shows WeekPickerDialog over a plain activity and checks the day mask it hands back. The initial
 * check boxes must follow the mask passed in. OK must hand the checked days as one integer and
 * dismiss the dialog, and Cancel must dismiss it without handing anything.
 */
package com.norlatec.minutecellulitebuster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import com.norlatec.minutecellulitebuster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeekPickerDialogTest {
    /**
     * Collects every value either dialog hands to its callback, so the second dialog's check can
     * see what the first one handed.
     */
    private final List<Integer> handed = new ArrayList<>();
    private final Activity activity = Robolectric.buildActivity(TabAboutActivity.class).setup().get();

    private WeekPickerDialog show() {
        // 62 is binary 0111110, bits 1 to 5, which the test expects to check Monday to Friday,
        // with Sunday as bit 0.
        WeekPickerDialog dialog = WeekPickerDialog.newInstance(handed::add, 62, null, null);
        dialog.show(activity.getFragmentManager(), "days");
        // Runs the pending show transaction at once, so getView() is non-null when the test reads
        // the check boxes.
        activity.getFragmentManager().executePendingTransactions();
        return dialog;
    }

    private static void click(WeekPickerDialog dialog, int id) {
        dialog.getView().findViewById(id).performClick();
        // Lets any dismiss triggered by the click finish before isAdded() is checked.
        dialog.getActivity().getFragmentManager().executePendingTransactions();
    }

    @Test
    public void okHandsTheCheckedDaysAndCancelHandsNothing() {
        WeekPickerDialog dialog = show();
        int[] days = {R.id.sundayChk, R.id.mondayChk, R.id.tuesdayChk, R.id.wednesdayChk,
                R.id.thursdayChk, R.id.fridayChk, R.id.saturdayChk};
        for (int i = 0; i < days.length; i++)
            assertEquals(i >= 1 && i <= 5, ((CheckBox) dialog.getView().findViewById(days[i])).isChecked());
        // Checking Sunday sets bit 0, so 62 + 1 = 63 is the one value OK must hand.
        click(dialog, R.id.sundayChk);
        click(dialog, R.id.ok);
        assertEquals(List.of(63), handed);
        assertFalse(dialog.isAdded());

        WeekPickerDialog second = show();
        click(second, R.id.cancel);
        assertFalse(second.isAdded());
        // The list still holds only the value from the first dialog, so Cancel must not have
        // called the callback.
        assertEquals(1, handed.size());
    }
}
