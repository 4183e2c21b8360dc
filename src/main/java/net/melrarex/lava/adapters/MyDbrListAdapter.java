/*
 * Supplies rows and first-letter sticky headers for a list of MyDbrDTO entries, showing name,
 * address and a dialable mobile number. getView inflates a new row on every call and fills it from
 * the entry at that position, while getHeaderView reuses header views and getHeaderId groups rows
 * by the upper-cased first letter of the trimmed name. The list passed to the constructor is kept
 * by reference, so getCount, getItem, getView and the header methods all read the same list, and
 * positions must be valid indices into it.
 */
package net.melrarex.lava.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import net.melrarex.lava.dto.MyDbrDTO;
import net.melrarex.lava.views.LetterTileProvider;

import org.apache.commons.lang3.StringUtils;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class MyDbrListAdapter extends BaseAdapter implements StickyListHeadersAdapter {
	
	Context mContext = null;
	ArrayList<MyDbrDTO> mArrayList = null;

    LayoutInflater mInflater = null;
    Bitmap myLetterTile = null;

    /**
     * Overwritten by each getView call whose name is non-blank, with the first character of that
     * name's first upper-cased word; it is shared across all rows.
     */
    char c;
    /**
     * Keeps the caller's list without copying, so later changes to that list show up in getCount
     * and getView; the inflater is created once from the context.
     */
    public MyDbrListAdapter(Context context, ArrayList<MyDbrDTO> myRetailerArraList) {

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

    /**
     * The position doubles as the id, so an id stays tied to an entry only while the list order
     * stays the same.
     */
    public long getItemId(int position) {

        return position;
  }

    public View getView(final int position, View convertView, ViewGroup parent) {

        // convertView is ignored and a new row is inflated each time, so no text or click listener
        // from another position carries over.
        View noTertiaryView = mInflater.inflate(R.layout.row_my_dbr_list_view,parent, false);

        ViewHolder holder = new ViewHolder();
        holder.txtName = (TextView) noTertiaryView.findViewById(R.id.text_name);
        holder.txtAddress = (TextView) noTertiaryView.findViewById(R.id.text_address);
        holder.txtPhoneNumber = (TextView) noTertiaryView.findViewById(R.id.text_phn_number);
        holder.textRtrStatus = (TextView) noTertiaryView.findViewById(R.id.deactived_status);
        noTertiaryView.setTag(holder);


        // With a null or empty list the row keeps the default text from its layout.
        if ((mArrayList != null) && (!mArrayList.isEmpty())) {
            // A null or empty name clears the text; any other name is shown upper-cased, e.g.
            // "north depot" becomes "NORTH DEPOT".
            if(mArrayList.get(position).getDbrName() != null && !StringUtils.isEmpty(mArrayList.get(position).getDbrName())) {
                holder.txtName.setText(mArrayList.get(position).getDbrName().toUpperCase());
            } else {
                holder.txtName.setText("");
            }
            holder.txtAddress.setText(mArrayList.get(position).getAddressLine1());
            holder.txtPhoneNumber.setText(mArrayList.get(position).getMobile());
            // OR-ing in the underline flag keeps the view's other paint flags.
            holder.txtPhoneNumber.setPaintFlags(holder.txtPhoneNumber.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            // The listener reads the number back from the view when tapped, so it dials whatever
            // text the row shows; ACTION_DIAL opens the dialer with the number filled in rather
            // than placing the call.
            holder.txtPhoneNumber.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The check uses the untrimmed text while the URI uses the trimmed text, so "
                    // 12345 " dials "tel:12345" and whitespace-only text passes the check.
                    if (!TextUtils.isEmpty(holder.txtPhoneNumber.getText().toString())) {
                        String uri = "tel:" + holder.txtPhoneNumber.getText().toString().trim();
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
                        mContext.startActivity(intent);
                    }
                }
            });


            int rowType = position % 2;

            String firstNameChar, lastNameChar = null;
            String dbrName = mArrayList.get(position).getDbrName();
            String userNameLower = dbrName != null ? dbrName.toUpperCase() : null;
            // Null and blank names skip word extraction, because a blank name trims to "" and
            // charAt(0) on an empty first word would throw.
            if ((userNameLower == null) || (StringUtils.isBlank(userNameLower))) {
                firstNameChar = null;
                lastNameChar = null;
            } else {
                // The first word comes from the trimmed name, so a leading space gives no empty
                // first word; the last word uses the untrimmed name, where String.split drops
                // trailing empty strings. "NORTH CITY DEPOT " gives "NORTH" and "DEPOT", and c
                // becomes 'N'.
                firstNameChar = getFirstNameChar(userNameLower.trim());
                lastNameChar = getLastNameChar(userNameLower);
                c = firstNameChar.charAt(0);
            }
            LetterTileProvider provider = new LetterTileProvider(mContext);

            if (!(firstNameChar == null) && !(lastNameChar == null)) {
                // A 150 by 150 tile is requested only when both words exist, keyed by the position
                // plus a space, e.g. "3 " for row 3; the result replaces the shared myLetterTile
                // field.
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

    /**
     * Caches the header's text view so a reused header skips findViewById.
     */
    class HeaderViewHolder {
        TextView txtHeader;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        final HeaderViewHolder holder;

        // Unlike rows, headers reuse convertView; a reused view must carry the HeaderViewHolder
        // tag set in this branch.
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.header, parent, false);
            holder.txtHeader = (TextView) convertView.findViewById(R.id.text_header);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        // The header letter comes from the trimmed, upper-cased name. A null, empty or blank name
        // leaves whatever text the reused header view already held.
        if(mArrayList.get(position).getDbrName() != null && !StringUtils.isBlank(mArrayList.get(position).getDbrName())) {

            // After the blank check, trimming leaves at least one character, so subSequence(0, 1)
            // always has one to take: "  north" gives "N".
            CharSequence temp = mArrayList.get(position).getDbrName().toUpperCase().trim().subSequence(0, 1);
            holder.txtHeader.setText(temp.toString());
        }
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // The id uses the same trimmed, upper-cased first character as the header letter: "delta"
        // and "Delta" both give 68. Every null, empty or blank name shares id 0.
        if(mArrayList.get(position).getDbrName() != null && !StringUtils.isBlank(mArrayList.get(position).getDbrName())) {
            return mArrayList.get(position).getDbrName().toUpperCase().trim().charAt(0);
        } else {
            return 0;
        }
    }

    /**
     * Returns the last space-separated word, not one character: "NORTH CITY DEPOT" gives "DEPOT".
     * The caller passes only non-blank names, so split yields at least one element.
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
	
}
