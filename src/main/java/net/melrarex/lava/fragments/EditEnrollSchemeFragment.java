/*
 * Lets a retailer view and change the accepted target of one scheme enrollment. onCreateView reads
 * the scheme master id and scheme type from the fragment arguments, loads the retailer's scheme
 * target rows and the scheme's slabs through local data loaders, and fills the header views, the
 * spinner and the slab list. Typing a target calls updateSlabs, which flags the slab whose
 * inclusive min–max range holds it, and choosing a spinner entry rebuilds the list around the
 * retailer's stored target. The save button runs editSchemeEnrollment, which writes the slab flags
 * to the database and then posts the enrollment to the server or, with no network, stores it
 * locally marked offline. The fields adapter, arraySlabs and targetValueEdit are shared by these
 * steps, so adapter must exist before the first text change.
 */
package net.melrarex.lava.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.EnrolSchemeAdapter;
import net.melrarex.lava.dataloaders.RetailerSchemeTargetLoader;
import net.melrarex.lava.dataloaders.SchemeSlabsDataLoader;
import net.melrarex.lava.dataloaders.SchemeTargetDataLoader;
import net.melrarex.lava.dto.RetailerSchemeTargetDTO;
import net.melrarex.lava.dto.SchemeSlabsDTO;
import net.melrarex.lava.dto.SchemeTargetDTO;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

import org.json.JSONObject;

/**
 * Fragment whose state lives in its fields; every data loader here is built from the context
 * field, which is only set in onCreateView, so the helper methods can run only after the view is
 * created.
 */
public class  EditEnrollSchemeFragment extends Fragment {

    private Spinner spinnerScheme;
    private TextView selectedTarget, selectedIncentive, schemeDesc, fromDateToDate, achievement, txtEnrolSchemeDay, txtEnrolSchemeDate;
    private LinearLayout layoutAcceptedtTargetValue, schemeNameLayout;
    private PaperButton btnSchemeTargetSave;
    /**
     * Scheme names shown in the spinner, one per scheme target row loaded in onCreateView.
     */
    private List<String> spinnerSchemeValue;
    private String schemeType;
    private ArrayList<SchemeSlabsDTO> schemeSlabArrayEnroll;
    private SchemeTargetDTO schemeTargetDto;
    Context context;
    private ArrayList<SchemeTargetDTO> schemeArray;
    /**
     * Scheme master id taken from the arguments; it is the key for every slab, target and retailer
     * query in this fragment.
     */
    private String schemeMasterId = "";
    private EditText acceptedtTargetValue;
    private ListView mListView;
    private String targetValue = "";
    private SchemeTargetDTO schemeTargetDTOEnroll;
    private LinearLayout layoutTextSuggestedTarget;
    /**
     * Trimmed text of the target field as read by the last updateSlabs or updateSlabsDB call;
     * editSchemeEnrollment sends this value, not its own fresh read, as the accepted target.
     */
    private String targetValueEdit = "";
    /**
     * Slabs shown in the list, as chosen by the spinner handler: either the neighbours of the
     * retailer's stored target or all slabs of the scheme.
     */
    private ArrayList<SchemeSlabsDTO> arraySlabs;
    /**
     * Current list adapter; the array returned by its getArray is the working set whose selected
     * flags updateSlabs changes and editSchemeEnrollment reads and saves.
     */
    private EnrolSchemeAdapter adapter;
    /**
     * Scheme target rows for this scheme and retailer; editSchemeEnrollment enrolls using the
     * first row.
     */
    private ArrayList<SchemeTargetDTO> list;
    private String fragmentId , activityId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Simple class names of this fragment and of its host activity.
        fragmentId = this.getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Held for the data loaders, dialogs and toasts used later, including from network and
        // dialog callbacks.
        context = getActivity();
        ((DashboardActivity) getActivity()).setFragmentTitle(getString(R.string.page_scheme));

        View rootView = inflater.inflate(R.layout.target_scheme_details_fragment, container, false);

        Utilities.setTrackingInfo("EditEnrollSchemeFragment","");

