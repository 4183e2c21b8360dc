/*
 * Shows tertiary scheme status rows, each with a model name, total value, tertiary points, pieces
 * sold and total points from a TertairySchemeStatusDTO. getView inflates a row only when the list
 * view has none to recycle. It keeps the row's looked-up TextViews in a ViewHolder stored as the
 * row's tag.
 */
package net.melrarex.lava.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.melrarex.lava.R;
import net.melrarex.lava.dto.TertairySchemeStatusDTO;

public class ReportsTertiarySchemeStatusAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<TertairySchemeStatusDTO> dataList = null;
    private LayoutInflater mInflater;


    /**
     * The list reference is kept as given; getCount and getView read it directly, so a null list
     * throws there.
     */
    public ReportsTertiarySchemeStatusAdapter(Context context, ArrayList<TertairySchemeStatusDTO> object) {
        this.context = context;
        this.dataList = object;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public TertairySchemeStatusDTO getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;

        // A recycled row already carries its ViewHolder as tag, so lookups happen once per
        // inflated row. The cast to Activity requires an Activity context.
        if (convertView == null) {

            LayoutInflater inflater = ((Activity) context).getLayoutInflater();

            convertView = inflater.inflate(R.layout.fragment_reports_view_tertiary_scheme_status_row, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // Every field is written on each call, so a recycled row never keeps values from the row
        // it showed before.
        String modelName=dataList.get(position).getModelName();
        // The name gets a Model- prefix; a null name is shown as Model-null.
        viewHolder.tVModelName.setText("Model-"+modelName);
        viewHolder.tVTotalValue.setText(dataList.get(position).getTotalAmount());
        viewHolder.tVTertiaryPoints.setText(dataList.get(position).getTertiaryPoints());
        viewHolder.tVPiecesSold.setText(dataList.get(position).getPiecesSold());
        viewHolder.tVTotalPoints.setText(dataList.get(position).getTotalPoints());





        return convertView;
    }

    private class ViewHolder {
        private TextView  tVTotalValue,tVTertiaryPoints,tVPiecesSold,tVTotalPoints,tVModelName;

        public ViewHolder(View view) {
            tVTotalValue=(TextView)view.findViewById(R.id.textview_reports_tertiary_row_total_value);
            tVTertiaryPoints=(TextView)view.findViewById(R.id.textview_reports_tertiary_row_tertiary_points);
            tVPiecesSold=(TextView)view.findViewById(R.id.textview_reports_tertiary_row_tertiary_pieces_sold);
            tVTotalPoints=(TextView)view.findViewById(R.id.textview_reports_tertiary_row_tertiary_total_points);
            tVModelName=(TextView)view.findViewById(R.id.textview_reports_tertiary_row_model_name);
        }
    }
}
