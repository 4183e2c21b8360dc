/*
 * Fragment base that, in onCreate, hides the host activity's action bar title and home icon and
 * puts an inflated custom title layout in their place. The layout shows the stored title, and its
 * option image is kept as the popup anchor. The title is copied into the view once, so setTitle
 * has to be called before onCreate runs. onClick, once registered on a view, shows the overflow
 * menu anchored on that image.
 */
package net.talrolor.commonutils.custom.fragments;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;

import net.talrolor.commonutils.R;

public  class BaseFragment extends Fragment implements View.OnClickListener {
	public String Default = "DEFAULT";
	public String Font = "Siri-Regular.otf";
	String title = "";
	/**
	 * Assigned at the end of onCreate, and used only as the anchor for the popup built in onClick.
	 */
	private ImageView mOptionMenu;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The support ActionBar is used when an AppCompat host provides one, else the framework one.
		// getActionBar() returns null when the host activity has none, and the calls below would then throw.
		ActionBar actionBar = getActivity().getActionBar();
		androidx.appcompat.app.ActionBar supportBar = getActivity() instanceof AppCompatActivity
				? ((AppCompatActivity) getActivity()).getSupportActionBar() : null;
		if (supportBar != null) {
			supportBar.setDisplayShowHomeEnabled(false);
			supportBar.setDisplayShowTitleEnabled(false);
		} else {
			actionBar.setDisplayShowHomeEnabled(false);
			actionBar.setDisplayShowTitleEnabled(false);
		}
		View customNav = LayoutInflater.from(getActivity()).inflate(
				R.layout.actionbar_title, null);
		TextView mTextView = (TextView) customNav.findViewById(R.id.myTitle);
		// The title is read only here, so calling setTitle after onCreate leaves the shown text
		// unchanged.
		mTextView.setText(title);

		if (supportBar != null) {
			supportBar.setCustomView(customNav);
			supportBar.setDisplayShowCustomEnabled(true);
		} else {
			actionBar.setCustomView(customNav);
			actionBar.setDisplayShowCustomEnabled(true);
		}

		mOptionMenu = (ImageView) customNav
				.findViewById(R.id.imageView2);
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public void onClick(View v) {
		PopupMenu popup = new PopupMenu(getActivity(),mOptionMenu);
		MenuInflater inflater = popup.getMenuInflater();

		inflater.inflate(R.layout.menu_overflow, popup.getMenu());
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// The toast is shown for every item before the title comparisons run, and
				// returning true marks the click as handled.
				Toast.makeText(getActivity(), "ComingSoon", Toast.LENGTH_SHORT)
						.show();
				if (item.getTitle().toString()
						.equalsIgnoreCase("Change Password")) {

				} else if (item.getTitle().toString()
						.equalsIgnoreCase("Logout")) {
				} else if (item.getTitle().toString()
						.equalsIgnoreCase("Exit")) {

				}
				return true;
			}
		});

		popup.show();
	}
}
