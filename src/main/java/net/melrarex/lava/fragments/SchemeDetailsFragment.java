/*
 * Shows one scheme taken from the "scheme" argument: today's date and weekday, the title, the long
 * description and up to four pictures browsed with two arrow views. Non-empty picture paths are
 * collected into ar in order. The static count holds the index of the shown picture; the arrows
 * move it with wrap-around, the image click downloads that entry, and onDestroy resets it to 0.
 * setImage shows a PDF icon for paths containing ".pdf" and loads other paths through one lazily
 * built Picasso instance, which onDestroy shuts down. A back-key listener set in onResume
 * refreshes adapters held in static fields of two other fragments before popping the back stack.
 */
package net.melrarex.lava.fragments;

import android.Manifest;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.FileDownloader;
import net.melrarex.lava.ImagePathUtilities;
import net.melrarex.lava.R;
import net.melrarex.lava.downloadmanager.DownloadManage;
import net.melrarex.lava.dto.SchemeInfoDTO;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

public class SchemeDetailsFragment extends Fragment {
	Context context;
	TextView txtDate, txtDay;
	private ImageView imageScheme, imageB, imageF;
	private TextView txtTitle,txtlongDesc;
	SchemeInfoDTO schemeDto;
	private String fragmentId; // Simple class name of this fragment
	private String activityId; // Simple class name of the hosting activity

	/**
	 * Picture paths in order, picture1 to picture4, with null and empty values skipped, so it
	 * holds zero to four entries.
	 */
	private ArrayList<String> ar;

	private Picasso picasso;

	/**
	 * Because it is static, all instances share this value, and it persists until onDestroy sets
	 * it back to 0.
	 */
	static int count =0;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragmentId = this.getClass().getSimpleName();
		activityId = getActivity().getClass().getSimpleName();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		context = getActivity();
		((DashboardActivity)getActivity()).setFragmentTitle(context.getResources().getString(R.string.actionbar_title_scheme_details));
		((DashboardActivity)context).setActionBarColor(context.getResources().getString(R.color.theme_color));


		((DashboardActivity) getActivity()).hideShowDrawerIcon();

		View view = inflater.inflate(R.layout.fragment_scheme_details, container, false);
		txtDay  = (TextView) view.findViewById(R.id.text_info_communication_day);
		txtDate  = (TextView) view.findViewById(R.id.text_info_communication_date);
		imageScheme = (ImageView) view.findViewById(R.id.image_scheme_detail_image);
		txtTitle = (TextView) view.findViewById(R.id.text_scheme_detail_model_name);
		txtlongDesc = (TextView) view.findViewById(R.id.text_scheme_detail_model_desc);
		imageB =(ImageView) view.findViewById(R.id.image_arrowf);
		imageF =(ImageView) view.findViewById(R.id.image_arrowb);
		// The header always shows the current date and the full weekday name in the default
		// locale, such as "Monday", not a date from the scheme.
		txtDate.setText(DateTimeParser.currentUiDateNoTime(context));
		Calendar c = Calendar.getInstance();
		txtDay.setText(c.getDisplayName(Calendar.DAY_OF_WEEK,Calendar.LONG, Locale
				.getDefault()));

		if (getArguments() != null) {
			if (getArguments().getSerializable("scheme") != null) {
				schemeDto = (SchemeInfoDTO) getArguments().getSerializable("scheme");
			} else
				Toast.makeText(getActivity(), "No Data in Bundle", Toast.LENGTH_SHORT).show();
		} else { // get from sharedPrefernce
			PreferenceUtils.getStringPreference(getActivity(),
					getResources().getString(R.string.module_tag));
		}
		// Without a scheme DTO, the view is returned with only the date and day filled and no
		// click listeners attached.
		if (schemeDto == null) {
			return view;
		}

		 ar = new ArrayList<>();
		if (schemeDto.getPicture1() != null && !schemeDto.getPicture1().isEmpty() ) {
			ar.add(schemeDto.getPicture1());

		}
		if (schemeDto.getPicture2() != null && !schemeDto.getPicture2().isEmpty() ) {
			ar.add(schemeDto.getPicture2());

		}
		if (schemeDto.getPicture3() != null && !schemeDto.getPicture3().isEmpty() ) {

			ar.add(schemeDto.getPicture3());
		}
		if (schemeDto.getPicture4() != null && !schemeDto.getPicture4().isEmpty() ) {
			ar.add(schemeDto.getPicture4());

		}
		// With zero or one picture there is nothing to step through, so both arrows are hidden.
		if (ar.size()==0||ar.size()==1) {
			    imageB.setVisibility(View.GONE);
			    imageF.setVisibility(View.GONE);
		}

