/*
 * RecyclerView adapter that shows one row per volume entry: model name, last month, last month to
 * date and current month, plus an up or down arrow. The arrow comes from comparing the current
 * month with last month to date. Each row uses fragment_purchase_status_row, and a single trailing
 * ".0" is trimmed from the figures.
 */
package net.melrarex.lava.purchasestatus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import net.melrarex.lava.R;
import net.melrarex.lava.dto.SalesStatusDetailsDTO;

public class PurchaseStatusCountAdapter extends RecyclerView.Adapter<PurchaseStatusCountAdapter.MyViewHolder> {

    private static String indianRupeeSign = " \u20b9";

    Context mContext;
    private ArrayList<SalesStatusDetailsDTO> mDataSet;

    /**
     * Looks up the row's views once when the row is inflated, so binding only sets text and
     * visibility.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tVModelName;
        TextView lastMonthAmount;
        TextView lastMonthTillDateAmount;
        TextView CurrentMountAchievementAmount;
        ImageView positive;
        ImageView negetive;

        public MyViewHolder(View pView) {
            super(pView);
            this.tVModelName = (TextView) pView.findViewById(R.id.textview_modelname);
            this.lastMonthAmount = (TextView) pView.findViewById(R.id.textview_lastmonth_amt);
            this.lastMonthTillDateAmount = (TextView) pView.findViewById(R.id.textview_lastmonth_till_date_amt);
            this.CurrentMountAchievementAmount = (TextView) pView.findViewById(R.id.textview_currentmonth_achivement_amt);
            this.positive = (ImageView) pView.findViewById(R.id.imageview_positive);
            this.negetive = (ImageView) pView.findViewById(R.id.imageview_negetive);


        }
    }


    /**
     * The list passed in is kept by reference and read on every bind and count.
     */
    public PurchaseStatusCountAdapter(ArrayList<SalesStatusDetailsDTO> pData, Context pContext) {
        mDataSet = pData;
        this.mContext = pContext;
    }

    @Override
    public PurchaseStatusCountAdapter.MyViewHolder onCreateViewHolder(ViewGroup pParent, int pViewType) {

        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(pParent.getContext()).inflate(R.layout.fragment_purchase_status_row, pParent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);

        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder pHolder, final int pPosition) {
        DecimalFormat df = new DecimalFormat("0.00");
        df.setMaximumFractionDigits(2);


        TextView tVModelName = pHolder.tVModelName;
        tVModelName.setText(mDataSet.get(pPosition).getModelName().toString());

        TextView tVlastMonthAmount = pHolder.lastMonthAmount;
        // The regex removes only a final ".0": "12.0" shows as "12", while "12" and "12.50" are
        // left unchanged.
        tVlastMonthAmount.setText(mDataSet.get(pPosition).getLastMonth().toString().replaceAll("\\.0$", ""));

        TextView lastMonthTillDateAmount = pHolder.lastMonthTillDateAmount;
        lastMonthTillDateAmount.setText(mDataSet.get(pPosition).getLastMonthTillDate().toString().replaceAll("\\.0$", ""));

        TextView CurrentMountAchievementAmount = pHolder.CurrentMountAchievementAmount;
        CurrentMountAchievementAmount.setText(mDataSet.get(pPosition).getCurrentMonthAchievement().toString().replaceAll("\\.0$", ""));


        // Parses the figures as floats for the comparison only; the text shown is the string set
        // above.
        float lastMonthTillDate = Float.parseFloat(mDataSet.get(pPosition).getLastMonthTillDate());
        float currentMonthAchievement = Float.parseFloat(mDataSet.get(pPosition).getCurrentMonthAchievement());

        // A fall against last month to date shows only the negative icon, and a rise shows only
        // the positive one. The inner else is reached only when a value is NaN, since then !=
        // holds but neither comparison does.
        if (lastMonthTillDate != currentMonthAchievement) {
            if (lastMonthTillDate > currentMonthAchievement) {
                pHolder.positive.setVisibility(View.GONE);
                pHolder.negetive.setVisibility(View.VISIBLE);
            } else if (lastMonthTillDate < currentMonthAchievement) {
                pHolder.positive.setVisibility(View.VISIBLE);
                pHolder.negetive.setVisibility(View.GONE);
            } else {
                pHolder.positive.setVisibility(View.INVISIBLE);
                pHolder.negetive.setVisibility(View.GONE);
            }

        } else {
            // Equal figures hide both icons; the positive one is INVISIBLE, so it keeps its space
            // in the layout, while the negative one is GONE.
            pHolder.positive.setVisibility(View.INVISIBLE);
            pHolder.negetive.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }
}
