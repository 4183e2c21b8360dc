/*
 * Binds a list of invoices to rows that show the invoice number and a reformatted date, and opens
 * a PDF viewer when a row's download area is tapped. The tap handler checks the network first,
 * then write storage permission, then that a PDF URL exists. Only then does it start
 * PdfViewActivity, with the URL and invoice number as extras. A missing network or a missing URL
 * ends in a long toast; a failed permission check simply stops.
 */
package net.melrarex.lava.resignation.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.fragments.OnItemClickListener;
import net.melrarex.lava.invoice.model.InvoiceData;
import net.melrarex.lava.invoice.view.PdfViewActivity;

public class InvoiceListAdapter extends RecyclerView.Adapter<InvoiceListAdapter.MyViewHolder> {
    private ArrayList<InvoiceData> list;
    private OnItemClickListener listener;
    private Context context;
    private String role;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout downloadLayout;
        TextView invoiceNo,date;
        public View view;
        public MyViewHolder(View view) {
            super(view);
            this.view=view;
             downloadLayout = view.findViewById(R.id.lay_download);
             invoiceNo = view.findViewById(R.id.invoice_num);
             date = view.findViewById(R.id.date);
        }
    }
    public InvoiceListAdapter(ArrayList<InvoiceData> list, OnItemClickListener listener, Context context) {
        this.list = list;
        this.listener = listener;
        this.context = context;
    }
    @Override
    public InvoiceListAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.invoice_row, parent, false);
        return new InvoiceListAdapter.MyViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(InvoiceListAdapter.MyViewHolder holder, final int position) {
        final InvoiceData data=list.get(position);
        holder.invoiceNo.setText(data.getInvoice_no());
       // The invoice date arrives as "yyyy-MM-dd HH:mm:ss" and is shown as "dd-MM-yyyy"; an empty
       // value or the literal text "null" shows as an empty string and is not parsed.
       String cdate = Utilities.isNotNullOrEmpty(data.getInvoice_date())&&!data.getInvoice_date().equalsIgnoreCase("null")?DateTimeFormatter.FormatDate("yyyy-MM-dd HH:mm:ss",data.getInvoice_date(),"dd-MM-yyyy"):"";
        holder.date.setText(cdate);
        holder.downloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Utilities.isNetworkConnected(context)) {
                    // The context is cast to Activity for the permission check, so the adapter
                    // must be built with an Activity context; when the check returns false, this
                    // handler does nothing more.
                    if (Utilities.checkSinglePermission((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        if(Utilities.isNotNullOrEmpty(data.getPdf_url())) {
                        Intent intent = new Intent(context, PdfViewActivity.class);
                        // The URL goes under the key "ImageUrl" and the invoice number under
                        // "PDF_NAME"; the viewer has to look up these same keys.
                        intent.putExtra("ImageUrl", data.getPdf_url());
                        intent.putExtra("PDF_NAME", data.getInvoice_no());
                        context.startActivity(intent);
                        }
                        else
                         Utilities.showLongToast(context,"No pdf found");
                    }
                }
                else
                    Utilities.showLongToast(context,context.getResources().getString(R.string.toast_network));
            }
        });
}
    @Override
    public int getItemCount() {
        // The row count follows the list passed in, which the adapter keeps by reference, so
        // outside changes to it need a notify call before they show.
        return list.size();
    }
}
