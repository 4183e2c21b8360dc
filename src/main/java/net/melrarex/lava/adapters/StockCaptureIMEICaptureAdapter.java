/*
 * Lists stock items as checkable rows labelled with their first IMEI and collects the checked
 * items in arraySelectedSeries, which getArray hands back. Each bind also reads the mismatch id
 * saved in preferences, loads the IMEIs recorded for it and pre-checks rows whose IMEI is among
 * them. Because the check listener is attached before any pre-check, a pre-checked row also lands
 * in the selection list.
 */
package net.melrarex.lava.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.ArrayList;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.custom.views.CheckBox;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.StockCaptureMismatchIMEIDataLoader;
import net.melrarex.lava.dto.RetailerStockMasterDTO;
import net.melrarex.lava.dto.StockCaptureMismatchIMEIDTO;

public class StockCaptureIMEICaptureAdapter extends ArrayAdapter<RetailerStockMasterDTO> {
    private ArrayList<RetailerStockMasterDTO> serieslist = null;
    /**
     * Holds the checked items across binds; it outlives the row views, which are rebuilt on every
     * getView.
     */
    private ArrayList<RetailerStockMasterDTO> arraySelectedSeries = new ArrayList<RetailerStockMasterDTO>();
    private int indexId;
    Context context;

    public StockCaptureIMEICaptureAdapter(Context context, int index, ArrayList<RetailerStockMasterDTO> ims) {
        // Passes ims to ArrayAdapter too, and serieslist refers to the same list.
        super(context, android.R.layout.simple_list_item_1, ims);
        this.context = context;
        this.indexId = index;
        serieslist = ims;
    }

    static class ViewHolder {
        private TextView textboxName;
        private CheckBox checkboxItem;
    }

    @Override
    public final int getCount() {
        return serieslist.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        View rowView = null;
        // A new row is inflated each time, and the context must be an Activity for this cast to
        // succeed.
        rowView = ((Activity) context).getLayoutInflater().inflate(
                R.layout.fragment_selection_of_imei_row, null);

        holder.checkboxItem = (CheckBox) rowView.findViewById(R.id.checkbox_item);
        holder.textboxName = (TextView) rowView.findViewById(R.id.textbox_name);
        holder.textboxName.setText(serieslist.get(position).getImei1());

        holder.checkboxItem
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        if (isChecked) {
                            RetailerStockMasterDTO selectedSeries = serieslist.get(position);
                            // Skips an item the list already contains, so repeated checks do not
                            // add it twice.
                            if (!arraySelectedSeries.contains(selectedSeries)) {
                                arraySelectedSeries.add(selectedSeries);
                            }
                        } else {
                            // Unchecking removes selected entries by matching IMEI1 strings rather
                            // than by object identity.
                            for (int i = 0; i < arraySelectedSeries.size(); i++) {

                                RetailerStockMasterDTO uncheckedobjDTO = arraySelectedSeries.get(i);
                                RetailerStockMasterDTO unCheckedSeriesDTO = serieslist.get(position);
                                if (arraySelectedSeries.get(i).getImei1().equals(
                                        serieslist.get(position).getImei1())) {
                                    arraySelectedSeries.remove(uncheckedobjDTO);
                                }
                            }

                        }
                    }
                });

        // Read on every bind; an empty preference skips the lookup and all pre-checking.
        String selected_ids = PreferenceUtils.getStringPreference(context,context.getResources().getString(R.string.mismatchid));
        if (!selected_ids.isEmpty()) {
            StockCaptureMismatchIMEIDataLoader imeiDataLoader = new StockCaptureMismatchIMEIDataLoader(
                    context);

            // The whole stored preference string is used as the single mismatch_id argument.
            String columnName = "mismatch_id = ? ";

            String selectionArgs[] = {selected_ids};
            // Runs a query for every row bound, collecting only the IMEI of each matching record.
            ArrayList<StockCaptureMismatchIMEIDTO> arrayList = imeiDataLoader.read(columnName, selectionArgs, null, null,
                    null);
            if(!arrayList.isEmpty()){
                ArrayList<String> imeiList = new ArrayList<>();
                for(StockCaptureMismatchIMEIDTO dto : arrayList){
                    imeiList.add(dto.getImei());
                }
                // Preselection only ever sets a check, never clears one. Each freshly inflated row
                // starts unchecked.
                if(imeiList.contains(serieslist.get(position).getImei1())){
                    // The listener is already attached, so this also adds the item to
                    // arraySelectedSeries.
                    holder.checkboxItem.setChecked(true);
                }
            }
        }
        // Rows already in the selection are shown checked again when re-bound.
        if (arraySelectedSeries.contains(serieslist.get(position))) {
            holder.checkboxItem.setChecked(true);
        }
        return rowView;
    }

    /**
     * Returns the live selection list, which keeps changing as rows are checked or unchecked.
     */
    public ArrayList<RetailerStockMasterDTO> getArray(){
        return arraySelectedSeries;
    }

}
