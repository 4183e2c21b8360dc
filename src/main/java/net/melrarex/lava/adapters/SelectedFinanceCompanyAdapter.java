/*
 * Shows finance companies as a checkbox list whose checked state lives in each FinanceStubs item.
 * Binding copies isSelected into the box before the listener is attached. A check change writes
 * the new state back to the item and refreshes the list.
 */
package net.melrarex.lava.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.ArrayList;

import net.melrarex.lava.R;

/**
 * Creating Adapter for List View
 */
public class SelectedFinanceCompanyAdapter extends ArrayAdapter<FinanceStubs> {

    // Declare Variables
    protected Context context;
    protected View view;
    protected int indexId;
    /**
     * Same list handed to the superclass; count and items are read from it directly.
     */
    protected ArrayList<FinanceStubs> mDataSet = null;

    protected TextView tvSelectedCompanies;

    protected ArrayList<String> filteredItem = new ArrayList<String>();
    protected String itemCode = null, orderNumber = null;

    protected LayoutInflater pInflater;
    private CallBack mCallBack;


    /**
     * The layout given to the superclass is the same one inflated for each row.
     */
    public SelectedFinanceCompanyAdapter(Context context, ArrayList<FinanceStubs> mDataSet) {
        super(context, R.layout.check_box_finance_company_layout, mDataSet);
        this.context = context;

        this.pInflater = LayoutInflater.from(context);
        this.mDataSet = mDataSet;
    }

    @Override
    public int getCount() {
        return mDataSet.size();
    }

    @Override
    public FinanceStubs getItem(int position) {
        return mDataSet.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder = new ViewHolder();
        // Create a new view into the list.
        final View rowView = pInflater.inflate(R.layout.check_box_finance_company_layout, parent, false);

        // Get the checkbox from the rowView
        holder.checkboxItem = (CheckBox) rowView.findViewById(R.id.checkbox_ready_stk_dely_selection_row_imei);

        // The state is set before the listener is attached, so this call does not write back to
        // the item.
        if (mDataSet.get(position).isSelected()) {
            holder.checkboxItem.setChecked(true);
        } else {
            holder.checkboxItem.setChecked(false);
        }
        holder.checkboxItem.setText(mDataSet.get(position).getCompanyName());
        holder.checkboxItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // The item is the source of truth, so the redraw triggered by notifyDataSetChanged
                // rebuilds every row from isSelected.
                mDataSet.get(position).setSelected(isChecked);
                notifyDataSetChanged();
            }
        });


        return rowView;
    }

    class ViewHolder {
        protected CheckBox checkboxItem;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Contract for a collaborator that supplies a list of strings through getArray.
     */
    public interface CallBack {
        public ArrayList<String> getArray();
    }
}
