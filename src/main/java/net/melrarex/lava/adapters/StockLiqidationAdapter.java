/*
 * Shows stock liquidation items with model name, quantity, ageing days and an action, and writes
 * back to the database while binding. For each row getView reads temp records with the same model
 * name, asks the main loader for the quantity, computes days since the placement date and saves
 * them into the item. When a temp record has a non-blank action, that action replaces the item's
 * action and is saved; otherwise the item's own action or "Edit" is shown. The holder and
 * elapsedDays fields are shared by all rows and hold meaningful values only during the current
 * getView call.
 */
package net.melrarex.lava.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.StockLiquidationDataLoader;
import net.melrarex.lava.dataloaders.StockLiquidationDataLoaderTemp;
import net.melrarex.lava.dto.StockLiquidationDTO;
import net.melrarex.lava.dto.StockLiquidationDTOTemp;

public class StockLiqidationAdapter extends ArrayAdapter<StockLiquidationDTO> {

    /**
     * Public and the same list passed in, so callers and getArray see the ages and actions saved
     * during binding.
     */
    public ArrayList<StockLiquidationDTO> array;

    /**
     * Points at the holder of the row being bound; each getView replaces it.
     */
    private ViewHolder holder;
    private Context context;
    /**
     * Written by totalAgeingDays or printDifference and read immediately after, within the same
     * bind.
     */
    private long elapsedDays;
    private ArrayList<StockLiquidationDTOTemp> tempArrayList;
    private ArrayList<StockLiquidationDTOTemp> tempArray;
    private LinearLayout layout;


    public StockLiqidationAdapter(Context contex, int resource, ArrayList<StockLiquidationDTO> dtos,ArrayList<StockLiquidationDTOTemp> dtos2) {
        // The ArrayAdapter's own list stays empty; the count comes from array.
        super(contex, android.R.layout.simple_list_item_1);
        this.context = contex;
        array = dtos;
        tempArray = dtos2;
    }

    @Override
    public int getCount() {
        return array.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final StockLiquidationDTO stockLiquidationDTO = array.get(position);
        StockLiquidationDataLoader dataLoader = new StockLiquidationDataLoader(context);
        tempArrayList = new ArrayList<>();
        StockLiquidationDataLoaderTemp dataLoaderTemp = new StockLiquidationDataLoaderTemp(context);
        String column = "model_name = ? ";
        String[] selectionArgs1 = {String.valueOf(stockLiquidationDTO.getModelName())};
        // Only the first matching temp record's action is used below.
        tempArrayList = dataLoaderTemp.read(column, selectionArgs1, null, null, null);
        // The holder is cached in the view tag, so a recycled row keeps what the previous bind
        // set. editTextView is shown or hidden on every bind.
        if (convertView == null){
            holder = new ViewHolder();
            convertView = ((Activity) context).
                    getLayoutInflater().inflate(
                            R.layout.stock_liquidation_row_item, null);

            holder.modelName = (TextView) convertView.findViewById(R.id.model_name);
            holder.quantity = (TextView) convertView.findViewById(R.id.quantity);
            holder.action = (TextView)convertView.findViewById(R.id.action);
            holder.ageingDays = (TextView) convertView.findViewById(R.id.ageing_days);
            holder.editTextView  = (TextView) convertView.findViewById(R.id.action_redeployment);

            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.modelName.setText(stockLiquidationDTO.getModelName());

        try {
            // Any exception is printed and the quantity text is left as it was.
            int quantity = dataLoader.getQuantity(stockLiquidationDTO.getItemCode(),stockLiquidationDTO.getRetailerCode());
            holder.quantity.setText(""+quantity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //Show Redeployment
        if(stockLiquidationDTO != null && stockLiquidationDTO.getAction().equalsIgnoreCase("Redeployment")){
            holder.editTextView.setVisibility(View.VISIBLE);
        } else {
            holder.editTextView.setVisibility(View.GONE);
        }
        // Replaces the text set above with the model name plus two trailing spaces.
        holder.modelName.setText(stockLiquidationDTO.getModelName()+"  ");
        // The result lands in the elapsedDays field. If the placement date fails to parse, 0 is
        // shown and saved.
        totalAgeingDays(stockLiquidationDTO.getPlacementDate());
        holder.ageingDays.setText("" + elapsedDays);
        stockLiquidationDTO.setModelAgeingDays("" + elapsedDays);
        // Saves the recomputed age on every bind, so scrolling the list alone writes to the
        // database.
        dataLoader.update(stockLiquidationDTO);
        //Check if DB contains action field blank then save data into DB
        if(stockLiquidationDTO != null && stockLiquidationDTO.getAction().equalsIgnoreCase("")){
            // A blank action takes the first temp record's action when it has one and saves it
            // into the item; with no usable temp action the cell shows "Edit".
            if(tempArrayList != null && tempArrayList.size() > 0){
                String action = tempArrayList.get(0).getAction();
                if(action != null && !action.equalsIgnoreCase("")){
                    holder.action.setText(action);
                    stockLiquidationDTO.setAction(action);
                    dataLoader.update(stockLiquidationDTO);
                    // Needed because the visibility check above ran while the action was still
                    // blank and hid the view.
                    if(action.equalsIgnoreCase("Redeployment")){
                        holder.editTextView.setVisibility(View.VISIBLE);
                    }
                }else
                    holder.action.setText("Edit");
            }else
                holder.action.setText("Edit");
        }else {
            // A non-blank action is still replaced by a non-blank temp action, which is saved;
            // otherwise the item's own action is shown.
            if(tempArrayList != null && tempArrayList.size() > 0){
                String action = tempArrayList.get(0).getAction();
                if(action != null && !action.equalsIgnoreCase("")){
                    holder.action.setText(action);
                    stockLiquidationDTO.setAction(action);
                    dataLoader.update(stockLiquidationDTO);
                }else
                    holder.action.setText(stockLiquidationDTO.getAction());
            }else
                holder.action.setText(stockLiquidationDTO.getAction());
        }

        return convertView;
    }

    /**
     * Today's date is formatted and parsed back with the same resource pattern, so both dates keep
     * only the fields that pattern carries; a parse failure sets elapsedDays to 0.
     */
    private void totalAgeingDays(String inputDate) {
        String requiredFormat = context.getResources().getString(R.string.date_format_two);
        SimpleDateFormat format = new SimpleDateFormat(requiredFormat);
        String currentDate = format.format(new Date());
        try {
            Date fromDate = format.parse(inputDate);
            Date toDate = format.parse(currentDate);

            printDifference(fromDate, toDate);
        } catch (ParseException e) {
            elapsedDays = 0;
            e.printStackTrace();
        }
    }

    /**
     * Integer division drops any part day: a gap of 10 days and 5 hours (882,000,000 ms) gives 10,
     * and a placement date in the future gives a negative count.
     */
    private void printDifference(Date fromDate, Date toDate) {
        // calculate the difference in milliseconds
        long difference = toDate.getTime() - fromDate.getTime();

        // calculate the difference in days
        elapsedDays = difference/(1000 * 60 * 60 *24);

    }

	/**
	 * Returns the live list, including values written during binding.
	 */
	public ArrayList<StockLiquidationDTO> getArray(){
        return array;
    }


    /**
     * Stored in each row's tag so a recycled row reuses its looked-up views.
     */
    private static class ViewHolder{
		
		protected TextView modelName;
		protected TextView quantity;
        protected TextView editTextView;
		protected TextView action;
		protected TextView ageingDays;
		
	}

}
