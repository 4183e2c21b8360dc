/*
 * Shows sync status rows, each with a header, a sub-header, a value and a tinted sync icon. Count
 * and items come from the list passed in, not from the superclass, which is built without one.
 * Rows are recycled: a passed-in view is reused as the row's LinearLayout, and all its text and
 * tint are set again.
 */
package net.melrarex.lava.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.talrolor.commonutils.custom.views.ImageEffects;
import net.melrarex.lava.R;
import net.melrarex.lava.dto.SyncDataDTO;

public class SyncDataAdapter extends ArrayAdapter<SyncDataDTO> {

	Context context;
	private LinearLayout layout;
	private TextView header;
	private TextView subHeader;
	private TextView value;
	private ImageView imagesync;
	List<SyncDataDTO> syncData;

	public SyncDataAdapter(Context context, int viewResourceId,
			List<SyncDataDTO> items) {
		super(context, android.R.layout.simple_list_item_1);
		this.context = context;
		this.syncData = items;
	}

	@Override
	public int getCount() {

		return syncData.size();
	}

	@Override
	public SyncDataDTO getItem(int position) {
		return syncData.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final SyncDataDTO item = getItem(position);

		// A recycled view must be a LinearLayout from this layout, because it is cast without a
		// check.
		if (convertView == null) {
			layout = (LinearLayout) ((Activity) context).getLayoutInflater()
					.inflate(R.layout.fragment_sync_data_row, null);
		} else {
			layout = (LinearLayout) convertView;
		}
		
		ImageView logoImg = (ImageView) layout.findViewById(R.id.sync_img);
		// The theme colour resource is read as a string and parsed, so it must be in a form
		// Color.parseColor accepts.
		int imgColor = Color.parseColor(context.getResources().getString(R.color.theme_color));
		ImageEffects.colorImage(logoImg, imgColor);

		header = (TextView) layout.findViewById(R.id.text_header);
		subHeader = (TextView) layout.findViewById(R.id.text_sub_header);
		value = (TextView) layout.findViewById(R.id.text_value);
		imagesync = (ImageView) layout.findViewById(R.id.sync_img);
		
		String headerTitle = item.getHeader();
		header.setText(headerTitle);

		String subHeaderTitle = item.getSubHeader();
		subHeader.setText(subHeaderTitle);
		
		String textValue = item.getValue();
		value.setText(textValue);
		
		// The same sync_img view was tinted above with the theme colour. This second call on it
		// runs last, with a fixed colour.
		ImageEffects.colorImage( imagesync, Color.parseColor("#ec1656"));
		return layout;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
