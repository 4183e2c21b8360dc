// Stand-in for the expandable RecyclerView library: an androidx adapter showing each parent row
// followed, while the parent is expanded, by its child rows; a click on a parent toggles it.
package com.bignerdranch.expandablerecyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.model.Parent;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public abstract class ExpandableRecyclerAdapter<P extends Parent<C>, C, PVH extends ParentViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_PARENT = 0;
    private static final int TYPE_CHILD = 1;

    private final List<P> parentList;
    private final Map<P, Boolean> expanded = new IdentityHashMap<>();

    public ExpandableRecyclerAdapter(List<P> parentList) {
        this.parentList = parentList;
    }

    public abstract PVH onCreateParentViewHolder(ViewGroup parentViewGroup, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup childViewGroup, int viewType);

    public abstract void onBindParentViewHolder(PVH parentViewHolder, int parentPosition, P parent);

    public abstract void onBindChildViewHolder(CVH childViewHolder, int parentPosition, int childPosition, C child);

    private boolean isExpanded(P parent) {
        Boolean state = expanded.get(parent);
        return state != null ? state : parent.isInitiallyExpanded();
    }

    private List<C> children(P parent) {
        List<C> list = parent.getChildList();
        return list != null ? list : Collections.<C>emptyList();
    }

    private int rowCount(P parent) {
        return 1 + (isExpanded(parent) ? children(parent).size() : 0);
    }

    // Returns {parent index, child index or -1 for the parent row itself}.
    private int[] locate(int position) {
        for (int i = 0; i < parentList.size(); i++) {
            int rows = rowCount(parentList.get(i));
            if (position < rows) {
                return new int[]{i, position - 1};
            }
            position -= rows;
        }
        throw new IndexOutOfBoundsException("No row at " + position);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (P parent : parentList) {
            count += rowCount(parent);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_PARENT : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return viewType == TYPE_PARENT ? onCreateParentViewHolder(viewGroup, viewType)
                : onCreateChildViewHolder(viewGroup, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        final P parent = parentList.get(at[0]);
        if (at[1] < 0) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(parent, holder.getAdapterPosition());
                }
            });
            onBindParentViewHolder((PVH) holder, at[0], parent);
        } else {
            onBindChildViewHolder((CVH) holder, at[0], at[1], children(parent).get(at[1]));
        }
    }

    private void toggle(P parent, int position) {
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int count = children(parent).size();
        boolean expand = !isExpanded(parent);
        expanded.put(parent, expand);
        if (expand) {
            notifyItemRangeInserted(position + 1, count);
        } else {
            notifyItemRangeRemoved(position + 1, count);
        }
    }
}
