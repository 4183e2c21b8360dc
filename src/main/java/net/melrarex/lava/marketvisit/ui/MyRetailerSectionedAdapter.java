/*
 * Renders one section of the retailer list: a header showing the section title, and one row per
 * retailer with its code, outlet name, street and three status markers. The owning
 * SectionedRecyclerViewAdapter asks it for the item count, the view holders and the bindings,
 * passing positions relative to this section. A row tap is forwarded to the listener given at
 * construction.
 */
package net.melrarex.lava.marketvisit.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.List;

import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.fragments.OnItemClickListener;
import net.melrarex.lava.marketvisit.model.RetailerApiStubs;

public class MyRetailerSectionedAdapter extends StatelessSection {

    String title;
    List<RetailerApiStubs> mArrayList;
    Context mContext;
    View.OnClickListener listener;
    OnItemClickListener<RetailerApiStubs> mListener;

    public MyRetailerSectionedAdapter(Context context, String title, List<RetailerApiStubs> list, OnItemClickListener<RetailerApiStubs> itemClickListener) {
        // Rows use my_retailer_row_item and the header uses my_retailer_header.
        super(new SectionParameters.Builder(R.layout.my_retailer_row_item)
                .headerResourceId(R.layout.my_retailer_header)
                .build());

        this.title = title;
        mArrayList = list;
        mContext = context;
        mListener = itemClickListener;
    }

    @Override
    public int getContentItemsTotal() {
        return mArrayList.size(); // number of items of this section
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        // return a custom instance of ViewHolder for the items of this section
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Position is the index within this section's list, not within the whole RecyclerView.
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        itemHolder.retailerCode.setText(mArrayList.get(position).getRetailerCode());
        itemHolder.outletName.setText(mArrayList.get(position).getRetailerOutlet());
        itemHolder.address.setText(mArrayList.get(position).getRetailerStreet());


        // The bill-book marker shows only when the flag is exactly "1".
        if (mArrayList.get(position).getIsBillBookCaptured().equals("1")) {
            itemHolder.tvBillBookStatus.setVisibility(View.VISIBLE);
        } else {
            itemHolder.tvBillBookStatus.setVisibility(View.GONE);
        }


        // The LRE marker shows only for the exact string "true".
        if (mArrayList.get(position).getIsRetailerHasLre().equals("true")) {
            itemHolder.ccOutLet.setVisibility(View.VISIBLE);
        } else {
            itemHolder.ccOutLet.setVisibility(View.GONE);
        }

        // The LC marker is hidden for a null or empty value and for anything other than "true".
        if (Utilities.isNotNullOrEmpty(mArrayList.get(position).getIsLcExist())) {
            if (mArrayList.get(position).getIsLcExist().equals("true")) {
                itemHolder.tvLcOutlet.setVisibility(View.VISIBLE);
            } else {
                itemHolder.tvLcOutlet.setVisibility(View.GONE);
            }
        } else {
            itemHolder.tvLcOutlet.setVisibility(View.GONE);
        }

        // A new listener is set on each bind and captures this position, so a recycled row reports
        // the retailer it was last bound to.
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(mArrayList.get(position));
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
        // The title is the section key chosen by the fragment: a digit, a letter or "#".
        headerHolder.txtHeader.setText(title);
    }

    /**
     * Holds the row's text views and the LC and bill-book marker images, looked up once per
     * inflated row.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView retailerCode, outletName, address, ccOutLet;
        ImageView tvLcOutlet, tvBillBookStatus;

        public ItemViewHolder(View itemView) {
            super(itemView);
            retailerCode = (TextView) itemView.findViewById(R.id.retailer_code);
            outletName = (TextView) itemView.findViewById(R.id.outlet_name);
            address = (TextView) itemView.findViewById(R.id.text_address);

            address = (TextView) itemView.findViewById(R.id.text_address);
            ccOutLet = (TextView) itemView.findViewById(R.id.cc_outlet);
            tvBillBookStatus = (ImageView) itemView.findViewById(R.id.bill_book_capture);
            tvLcOutlet = (ImageView) itemView.findViewById(R.id.lc_outlet);

        }
    }

    /**
     * Holds the header's title text and its layout.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public TextView txtHeader;

        public LinearLayout lvHeaderLayout;


        HeaderViewHolder(View view) {
            super(view);

            txtHeader = (TextView) view.findViewById(R.id.text_header);
            lvHeaderLayout = (LinearLayout) view.findViewById(R.id.header_layout);

        }

    }
}
