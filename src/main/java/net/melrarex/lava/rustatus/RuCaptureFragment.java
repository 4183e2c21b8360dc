/*
 * Records RU capture picks for one retailer. RuCapturePresenter loads the brand and segment rows,
 * which are shown through RuCaptureDemoAdapter, whose static fields hold the picks, counts and
 * selected names. The user picks a start date, enters a bill number, can undo the latest pick, and
 * moves on to RuCaptureBrandWiseFragment. Those statics, together with the static
 * lastSelectedGroup, are copied into a RuCaptureRequest and written to Paper under a key built
 * from the retailer code, both on Show and in onDestroy. init reads that request back, so a
 * returning user sees the earlier picks, counts and dates.
 */
package net.melrarex.lava.rustatus;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.calllogs.models.OnBackRefreshListner;
import net.melrarex.lava.marketvisit.ui.MarketVisitMainActivity;
import net.melrarex.lava.network.PaperDbKeys;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.rustatus.model.BrandSegment;
import net.melrarex.lava.rustatus.model.BrandWisePreviousShareData;
import net.melrarex.lava.rustatus.model.RuCaptureRequest;
import net.melrarex.lava.rustatus.presenter.RuCapturePresenter;
import net.melrarex.lava.rustatus.view.RuCaptureBrandWiseFragment;

/**
 * Receives its own button clicks, returns from child screens through onBackRefresh, presenter
 * results through the ViewContract methods, and the chosen start date through onDateSet.
 */
public class RuCaptureFragment extends Fragment implements View.OnClickListener, OnBackRefreshListner, ViewContract<RuCaptureBrandsSegmentResponse>, DatePickerDialog.OnDateSetListener {

    private PaperButton btnDelete, btn_show;
    private LinearLayout    layoutView,linearLastEntryDate;
    Context context;
    RuCaptureDemoAdapter    adapter;
    ArrayList<BrandSegmentPOJO> list = new ArrayList<>();
    public String  retailerCode,outLetName;
    public EditText editTextDate,edtBillno;
    public ImageButton imageCalenderDate;
    public TextView txt_sum_of_total_entries,txtEndDate;
    private ListView    listView;
    private ProgressDialog progressDialog;
    /**
     * Order in which brand and segment pairs were picked, each entry being brand and segment
     * joined by an underscore. The delete dialog undoes only its last element. Being static, it
     * outlives this fragment, and init replaces it with the stored request's list.
     */
    public static  ArrayList<String>    lastSelectedGroup = new ArrayList<>();
    private String      fragmentId, activityId;
    BrandSegment        brandSegment;
    private TextView        textViewShow;

    /**
     * Previous share data from the last successful load, passed on in every request built by
     * getSelectedData. It stays null until showData receives a non-empty list.
     */
    private HashMap<String,BrandWisePreviousShareData>  previousShareDataHashMap;
    RuCaptureRequest    ruCaptureRequest;



    public RuCaptureFragment() {
    }

    /**
     * Resetting the adapter's shared pick state here keeps picks from another retailer from
     * carrying over before init reloads this retailer's saved request.
     */
    public RuCaptureFragment(String retailerCode,String outLetName) {
        this.retailerCode = retailerCode;
        this.outLetName   = outLetName;
        // Kept in the arguments as well, so a fragment restored after a rotation has its retailer.
        Bundle args = new Bundle();
        args.putString("retailerCode", retailerCode);
        setArguments(args);
        clearStaticData();

    }

    /**
     * Resets the adapter's static counter and selections. The three maps are emptied in place
     * rather than replaced, so every other reference to the same map objects sees them empty too.
     */
    static void clearStaticData() {
        RuCaptureDemoAdapter.count = 0;
        RuCaptureDemoAdapter.selectedBrand = null;
        RuCaptureDemoAdapter.selectedSegment = null;
        if (RuCaptureDemoAdapter.selectedValue != null) {
            RuCaptureDemoAdapter.selectedValue.clear();
        }
        if (RuCaptureDemoAdapter.selectedCount != null) {
            RuCaptureDemoAdapter.selectedCount.clear();
        }
        if (RuCaptureDemoAdapter.selectedTotalCount != null) {
            RuCaptureDemoAdapter.selectedTotalCount.clear();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-argument constructor, used when the system recreates the fragment, leaves
        // retailerCode null, so it is read back from the arguments set by the two-argument
        // constructor.
        if (retailerCode == null && getArguments() != null)
            retailerCode = getArguments().getString("retailerCode");
        fragmentId = getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ru_capture, container, false);
        ((MarketVisitMainActivity) getActivity()).setTitle("RU Capture");
        init(view);
        context = getContext();
        // The presenter loads the brand and segment rows for this retailer and answers through the
        // ViewContract methods below. init has already created the progress dialog and found the
        // list by this point, and context is set for the delete dialog.
        new RuCapturePresenter(this).startProcess(retailerCode, null);
        return view;
    }

