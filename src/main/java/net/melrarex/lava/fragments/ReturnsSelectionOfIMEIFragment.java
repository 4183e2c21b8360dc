/*
 * Inflates fragment_select_imeis with no parent, so the root's XML layout parameters are not
 * applied, and adds no other behavior.
 */
package net.melrarex.lava.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import net.melrarex.lava.R;

public class ReturnsSelectionOfIMEIFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_select_imeis, null);
		return view;
	}
}
