/*
 * Feeds a list view with exchange request rows, one for each ViewRequestModel in the list given at
 * construction. getView reuses or inflates a row_view_request layout and fills it with the
 * request's creation date, its request id and a display form of its status.
 */
package net.melrarex.lava.exchangerequest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.exchangerequest.models.ViewRequestModel;

public class ViewExchangeRequestAdapter extends BaseAdapter {


    Context context;
    ArrayList<ViewRequestModel> data;
    /**
     * Per instance, so each adapter uses the inflater from its own
     * context.
     */
    private LayoutInflater inflater =null;

    public ViewExchangeRequestAdapter(Context context, ArrayList<ViewRequestModel> data) {
        this.context = context;
        this.data = data;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ViewRequestModel getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id is tied to the current order of the list.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewRequestModel tempModel = data.get(i);

        if (view == null) {
            // A row is inflated only when no recycled row is passed in.
            view = inflater.inflate(R.layout.row_view_request, null);
        }

        TextView textDate = view.findViewById(R.id.text_date);
        TextView textReqId = view.findViewById(R.id.text_req_id);
        TextView textStatus = view.findViewById(R.id.text_status);

        // The stored timestamp is parsed with the pattern yyyy-MM-dd HH:mm:ss and shown as
        // day-month-year only, so the time is dropped.
        textDate.setText(DateTimeFormatter.FormatDate("yyyy-MM-dd HH:mm:ss", tempModel.getCreated_at(), "dd-MM-yyyy"));
        textReqId.setText(tempModel.getRequest_id());
        // The raw status is passed through Utilities.getDisplayStatus before it is shown.
        textStatus.setText(Utilities.getDisplayStatus(tempModel.getStatus()));

        return view;
    }
}