        mListView = (ListView) rootView.findViewById(R.id.list_view_enroll_scheme);
        spinnerScheme = (Spinner) rootView.findViewById(R.id.spinner_scheme);
        selectedTarget = (TextView) rootView.findViewById(R.id.selected_target);
        selectedIncentive = (TextView) rootView.findViewById(R.id.selected_incentive);
        schemeDesc = (TextView) rootView.findViewById(R.id.scheme_desc);
        fromDateToDate = (TextView) rootView.findViewById(R.id.from_date_to_date);
        achievement = (TextView) rootView.findViewById(R.id.achievement);
        schemeNameLayout = (LinearLayout) rootView.findViewById(R.id.main_layout_scheme_target);
        btnSchemeTargetSave = (PaperButton) rootView.findViewById(R.id.btn_scheme_target_save);
        txtEnrolSchemeDay = (TextView) rootView.findViewById(R.id.text_target_scheme_day);
        txtEnrolSchemeDate = (TextView) rootView.findViewById(R.id.text_target_scheme_date);
        acceptedtTargetValue = (EditText) rootView.findViewById(R.id.accepted_target_value);
        layoutAcceptedtTargetValue = (LinearLayout) rootView.findViewById(R.id.layout_accepted_target);
        layoutTextSuggestedTarget = (LinearLayout) rootView.findViewById(R.id.main_layout_four);

        // Weekday name, such as the full name in the device's default locale, shown beside the
        // current date at the top of the screen.
        String dayOfTheWeek = Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        String currentDate = DateTimeParser.currentUiDateNoTime(context);
        txtEnrolSchemeDay.setText(dayOfTheWeek);
        txtEnrolSchemeDate.setText(currentDate);

