/*
 * Lists captured sample entries in a RecyclerView, each row showing date, brand, model and price,
 * plus an icon that opens an edit/delete chooser. Choosing edit passes the row's entry to the
 * click listener. Choosing delete stores the row position in deletedPosition and opens a
 * CustomDialog with this adapter as its DialogActions, so the dialog's yes, no and ok callbacks
 * come back here. A yes answer sends a "Delete" request to the presenter carrying the retailer
 * code, the id and the position.
 */
package net.melrarex.lava.marketvisit.capturesampleru.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;

import net.melrarex.lava.R;
import net.melrarex.lava.marketvisit.capturesampleru.model.ShelfBillBookCommon;
import net.melrarex.lava.marketvisit.capturesampleru.presenter.CaptureSampleRuPresenter;
import net.melrarex.lava.marketvisit.model.DialogActions;
import net.melrarex.lava.marketvisit.model.OnItemClickListener;
import net.melrarex.lava.parser.DateTimeParser;

public class CaptureSampleRuAdapter extends RecyclerView.Adapter<CaptureSampleRuAdapter.MyViewHolder> implements DialogActions<Object> {
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textBrand, textModel, textQuantity, textDate;
        ImageView editDelete;

        public MyViewHolder(View view) {
            super(view);
            textDate = (TextView) view.findViewById(R.id.textview_date);
            textBrand = (TextView) view.findViewById(R.id.textview_brand);
            textModel = (TextView) view.findViewById(R.id.textview_model);
            // Despite its name, textQuantity is looked up from the unit-price view and receives
            // getPrice in onBindViewHolder.
            textQuantity = (TextView) view.findViewById(R.id.textview_unit_price);
            editDelete = (ImageView) view.findViewById(R.id.imageview_edit_delete);
        }
    }

    private List<ShelfBillBookCommon> mDataSet;
    Context mContext;
    private OnItemClickListener mClickListener;
    /**
     * Confirmation dialog opened by the delete choice, kept so the DialogActions callbacks can
     * dismiss it; it is null until delete is first chosen.
     */
    CustomDialog customDialog;
    /**
     * Row index chosen for deletion, written by the delete click and read later by onYesClick.
     */
    int deletedPosition;
    CaptureSampleRuPresenter presenter;

    public CaptureSampleRuAdapter(List<ShelfBillBookCommon> mDataSet, Context mContext, CaptureSampleRuPresenter presenter, OnItemClickListener mClickListener) {
        this.mDataSet = mDataSet;
        this.mContext = mContext;
        this.mClickListener = mClickListener;
        this.presenter = presenter;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.capture_ru_row, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int listPosition) {
        // Captured by the icon's click listener, so the listener holds the position the row had
        // when it was bound.
        final int position = listPosition;
        ShelfBillBookCommon shelfBillBookCommon = mDataSet.get(position);
        holder.textBrand.setText(shelfBillBookCommon.getBrandName());
        holder.textModel.setText(shelfBillBookCommon.getModelName());
        holder.textQuantity.setText(shelfBillBookCommon.getPrice());
        // DateTimeParser.uiDateNoTimeFormat turns the stored date into the date text shown, using
        // the context.
        holder.textDate.setText(DateTimeParser.uiDateNoTimeFormat(mContext, shelfBillBookCommon.getDate()));
        holder.editDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDialog(position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    @Override
    public void onDone(Object data) {
        // Reached from the dialog's ok button; the dialog opened in openDialog is in two-button
        // mode, so that button's layout is hidden there.
        customDialog.dismiss();
    }

    @Override
    public void onYesClick() {
        // The presenter's "Delete" process receives the keys RETAILER_CODE, DATE and POSITION;
        // DATE carries the entry's id, not its date.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("RETAILER_CODE", mDataSet.get(deletedPosition).getRetailerCode());
        hashMap.put("DATE", "" + mDataSet.get(deletedPosition).getId());
        hashMap.put("POSITION", "" + deletedPosition);
        presenter.startProcess("Delete", hashMap);
        customDialog.dismiss();
    }

    @Override
    public void onNoClick() {
        customDialog.dismiss();
    }

    /**
     * Builds a new untitled chooser each time the icon is tapped; position identifies the row that
     * edit or delete acts on.
     */
    private void openDialog(int position) {

        final Dialog dialogEditDelete = new Dialog(mContext);
        dialogEditDelete.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogEditDelete.setContentView(R.layout.alert_bill_book_action);
        final TextView editView = (TextView) dialogEditDelete.findViewById(R.id.textView_alert_bill_book_action_edit);
        final TextView deleteView = (TextView) dialogEditDelete.findViewById(R.id.textView_alert_bill_book_action_delete);
        editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chooser is cancelled first so it is already closed when the listener takes
                // over.
                dialogEditDelete.cancel();
                mClickListener.onItemClick(mDataSet.get(position));
            }
        });

        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Stored before the confirmation shows, because onYesClick takes no parameters and
                // reads the row from this field.
                deletedPosition = position;
                // The message is the delete-confirmation text, the title is the confirm string,
                // and false selects the yes/no layout.
                customDialog = new CustomDialog(mContext, CaptureSampleRuAdapter.this, mContext.getResources().getString(R.string.alert_msg_confirm_want_to_delete), mContext.getResources().getString(R.string.confirm), false);
                customDialog.show();
                // With cancel disabled, back presses and outside taps cannot close it, so it
                // closes only through the yes or no callbacks here.
                customDialog.setCancelable(false);
                dialogEditDelete.cancel();
            }
        });
        dialogEditDelete.show();
    }
}
