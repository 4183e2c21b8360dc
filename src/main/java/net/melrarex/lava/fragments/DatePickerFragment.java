package net.melrarex.lava.fragments;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the screens' date dialogs: each subclass builds its DatePickerDialog in onCreateDialog.
 */
public class DatePickerFragment extends DialogFragment {
}
