/*
 * Lists service centres, each showing a name, a mobile number and an address, and recycles row
 * views through a holder kept in the view tag. A non-empty number is underlined, and tapping it
 * opens the phone dialer with a tel: URI. The last row gets 120 pixels of bottom padding and every
 * other row gets none. isEmpty is overridden to always report false.
 */
package net.melrarex.lava.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.melrarex.lava.R;
import net.melrarex.lava.dto.ServiceCenterDTO;

import org.apache.commons.lang3.StringUtils;

public class ServiceCenterAdapter extends ArrayAdapter<ServiceCenterDTO> {

	// Declare Variables
	private Context context;
	LayoutInflater inflater;
	private ArrayList<ServiceCenterDTO> arrayService=null;

	public ServiceCenterAdapter(Context context, int resource, ArrayList<ServiceCenterDTO> arrayService) {
		super(context, resource, arrayService);
		this.context = context;
		this.arrayService=arrayService;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return arrayService.size();
	}

	
	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		final ViewHolder holder;

		// Padding is set in both branches because a recycled view may have been the last row
		// before; with 5 items only position 4 gets the 120-pixel bottom padding.
		if(view!=null) {


			if (position==arrayService.size()-1){
				view.setPadding(0,0,0,120);
			}else {
				view.setPadding(0,0,0,0);

			}

			// The holder was attached with setTag when this view was first inflated in the else
			// branch.
			holder=(ViewHolder) view.getTag();


		} else {

			holder=new ViewHolder();
			view=inflater.inflate(R.layout.list_item_service_details, null);

			if (position==arrayService.size()-1){
				view.setPadding(0,0,0,120);
			}else {
				view.setPadding(0,0,0,0);

			}


			holder.scName=(TextView) view.findViewById(R.id.textSCName);
			holder.scMobile=(TextView) view.findViewById(R.id.textSCMobileNum);
			holder.scAddress=(TextView) view.findViewById(R.id.textSCAddress);

			view.setTag(holder);

		}

		holder.scName.setText(arrayService.get(position).getScName());
		holder.scMobile.setText(arrayService.get(position).getScMobileNum());
		holder.scAddress.setText(arrayService.get(position).getScAddress());
        // The number is read back from the TextView and trimmed. It is captured as final so the
        // click listener dials the number of this binding.
        final String scMobileNo=holder.scMobile.getText().toString().trim();
		if(!StringUtils.isEmpty(scMobileNo)){
			// OR-ing the flag keeps the TextView's other paint flags.
			holder.scMobile.setPaintFlags(holder.scMobile.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		}

		// The listener is replaced on every bind, so a recycled view never dials a previous row's
		// number; an empty number makes a tap do nothing.
		holder.scMobile.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if(!StringUtils.isEmpty(scMobileNo)){
					String uri = "tel:" + scMobileNo;
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
					context.startActivity(intent);
				}
			}
		});

		return view;

	}

	/**
	 * Always false, so an empty view attached to the list is not shown even when arrayService has
	 * no entries.
	 */
	@Override
	public boolean isEmpty() {
		return false;
	}

	private static class ViewHolder {

		protected TextView scName;
		protected TextView scMobile;
		protected TextView scAddress;

	}

}
