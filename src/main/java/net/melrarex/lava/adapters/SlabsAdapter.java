/*
 * Shows a list of slabs, each row with a name, a value field and a volume field, and keeps two
 * caller-owned total labels in step with the data. Each row's text watchers write edits straight
 * into the shared slabsList at that row's position, stamp the item with an offline flag and
 * today's date, then re-sum the whole list through setEDITValues or setEDITVolume. The caller
 * reads the edited list back through getArray.
 */
package net.melrarex.lava.adapters;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.melrarex.lava.R;
import net.melrarex.lava.dto.SlabsDTO;

public class SlabsAdapter extends ArrayAdapter<String> {
    /**
     * Labels supplied by the caller; each edit overwrites one of them with the recomputed sum.
     */
    TextView totalVol, totalVal;
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<SlabsDTO> slabsList;
    private int slabType;
    private Dialog dialog;
    /**
     * Gives the yyyy-MM-dd date stamped on an item when either of its fields changes.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public SlabsAdapter(Context contextt, int resource, ArrayList<SlabsDTO> slablist, int slabTypee, Dialog dia, TextView totalVolume, TextView totalValue) {
        // The ArrayAdapter's own list stays empty; the rows and their count come from slabsList
        // instead.
        super(contextt, android.R.layout.simple_list_item_1);
        context = contextt;
        slabsList = slablist;
        slabType =  slabTypee;
        dialog = dia;
        totalVol = totalVolume;
        totalVal = totalValue;
        inflater = (LayoutInflater) contextt
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public final int getCount() {
        return slabsList.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so each row gets its own
        // watchers bound to this position.
        final ViewHolder holder = new ViewHolder();
        View rowView = inflater.inflate(R.layout.alert_retailers_slab_row, null);
        holder.textSlabName = (TextView) rowView.findViewById(R.id.textbox_slab);
        holder.editSlab = (EditText) rowView.findViewById(R.id.editText_slab_value);
        holder.editSlabVolume = (EditText) rowView.findViewById(R.id.editText_slab_volume);
        // Caps input at 7 characters for the value and 6 for the volume, which keeps each parsed
        // number far below the long range.
        holder.editSlab.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
        holder.editSlabVolume.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        holder.textSlabName.setText(slabsList.get(position).getSlabName());
        holder.editSlab.setText(slabsList.get(position).getSlabValue());
        holder.editSlabVolume.setText(slabsList.get(position).getSlabVolume());
        // Both fields start disabled, so the row opens read-only.
        holder.editSlab.setEnabled(false);
        holder.editSlabVolume.setEnabled(false);

        // Gaining focus forces the dialog's soft keyboard to stay visible.
        holder.editSlab.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasfocus) {
                if(hasfocus)
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });

        holder.editSlabVolume.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasfocus) {
                if(hasfocus)
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });

        holder.editSlab.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                String chk = arg0.toString().trim();
                // Writes through the captured position, so the edit lands in the list item this
                // row was built for; the trimmed text is stored even if it is not a number.
                slabsList.get(position).setSlabValue(chk);
                slabsList.get(position).setOffline("true");
                slabsList.get(position).setDate(dateFormat.format(new Date()));

                // Re-sums all values, not just this row, so the label matches the whole list.
                totalVal.setText(""+setEDITValues());

            }
        });

        holder.editSlabVolume.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                String chk = arg0.toString().trim();
                slabsList.get(position).setSlabVolume(chk);
                slabsList.get(position).setOffline("true");
                slabsList.get(position).setDate(dateFormat.format(new Date()));

                totalVol.setText(""+setEDITVolume());

            }
        });
        // Setting the text again now that the watchers are attached runs each watcher once for
        // this row, so both totals are refreshed as the row is shown.
        holder.editSlab.setText(slabsList.get(position).getSlabValue());
        holder.editSlabVolume.setText(slabsList.get(position).getSlabVolume());
        return rowView;
    }

    /**
     * Returns the same list the rows edit in place, not a copy.
     */
    public ArrayList<SlabsDTO> getArray(){
        return slabsList;
    }

    class ViewHolder {
        TextView textSlabName;
        EditText editSlab, editSlabVolume;
    }


    /**
     * Sums the slab values; null or empty counts as zero, and text that fails to parse is skipped
     * with its stack trace printed. For values "100", "", "abc" and "25" the result is 125.
     */
    public long setEDITValues() {
        long sum=0;
        if(slabsList!=null){
            for(int i=0;i<slabsList.size();i++){
                String temp = slabsList.get(i).getSlabValue();
                if(temp == null || temp.equalsIgnoreCase(""))
                    temp = "0";
                try {
                    if(!temp.equalsIgnoreCase("0"))
                        sum += Long.parseLong(temp);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return sum;
    }

    /**
     * Same summing rules as setEDITValues, applied to the volume strings.
     */
    public long setEDITVolume() {
        long sum=0;
        if(slabsList!=null){
            for(int i=0;i<slabsList.size();i++){
                String temp = slabsList.get(i).getSlabVolume();
                if(temp == null || temp.equalsIgnoreCase(""))
                    temp = "0";
                try {
                    if(!temp.equalsIgnoreCase("0"))
                        sum += Long.parseLong(temp);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return sum;
    }

}
