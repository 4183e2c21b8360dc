/*
 * Adapter that gives a RecyclerView ten rows of the team attendance row layout, each holding one
 * radio button; rows carry no data, so binding only resets the button.
 */
package net.melrarex.lava.attendance.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import net.melrarex.lava.R;

public class TeamAttendanceAdapter extends RecyclerView.Adapter<TeamAttendanceAdapter.MyHolder> {
    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_team_attendance_row, parent, false);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // Holders are reused on scroll, so each row is unchecked on bind; otherwise a checked
        // state would carry over to another position.
        holder.rbAttendanceType.setChecked(false);
    }

    @Override
    public int getItemCount() {
        // The count is fixed, so the list always shows ten rows.
        return 10;
    }

    class MyHolder extends RecyclerView.ViewHolder {

        public MyHolder(View itemView) {
            super(itemView);
            rbAttendanceType = itemView.findViewById(R.id.rb_attendance_type);
        }

        RadioButton rbAttendanceType;
    }
}
