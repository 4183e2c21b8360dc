/*
 * Renders ShelfBillBookCommon entries for a list widget through ArrayAdapter, showing model,
 * brand, quantity and total value in each row. ArrayAdapter holds the list given to the
 * constructor and supplies getItem and the item count. getView fills a freshly inflated row from
 * the item at the requested position.
 */
package net.melrarex.lava.marketvisit.capturesampleru.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import net.melrarex.lava.R;
import net.melrarex.lava.marketvisit.capturesampleru.model.ShelfBillBookCommon;

public class CaptureRuSubmitAdapter extends ArrayAdapter<ShelfBillBookCommon> {
    private Context context;
    int layoutId;
    private List<ShelfBillBookCommon> billBookEntryList;
    private TextView textBrand, textModel, textQuantity,textTotalValue;

    public CaptureRuSubmitAdapter(Context context, int resource, List<ShelfBillBookCommon> aisles) {
        super(context, resource, aisles);
        this.context = context;
        layoutId = resource;
        billBookEntryList = aisles;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View listItem = convertView;
        // getItem reads from the same list handed to super in the constructor.
        ShelfBillBookCommon billBookCommon = getItem(position);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        listItem = inflater.inflate(R.layout.layout_capture_submit_row, parent, false);

        // The lookups run against the row just inflated, so the shared text-view fields point at
        // the row being returned.
        textModel = (TextView) listItem.findViewById(R.id.textview_model);
        textBrand = (TextView) listItem.findViewById(R.id.textview_brand);
        textQuantity = (TextView) listItem.findViewById(R.id.textview_quantity);
        textTotalValue = (TextView) listItem.findViewById(R.id.textview_total_value);

        textModel.setText(billBookCommon.getModelName());
        textBrand.setText(billBookCommon.getBrandName());
        textQuantity.setText(billBookCommon.getQuantity());
        // The total-value column shows the entry's getPrice value.
        textTotalValue.setText(billBookCommon.getPrice());

        return listItem;
    }
}
