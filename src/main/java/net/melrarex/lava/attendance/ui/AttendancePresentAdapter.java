/*
 * Shows one radio button per attendance-type label and lets the user pick exactly one. The chosen
 * row is kept as an index into the label list, so recycled row views are checked or unchecked
 * correctly whenever they are bound. A reference to the button that is checked on screen lets a
 * click uncheck the previous row directly, without rebinding the list. getSelectedValue turns the
 * stored index back into its label.
 */
package net.melrarex.lava.attendance.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.melrarex.lava.R;

public class AttendancePresentAdapter extends RecyclerView.Adapter<AttendancePresentAdapter.MyHolder> {

    ArrayList<String> present_configuration;
    /**
     * The button that is checked on screen right now. It is null when nothing is checked, or when
     * that button's view has been reused for another row.
     */
    RadioButton lastCheckedRB = null;
    /**
     * Index of the last clicked row in present_configuration. It is NO_POSITION (-1) until the
     * first click.
     */
    int selectedPosition = RecyclerView.NO_POSITION;

    public AttendancePresentAdapter(ArrayList<String> present_configuration) {
        this.present_configuration = present_configuration;
    }

    class MyHolder extends RecyclerView.ViewHolder {

        RadioButton rbAttendanceType;

        public MyHolder(View itemView) {
            super(itemView);
            rbAttendanceType = (RadioButton) itemView.findViewById(R.id.rb_attendance_type);
        }

    }


    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_attendance_present_row, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        // The checked state comes from selectedPosition, not from the view, because holders are
        // recycled. For example, a holder that showed selected row 2 and is reused for row 7 comes
        // back unchecked.
        holder.rbAttendanceType.setChecked(position == selectedPosition);
        if (position == selectedPosition) {
            lastCheckedRB = holder.rbAttendanceType;
        } else if (lastCheckedRB == holder.rbAttendanceType) {
            lastCheckedRB = null;
        }

        holder.rbAttendanceType.setText(present_configuration.get(position));

        holder.rbAttendanceType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RadioButton rbTemp = (RadioButton) v;
                // The row buttons are not in one RadioGroup, so the previous one has to be
                // unchecked by hand. The clicked button checks itself.
                if (lastCheckedRB != null && lastCheckedRB != rbTemp) {
                    lastCheckedRB.setChecked(false);
                }
                lastCheckedRB = rbTemp;
                // position is the index captured when this row was bound.
                selectedPosition = position;
            }
        });

    }

    @Override
    public int getItemCount() {
        return present_configuration.size();
    }

    /**
     * Returns the label of the last clicked row, or null if no row has been clicked since the
     * adapter was created.
     */
    public String  getSelectedValue(){

        if (selectedPosition == RecyclerView.NO_POSITION) {
            return null;
        }
        return present_configuration.get(selectedPosition);
    }
}