		if (ar.size() > 0) {
			FileDownloader.openDownloadedFileInOffline(context,
					ar.get(0),imageScheme);
		}

		// With no pictures, the bundled error drawable is shown. NetworkPolicy.OFFLINE keeps
		// Picasso off the network for it.
		if (ar.size() > 0) {
		setImage(0);
		} else {
			Picasso
					.with(getActivity())
					.load(R.drawable.error)
					.networkPolicy(NetworkPolicy.OFFLINE)
					.into(imageScheme);
		}
		imageF.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Steps forward and wraps from the last index to 0. With three pictures, count
				// goes 0, 1, 2, 0.
				if (count < ar.size() -1) {
					count++;
				} 	else if (count == ar.size() -1) {
					count=0;
				}

				if (ar.size() > 0) {
					// Both this call and setImage target imageScheme; setImage is called second.
					FileDownloader.openDownloadedFileInOffline(context,
							ar.get(count),imageScheme);
				}

				if (ar.size() > 0) {
					setImage(count);
				}

			}
		});
		imageB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Steps backward and wraps from 0 to the last index. With three pictures, count
				// goes 0, 2, 1, 0.
				if (count == 0) {
					count = ar.size() -1;
				} else if (count <= ar.size() -1) {
					count--;
				}

				if (ar.size() > 0) {
					FileDownloader.openDownloadedFileInOffline(context,
							ar.get(count),imageScheme);
				}

				if (ar.size() > 0) {
					setImage(count);
				}
			}
		});

		if (schemeDto.getTitle() != null
				&& !schemeDto.getTitle().isEmpty()) {
			txtTitle.setText(schemeDto.getTitle());
		}

		if (schemeDto.getLongDesc() != null
				&& !schemeDto.getLongDesc().isEmpty()) {
			txtlongDesc.setText(schemeDto.getLongDesc());
		}

		imageScheme.setOnClickListener(new View.OnClickListener() {
					private String fileStatus, name;

					@Override
					public void onClick(View v) {
						// The download runs only when the write-storage permission check passes.
						// It uses ar.get(count), the picture currently selected.
						if (Utilities.checkSinglePermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
							if (ar != null && ar.size() > 0) {
								DownloadManage downloadManage = new DownloadManage();
								downloadManage.DownloadData(getContext(), ar.get(count));
							}
						}
					}
				}					
		);

		return view;
	}

	public void setImage(final int position) {
		// The same value is used for both width and height, so non-PDF images are resized to a
		// square.
		int width = ImagePathUtilities.dpToPx(200);
		if (ar.get(position).contains(".pdf")) {
			imageScheme.setImageResource(R.drawable.pdf_icon);
		} else {
			// Built once per fragment and reused for later pictures. Its listener is registered
			// only here, at build time.
			if (picasso == null) {
			Picasso.Builder builder = new Picasso.Builder(getContext());
			builder.listener(new Picasso.Listener() {
				@Override
				public void onImageLoadFailed(Picasso picasso, Uri uri, Exception e) {
					e.printStackTrace();
					// On a "Cannot reset" failure, the load is retried without resize, using the
					// same Picasso instance and therefore the same listener.
					if (e.getMessage() != null && e.getMessage().contains("Cannot reset")) {
						picasso.load(uri).placeholder(R.drawable.loadingimage)
								.error(R.drawable.error).into(imageScheme);
					}
				}
			});
			picasso = builder.build();
			}
			picasso.load(ar.get(position)).resize(width, width)
					.placeholder(R.drawable.loadingimage)
					.error(R.drawable.error).into(imageScheme);


		}
	}


	@Override

	public void onResume() {
		// The root view takes focus so its key listener receives the back key.
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-up of BACK is consumed. Other keys return false, so default
				// handling continues.
				if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

					// The adapters are static fields of other fragments, so each is checked for
					// null before it is notified.
					if(SchemeDetailsListFragment.adapterSchemeDetails!=null)
						SchemeDetailsListFragment.adapterSchemeDetails.notifyDataSetChanged();
					if(InfoCommunicationFragment.adapterInfo!=null)
						InfoCommunicationFragment.adapterInfo.notifyDataSetChanged();

					getActivity().getSupportFragmentManager().popBackStack();
					((DashboardActivity)context).setFragmentTitle("Scheme Details");
					return true;
				}else return false;
			}
		});

		super.onResume();

	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Resetting the shared static index makes the next instance start its arrow navigation
		// from the first picture.
		count  = 0;
		if (picasso != null) {
			// Shuts down the Picasso instance that setImage built, so a later view builds a new
			// one.
			picasso.shutdown();
			picasso = null;
		}
	}

}
