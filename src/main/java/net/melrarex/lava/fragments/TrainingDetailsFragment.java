/*
 * Displays one training received as a serialized argument: today's date and weekday, the title,
 * the long description and a picture viewer. Non-empty picture paths are collected into a list.
 * The two arrow views step a shared index through that list with wraparound, and each step opens
 * the offline copy through FileDownloader and also loads the picture through a Picasso instance
 * that is built on first use. Tapping the picture downloads the current entry once the
 * storage-write permission check passes, and the back key refreshes other screens' adapters before
 * popping the back stack.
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

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.FileDownloader;
import net.melrarex.lava.ImagePathUtilities;
import net.melrarex.lava.R;
import net.melrarex.lava.downloadmanager.DownloadManage;
import net.melrarex.lava.dto.TrainingDTO;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

/**
 * Shows one training passed in under "training_key" and lets the user cycle through its up to four
 * pictures. The picture index `count` is static, so every instance shares it; each new view
 * resets it to the first picture.
 */
public class TrainingDetailsFragment extends Fragment {
	private String activityId;
	private String fragmentId;
	private ImageView imageB, imageF;
	ImageView imageScheme;
	private TextView txtTitle;
	private TextView txtlongDesc;
	TextView txtDay, txtDate;
	Context context;
	static int count = 0;
	private Picasso picasso;
	/**
	 * Non-empty picture paths in picture1..picture4 order; count indexes into this list.
	 */
	ArrayList<String> ar;
	TrainingDTO trainingDTO;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragmentId = this.getClass().getSimpleName();
		activityId = this.getActivity().getClass().getSimpleName();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The host activity is cast to DashboardActivity here and in the back handler, so any
		// other host throws ClassCastException.
		context = getActivity();
		((DashboardActivity) context)
				.setFragmentTitle(getString(R.string.page_info_training));
		((DashboardActivity) context).setActionBarColor(context.getResources()
				.getString(R.color.theme_color));
		((DashboardActivity) getActivity()).hideShowDrawerIcon();
		View view = inflater.inflate(R.layout.fragment_scheme_details,
				container, false);

		txtDay = (TextView) view.findViewById(R.id.text_info_communication_day);
		txtDate = (TextView) view
				.findViewById(R.id.text_info_communication_date);
		imageScheme = (ImageView) view
				.findViewById(R.id.image_scheme_detail_image);
		txtTitle = (TextView) view
				.findViewById(R.id.text_scheme_detail_model_name);
		txtlongDesc = (TextView) view
				.findViewById(R.id.text_scheme_detail_model_desc);
		imageB = (ImageView) view.findViewById(R.id.image_arrowf);
		imageF = (ImageView) view.findViewById(R.id.image_arrowb);

		txtDate.setText(DateTimeParser.currentUiDateNoTime(context));
		Calendar calendar = Calendar.getInstance();
		String dayOfWeek = calendar.getDisplayName(Calendar.DAY_OF_WEEK,
				Calendar.LONG, Locale.getDefault());
		txtDay.setText(dayOfWeek);
		// Arguments without "training_key" show a toast, while no arguments at all show nothing;
		// in both cases trainingDTO stays unset and the bare view is returned with no click
		// listeners attached.
		if (getArguments() != null) {
			if (getArguments().getSerializable("training_key") != null) {
				trainingDTO = (TrainingDTO) getArguments().getSerializable(
						"training_key");
			} else {
				Toast.makeText(getActivity(), "No Data in Bundle",
						Toast.LENGTH_SHORT).show();
			}
		}
		if (trainingDTO == null) {
			return view;
		}

		// Null or empty paths are skipped, so with picture2 missing the list is [p1, p3, p4] and
		// valid indexes are 0..2.
		ar = new ArrayList<>();
		if (trainingDTO.getPicture1()!=null && trainingDTO.getPicture1().isEmpty() == false)
		ar.add(trainingDTO.getPicture1());
		if (trainingDTO.getPicture2()!=null && trainingDTO.getPicture2().isEmpty() == false)
		ar.add(trainingDTO.getPicture2());
		if (trainingDTO.getPicture3()!=null && trainingDTO.getPicture3().isEmpty() == false)
		ar.add(trainingDTO.getPicture3());
		if (trainingDTO.getPicture4()!=null && trainingDTO.getPicture4().isEmpty() == false)
		ar.add(trainingDTO.getPicture4());
		// With zero or one picture there is nothing to cycle through, so both arrows are hidden
		// and their listeners can never fire.
		if (ar.size() == 0 || ar.size() == 1) {
			imageB.setVisibility(View.GONE);
			imageF.setVisibility(View.GONE);
		}
		if (ar.size() > 0) {
			FileDownloader.openDownloadedFileInOffline(context, ar.get(0),
					imageScheme);
		}
		// The index is reset before the first display so the arrow handlers start from the picture
		// shown here.
		count = 0;
		if (ar.size() > 0) {
			setImage(0);
		} else {
			Picasso.with(getActivity()).load(R.drawable.error)
					.into(imageScheme);
		}

