/*
 * Shows a list of IMEI exception records in a RecyclerView, one row per record. Each row has a
 * running serial number, the IMEI and its status. The list is held by reference and read at bind
 * time, so the count and row contents follow whatever that list holds.
 */
package net.melrarex.lava.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.melrarex.lava.R;
import net.melrarex.lava.imeiexception.models.ImeiExceptionResponseDataStubs;

public class ImeiExceptionAdapter extends RecyclerView.Adapter<net.melrarex.lava.adapters.ImeiExceptionAdapter.MyHolder> {
    ArrayList<ImeiExceptionResponseDataStubs> imeiExceptionResponseDataStubses;

    public ImeiExceptionAdapter( ArrayList<ImeiExceptionResponseDataStubs> imeiExceptionResponseDataStubses) {
        this.imeiExceptionResponseDataStubses = imeiExceptionResponseDataStubses;
    }


    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with parent and false gives the row the parent's layout params while leaving
        // attachment to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_imei_exception_row, parent, false);
        MyHolder myHolder = new MyHolder(view);
        return myHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // The serial number is one-based, so position 0 shows "1" and position 4 shows "5". The
        // empty-string concatenation turns the int into text.
        holder.tvSlNO.setText(""+(position+1));
        holder.tvImei.setText(imeiExceptionResponseDataStubses.get(position).getImei());
        holder.tvStatus.setText(imeiExceptionResponseDataStubses.get(position).getStatus());
    }


    @Override
    public int getItemCount() {
        return imeiExceptionResponseDataStubses.size();
    }

    /**
     * Looks up the three row TextViews once per created view, so binding only sets their text.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        TextView tvSlNO, tvImei,tvStatus;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tvSlNO = itemView.findViewById(R.id.tv_sl_no);
            tvImei = itemView.findViewById(R.id.tv_imei);
            tvStatus=itemView.findViewById(R.id.tv_status);

        }
    }
}
