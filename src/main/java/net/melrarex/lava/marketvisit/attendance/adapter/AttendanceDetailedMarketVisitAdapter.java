/*
 * Adapter that inflates attendance_detailed_market_visit_row rows and caches their four text views
 * in a holder. getItemCount reports zero and onBindViewHolder sets nothing, so a RecyclerView
 * using it shows no rows.
 */
package net.melrarex.lava.marketvisit.attendance.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.melrarex.lava.R;

public class AttendanceDetailedMarketVisitAdapter extends RecyclerView.Adapter<AttendanceDetailedMarketVisitAdapter.MyViewHolder> {


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Passing false for attachToRoot leaves attaching the row to the RecyclerView, which adds
        // it to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.attendance_detailed_market_visit_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
    }


    @Override
    public int getItemCount() {
        return 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * The views are looked up once per holder, so binding does not repeat findViewById.
         */
        public TextView txtEmpCode, txtEmpName, txtPunchInLocation, txtPunchInTime;

        public MyViewHolder(View view) {
            super(view);
            txtPunchInTime = (TextView) view.findViewById(R.id.txt_punch_in_time);
            txtEmpCode = (TextView) view.findViewById(R.id.txt_emp_code);
            txtEmpName = (TextView) view.findViewById(R.id.txt_emp_name);
            txtPunchInLocation = (TextView) view.findViewById(R.id.txt_punch_in_location);
        }
    }
}
