/*
 * Shows history comments in an expandable list. Each comment is a group header with its text, role
 * and formatted date, and its attachments are child rows that open ImageViewActivity on tap when
 * the network is up. A group with at least one attachment is expanded whenever its header is
 * drawn. A group without attachments has no children and is left as it is. The count and lookup
 * methods treat a null attachment list as empty.
 */
package net.melrarex.lava.calllogs.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.calllogs.models.AttachmentData;
import net.melrarex.lava.calllogs.models.HistoryIncident;
import net.melrarex.lava.marketvisit.salespitch.ui.ImageViewActivity;

public class MoreInfoCommentsAdapter extends BaseExpandableListAdapter {
    private ArrayList<HistoryIncident> arrayList;
    private Context context;
    LayoutInflater inflater;

    public MoreInfoCommentsAdapter(ArrayList<HistoryIncident> arrayList, Context context) {
        this.arrayList = arrayList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return arrayList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null attachment list gives 0 children, so the list never asks for child views in that
        // group.
        return arrayList.get(groupPosition).getAttachments() != null ? arrayList.get(groupPosition).getAttachments().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return arrayList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null when the comment has no attachment list.
        return arrayList.get(groupPosition).getAttachments() != null ? arrayList.get(groupPosition).getAttachments().get(childPosition) : null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.more_info_header_row, null);
        ExpandableListView mExpandableListView = (ExpandableListView) parent;
        // Only groups that have attachments are forced open; a group with no attachments has
        // nothing to expand.
        if (arrayList.get(groupPosition).getAttachments() != null && arrayList.get(groupPosition).getAttachments().size() > 0) {
            mExpandableListView.expandGroup(groupPosition);
        }
        HistoryIncident mHistoryIncident = arrayList.get(groupPosition);
        TextView txt_description = (TextView) view.findViewById(R.id.txt_description);
        TextView txt_date = (TextView) view.findViewById(R.id.txt_date);
        TextView txt_role = (TextView) view.findViewById(R.id.txt_role);

        txt_description.setText(mHistoryIncident.getComment());
        txt_role.setText(mHistoryIncident.getRole_name());
        String date = "";
        if(Utilities.isNotNullOrEmpty(mHistoryIncident.getCreation_date())) {
            // Reformats "yyyy-MM-dd HH:mm:ss" into day-first "dd-MM-yyyy HH:mm:ss". A null or
            // empty date leaves the field blank.
            date = DateTimeFormatter.FormatDate("yyyy-MM-dd HH:mm:ss", mHistoryIncident.getCreation_date(), "dd-MM-yyyy HH:mm:ss");
        }
        txt_date.setText(date);

        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Uses the same row layout as AttachmentAdapter, with its delete control always hidden.
        View view = inflater.inflate(R.layout.attachment_row, null);
        // getAttachments() is non-null here, because the list only asks for a child when
        // getChildrenCount is above zero.
        final AttachmentData data = arrayList.get(groupPosition).getAttachments().get(childPosition);
        TextView txt_name = (TextView) view.findViewById(R.id.txt_name);
        txt_name.setText(data.getFile_name());
        LinearLayout lay_delete = (LinearLayout) view.findViewById(R.id.delete_lay);
        lay_delete.setVisibility(View.GONE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This opens the viewer with no storage-permission check and no item listener,
                // unlike AttachmentAdapter.
                if (Utilities.isNetworkConnected(context)) {
                    Intent imgIntent = new Intent(context, ImageViewActivity.class);
                    imgIntent.putExtra("ImageUrl", data.getUrl());
                    context.startActivity(imgIntent);
                } else {
                    Utilities.showLongToast(context, context.getString(R.string.toast_network_error));
                }

            }
        });

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false does not block taps, because each child row handles clicks through the
        // listener set in getChildView.
        return false;
    }


}