		imageF.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Forward step with wraparound: with 3 pictures count goes 0 → 1 → 2 → 0.
				if (count < ar.size() - 1) {
					count++;
				} else if (count == ar.size() - 1) {
					count = 0;
				}
				// The offline open and the Picasso load both target imageScheme, one after the
				// other.
				if (ar.size() > 0) {
					FileDownloader.openDownloadedFileInOffline(context,
							ar.get(count), imageScheme);
				}

				if (ar.size() > 0) {
					setImage(count);
				}

			}
		});

		imageB.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Backward step with wraparound: with 3 pictures count goes 0 → 2 → 1 → 0.
				if (count == 0) {
					count = ar.size() - 1;
				} else if (count <= ar.size() - 1) {
					count--;
				}
				if (ar.size() > 0) {
					FileDownloader.openDownloadedFileInOffline(context,
							ar.get(count), imageScheme);
				}

				if (ar.size() > 0) {
					setImage(count);
				}
			}
		});

		if (trainingDTO.getTitle() != null
				&& trainingDTO.getTitle().isEmpty() == false)
			txtTitle.setText(trainingDTO.getTitle());

		if (trainingDTO.getLongDesc() != null
				&& trainingDTO.getLongDesc().isEmpty() == false)
			txtlongDesc.setText(trainingDTO.getLongDesc());

		imageScheme.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// When the permission check fails, the tap does nothing here; otherwise the entry
				// currently shown (ar.get(count)) is handed to DownloadManage.
				if (Utilities.checkSinglePermission(getActivity(),
						Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					if (ar != null && ar.size() > 0) {
						DownloadManage downloadManage = new DownloadManage();
						downloadManage.DownloadData(getContext(),
								ar.get(count));
					}
				}

			}
		});
		return view;

	}

	/**
	 * Any path containing ".pdf" anywhere gets a fixed PDF icon. Other paths are loaded at a 200dp
	 * square, converted to pixels, with loading and error drawables. position must be a valid
	 * index into ar.
	 */
	public void setImage(final int position) {
		int widthHeight = ImagePathUtilities.dpToPx(200);
		if (ar.get(position).contains(".pdf")) {
			imageScheme.setImageResource(R.drawable.pdf_icon);
		} else {
			if (picasso == null) {
			Picasso.Builder builder = new Picasso.Builder(context);

			builder.listener(new Picasso.Listener() {
				@Override
				public void onImageLoadFailed(Picasso picasso, Uri uri,
						Exception exception) {
					exception.printStackTrace();
					// Retry once without resizing when the stream could not be reset
					if (exception.getMessage() != null && exception.getMessage().contains("Cannot reset")) {
						picasso.load(uri).placeholder(R.drawable.loadingimage)
								.error(R.drawable.error).into(imageScheme);
					}
				}

			});
			// The instance is built once and reused by later calls, together with its failure
			// listener, until onDestroy shuts it down.
			picasso = builder.build();
			}
			Picasso p = picasso;
			p.load(ar.get(position)).resize(widthHeight, widthHeight)
					.placeholder(R.drawable.loadingimage)
					.error(R.drawable.error).into(imageScheme);
		}
	}

	@Override
	public void onResume() {
		// The root view must be focusable and focused to receive key events; this is how the back
		// key is caught here.
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent keyEvent) {
				// Only the key-up of back is consumed; every other event returns false and passes
				// on. The static adapters belong to other fragments and are notified only if those
				// fragments currently hold one.
				if (keyEvent.getAction() == KeyEvent.ACTION_UP
						&& keyCode == KeyEvent.KEYCODE_BACK) {

					if (TrainingListFragment.adapterTraining != null) {

						TrainingListFragment.adapterTraining
								.notifyDataSetChanged();
					}

					if (InfoCommunicationFragment.adapterInfo != null) {

						InfoCommunicationFragment.adapterInfo
								.notifyDataSetChanged();
					}

					getActivity().getSupportFragmentManager().popBackStack();

					((DashboardActivity) context)
							.setFragmentTitle("Training");
					return true;
				}
				return false;
			}
		});
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the shared index and stops Picasso; a later setImage call would build a new
		// instance.
		count = 0;
		if (picasso != null) {
			picasso.shutdown();
			picasso = null;
		}
	}

}
