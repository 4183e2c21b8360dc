/*
 * Binds each CcShuffleModal to a cc_shuffle_main_list_row row, showing the cc's joined name,
 * codes, status, a reformatted approval date and the transfer reason. Every shown text gets a
 * leading space. The view holder finds the row's seven TextViews once per inflated row, and
 * onBindViewHolder only sets their text.
 */
package net.melrarex.lava.ccsuffling.adapter;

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
import net.melrarex.lava.ccsuffling.model.CcInfoModal;
import net.melrarex.lava.ccsuffling.model.CcShuffleModal;
import net.melrarex.lava.fragments.OnItemClickListener;

public class CcshaffleListAdapter extends RecyclerView.Adapter<CcshaffleListAdapter.MyViewHolder> {

    private ArrayList<CcShuffleModal> list;
    private OnItemClickListener listener;
    private String role;
    private Context context;

    public CcshaffleListAdapter(ArrayList<CcShuffleModal> list, OnItemClickListener listener,
                                Context context) {
        this.list = list;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cc_shuffle_main_list_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        CcShuffleModal modal = list.get(position);

        if (modal.getCc() != null) {
            // Name parts are appended with a space only when non-empty, then trimmed. First "X",
            // empty middle and last "Y" give "X Y". Empty first with middle "M" gives " M" before
            // the trim and "M" after it.
            String name = "";
            if (Utilities.isNotNullOrEmpty(modal.getCc().getFirst_name())) {
                name = modal.getCc().getFirst_name();
            }

            if (Utilities.isNotNullOrEmpty(modal.getCc().getMiddle_name())) {
                name = name + " " + modal.getCc().getMiddle_name();
            }

            if (Utilities.isNotNullOrEmpty(modal.getCc().getLast_name())) {
                name = name + " " + modal.getCc().getLast_name();
            }
            holder.ccName.setText(" " + name.trim());
        } else {
            // A missing cc leaves the name cell blank instead of reading its fields.
            holder.ccName.setText(" ");
        }

        // String concatenation turns a null field into the text "null", so a missing code shows as
        // " null".
        holder.ccCode.setText(" " + modal.getCc_code());
        holder.oldRetailer.setText(" " + modal.getOld_retailer_code());
        holder.retailerCode.setText(" " + modal.getNew_retailer_code());
        holder.status.setText(" " + modal.getStatus());
        String date = "";
        // Empty values and the literal text "null" both leave the date blank instead of being
        // passed to the formatter.
        if (Utilities.isNotNullOrEmpty(modal.getApproved_on()) &&
                (!modal.getApproved_on().equalsIgnoreCase("null"))) {
            // Converted with the yyyy-MM-dd and dd-MM-yyyy patterns; what comes back for text in
            // another shape depends on DateTimeFormatter.
            date = DateTimeFormatter.FormatDate("yyyy-MM-dd", modal.getApproved_on(),
                    "dd-MM-yyyy");
        }
        holder.effectiveDate.setText(" " + date);
        holder.reason.setText(" " + modal.getTransfer_reason());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Only replaces the reference. The next getItemCount and onBindViewHolder calls read the new
     * list, but RecyclerView redraws only after a notify call on the adapter.
     */
    public void setOrdersList(ArrayList<CcShuffleModal> list) {
        this.list = list;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView ccCode, ccName, oldRetailer, effectiveDate, reason, status, retailerCode;
        public View view;

        public MyViewHolder(View view) {
            super(view);
            this.view = view;

            ccCode = view.findViewById(R.id.textView_cc_code);
            ccName = view.findViewById(R.id.textView_cc_name);
            oldRetailer = view.findViewById(R.id.textView_old_retailer);
            effectiveDate = view.findViewById(R.id.textView_effective_date);
            reason = view.findViewById(R.id.textView_reason);
            status = view.findViewById(R.id.textView_status);
            retailerCode = view.findViewById(R.id.textView_retailer_code);
        }
    }
}
