/*
 * Shows one price drop entry passed in the arguments under "price_key": its title, long
 * description, today's date and weekday, and a pager over its pictures. Non-empty picture fields
 * are collected into imagePaths in order. The arrows move the static count index through them with
 * wrap-around, and each move calls FileDownloader and setImage for that path. Tapping the image
 * passes the current path to DownloadManage when storage permission is granted. The back key
 * refreshes the list adapters held statically by PriceDropListFragment and
 * InfoCommunicationFragment before popping the back stack, and onDestroy resets count to 0.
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
import net.melrarex.lava.dto.PriceDropInfoDTO;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

public class PriceDropDetailsFragment extends Fragment{
	Context context;
	ImageView imageScheme;
	TextView txtDay,txtDate;
	private ImageView imageForward, imageBack;
	private TextView txtTitle, txtlongDesc;
    /**
     * Index into imagePaths of the picture on screen; being static, it is shared by every instance
     * and keeps its value until onDestroy sets it back to 0.
     */
    static int count=0;
	PriceDropInfoDTO priceDropInfoDTO;
	/**
	 * Non-empty picture paths in the order picture1 to picture4, so it holds zero to four entries.
	 */
	ArrayList<String> imagePaths;
	private Picasso picassoInstance;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		context = getActivity();
		Utilities.setTrackingInfo("PriceDropDetailFragment","");
		((DashboardActivity) context).setFragmentTitle(context.getResources()
				.getString(R.string.actionbar_title_price_drop_announcement));
		
		((DashboardActivity) context).setActionBarColor(context.getResources()
				.getString(R.color.theme_color));
		((DashboardActivity) getActivity()).hideShowDrawerIcon();
		View view=inflater.inflate(R.layout.fragment_scheme_details, container, false);
		txtDay=(TextView)view.findViewById(R.id.text_info_communication_day);
		txtDate=(TextView)view.findViewById(R.id.text_info_communication_date);
		imageScheme =(ImageView) view.findViewById(R.id.image_scheme_detail_image) ;
		imageBack=(ImageView)view.findViewById(R.id.image_arrowf); 
		imageForward=(ImageView)view.findViewById(R.id.image_arrowb); 
		txtTitle=(TextView)view.findViewById(R.id.text_scheme_detail_model_name); 
		txtlongDesc=(TextView)view.findViewById(R.id.text_scheme_detail_model_desc); 
		txtDate.setText(DateTimeParser.currentUiDateNoTime(context));
		txtDay.setText(Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
		// The DTO comes from the bundle built by the list fragment; when the value is absent only
		// a toast reports it.
		if(getArguments()!=null){
			if(getArguments().getSerializable("price_key")!=null){
			 priceDropInfoDTO = (PriceDropInfoDTO) getArguments().getSerializable("price_key");
			}else{
				Toast.makeText(getActivity(), "No Data Available", Toast.LENGTH_SHORT).show();
			}
		}
		imagePaths = new ArrayList<String>();
		if (priceDropInfoDTO.getPicture1()!=null && !priceDropInfoDTO.getPicture1().isEmpty()){
			imagePaths.add(priceDropInfoDTO.getPicture1());
		}
		if (priceDropInfoDTO.getPicture2()!=null && !priceDropInfoDTO.getPicture2().isEmpty()){
			imagePaths.add(priceDropInfoDTO.getPicture2());
		}
		if (priceDropInfoDTO.getPicture3()!=null && !priceDropInfoDTO.getPicture3().isEmpty()){
			imagePaths.add(priceDropInfoDTO.getPicture3());
		}
		if (priceDropInfoDTO.getPicture4()!=null && !priceDropInfoDTO.getPicture4().isEmpty()){
			imagePaths.add(priceDropInfoDTO.getPicture4());
		}
		// The arrows are hidden when there is nothing to page through, that is with zero or one
		// picture.
		if (imagePaths.size() == 0 || imagePaths.size() == 1){
			imageBack.setVisibility(View.GONE);
			imageForward.setVisibility(View.GONE);
		}

		if(imagePaths.size() > 0) {
			FileDownloader.openDownloadedFileInOffline(context, imagePaths.get(0), imageScheme);
		}
		// Starts on the first picture; with no pictures the error drawable is shown instead.
		if (imagePaths.size() > 0) {
			setImage(0);
		}else{
			Picasso.with(getActivity()).load(R.drawable.error).into(imageScheme);
		}
		imageForward.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Utilities.setTrackingInfo("PriceDropDetailFragment", "Forward Clicked");
				// Advances with wrap-around: with three pictures, count goes 0, 1, 2 and then back
				// to 0.
				if(count<imagePaths.size()-1){
					count++;
				}else if(count==imagePaths.size()-1){
					count=0;
				}
				if(imagePaths.size() > 0) {
					FileDownloader.openDownloadedFileInOffline(context, imagePaths.get(count), imageScheme);
				}
				if (imagePaths.size() > 0) {
					setImage(count);
				}
			}
		});
		imageBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Utilities.setTrackingInfo("PriceDropDetailFragment", "Backward Clicked");
				// Steps back with wrap-around: with three pictures, count 0 jumps to 2, otherwise
				// it decreases by one.
				if(count==0){
					count=imagePaths.size()-1;
				}else if(count<=imagePaths.size()-1){
					count--;
				}
				if(imagePaths.size() > 0) {
					FileDownloader.openDownloadedFileInOffline(context, imagePaths.get(count), imageScheme);
				}
				if (imagePaths.size() > 0) {
					setImage(count);
				}
			}
		});
		if(priceDropInfoDTO.getTitle() !=null && !priceDropInfoDTO.getTitle().isEmpty()){
			txtTitle.setText(priceDropInfoDTO.getTitle());
		}
		if(priceDropInfoDTO.getLongDesc() !=null && !priceDropInfoDTO.getLongDesc().isEmpty()){
			txtlongDesc.setText(priceDropInfoDTO.getLongDesc());
		}


		imageScheme.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Downloads the picture now shown (imagePaths at count) only when
				// WRITE_EXTERNAL_STORAGE is already granted; otherwise the tap does nothing here.
				if(Utilities.checkSinglePermission(getActivity(),
						Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					if (imagePaths != null && imagePaths.size() > 0) {
						new DownloadManage().DownloadData(getContext(), imagePaths.get(count));
					}
				}
			}
		});
		return view;
	}

	/**
	 * Shuts down the previous instance first, so at most one instance built here is live. Paths
	 * containing ".pdf" get the PDF icon and leave picassoInstance null. Other paths load into a
	 * square of 200 dp converted to pixels, with loading and error drawables.
	 */
	public void setImage(final int position){
		if (picassoInstance != null) {
			picassoInstance.shutdown();
			picassoInstance = null;
		}
		final Picasso.Builder builder = new Picasso.Builder(context);
		if (imagePaths.get(position).contains(".pdf")){
			imageScheme.setImageResource(R.drawable.pdf_icon);
		}else {
				int dpAsPixels = ImagePathUtilities.dpToPx(200);
			builder.listener(new Picasso.Listener() {
				@Override
				public void onImageLoadFailed(Picasso picasso, Uri uri, Exception e) {
					e.printStackTrace();
					// On a failure whose message contains "Cannot reset", the same path is
					// requested again without the resize, through the Picasso that reported the
					// failure.
					if (e.getMessage() != null && e.getMessage().contains("Cannot reset")) {
						picasso.load(imagePaths.get(position)).placeholder(R.drawable.loadingimage).error(R.drawable.error).into(imageScheme);
					}
				}
			});
			picassoInstance = builder.build();
			picassoInstance.load(imagePaths.get(position)).resize(dpAsPixels, dpAsPixels).placeholder(R.drawable.loadingimage).error(R.drawable.error).into(imageScheme);
		}
	}


	@Override
	public void onResume() {
		// The root view must be focusable and focused to receive the key events handled below.
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the release of Back is consumed; returning false for other events leaves
				// them to default handling.
				if (event.getAction() == KeyEvent.ACTION_UP) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						if(PriceDropListFragment.adapterPriceDrop !=null){
							PriceDropListFragment.adapterPriceDrop.notifyDataSetChanged();
						}
						if(InfoCommunicationFragment.adapterInfo!=null){
							InfoCommunicationFragment.adapterInfo.notifyDataSetChanged();
						}
						getActivity().getSupportFragmentManager().popBackStack();
						((DashboardActivity) context).setFragmentTitle(context.getResources()
								.getString(R.string.actionbar_title_price_drop_announcement));		
						
						return true;
					} else {
						return false;
					}
				} else {
					return false;
				}
			}
		});

		super.onResume();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();

		// Releases the Picasso instance and resets the shared index so the next details screen
		// starts at the first picture.
		if (picassoInstance != null) {
			picassoInstance.shutdown();
			picassoInstance = null;
		}
		count=0;
	}
	
}
