/*
 * Lists messages as rows with a title, short description, launch date, a New marker and a
 * thumbnail. getView inflates a new row per position and fills it from the MessageFromLavaDTO at
 * that index. Unread items are shown in bold, and the first non-empty of the four picture fields
 * drives the thumbnail. getLaunchDate reformats the stored date for display.
 */
package net.melrarex.lava.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ParseException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.melrarex.lava.FileDownloader;
import net.melrarex.lava.ImagePathUtilities;
import net.melrarex.lava.R;
import net.melrarex.lava.dto.MessageFromLavaDTO;

public class MessageFromLavaAdapter extends BaseAdapter {
	Context context;
	ArrayList<MessageFromLavaDTO> arraylist;
	LayoutInflater inflater;
	ArrayList<String> ar;
	private TextView schemeName;
	private TextView schemeInfo;
	private TextView schemeDate;
	private TextView schemeNew;
	private ImageView  modelImage;
	/**
	 * Thumbnail edge in pixels, converted once from 25 dp in the constructor and used for the
	 * Picasso resize.
	 */
	private final int pixel;

	public MessageFromLavaAdapter(Context context, ArrayList<MessageFromLavaDTO> list) {
		this.context = context;
		this.arraylist = list;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		pixel= ImagePathUtilities.dpToPx(25);
	}

	@Override
	public int getCount() {
		return arraylist.size();
	}

	@Override
	public Object getItem(int position) {
		return arraylist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		view = inflater.inflate(R.layout.fragment_scheme_details_list_row, parent, false);

		schemeName = (TextView) view.findViewById(R.id.text_scheme_name);
		schemeInfo = (TextView) view.findViewById(R.id.text_scheme_info);
		schemeDate = (TextView) view.findViewById(R.id.text_scheme_date);
		schemeNew = (TextView) view.findViewById(R.id.text_scheme_new);
		modelImage = (ImageView) view.findViewById(R.id.imageview_scheme);
		// The status is compared ignoring case. Unread sets New and bolds the three texts, read
		// blanks the marker with a space, and null or any other value leaves the layout as
		// inflated.
		String readStatus=arraylist.get(position).getStatus();
		if((readStatus != null) && readStatus.equalsIgnoreCase("unread")){
			schemeNew.setText("New");
			schemeName.setTypeface(null, Typeface.BOLD);
			schemeInfo.setTypeface(null, Typeface.BOLD);
			schemeDate.setTypeface(null, Typeface.BOLD);
		}else if((readStatus != null) && readStatus.equalsIgnoreCase("read")){
			schemeNew.setText(" ");
		}
		if (arraylist.get(position).getTitle() != null && !arraylist.get(position).getTitle().isEmpty()) {
			schemeName.setText(arraylist.get(position).getTitle());
		}
		if (arraylist.get(position).getShortDesc() != null &&  !arraylist.get(position).getShortDesc().isEmpty()) {
			schemeInfo.setText(arraylist.get(position).getShortDesc());
		}
		if (arraylist.get(position).getLaunchDate() != null && !arraylist.get(position).getLaunchDate().isEmpty()) {
			String date=getLaunchDate(arraylist.get(position).getLaunchDate());
			schemeDate.setText(date);
		}

		// Collects non-empty picture fields in the order 1 to 4, so ar.get(0) is the first one
		// present; with only picture2 and picture4 set, picture2 is used.
		ar = new ArrayList<>();
		if (arraylist.get(position).getPicture1() != null && !arraylist.get(position).getPicture1().isEmpty())
			ar.add(arraylist.get(position).getPicture1());
		if (arraylist.get(position).getPicture2() != null && !arraylist.get(position).getPicture2().isEmpty())
			ar.add(arraylist.get(position).getPicture2());
		if (arraylist.get(position).getPicture3() != null && !arraylist.get(position).getPicture3().isEmpty())
			ar.add(arraylist.get(position).getPicture3());
		if (arraylist.get(position).getPicture4() != null && !arraylist.get(position).getPicture4().isEmpty())
			ar.add(arraylist.get(position).getPicture4());
		if (ar.size() > 0) {
			FileDownloader.openDownloadedFileInOffline(context,ar.get(0),modelImage);
		}
		if (ar.size() > 0) {
			// A path containing .pdf anywhere shows the fixed PDF icon. Any other path is loaded
			// by Picasso with loading and error placeholders and scaled to pixel by pixel.
			if(ar.get(0).contains(".pdf")){
				modelImage.setImageResource(R.drawable.pdf_icon);
			}else{
			Picasso.with(context).
					load(ar.get(0))
					.placeholder(R.drawable.loadingimage)
					.error(R.drawable.error)
					.resize(pixel, pixel)
					.into(modelImage);
			}
		}
		return view;
	}
	/**
	 * Reformats a yyyy-MM-dd string to dd-MM-yyyy, moving the year from the first field to the
	 * last. Both ParseException types are caught and logged, and a failed parse leaves date null
	 * for the check below.
	 */
	@SuppressLint("SimpleDateFormat")
	private String getLaunchDate(String startDate) {
		SimpleDateFormat formatFrom =new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try {
			date = formatFrom.parse(startDate);
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (java.text.ParseException e) {
			e.printStackTrace();
		}
		// An unparsable date is shown as received
		if (date == null) {
			return startDate;
		}
		SimpleDateFormat formatTo =new SimpleDateFormat("dd-MM-yyyy");
		return formatTo.format(date);
	}
}
