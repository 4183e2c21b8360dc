package net.melrarex.lava.otcr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.fragments.OnItemClickListener;
import net.melrarex.lava.otcr.model.OTCRDEtalRequest;
import net.melrarex.lava.parser.DateTimeParser;

/**
 * Binds the OTCR requests of the DSE's retailers: retailer and outlet, reference id, date,
 * defective serial number, product and status. A tap on a row hands its request to the listener.
 */
public class OTCRDseViewRequestAdapter extends RecyclerView.Adapter<OTCRDseViewRequestAdapter.MyViewHolder> {

    private ArrayList<OTCRDEtalRequest> requests;
    private OnItemClickListener<OTCRDEtalRequest> listener;
    private Context context;

    public OTCRDseViewRequestAdapter(ArrayList<OTCRDEtalRequest> requests, OnItemClickListener<OTCRDEtalRequest> listener, Context context) {
        this.requests = requests;
        this.listener = listener;
        this.context = context;
    }

    /**
     * Only swaps the reference. The caller must notify the adapter for the change to show.
     */
    public void setOrdersList(ArrayList<OTCRDEtalRequest> list) {
        this.requests = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_otcr_request, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final OTCRDEtalRequest request = requests.get(position);
        holder.retailer.setText(request.getRetailer_outlet() + " (" + request.getRetailer_code() + ")");
        holder.requestId.setText(request.getReference_id());
        holder.date.setText(DateTimeFormatter.FormatDate(DateTimeParser.WP_FORMAT, request.getDatetime_entered(), "dd-MM-yyyy"));
        holder.serial.setText(request.getDefective_serial_no());
        holder.product.setText(request.getProduct_name());
        holder.status.setText(Utilities.getDisplayStatus(request.getStatus()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(request);
            }
        });
    }

    @Override
    public int getItemCount() {
        return requests == null ? 0 : requests.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView requestId, date, serial, product, status, retailer;

        public MyViewHolder(View view) {
            super(view);
            requestId = view.findViewById(R.id.text_request_id);
            date = view.findViewById(R.id.text_date);
            serial = view.findViewById(R.id.text_old_serial);
            product = view.findViewById(R.id.text_issue);
            status = view.findViewById(R.id.text_status);
            retailer = view.findViewById(R.id.text_retailer_name);
        }
    }
}