        // Without arguments only the day and date are shown: no data is loaded and no listener or
        // save handler is attached.
        Bundle bundle = getArguments();
        if (bundle != null) {
            schemeMasterId = bundle.getString("SCHEMEMASTERID");
            schemeType = bundle.getString("SCHEMETYPE");

            spinnerSchemeValue = new ArrayList<String>();

            String retailerCode = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.retailer_code));
            // Reads the retailer code saved in preferences so only this retailer's rows for the
            // scheme are loaded.
            list = getSchemeDetails(schemeMasterId, retailerCode);

            if (list != null && list.size() > 0) {
                // Each row adds one spinner entry, but the description, target, dates and
                // achievement views are overwritten on each pass, so they end up showing the last
                // row.
                for (SchemeTargetDTO schemeTargetDTO : list) {

                    spinnerSchemeValue.add(schemeTargetDTO.getSchemeName());
                    schemeDesc.setText(schemeTargetDTO.getSchemeDesc());
                    // This text is set before the TextWatcher below is attached, so it does not
                    // call updateSlabs while adapter is still null.
                    acceptedtTargetValue.setText(schemeTargetDTO.getAcceptedTargetValue());

                    // Launch and end dates are parsed with one resource pattern and shown with
                    // another; a ParseException on either leaves the date range text as the layout
                    // had it.
                    SimpleDateFormat spf = new SimpleDateFormat(context.getResources().getString(R.string.date_format_two));
                    try {

                        Date date = spf.parse(schemeTargetDTO.getSchemeLaunchDate());
                        Date date2 = spf.parse(schemeTargetDTO.getSchemeEndDate());

                        SimpleDateFormat simpleDateFormatYear = new SimpleDateFormat(context.getResources().getString(R.string.date_format_four));
                        SimpleDateFormat simpleDateFormatDate = new SimpleDateFormat(context.getResources().getString(R.string.date_format_four));
                        String dateStr = simpleDateFormatDate.format(date);
                        String dateStr2 = simpleDateFormatYear.format(date2);
                        fromDateToDate.setText(dateStr + " to " + dateStr2);


                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // Only an empty, non-null achievement is shown as 0; any other value, null
                    // included, goes to the else branch and is appended after the currency text as
                    // it is.
                    if (schemeTargetDTO.getAchievement() != null && schemeTargetDTO.getAchievement().equalsIgnoreCase("")) {
                        achievement.setText(context.getResources().getString(R.string.Rs) + " " + "0");
                    } else {
                        achievement.setText(context.getResources().getString(R.string.Rs) + " " + schemeTargetDTO.getAchievement());
                    }

                }
            }


            // Spinner entries use the app's item layout, while the open drop-down uses the
            // platform's simple list item layout.
            ArrayAdapter<String> adapterSize = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_item, spinnerSchemeValue);
            adapterSize.setDropDownViewResource(android.R.layout.simple_list_item_1);
            spinnerScheme.setAdapter(adapterSize);



            // Every edit of the target field recomputes the slab flags shown in the list; nothing
            // is written to the database until save.
            if (acceptedtTargetValue != null) {
                acceptedtTargetValue.addTextChangedListener(new TextWatcher() {

                    ArrayList<SchemeSlabsDTO> schemeSlabArrayNew;

                    public void afterTextChanged(Editable s) {
                    }

                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {
                    }

                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {

                        // Both branches call updateSlabs, which itself handles the empty field by
                        // clearing every flag.
                        if (s.length() != 0) {
                            updateSlabs();
                        } else {
                            updateSlabs();
                        }


                    }
                });
            }

            spinnerScheme.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // Any entry other than the placeholder text shows the target, description,
                    // list and suggested-target sections; the placeholder hides them all.
                    if (!parent.getItemAtPosition(position).toString().equalsIgnoreCase("Select Scheme Type")) {
                        schemeNameLayout.setVisibility(View.VISIBLE);
                        layoutAcceptedtTargetValue.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.VISIBLE);
                        layoutTextSuggestedTarget.setVisibility(View.VISIBLE);

                        String retailerCode = PreferenceUtils.getStringPreference(getActivity(),
                                getResources().getString(R.string.retailer_code));

                        // The retailer's stored target for this scheme decides which slabs are
                        // offered; with no stored row, every slab of the scheme is listed.
                        ArrayList<RetailerSchemeTargetDTO> schemeTarget = getRetailerSchemeTarget(retailerCode, schemeMasterId);

                        ArrayList<SchemeSlabsDTO> slabs = getSlabDetails(schemeMasterId);

                        if (schemeTarget != null && schemeTarget.size() > 0) {

                            // Only the first matching retailer target row is used; a null target
                            // lists every slab, while an empty one skips the neighbour search and
                            // leaves arraySlabs as it was.
                            String str = schemeTarget.get(0).getSchemeTarget();
                            if (str != null) {

                                if (!str.equalsIgnoreCase("")) {
                                    // Each slab whose range holds the stored target rebuilds
                                    // arraySlabs from scratch, so if ranges overlap the last
                                    // matching slab wins.
                                    for (int i = 0; i < slabs.size(); i++) {

                                        SchemeSlabsDTO mSchemeSlabsDTO = slabs.get(i);
                                        int minValue;
                                        int maxValue;


                                        try {
                                            // Values are parsed as doubles and truncated, so
                                            // "12500.75" becomes 12500; a non-numeric min, max or
                                            // target skips that slab through the catch below.
                                            minValue = Double.valueOf(mSchemeSlabsDTO.getMinTarget()).intValue();
                                            maxValue = Double.valueOf(mSchemeSlabsDTO.getMaxTarget()).intValue();
                                            int number = Double.valueOf(str).intValue();
                                            // Bounds are inclusive. For a stored target of 15000
                                            // and a slab of 10000 to 20000 with list order 2, the
                                            // list shows the slabs with orders 1, 2 and 3.
                                            if (number >= minValue && number <= maxValue) {
                                                int listOrder = Integer.parseInt(mSchemeSlabsDTO.getSchemeListOrder());
                                                int listOrderNext = listOrder + 1;
                                                int listOrderPrevious = listOrder - 1;

                                                arraySlabs = new ArrayList<SchemeSlabsDTO>();
                                                // A list order of 1 has no previous slab, so only
                                                // the current and next slabs are looked up; with
                                                // order 1 the list holds slabs 1 and 2.
                                                if (listOrderPrevious == 0) {
                                                    ArrayList<SchemeSlabsDTO> currentList = getSlabBySchemeListOrder(String.valueOf(listOrder), schemeMasterId);
                                                    ArrayList<SchemeSlabsDTO> nextList = getSlabBySchemeListOrder(String.valueOf(listOrderNext), schemeMasterId);
                                                    if (currentList != null && currentList.size() > 0) {
                                                        SchemeSlabsDTO slabTest = currentList.get(0);
                                                        arraySlabs.add(slabTest);
                                                    }
                                                    // A missing next slab, as for the highest order,
                                                    // simply leaves that entry out.
                                                    if (nextList != null && nextList.size() > 0) {
                                                        SchemeSlabsDTO slabTest = nextList.get(0);
                                                        arraySlabs.add(slabTest);
                                                    }
                                                    if (arraySlabs != null && arraySlabs.size() > 0) {
                                                        adapter = new EnrolSchemeAdapter(getActivity(), android.R.layout.simple_list_item_1, arraySlabs);
                                                        mListView.setAdapter(adapter);
                                                    }
                                                } else {
                                                    // Each neighbour lookup takes only the first row
                                                    // with that list order for this scheme.
                                                    ArrayList<SchemeSlabsDTO> previousList = getSlabBySchemeListOrder(String.valueOf(listOrderPrevious), schemeMasterId);
                                                    ArrayList<SchemeSlabsDTO> currentList = getSlabBySchemeListOrder(String.valueOf(listOrder), schemeMasterId);
                                                    ArrayList<SchemeSlabsDTO> nextList = getSlabBySchemeListOrder(String.valueOf(listOrderNext), schemeMasterId);
                                                    if (previousList != null && previousList.size() > 0) {
                                                        SchemeSlabsDTO slabTest = previousList.get(0);
                                                        arraySlabs.add(slabTest);
                                                    }
                                                    if (currentList != null && currentList.size() > 0) {
                                                        SchemeSlabsDTO slabTest = currentList.get(0);
                                                        arraySlabs.add(slabTest);
                                                    }
                                                    if (nextList != null && nextList.size() > 0) {
                                                        SchemeSlabsDTO slabTest = nextList.get(0);
                                                        arraySlabs.add(slabTest);
                                                    }

                                                    if (arraySlabs != null && arraySlabs.size() > 0) {
                                                        adapter = new EnrolSchemeAdapter(getActivity(), android.R.layout.simple_list_item_1, arraySlabs);
                                                        mListView.setAdapter(adapter);
                                                    }
                                                }

                                            }
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            } else {
                                // A null stored target falls back to listing every slab of the
                                // scheme.
                                arraySlabs = getSlabDetails(schemeMasterId);

                                if (arraySlabs != null && arraySlabs.size() > 0) {
                                    adapter = new EnrolSchemeAdapter(getActivity(), android.R.layout.simple_list_item_1, arraySlabs);
                                    mListView.setAdapter(adapter);
                                }
                            }

                        } else {
                            // No retailer target row at all also lists every slab of the scheme.
                            arraySlabs = getSlabDetails(schemeMasterId);

                            if (arraySlabs != null && arraySlabs.size() > 0) {
                                adapter = new EnrolSchemeAdapter(getActivity(), android.R.layout.simple_list_item_1, arraySlabs);
                                mListView.setAdapter(adapter);
                            }
                        }


                        // Whatever branch ran, a non-empty arraySlabs is shown again; an empty or
                        // null one hides all four sections, which also covers the empty-target
                        // case.
                        if (arraySlabs != null && arraySlabs.size() > 0) {
                            adapter = new EnrolSchemeAdapter(getActivity(), android.R.layout.simple_list_item_1, arraySlabs);
                            mListView.setAdapter(adapter);
                        } else {
                            layoutAcceptedtTargetValue.setVisibility(View.INVISIBLE);
                            schemeNameLayout.setVisibility(View.INVISIBLE);
                            mListView.setVisibility(View.INVISIBLE);
                            layoutTextSuggestedTarget.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        layoutAcceptedtTargetValue.setVisibility(View.INVISIBLE);
                        schemeNameLayout.setVisibility(View.INVISIBLE);
                        mListView.setVisibility(View.INVISIBLE);
                        layoutTextSuggestedTarget.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });


            // Normal and closed schemes are shown read-only: the spinner and target field are
            // disabled and the save button is hidden, so editSchemeEnrollment cannot be reached.
            if (schemeType.equalsIgnoreCase("Normal Scheme") || schemeType.equalsIgnoreCase("Closed Scheme")) {
                spinnerScheme.setEnabled(false);
                acceptedtTargetValue.setEnabled(false);

                btnSchemeTargetSave.setVisibility(View.INVISIBLE);
            }


            btnSchemeTargetSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utilities.setTrackingInfo("EditEnrollSchemeFragment","Save Target");
                    editSchemeEnrollment();

                }
            });

            // Runs last, after the accepted target text is set, so the adapter exists with every
            // slab flagged from that target before any text change or save needs it.
            updateSlabsDB();
        }
        return rootView;


    }


    /**
     * Recomputes the selected flag of each slab in the adapter from the typed target and rebinds
     * the list; it changes the in-memory slab objects only.
     */
    protected void updateSlabs() {

        // Works on the adapter's own array, so the changed flags are the ones editSchemeEnrollment
        // later saves; adapter must not be null here.
        ArrayList<SchemeSlabsDTO> newArray = (ArrayList<SchemeSlabsDTO>) adapter.getArray();
        targetValueEdit = acceptedtTargetValue.getText().toString().trim();
        if (!targetValueEdit.equalsIgnoreCase("")) {

            try {
                // Only whole numbers parse; text such as "12.5" throws NumberFormatException,
                // caught below, and the flags keep their previous values.
                int targetInt = Integer.parseInt(targetValueEdit);


                for (SchemeSlabsDTO mSchemeSlabsDTO : newArray) {
                    // Slab bounds are stored with a ".00" suffix that is stripped before parsing,
                    // so "5000.00" becomes 5000; a bound with other decimals stops the loop
                    // through the catch.
                    int minTarget = Integer.parseInt((mSchemeSlabsDTO.getMinTarget().replace(".00", "")));
                    int maxTarget = Integer.parseInt(mSchemeSlabsDTO.getMaxTarget().replace(".00", ""));


                    // Inclusive on both ends: with slabs 1000–4999 and 5000–9999, a target of 5000
                    // flags only the second slab and 999 flags none.
                    if (targetInt >= minTarget) {
                        if (targetInt <= maxTarget) {
                            mSchemeSlabsDTO.setSelected("1");
                        } else {
                            mSchemeSlabsDTO.setSelected("0");
                        }
                    } else {
                        mSchemeSlabsDTO.setSelected("0");
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // A new adapter is built over the same array even after a parse failure, so the list
            // redraws with whatever flags were set.
            adapter = new EnrolSchemeAdapter(getActivity(), android.R.layout.simple_list_item_1, newArray);
            mListView.setAdapter(adapter);


        } else {

            // An empty field clears every flag, so no slab is shown as selected.
            for (SchemeSlabsDTO mSchemeSlabsDTO : newArray) {

                mSchemeSlabsDTO.setSelected("0");
            }
            adapter = new EnrolSchemeAdapter(getActivity(), android.R.layout.simple_list_item_1, newArray);
            mListView.setAdapter(adapter);
        }

    }


    /**
     * Reads every slab of the scheme from the database, flags the ones whose inclusive range holds
     * the accepted target and writes each flag back, then binds all slabs to the list.
     */
    protected void updateSlabsDB() {

        ArrayList<SchemeSlabsDTO> slabs = getSlabDetails(schemeMasterId);
        targetValueEdit = acceptedtTargetValue.getText().toString().trim();
        // The stored target may carry a ".00" suffix, as in "7500.00", which is stripped so it
        // parses as 7500.
        targetValueEdit = targetValueEdit.replace(".00", "");


        if (!targetValueEdit.equalsIgnoreCase("")) {

            try {
                int targetInt = Integer.parseInt(targetValueEdit);

                // Every slab is written back whether it becomes selected or not, so the stored
                // flags match the current target; with an empty target they are cleared in memory
                // only.
                for (SchemeSlabsDTO mSchemeSlabsDTO : slabs) {
                    int minTarget = Integer.parseInt(mSchemeSlabsDTO.getMinTarget().replace(".00", ""));
                    int maxTarget = Integer.parseInt(mSchemeSlabsDTO.getMaxTarget().replace(".00", ""));


                    if (targetInt >= minTarget) {
                        if (targetInt <= maxTarget) {
                            mSchemeSlabsDTO.setSelected("1");
                            new SchemeSlabsDataLoader(context).update(mSchemeSlabsDTO);
                        } else {
                            mSchemeSlabsDTO.setSelected("0");
                            new SchemeSlabsDataLoader(context).update(mSchemeSlabsDTO);
                        }
                    } else {
                        mSchemeSlabsDTO.setSelected("0");
                        new SchemeSlabsDataLoader(context).update(mSchemeSlabsDTO);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }


        } else {
            for (SchemeSlabsDTO mSchemeSlabsDTO : slabs) {

                mSchemeSlabsDTO.setSelected("0");
            }
        }

        // Always replaces the adapter, even when the spinner handler set a narrower list before.
        adapter = new EnrolSchemeAdapter(getActivity(), android.R.layout.simple_list_item_1, slabs);
        mListView.setAdapter(adapter);
    }


    /**
     * Slabs of the scheme whose stored selected flag is "1".
     */
    private ArrayList<SchemeSlabsDTO> getSelectedSlab(String schemeMasterId) {
        SchemeSlabsDataLoader db = new SchemeSlabsDataLoader(context);
        return db.read("schemeMasterId= ?  AND selected= ? ", new String[]{schemeMasterId, "1"}, null, null, null);
    }

    private ArrayList<SchemeTargetDTO> getSchemeDetails(String schemeMasterId, String retailerCode) {
        SchemeTargetDataLoader db = new SchemeTargetDataLoader(context);
        // In SQLite "==" compares the same way as "=", so this matches rows with both the scheme
        // id and the retailer code.
        return db.read("schemeMasterId == ? AND retailerCode = ? ", new String[]{schemeMasterId, retailerCode}, null, null, null);
    }

    private ArrayList<SchemeSlabsDTO> getSlabDetails(String schemeMasterId) {
        SchemeSlabsDataLoader db = new SchemeSlabsDataLoader(context);
        // Every slab of the scheme, in whatever order the loader returns with no order clause.
        return db.read("schemeMasterId= ? ", new String[]{schemeMasterId}, null, null, null);
    }




    /**
     * Saves the edited enrollment once the typed target falls inside one of the listed slabs;
     * otherwise it only shows the select-target toast.
     */
    private void editSchemeEnrollment() {


        Boolean tempCloseScheme = false;

        HashMap<String, String> map = new HashMap<>();
        // Enrolls using the first scheme target row; list must hold at least one row here.
        schemeTargetDto = list.get(0);
        String enteredTarget = acceptedtTargetValue.getText().toString().trim();


        //check that the value set by user falls inside one of the listed slabs
        try {
         // A non-numeric or empty entry throws here, leaving tempCloseScheme false, so the method
         // ends with the select-target toast.
         int  targetInt = Integer.parseInt(enteredTarget);
            ArrayList<SchemeSlabsDTO> newArray = (ArrayList<SchemeSlabsDTO>) adapter.getArray();
            for (SchemeSlabsDTO mSchemeSlabsDTO : newArray) {
                int minTarget = Integer.parseInt((mSchemeSlabsDTO.getMinTarget().replace(".00", "")));
                int maxTarget = Integer.parseInt(mSchemeSlabsDTO.getMaxTarget().replace(".00", ""));

                // Any one matching slab is enough: with listed slabs 1000–4999 and 5000–9999, 7000
                // passes and 12000 does not.
                if (targetInt >= minTarget && targetInt <= maxTarget) {
                    tempCloseScheme = true;
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        if(tempCloseScheme) {


            if (enteredTarget != null && !enteredTarget.equalsIgnoreCase("")) {

                if (adapter != null) {

                    ArrayList<SchemeSlabsDTO> newArray = (ArrayList<SchemeSlabsDTO>) adapter.getArray();

                    // The stored flags of every slab of the scheme are cleared, then the flags from
                    // the list are written to the database, so that getSelectedSlab below reads the
                    // current choice and not the previous one.
                    ArrayList<SchemeSlabsDTO> storedSlabs = getSlabDetails(schemeTargetDto.getSchemeMasterId());
                    if (storedSlabs != null) {
                        for (SchemeSlabsDTO storedSlab : storedSlabs) {
                            storedSlab.setSelected("0");
                            new SchemeSlabsDataLoader(context).update(storedSlab);
                        }
                    }
                    for (SchemeSlabsDTO schemeSlabsDto : newArray) {
                        new SchemeSlabsDataLoader(context).update(schemeSlabsDto);
                    }

                    // Read after the flags are written above, so it reflects the current choice;
                    // if several slabs are flagged, the first one returned is sent.
                    ArrayList<SchemeSlabsDTO> selectedSlab = getSelectedSlab(schemeTargetDto.getSchemeMasterId());
                    if (selectedSlab != null && selectedSlab.size() > 0) {

                        if (selectedSlab.get(0).getSelected().equalsIgnoreCase("1")) {


                            if (schemeTargetDto != null && !enteredTarget.equalsIgnoreCase("")) {
                                // Chooses between posting the enrollment now and saving it locally
                                // as offline for later.
                                if (NetworkUtil.isConnected(context)) {
                                    // Login id, role and one-time code from preferences go in the
                                    // request with the enrollment fields.
                                    map.put(getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                                    map.put(getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
                                    map.put(getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, getResources().getString(R.string.user_otp)));


                                    map.put(getResources().getString(R.string.scheme_master_id), schemeMasterId);
                                    // The accepted target sent is targetValueEdit, which holds the
                                    // trimmed field text from the last updateSlabs call.
                                    map.put(getResources().getString(R.string.accepted_target_value), targetValueEdit);
                                    map.put(getResources().getString(R.string.enroll_status), "Yes");
                                    // The slab id comes from the stored row read by
                                    // getSelectedSlab, not from the adapter's array.
                                    map.put(getResources().getString(R.string.scheme_slab_id), selectedSlab.get(0).getSchemeSlabId());
                                    map.put(getResources().getString(R.string.retailer_code), PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.retailer_code)));


                                    NetworkCallback schemeEnrolledCallback = new NetworkCallback() {
                                        @Override
                                        public void onSuccess(String result) {

                                            try {
                                                JSONObject jsonObject = new JSONObject(result);
                                                String responseStatus = jsonObject.getString(context.getResources().getString(R.string.response_status));
                                                // A status of "false" shows the server message in a
                                                // dialog whose OK saves the enrollment locally and
                                                // returns to the previous screen.
                                                if (responseStatus.equalsIgnoreCase("false")) {
                                                    String errorMsg = jsonObject.getString(context.getResources().getString(R.string.response_msg));

                                                    AlertDialog alertDialog1 = new AlertDialog.Builder(context).create();
                                                    alertDialog1.setMessage(errorMsg);
                                                    alertDialog1.setButton("OK", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            // The local row is updated to enrolled, with the new
                                                            // target and the current retailer code, only when
                                                            // the user taps OK.
                                                            schemeTargetDto.setEnrolled("Yes");
                                                            schemeTargetDto.setAcceptedTargetValue(targetValueEdit);
                                                            schemeTargetDto.setRetailerCode(PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.retailer_code)));
                                                            long schemeTargetDTOEnroll = new SchemeTargetDataLoader(context).update(schemeTargetDto);
                                                            Log.d("schemeTargetDTOEnroll", "" + schemeTargetDTOEnroll);

                                                            if (dialog != null) {
                                                                dialog.dismiss();
                                                                // Pops this fragment from the back stack, returning
                                                                // to the previous screen.
                                                                getActivity().getSupportFragmentManager().popBackStack();
                                                            }
                                                        }

                                                    });
                                                    alertDialog1.show();

                                                } else {


                                                    // Any other status shows the server message with an
                                                    // OK button that only closes the dialog; nothing is
                                                    // saved locally on this path.
                                                    String errorMsg = jsonObject.getString(context.getResources().getString(R.string.response_msg));

                                                    AlertDialog alertDialog1 = new AlertDialog.Builder(context).create();
                                                    alertDialog1.setMessage(errorMsg);
                                                    alertDialog1.setButton("OK", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {

                                                        }
                                                    });
                                                    alertDialog1.show();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                if (getActivity() != null && isAdded()) {
                                                    Utilities.showShortToast(context, getResources().getString(R.string.msg_error_n_try));
                                                }

                                            }
                                        }

                                        @Override
                                        public void onError(int errorCode) {
                                            // Network failures give the same retry toast, again
                                            // only while the fragment is attached.
                                            if (getActivity() != null && isAdded()) {
                                                Utilities.showShortToast(context, getResources().getString(R.string.msg_error_n_try));
                                            }
                                        }
                                    };
                                    // The task shows a progress message while it sends the map
                                    // with basic headers and reports back through the callback
                                    // above.
                                    HttpRequestTaskWithProgressBarAndHeaders schemeEnrolledTask = new HttpRequestTaskWithProgressBarAndHeaders(context, schemeEnrolledCallback, getResources().getString(R.string.progress_bar_msg), map, true, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
                                    // The endpoint is the base URL resource joined to the
                                    // enrollment path resource, each trimmed first.
                                    schemeEnrolledTask.execute(getResources().getString(R.string.url_base).trim() + getResources().getString(R.string.url_add_scheme_enrolled).trim());
                                } else {

                                    // With no network the row is saved as enrolled and marked
                                    // offline, so it can be told apart from rows already sent.
                                    schemeTargetDto.setEnrolled("Yes");
                                    schemeTargetDto.setOffline("true");
                                    schemeTargetDto.setAcceptedTargetValue(targetValueEdit);

                                    schemeTargetDto.setRetailerCode(PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.retailer_code)));
                                    long schemeTargetDTOEnroll = new SchemeTargetDataLoader(context).update(schemeTargetDto);
                                    Log.d("schemeTargetDTOEnroll", "" + schemeTargetDTOEnroll);
                                    // The id is set from the value the update call returns.
                                    schemeTargetDto.setId("" + schemeTargetDTOEnroll);
                                    if (adapter != null) {
                                        newArray = (ArrayList<SchemeSlabsDTO>) adapter.getArray();

                                        if (newArray != null && newArray.size() > 0) {

                                            // Each slab's offline flag is reset to "false" in
                                            // memory, then only the selected slabs are set to
                                            // "true" and written to the database.
                                            for (SchemeSlabsDTO schemeSlabArrayEnroll : newArray) {
                                                schemeSlabArrayEnroll.setOffline("false");
                                                if (schemeSlabArrayEnroll != null) {
                                                    if (schemeSlabArrayEnroll.getSelected().equalsIgnoreCase("1")) {
                                                        schemeSlabArrayEnroll.setOffline("true");
                                                        long schemeSlabArrayEnrollID = new SchemeSlabsDataLoader(context).update(schemeSlabArrayEnroll);
                                                        Log.d("schemeSlabArrayEnrollID", "" + schemeSlabArrayEnrollID);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // The row read by getSelectedSlab is a separate object, so its
                                    // offline flag is set and written again here.
                                    selectedSlab.get(0).setOffline("true");
                                    long schemeSlabArrayEnrollID = new SchemeSlabsDataLoader(context).update(selectedSlab.get(0));
                                    Log.d("schemeSlabArrayEnrollID", "" + schemeSlabArrayEnrollID);
                                    selectedSlab.get(0).setId("" + schemeSlabArrayEnrollID);
                                    String toast = context.getResources().getString(R.string.offline_scheme_enroll).trim();
                                    Toast.makeText(context, toast, Toast.LENGTH_LONG).show();
                                    // After the offline save the user is told and returned to the
                                    // previous screen.
                                    getActivity().getSupportFragmentManager().popBackStack();

                                }

                            } else {
                                // Only reached if schemeTargetDto is null, since the entered
                                // target cannot be empty once it has parsed.
                                Utilities.showShortToast(context, context.getResources().getString(R.string.toast_select_accepted_target).trim());
                            }
                        } else {

                            // The first stored selected slab is not flagged "1", so the user is
                            // asked to choose a target.
                            Utilities.showShortToast(context, context.getResources().getString(R.string.toast_select_accepted_target).trim());
                        }
                    } else {
                        // No slab of the scheme is stored as selected, so nothing is sent and the
                        // user is asked to choose a target.
                        Utilities.showShortToast(context, context.getResources().getString(R.string.toast_select_accepted_target).trim());
                    }

                }
            }
        }  else {
            // The typed target was not a whole number or fell outside every listed slab.
            Utilities.showShortToast(context, context.getResources().getString(R.string.toast_select_accepted_target).trim());
        }
    }

    //get retailer scheme target of logged in retailer
    private ArrayList<RetailerSchemeTargetDTO> getRetailerSchemeTarget(String retailerCode, String schemeMasterId) {
        // The retailer's stored target row for the scheme; this table uses snake_case column
        // names.
        RetailerSchemeTargetLoader db = new RetailerSchemeTargetLoader(context);
        return db.read("retailer_code= ? AND scheme_master_id = ? ", new String[]{retailerCode, schemeMasterId}, null, null, null);
    }

    //get slab details according to scheme list order
    private ArrayList<SchemeSlabsDTO> getSlabBySchemeListOrder(String schemeListOrder, String schemeMasterId) {
        // Slabs with the given list order for this scheme; the order is passed as text, such as
        // "2", to match the query argument.
        SchemeSlabsDataLoader db = new SchemeSlabsDataLoader(context);
        return db.read("scheme_list_order= ? AND schemeMasterId = ? ", new String[]{schemeListOrder, schemeMasterId}, null, null, null);
    }
}
