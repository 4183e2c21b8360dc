/*
 * Shows each scheme slab as a row with its target range, its incentive and a radio button marking
 * the selected slab. A slab counts as selected when its selected flag is "1". The incentive gets a
 * percent sign or the currency string depending on the slab's KPI type. getDTO returns the first
 * selected slab, and getArray exposes the backing list.
 */
package net.melrarex.lava.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.List;

import net.talrolor.commonutils.network.interfaces.SimpleCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.dto.SchemeSlabsDTO;

public class EnrolSchemeAdapter extends ArrayAdapter<SchemeSlabsDTO> {
    private Activity context;
    private List<SchemeSlabsDTO> array;
    private LinearLayout layout;
    private RadioButton button;
    SimpleCallback callback;

    public EnrolSchemeAdapter(Activity context, int resource, List<SchemeSlabsDTO> array) {
        // The superclass is given no list and a fixed built-in layout, so the row count comes from
        // the overridden getCount and rows from the list kept here.
        super(context, android.R.layout.simple_list_item_1);
        this.context = context;
        this.array = array;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        // The row count is the size of the list kept here, not the superclass's own data.
        return array.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final SchemeSlabsDTO schemeSlabs = array.get(position);
        // A new row is inflated only when none is recycled. The layout field always holds the row
        // bound most recently.
        if (convertView == null)
            layout = (LinearLayout) context.getLayoutInflater().inflate(R.layout.target_scheme_details_row_item, null);
        else
            layout = (LinearLayout) convertView;

        TextView schemeMonth = (TextView) layout.findViewById(R.id.min_max_target);
        TextView Incentive = (TextView) layout.findViewById(R.id.incentive_enrol_scheme);
        button = (RadioButton) layout.findViewById(R.id.btn_radio);

        // The radio state is set on every bind so that a recycled row does not keep another slab's
        // state.
        if ("1".equalsIgnoreCase(schemeSlabs.getSelected())) {
            button.setChecked(true);
        } else {
            button.setChecked(false);
        }


        // For example, a minimum of 1000 and a maximum of 5000 show as the currency string
        // followed by " 1000 - 5000".
        schemeMonth.setText(context.getResources().getString(R.string.Rs) + " " + schemeSlabs.getMinTarget() + " - " + schemeSlabs.getMaxTarget());

        // A "Value" slab shows the incentive as a percentage, e.g. "5 %". A "Volume" slab shows an
        // amount followed by the currency string. Any other type leaves the text unchanged.
        if (schemeSlabs.getKpiType().equalsIgnoreCase("Value")) {
            Incentive.setText(schemeSlabs.getIncentive() + " %");
        } else if (schemeSlabs.getKpiType().equalsIgnoreCase("Volume")) {
            Incentive.setText(schemeSlabs.getIncentive() + " " + context.getResources().getString(R.string.Rs));
        }


        return layout;
    }

    /**
     * Returns the first slab whose flag is exactly "1" (unlike getView, this check is
     * case-sensitive), or null when no slab is selected.
     */
    public SchemeSlabsDTO getDTO() {
        for (int i = 0; i < array.size(); i++) {
            if ("1".equals(array.get(i).getSelected())) {
                return  array.get(i);
            }
        }
        return null;
    }

    /**
     * Returns the backing list itself, so callers see and share the same slabs the rows are drawn
     * from.
     */
    public List<SchemeSlabsDTO> getArray() {
        return  array;
    }
}
