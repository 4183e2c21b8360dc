/*
 * Binds each AssetPlacement to a row showing category, subcategory, location, quantity,
 * installation date and last-updated date. onCreateViewHolder inflates the row layout, and
 * MyViewHolder finds its six text views once. onBindViewHolder fills them from the list entry at
 * that position and sends row clicks to the listener. The fragment passes its own item click
 * handler as that listener through the constructor.
 */
package net.melrarex.lava.marketvisit.assetcapture.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import net.melrarex.lava.R;
import net.melrarex.lava.fragments.OnItemClickListener;
import net.melrarex.lava.marketvisit.model.AssetPlacement;

public class AssetPlacementAdapter extends RecyclerView.Adapter<AssetPlacementAdapter.MyViewHolder>
{

        /**
         * Kept by reference rather than copied, and both binding and getItemCount read it.
         */
        private ArrayList<AssetPlacement>mDataSet;
        private OnItemClickListener<AssetPlacement>mListener;

        AssetPlacementAdapter(ArrayList<AssetPlacement> mArrayList, OnItemClickListener<AssetPlacement> mListener)
        {
                this.mDataSet = mArrayList;
                this.mListener = mListener;
        }
    public  class MyViewHolder extends RecyclerView.ViewHolder
    {
        public TextView tvAssetCategory, tvSubCategory, tvLocation, tvQuantity, tvInstalationDate,tvLastUpdatedDate;
        /**
         * Looking the views up here, once per inflated row, lets recycled rows skip findViewById
         * on every bind.
         */
        public MyViewHolder(View view)
        {
            super(view);
            tvAssetCategory = (TextView)view.findViewById(R.id.list_asset_category);
            tvSubCategory = (TextView)view.findViewById(R.id.list_sub_category);
            tvLocation = (TextView) view.findViewById(R.id.list_location);
            tvQuantity = (TextView)view.findViewById(R.id.list_quantity);
            tvInstalationDate = (TextView) view.findViewById(R.id.list_row_installation_date);
            tvLastUpdatedDate = view.findViewById(R.id.last_updated_date);

        }
    }
    @NonNull
    @Override
    public AssetPlacementAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
    {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_market_assets_capture_row, viewGroup, false);
        return new MyViewHolder(view);
    }

    /**
     * Stored dates in year-month-day form are shown as day-month-year. A null, blank or unparsable
     * date leaves that view empty.
     */
    @Override
    public void onBindViewHolder(@NonNull AssetPlacementAdapter.MyViewHolder viewHolder, final int position)
    {
        viewHolder.tvAssetCategory.setText(mDataSet.get(position).getAssetCategoryName());
        viewHolder.tvSubCategory.setText(mDataSet.get(position).getAssetSubCategoryName());
        viewHolder.tvLocation.setText(mDataSet.get(position).getLocation());
        // Appending an empty string produces a String, so the text overload of setText is used
        // rather than the one that treats an int as a resource id.
        viewHolder.tvQuantity.setText(mDataSet.get(position).getQuantity()+"");

        String mDate = mDataSet.get(position).getDateOfInstallation();
        // Cleared first because rows are recycled. Without this, a row whose date is missing or
        // unparsable would keep the previous item's date.
        viewHolder.tvInstalationDate.setText("");
        if(mDate != null && !mDate.toString().trim().isEmpty())
        {
            // parse reads from the start of the text and may stop before its end, so a date
            // followed by a time still parses to just its date part.
            SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            try
            {
                Date mInputdate = mDateFormat.parse(mDate);
                mDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                mDate = mDateFormat.format(mInputdate);
                viewHolder.tvInstalationDate.setText(mDate);
            }
            catch (ParseException e) {
                e.printStackTrace();
            }
        }

        String mLastUpdatedDate  = mDataSet.get(position).getLastUpdatedDate();
        viewHolder.tvLastUpdatedDate.setText("");
        if(mLastUpdatedDate != null && !mLastUpdatedDate.toString().trim().isEmpty())
        {
            SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            try {
                Date mInputdate = mDateFormat.parse(mLastUpdatedDate);
                mDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                mLastUpdatedDate = mDateFormat.format(mInputdate);
                viewHolder.tvLastUpdatedDate.setText(mLastUpdatedDate);
            }
            catch (ParseException e)
            {
                e.printStackTrace();
            }
        }

        // position holds its value from bind time, and a click passes the item at that index to
        // the listener.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                mListener.onItemClick(mDataSet.get(position));
            }
        });

    }

    @Override
    public int getItemCount()
    {
        // The fragment builds this adapter only for a non-empty list.
        return mDataSet.size();
    }
}