    private void init(View view) {
        btnDelete = (PaperButton) view.findViewById(R.id.btn_delete);
        btn_show = (PaperButton) view.findViewById(R.id.btn_show);
        listView = (ListView) view.findViewById(R.id.listview);
        linearLastEntryDate=(LinearLayout)view.findViewById(R.id.linearLastEntryDate);
        editTextDate = (EditText) view.findViewById(R.id.edittext_date);
        edtBillno = (EditText) view.findViewById(R.id.Bill_no);


        txtEndDate = (TextView)view.findViewById(R.id.txtEndDate);
        imageCalenderDate = (ImageButton)view.findViewById(R.id.image_calender_date);

        txt_sum_of_total_entries = (TextView) view.findViewById(R.id.sum_of_total_entries);
        btnDelete.setOnClickListener(this);
        btn_show.setOnClickListener(this);
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Please wait...");
        progressDialog.setCanceledOnTouchOutside(false);
        txt_sum_of_total_entries.setText("" + RuCaptureDemoAdapter.count);
        // retailerCode must be non-null here. The trimmed code forms the same key that the Show
        // button writes, so picks saved earlier are restored into the adapter's statics.
        String key = PaperDbKeys.KEY_RU_CAPTURE_NEW + retailerCode.trim();
        final RuCaptureRequest request = Paper.book(PaperDbKeys.DB_RU_CAPTURE_NEW).read(key);
        if (request != null) {
                RuCaptureDemoAdapter.count = request.getTotalCount();
                RuCaptureDemoAdapter.selectedValue = request.getSelectedValue();
                RuCaptureDemoAdapter.selectedCount = request.getSelectedCount();
                RuCaptureDemoAdapter.selectedTotalCount = request.getSelectedTotalCount();
                RuCaptureDemoAdapter.selectedSegment = request.getSelectedSegment();
                RuCaptureDemoAdapter.selectedBrand = request.getSelectedBrand();
                // isBrandSelected is derived rather than stored: it is true only when the saved
                // brand name is non-empty.
                if (Utilities.isNotNullOrEmpty(request.getSelectedBrand())) {
                    RuCaptureDemoAdapter.isBrandSelected = true;
                } else {
                    RuCaptureDemoAdapter.isBrandSelected = false;
                }
                this.brandSegment = request.brandSegment;
                // Assigns the static list through the instance, so the undo order from the saved
                // request replaces the one held in memory.
                this.lastSelectedGroup = request.lastSelectedGroup;
                txt_sum_of_total_entries.setText("" + request.getTotalCount());
                editTextDate.setText(request.getStartDate());
                txtEndDate.setText(request.getEndDate());
                edtBillno.setText(request.getBillNumber());
        }

        imageCalenderDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDateimageClick();
            }
        });
        editTextDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDateClick();
            }
        });

    }

    @Override
    public HashMap<String, String> validationText() {
        return null;
    }

    @Override
    public void onClick(View view) {

        // On a valid form the current picks are saved first, and then the brand-wise screen is
        // added over this one, which stays in the container. The back stack entry lets Back return
        // here.
        if (view.getId() == R.id.btn_show) {
            if (isValid()) {
                ruCaptureRequest = getSelectedData();
                String key = PaperDbKeys.KEY_RU_CAPTURE_NEW + retailerCode.trim();
                Paper.book(PaperDbKeys.DB_RU_CAPTURE_NEW).write(key, ruCaptureRequest);
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.add(R.id.market_visit_container, new RuCaptureBrandWiseFragment(ruCaptureRequest));
                ft.addToBackStack("ValidateRuStatusFragment");
                ft.commit();
            }
        } else if (view.getId() == R.id.btn_delete) {

            // An empty counter text or "0" means there is no pick to undo, so no dialog is shown.
            if (!Utilities.isNotNullOrEmpty(txt_sum_of_total_entries.getText().toString()) || txt_sum_of_total_entries.getText().toString().equalsIgnoreCase("0")) {
                Toast.makeText(getContext(), "No value found", Toast.LENGTH_LONG).show();
            } else {
                openLastItemDeletedDialog();
            }
        }
    }

    @Override
    public void onBackRefresh(Object object) {
        // Picks made on other screens change the static count, so the label is refreshed from it
        // when the user comes back.
        txt_sum_of_total_entries.setText("" + RuCaptureDemoAdapter.count);
    }

    @Override
    public void showData(RuCaptureBrandsSegmentResponse ruCaptureBrandsSegmentResponse) {
        if (ruCaptureBrandsSegmentResponse != null) {
            // Success is signalled by the error field equalling "false", ignoring case. Any other
            // value, or a null response, shows the network error toast. brandSegment is kept even
            // when the list turns out to be empty.
            if (ruCaptureBrandsSegmentResponse.getError().equalsIgnoreCase("false")) {
                if (ruCaptureBrandsSegmentResponse.brandSegmentPOJOList != null) {
                    brandSegment = ruCaptureBrandsSegmentResponse.getData();
                    if(ruCaptureBrandsSegmentResponse.brandSegmentPOJOList.size() > 0) {
                        list = ruCaptureBrandsSegmentResponse.brandSegmentPOJOList;
                        previousShareDataHashMap = ruCaptureBrandsSegmentResponse.previousShare;
                        adapter = new RuCaptureDemoAdapter(list, getContext(), this);
                        listView.setAdapter(adapter);
                    }else{
                        showMessage("No data found");
                    }
                }else{
                    showMessage("No data found");
                }
            } else {
                showMessage(getString(R.string.toast_network_error));
            }
        }else{
            showMessage(getString(R.string.toast_network_error));
        }
    }
    @Override
    public void showProgress() {
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        progressDialog.hide();
    }

    @Override
    public void showMessage(String message) {
        Utilities.showLongToast(getActivity(), message);
    }

    @Override
    public void onError(Exception e) {
        Utilities.showLongToast(getActivity(), e.getMessage());
    }

    public void onDateimageClick(){
        dateDialog();
    }

    public void onDateClick(){
        dateDialog();
    }

    public void dateDialog(){
        final Calendar now = Calendar.getInstance();
        final Calendar geDate = Calendar.getInstance();

        int currentYear =  now.get(Calendar.YEAR);
        int currentMonth = now.get(Calendar.MONTH);
        int currentDay =   now.get(Calendar.DAY_OF_MONTH);
        Date current_date = new Date();
        Date current_date_Max =  new Date();
        // The picker opens on today's date, although the limits set below may place today outside
        // the allowed range.
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this,currentYear, currentMonth, currentDay);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            datePickerDialog.getDatePicker().setCalendarViewShown(true);
            datePickerDialog.getDatePicker().setSpinnersShown(false);
        }
        // Latest selectable date: today minus the configured number of days
        Calendar c2 = Calendar.getInstance();
        c2.setTime(current_date_Max);
        // A stored value that is not a decimal integer makes parseInt throw. With a stored count
        // of 3, the latest selectable day is three days before today.
        c2.add(Calendar.DATE, -Integer.valueOf(Integer.parseInt((String)Paper.book(PaperDbKeys.DB_RU_CAPTURE_NEW).read(PaperDbKeys.KEY_RU_CAPTURE_NO_OF_DAYS))));

        // Earliest selectable date: 45 days back
        Calendar c = Calendar.getInstance();
        c.setTime(current_date);
        // Together with the maximum above, a stored count of 3 lets the user pick from 45 days
        // back up to 3 days back.
        c.add(Calendar.DATE, -(45));

        Date minFor = c.getTime();
        Date maxFor = c2.getTime();

        Calendar max1=Calendar.getInstance();
        datePickerDialog.getDatePicker().setMinDate(minFor.getTime());
        datePickerDialog.getDatePicker().setMaxDate(maxFor.getTime());

        String LastDateFromPreference=PreferenceUtils.getFromSharedPreferences("CAPTURE_RU_LAST_ENTRY_DATE"+retailerCode,getContext());
        // The last entry date saved in shared preferences for this retailer is split on hyphens
        // into three numbers and passed to updateDate. One is subtracted from the middle part
        // because the picker counts months from zero. A value without three hyphen-separated
        // numbers throws.
        if (Utilities.isNotNullOrEmpty(LastDateFromPreference)&&LastDateFromPreference!=null){
            String[] dateVal = LastDateFromPreference.split("-");
            String day = dateVal[0];
            String month = dateVal[1];
            String year = dateVal[2];
            datePickerDialog.updateDate(Integer.parseInt(day),Integer.parseInt(month)-1, Integer.parseInt(year));
        }
        datePickerDialog.show();
    }


    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // The picker reports months counted from zero, so one is added before formatting.
        int month = monthOfYear + 1;
        populateSetDate(year, month, dayOfMonth);
    }

    private void populateSetDate(int year, int month, int day) {
        // Day and month are zero-padded to two digits, giving text such as 05-03 followed by the
        // year. The if chain below then writes the same text again.
        editTextDate.setText(new StringBuilder().append(day<10?"0"+day:day)
                .append("-").append(month<10?"0"+month:month).append("-").append(year));
        if(day<10&&month<10)
            editTextDate.setText("0"+day+"-"+"0"+month+"-"+year);
        else if(day<10&&month>=10)
            editTextDate.setText("0"+day+"-"+month+"-"+year);
        else if(day>=10&&month<10)
            editTextDate.setText(day+"-"+"0"+month+"-"+year);
        else
            editTextDate.setText(day+"-"+month+"-"+year);

        linearLastEntryDate.setVisibility(View.VISIBLE);
        Calendar cal = Calendar.getInstance();
        // The end date is the start plus the stored day count, minus one. Starting on the 10th
        // with a count of 7, the calendar is set to the 9th and moved forward 7 days to the 16th,
        // so the range covers 7 days. Calendar is lenient, so a day of 0 rolls back to the
        // previous month's last day.
        cal.set(year, month - 1, day-1);
        cal.add(Calendar.DATE,Integer.valueOf(Integer.parseInt((String)Paper.book(PaperDbKeys.DB_RU_CAPTURE_NEW).read(PaperDbKeys.KEY_RU_CAPTURE_NO_OF_DAYS))));
        txtEndDate.setText(DateTimeFormatter.getFormat(cal.getTimeInMillis(),"dd-MM-yyyy"));
    }

    /**
     * Asks for confirmation, then undoes the most recent entry of lastSelectedGroup in every
     * shared structure of the adapter.
     */
    private void openLastItemDeletedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View alertcustomdialog = layoutInflater.inflate(R.layout.alert_confirm_exit, null);
        TextView text_dialog_title = (TextView) alertcustomdialog.findViewById(R.id.textView_dialog_title);
        TextView textView_alertContentline1 = (TextView) alertcustomdialog.findViewById(R.id.textView_alertContentline1);
        TextView textView_alertContentline2 = (TextView) alertcustomdialog.findViewById(R.id.textView_alertContentline2);
        text_dialog_title.setText(context.getString(R.string.confirm));
        textView_alertContentline1.setVisibility(View.GONE);
        textView_alertContentline2.setText(context.getResources().getString(R.string.alert_msg_confirm_want_to_delete));
        builder.setView(alertcustomdialog);
        builder.setCancelable(false);
        builder.setPositiveButton(context.getResources().getString(R.string.button_text_yes),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            // With an empty lastSelectedGroup the index is -1 and get throws. The
                            // catch below then shows the error toast before anything has been
                            // changed.
                            String lastItemSelection = lastSelectedGroup.get(lastSelectedGroup.size() - 1);
                            String[] lastItem = lastItemSelection.split("_");
                            String brandName = " ", segmentNam = " ";
                            // An entry that does not split into exactly two parts leaves both
                            // names as a single space. The map lookups below then find nothing,
                            // and only the counter and the group list change.
                            if (lastItem != null && lastItem.length == 2) {
                                brandName = lastItem[0].trim();
                                segmentNam = lastItem[1].trim();
                            }
                            // selectedValue maps a brand to its picked segments. A brand whose
                            // last segment is removed is dropped, so the map holds only brands
                            // with picks, which the check in isValid counts on.
                            if (RuCaptureDemoAdapter.selectedValue.get(brandName) != null && RuCaptureDemoAdapter.selectedValue.get(brandName).contains(segmentNam)) {
                                RuCaptureDemoAdapter.selectedValue.get(brandName).remove(segmentNam);
                                if (RuCaptureDemoAdapter.selectedValue.get(brandName).size() == 0) {
                                    RuCaptureDemoAdapter.selectedValue.remove(brandName);
                                }
                            }

                            // selectedCount and selectedTotalCount are keyed by brand and segment
                            // joined by a hyphen, unlike the underscore form used in
                            // lastSelectedGroup.
                            String key = brandName.trim()+"-"+segmentNam.trim();
                            RuCaptureDemoAdapter.selectedCount.remove(key);
                            Integer value = RuCaptureDemoAdapter.selectedTotalCount.get(key);
                            if (value != null) {
                                // The per-pair total drops by one, and the key is removed when it
                                // reaches zero: a total of 2 becomes 1, while a total of 1 removes
                                // the key.
                                RuCaptureDemoAdapter.selectedTotalCount.put(key, value - 1);
                                if ((value - 1) == 0) {
                                    RuCaptureDemoAdapter.selectedTotalCount.remove(key);
                                }
                            }
                            RuCaptureDemoAdapter.count--;
                            // remove(Object) deletes the first equal string, so with duplicate
                            // entries the earliest copy is the one removed.
                            lastSelectedGroup.remove(lastItemSelection);
                            Toast.makeText(getContext(), "Deleted successfully", Toast.LENGTH_SHORT).show();
                            // The adapter and the counter label are refreshed so the list and the
                            // total show the undo at once.
                            adapter.notifyDataSetChanged();
                            txt_sum_of_total_entries.setText("" + RuCaptureDemoAdapter.count);
                            dialog.cancel();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getContext(), "Some error occured", Toast.LENGTH_LONG).show();
                        }
                    }
                });
        builder.setNegativeButton(context.getResources().getString(R.string.button_text_no),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    /**
     * Checks run in order and stop at the first failure, showing one message: start date, then at
     * least one brand in selectedValue, then the bill number.
     */
    private boolean isValid() {
        if(!Utilities.isNotNullOrEmpty(editTextDate.getText().toString())){
            showMessage("Please enter start date");
            return false;
        }

        if ((RuCaptureDemoAdapter.selectedValue == null || RuCaptureDemoAdapter.selectedValue.size() < 1)) {
            showMessage("Please select brand and segment");
            return false;
        }
        if(!Utilities.isNotNullOrEmpty(edtBillno.getText().toString())){
            showMessage("Please enter bill no. of last entry");
            return false;
        }

        return true;
    }

    /**
     * Copies the current form text and the adapter's statics into a new request. The maps and the
     * group list are handed over by reference, so later picks change the same objects the request
     * holds.
     */
    RuCaptureRequest    getSelectedData() {
        ruCaptureRequest = new RuCaptureRequest();
        ruCaptureRequest.setTotalCount(RuCaptureDemoAdapter.count);
        ruCaptureRequest.setBillNumber(edtBillno.getText().toString().trim());
        ruCaptureRequest.setStartDate(editTextDate.getText().toString().trim());
        ruCaptureRequest.setEndDate(txtEndDate.getText().toString().trim());
        ruCaptureRequest.setSelectedValue(RuCaptureDemoAdapter.selectedValue);
        ruCaptureRequest.setRetailerCode(retailerCode);
        ruCaptureRequest.setSelectedCount(RuCaptureDemoAdapter.selectedCount);
        ruCaptureRequest.setSelectedTotalCount(RuCaptureDemoAdapter.selectedTotalCount);
        ruCaptureRequest.setSelectedBrand(RuCaptureDemoAdapter.selectedBrand);
        ruCaptureRequest.setSelectedSegment(RuCaptureDemoAdapter.selectedSegment);
        ruCaptureRequest.setPreviousShare(previousShareDataHashMap);
        ruCaptureRequest.lastSelectedGroup=lastSelectedGroup;
        ruCaptureRequest.brandSegment=brandSegment;
        return ruCaptureRequest;
    }

    @Override
    public void onDestroy() {
        // Picks are saved on every destroy, even without Show, so init can restore them for this
        // retailer next time. Only the brand, segment, counter and flag are reset afterwards; the
        // maps stay until clearStaticData or the next init replaces them.
        ruCaptureRequest = getSelectedData();
        Paper.book(PaperDbKeys.DB_RU_CAPTURE_NEW).write(PaperDbKeys.KEY_RU_CAPTURE_NEW+ruCaptureRequest.getRetailerCode(), ruCaptureRequest);
        RuCaptureDemoAdapter.selectedBrand = null;
        RuCaptureDemoAdapter.selectedSegment = null;
        RuCaptureDemoAdapter.count = 0;
        RuCaptureDemoAdapter.isBrandSelected = false;
        super.onDestroy();
    }

    /**
     * Blocks typed angle brackets: input whose text is contained in "<>" is replaced by nothing,
     * and other input is kept because returning null accepts it. setFilters replaces any filters
     * the field already had.
     */
    private void disableSpecialChar(EditText editText){
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if(source != null && "<>".contains(("" + source)))
                    return "";
                return null;
            }
        };
        editText.setFilters(new InputFilter[] { filter });

    }

}
