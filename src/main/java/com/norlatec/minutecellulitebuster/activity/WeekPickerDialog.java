/*
 * Dialog that lets the user tick days of the week and returns them as a bit mask. newInstance or
 * initialize supplies the starting mask, the OnDaysSetListener and optional fonts before the view
 * is built. onCreateView ticks one CheckBox per set bit, from Sunday to Saturday. OK rebuilds the
 * mask from the boxes in notifyOnDateListener and hands it to the callback, while Cancel only
 * dismisses. Cancel and dismiss events from the framework are passed on to the optional listeners.
 */
package com.norlatec.minutecellulitebuster.activity;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.norlatec.minutecellulitebuster.R;

public class WeekPickerDialog extends DialogFragment {

    private OnDaysSetListener mCallback;
    private DialogInterface.OnCancelListener mOnCancelListener;
    private DialogInterface.OnDismissListener mOnDismissListener;

    /**
     * Bit i belongs to allChecks[i], so Sunday is 1 and Saturday is 64. The mask is read only
     * while the view is being built.
     */
    private int mDaysState;
    private static final String TAG = "weekPickerDialog";
    private Button mCancelButton;
    private Button mOkButton;

    /**
     * Sets the callback, mask and fonts as plain fields through initialize; nothing is placed in
     * the arguments Bundle.
     */
    public static WeekPickerDialog newInstance(OnDaysSetListener callback, int daysState, Typeface fontTitle, Typeface fontContent) {
        WeekPickerDialog ret = new WeekPickerDialog();
        ret.initialize(callback, daysState, fontTitle, fontContent);
        return ret;
    }

    public interface OnDaysSetListener {
        void onDaysSet(int daysState);
    }

    private Typeface mFontTitle;
    private Typeface mFontContent;

    public void initialize(OnDaysSetListener callback, int daysState, Typeface fontTitle, Typeface fontContent) {
        mCallback = callback;
        mDaysState = daysState;
        mFontTitle = fontTitle;
        mFontContent = fontContent;
    }

    /**
     * Replaces only the callback; the mask and fonts stay as initialize left them.
     */
    public void setOnTimeSetListener(OnDaysSetListener callback) {
        mCallback = callback;
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener callback) {
        mOnCancelListener = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private TextView repeatTitleTv;

    private TextView[] allTitles;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dlg_repeat_setting_dialog, container, false);

        mCancelButton = (Button) view.findViewById(R.id.cancel);
        mOkButton = (Button) view.findViewById(R.id.ok);

        repeatTitleTv = (TextView) view.findViewById(R.id.repeatTitle);
        // Indexes run from Sunday=0 to Saturday=6, matching allChecks and the bit positions in
        // mDaysState.
        allTitles = new TextView[7];
        allTitles[0] = (TextView) view.findViewById(R.id.sundayTitle);
        allTitles[1] = (TextView) view.findViewById(R.id.mondayTitle);
        allTitles[2] = (TextView) view.findViewById(R.id.tuesdayTitle);
        allTitles[3] = (TextView) view.findViewById(R.id.wednesdayTitle);
        allTitles[4] = (TextView) view.findViewById(R.id.thursdayTitle);
        allTitles[5] = (TextView) view.findViewById(R.id.fridayTitle);
        allTitles[6] = (TextView) view.findViewById(R.id.saturdayTitle);

        // Each font is optional: null keeps the typeface from the layout.
        if (mFontTitle != null)
            repeatTitleTv.setTypeface(mFontTitle);
        if (mFontContent != null)
            for (int i = 0; i < allTitles.length; ++i)
                allTitles[i].setTypeface(mFontContent);


        allChecks = new CheckBox[7];
        allChecks[0] = (CheckBox) view.findViewById(R.id.sundayChk);
        allChecks[1] = (CheckBox) view.findViewById(R.id.mondayChk);
        allChecks[2] = (CheckBox) view.findViewById(R.id.tuesdayChk);
        allChecks[3] = (CheckBox) view.findViewById(R.id.wednesdayChk);
        allChecks[4] = (CheckBox) view.findViewById(R.id.thursdayChk);
        allChecks[5] = (CheckBox) view.findViewById(R.id.fridayChk);
        allChecks[6] = (CheckBox) view.findViewById(R.id.saturdayChk);

        // one bit per weekday, Sunday is bit 0
        for (int dayOfWeek = 0; dayOfWeek < allChecks.length; ++dayOfWeek) {
            // Math.pow(2.0, dayOfWeek) cast to int gives that day's bit. With mask 62, Sunday's
            // bit 1 is clear, Monday (2) through Friday (32) are set, and Saturday's bit 64 is
            // clear.
            allChecks[dayOfWeek].setChecked(((int) Math.pow(2.0, dayOfWeek) & mDaysState) > 0);
        }

        mOkButton = (Button) view.findViewById(R.id.ok);
        // OK reports the mask before dismissing. Cancel skips notifyOnDateListener, so the caller
        // keeps its previous mask.
        mOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyOnDateListener();
                dismiss();
            }
        });

        mCancelButton = (Button) view.findViewById(R.id.cancel);
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removes the window title bar; repeatTitle in the layout serves as the heading.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mOnCancelListener != null)
            mOnCancelListener.onCancel(dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnDismissListener != null)
            mOnDismissListener.onDismiss(dialog);
    }


    private CheckBox[] allChecks;

    /**
     * Adds 2^i for each ticked box, the reverse of the decoding in onCreateView. Monday plus
     * Wednesday gives 2+8=10; with nothing ticked the result is 0, and that is still reported.
     */
    private void notifyOnDateListener() {

        int newState = 0;
        for (int i = 0; i < allChecks.length; ++i) {
            if (allChecks[i].isChecked()) {
                newState += Math.pow(2.0, i);
            }
        }

        if (mCallback != null)
            mCallback.onDaysSet(newState);
    }
}
