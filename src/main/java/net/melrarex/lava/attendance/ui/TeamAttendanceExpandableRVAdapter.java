/*
 * Expandable team attendance list built on the bignerdranch ExpandableRecyclerAdapter. Each
 * ItemStubs is a collapsible parent row showing date with time, employee name and status. Each
 * SubItemStubs is a child row showing remarks, role and employee code. The library decides which
 * parents and children are visible and calls the create and bind methods here. Each holder looks
 * up its TextViews once in its constructor, and bind only copies values into them.
 */
package net.melrarex.lava.attendance.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.ParentViewHolder;

import java.util.List;

import net.melrarex.lava.R;
import net.melrarex.lava.attendance.stubs.ItemStubs;
import net.melrarex.lava.attendance.stubs.SubItemStubs;

public class TeamAttendanceExpandableRVAdapter extends
        ExpandableRecyclerAdapter<ItemStubs, SubItemStubs,
                TeamAttendanceExpandableRVAdapter.ItemStubsViewHolder,
                TeamAttendanceExpandableRVAdapter.SubItemStubsViewHolder>

{

    /**
     * Built once from the constructor's context and shared by both create methods.
     */
    private LayoutInflater mInflater;

    /**
     * The parent list goes to the library superclass, which gets each parent's children from the
     * parent itself.
     */
    public TeamAttendanceExpandableRVAdapter(Context context, List<ItemStubs> listStubs) {
        super(listStubs );
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public ItemStubsViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup, int viewType) {
        // The view group supplies layout params, and false leaves attaching the row to
        // RecyclerView.
        View faqView = mInflater.inflate(R.layout.rv_team_fragment_item, parentViewGroup, false );
        return new ItemStubsViewHolder( faqView  );
    }

    @Override
    public SubItemStubsViewHolder onCreateChildViewHolder(ViewGroup childViewGroup, int viewType) {
        View faqAnswerView = mInflater.inflate(R.layout.rv_team_fragment_sub_item, childViewGroup, false );
        return new SubItemStubsViewHolder( faqAnswerView   );
    }

    @Override
    public void onBindParentViewHolder(ItemStubsViewHolder itemStubsViewHolder, int i, ItemStubs itemStubs) {
        itemStubsViewHolder.bind(itemStubs);
     
    }

    @Override
    public void onBindChildViewHolder(SubItemStubsViewHolder subItemStubsViewHolder, int i, int i1, SubItemStubs subItemStubs) {
    subItemStubsViewHolder.bind(subItemStubs);
    }

    public class ItemStubsViewHolder extends ParentViewHolder
    {
        private TextView dateTime,empName,status;

        public ItemStubsViewHolder(View itemView) {
            super(itemView);
            dateTime = (TextView)itemView.findViewById(R.id.items_date);
            empName = (TextView)itemView.findViewById(R.id.items_emp_name);
            status=(TextView)itemView.findViewById(R.id.items_status);
        }

        public void bind(ItemStubs itemStubs) {
            // Date and trimmed time are joined with two spaces, so "D" and " T " show as "D  T"; a
            // null time throws NullPointerException, while a null date prints as "null".
            dateTime.setText(itemStubs.getDateTime()+"  "+itemStubs.getTime().trim());
            // The name is trimmed but status is shown as given.
            empName.setText(itemStubs.getEmpName().trim());
            status.setText(itemStubs.getStatus());
        }
    }


    public class SubItemStubsViewHolder extends ChildViewHolder
    {
        private TextView itemRemarks,itemRole,itemEmpCode;

        public SubItemStubsViewHolder(View itemView) {
            super(itemView);
            itemRemarks=(TextView)itemView.findViewById(R.id.sub_items_remarks);
            itemRole = (TextView)itemView.findViewById(R.id.subitems_role);
            itemEmpCode = (TextView)itemView.findViewById(R.id.subitems_emp_code);
        }

        public void bind(SubItemStubs subItemStubs) {
            itemRemarks.setText(subItemStubs.getRemarks());
            itemRole.setText(subItemStubs.getRole());
            itemEmpCode.setText(subItemStubs.getEmpCode());
        }
    }
}
