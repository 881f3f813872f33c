/*
 * Shows a date picker dialog that opens on the current date and disables earlier days, then passes
 * the chosen date on to the host. The host context must implement OnDateSetListener: onAttach
 * casts and stores it, and onDateSet hands the picked year, month and day straight to it.
 */
package ar.edu.ixterio.semmobile.fragment.datePicker;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment
        implements DatePickerDialog.OnDateSetListener {

    DatePickerDialog.OnDateSetListener mListener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // If the cast fails, a new ClassCastException is thrown whose message names the
            // context, so the fragment cannot be attached to a host that does not implement the
            // listener.
            mListener = (DatePickerDialog.OnDateSetListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() +
                    " must implement OnDateSetListener");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based and is passed unchanged, so the listener also gets a
        // zero-based month (March arrives as 2).
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dateDialog = new DatePickerDialog(getActivity(), this, year, month, day);
        // The minimum is the current instant, so earlier days are disabled while today stays
        // selectable.
        dateDialog.getDatePicker().setMinDate(c.getTimeInMillis());
        return dateDialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        mListener.onDateSet(view, year, month, dayOfMonth);
    }

}
