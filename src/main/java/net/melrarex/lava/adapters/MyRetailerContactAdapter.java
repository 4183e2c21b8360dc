/*
 * Supplies rows and first-letter sticky headers for a list of RetailerDTO retailers, showing
 * outlet name, address, a dialable mobile number and a status badge. The three-argument
 * constructor first narrows the list to retailers whose code is in a given list of active codes,
 * while the two-argument constructor shows the list as given. getView builds each row from
 * scratch, while getHeaderView reuses header views and getHeaderId groups rows by the upper-cased
 * first letter of the trimmed outlet name.
 */
package net.melrarex.lava.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.melrarex.lava.R;
import net.melrarex.lava.dto.RetailerDTO;
import net.melrarex.lava.views.LetterTileProvider;

import org.apache.commons.lang3.StringUtils;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class MyRetailerContactAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    Context mContext = null;
    ArrayList<RetailerDTO> mArrayList = null;

    LayoutInflater mInflater = null;
    /**
     * Read only while the three-argument constructor runs setListToDisplay; codes are matched
     * against it case-insensitively.
     */
    ArrayList<String> arrActiveRetailers = null;
    Bitmap myLetterTile = null;

    char c;
    /**
     * setListToDisplay must run after mArrayList and arrActiveRetailers are assigned, since it
     * walks the one and searches the other. It leaves mArrayList pointing at a new list, so later
     * changes to the caller's list do not reach this adapter.
     */
    public MyRetailerContactAdapter(Context context, ArrayList<RetailerDTO> myRetailerArraList, ArrayList<String> activeRetailer) {

        this.mContext = context;
        this.mArrayList = myRetailerArraList;
        mInflater = LayoutInflater.from(context);
        arrActiveRetailers = activeRetailer;
        setListToDisplay();

    }
    /**
     * No filtering happens here, and the caller's list is kept by reference.
     */
    public MyRetailerContactAdapter(Context context, ArrayList<RetailerDTO> myRetailerArraList) {

        this.mContext = context;
        this.mArrayList = myRetailerArraList;
        mInflater = LayoutInflater.from(context);



    }


    public int getCount() {
        return mArrayList.size();
    }

    public Object getItem(int position) {
        return mArrayList.get(position);
    }

    public long getItemId(int position) {

        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        // A fresh row is inflated every time, so the status badge starts from the layout's default
        // and nothing set for another retailer carries over.
        View noTertiaryView = mInflater.inflate(R.layout.row_my_retailer_list_view,parent, false);

        ViewHolder holder = new ViewHolder();
        holder.txtName = (TextView) noTertiaryView.findViewById(R.id.text_name);
        holder.txtAddress = (TextView) noTertiaryView.findViewById(R.id.text_address);
        holder.txtPhoneNumber = (TextView) noTertiaryView.findViewById(R.id.text_phn_number);
        holder.textRtrStatus = (TextView) noTertiaryView.findViewById(R.id.deactived_status);
        noTertiaryView.setTag(holder);

        if ((mArrayList != null) && (!mArrayList.isEmpty())) {
            // A deactivated flag of "1" sets a "Deactivated" badge with a fixed colour; the
            // creation-status block below runs afterwards and, when that status is non-blank,
            // overwrites both text and colour.
            if(mArrayList.get(position).getDeactivated().equalsIgnoreCase("1"))
            {
                holder.textRtrStatus.setText("Deactivated");
                holder.textRtrStatus.setBackgroundColor(Color.parseColor("#99ff0000"));
            }

 			// The status is compared case-insensitively with the pending, approved and rejected
 			// string resources, and each match shows the resource's own text with its colour. Any
 			// other non-blank value is shown trimmed on gray, e.g. "on hold " as "on hold".
 			if(mArrayList.get(position).getRtrCreationStatus() != null && !StringUtils.isBlank(mArrayList.get(position).getRtrCreationStatus())) {
 				if(mArrayList.get(position).getRtrCreationStatus().equalsIgnoreCase(noTertiaryView.getResources().getString(R.string.rtr_status_pending)))
				{
					holder.textRtrStatus.setText(noTertiaryView.getResources().getString(R.string.rtr_status_pending));
					holder.textRtrStatus.setBackgroundColor(noTertiaryView.getResources().getColor(R.color.gray));
				}
				else if(mArrayList.get(position).getRtrCreationStatus().equalsIgnoreCase(noTertiaryView.getResources().getString(R.string.rtr_status_approved)))
					{ holder.textRtrStatus.setText(noTertiaryView.getResources().getString(R.string.rtr_status_approved));
                        holder.textRtrStatus.setBackgroundColor(noTertiaryView.getResources().getColor(R.color.lava_green_pending));
					}
				else if(mArrayList.get(position).getRtrCreationStatus().equalsIgnoreCase(noTertiaryView.getResources().getString(R.string.rtr_status_rejected)))
				 { holder.textRtrStatus.setText(noTertiaryView.getResources().getString(R.string.rtr_status_rejected));
				 holder.textRtrStatus.setBackgroundColor(noTertiaryView.getResources().getColor(R.color.theme_color));
				 }
 				else
				{ holder.textRtrStatus.setText(mArrayList.get(position).getRtrCreationStatus().toString().trim());
				holder.textRtrStatus.setBackgroundColor(noTertiaryView.getResources().getColor(R.color.gray));
				}
			}

            // Only a null or empty name clears the text; a name of spaces alone is still set,
            // upper-cased.
            if(mArrayList.get(position).getOutletName() != null && !StringUtils.isEmpty(mArrayList.get(position).getOutletName())) {
                holder.txtName.setText(mArrayList.get(position).getOutletName().toUpperCase());
            } else {
                holder.txtName.setText("");
            }
            holder.txtAddress.setText(mArrayList.get(position).getAddress());
            holder.txtPhoneNumber.setText(mArrayList.get(position).getRetailerMobile1());
            holder.txtPhoneNumber.setPaintFlags(holder.txtPhoneNumber.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            // Reads the number from the view when tapped; ACTION_DIAL opens the dialer with the
            // number filled in rather than placing the call.
            holder.txtPhoneNumber.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Emptiness is tested on the untrimmed text while the URI uses the trimmed
                    // text, so " 12345 " becomes "tel:12345".
                    if (!TextUtils.isEmpty(holder.txtPhoneNumber.getText().toString())) {
                        String uri = "tel:" + holder.txtPhoneNumber.getText().toString().trim();
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
                        mContext.startActivity(intent);
                    }
                }
            });


            int rowType = position % 2;

            String firstNameChar, lastNameChar = null;
            String outletName = mArrayList.get(position).getOutletName();
            // Trimmed once here, so both word helpers see no leading or trailing spaces: "
            // central store " gives "CENTRAL" and "STORE", and c becomes 'C'.
            String userNameLower = outletName != null ? outletName.toUpperCase().trim() : null;
            // The blank check keeps an empty first word away from charAt(0) below.
            if ((userNameLower == null) || (StringUtils.isBlank(userNameLower))) {
                firstNameChar = null;
                lastNameChar = null;
            } else {
                firstNameChar = getFirstNameChar(userNameLower);
                lastNameChar = getLastNameChar(userNameLower);
                c = firstNameChar.charAt(0);
            }
            LetterTileProvider provider = new LetterTileProvider(mContext);

            if (!(firstNameChar == null) && !(lastNameChar == null)) {
                // A 150 by 150 tile is requested only when both words exist, keyed by the position
                // plus a space, e.g. "7 " for row 7; it replaces the shared myLetterTile field.
                myLetterTile = provider.getLetterTile(firstNameChar, lastNameChar, position + " ", 150, 150);
            }

        }
		
		
		return noTertiaryView;
	}
	
	class ViewHolder {
		
        TextView txtName, textRtrStatus;
		TextView txtAddress;
		TextView txtPhoneNumber;


	}

    class HeaderViewHolder {
        TextView txtHeader;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        final HeaderViewHolder holder;

        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.header, parent, false);
            holder.txtHeader = (TextView) convertView.findViewById(R.id.text_header);
            convertView.setTag(holder);
        } else {
            // A reused header view must carry the HeaderViewHolder tag set when it was created
            // above.
            holder = (HeaderViewHolder) convertView.getTag();
        }

        // A null, empty or blank outlet name leaves whatever text the reused header view already held.
        if(mArrayList.get(position).getOutletName() != null && !StringUtils.isBlank(mArrayList.get(position).getOutletName())) {

            // After the blank check, trimming leaves at least one character, so subSequence(0, 1)
            // always has one to take: " store" gives "S".
            CharSequence temp = mArrayList.get(position).getOutletName().toUpperCase().trim().subSequence(0, 1);
            holder.txtHeader.setText(temp.toString());
        }
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        if(mArrayList.get(position).getOutletName() != null && !StringUtils.isBlank(mArrayList.get(position).getOutletName())) {
            // The id is the upper-cased first character after trimming: "alpha" and "Alpha" both
            // give 65. Every null or blank name shares id 0.
            return mArrayList.get(position).getOutletName().toUpperCase().trim().charAt(0);
        } else {
            return 0;
        }
    }

    /**
     * Returns the last space-separated word, e.g. "CENTRAL STORE" gives "STORE". The caller passes
     * a trimmed, non-blank name, so split yields at least one element.
     */
    private String getLastNameChar(String fullAddress) {
        String key[] = {"FirstName", "LastName"};
        String keyValue[] = fullAddress.split(" ");
        String lValue = fullAddress.split(" ")[keyValue.length - 1];
        return lValue;
    }

    /**
     * Returns the first space-separated word, or the whole name when it has no space.
     */
    private String getFirstNameChar(String fullAddress) {
        String firstname;
        String key[] = {"FirstName", "LastName"};
        String keyValue[] = fullAddress.split(" ");
        firstname = fullAddress.split(" ")[0];

        return firstname;
    }

    /**
     * Linear, case-insensitive search of the active codes: "r01" matches "R01". A null retailer
     * code matches nothing, because equalsIgnoreCase returns false for null, and an empty active
     * list filters every retailer out.
     */
    private boolean isActive(String retailerCode) {
        for (String retailerCodeSt : arrActiveRetailers) {
            if(retailerCodeSt.equalsIgnoreCase(retailerCode))
                return true;
        }

        return false;
    }

    // Keeps only the retailers whose code is in the active list
    private void setListToDisplay() {
        // Keeps the original order, and duplicate retailers stay in as long as their code is
        // active.
        ArrayList<RetailerDTO> modArray = new ArrayList<>();

        for (RetailerDTO retailerDTO : mArrayList) {
            if(isActive(retailerDTO.getRetailerCode()))
                modArray.add(retailerDTO);
        }
        // Assigning a new list, rather than removing from the caller's list, leaves the caller's
        // list untouched.
        mArrayList = modArray;
    }
}
