/*
 * Lets the user record whether the current retailer adheres to MOP. The retailer code comes from
 * preferences, and the stored retailer row for that code preselects Yes when its status is "1" and
 * No for any other value; with no row, neither is checked. Pressing OK saves status "1" after a
 * confirmation dialog, or "0" at once, through RetailerDataLoader.updateMOP. It then marks the
 * checklist entry passed in the arguments as completed and pops back to the previous screen.
 */
package net.melrarex.lava.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.RetailerDataLoader;
import net.melrarex.lava.dto.CheckListLogDTO;
import net.melrarex.lava.dto.RetailerDTO;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

public class MopAgreementFragment extends Fragment {

    Context context;
    private String fragmentId, activityId;
    private Button btnOK;
    private RadioButton radioValueYes, radioValueNo;
    String mopValue = "";
    /**
     * A fresh DTO holding only the retailer code plus the MOP fields set on OK; this is the object
     * updateMOP receives.
     */
    private RetailerDTO rtrDTO;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentId = getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ((DashboardActivity) getActivity()).setFragmentTitle(getString(R.string.page_mop));

        View view = inflater.inflate(R.layout.fragment_mop_agreement, container, false);
        radioValueYes = (RadioButton) view.findViewById(R.id.radioButtonYes);
        radioValueNo = (RadioButton) view.findViewById(R.id.radioButtonNo);
        btnOK = (Button) view.findViewById(R.id.btn_ok);
        rtrDTO = new RetailerDTO();
        String retCode=PreferenceUtils.getStringPreference(getActivity(),getResources().getString(R.string.retailer_code));
        rtrDTO.setRetailerCode(retCode);
        RetailerDataLoader loader = new RetailerDataLoader(getActivity());
        ArrayList<RetailerDTO>list = loader.read("retailer_code = ?",new String[]{retCode},null,null,null);
        if (list != null && !list.isEmpty()) {
            // Only the first row found for the code is consulted.
            if(list.get(0).getMopAdherenceStatus().equalsIgnoreCase("1")){
                radioValueYes.setChecked(true);
            }else{
                radioValueNo.setChecked(true);
            }

        }


        rtrDTO.setRetailerCode(PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.retailer_code)));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The listener is attached in onStart, after onCreateView has found btnOK, and it is
        // attached again on each start.
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With neither radio button checked, pressing OK does nothing.
                if (radioValueYes.isChecked()) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("");
                    builder.setMessage("Are you sure you want to proceed?");

                    //when click Yes
                    builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // Only the Yes path stamps an adherence date, in the database date
                                // format; the No path leaves the date unset on the DTO.
                                String currentDate = DateTimeParser.currentDbDateNoTime(getActivity());
                                mopValue = "1";
                                rtrDTO.setMopAdherenceStatus(mopValue);
                                rtrDTO.setOffline("true");
                                rtrDTO.setMopAdherenceDate(currentDate);
                                long dbResult = new RetailerDataLoader(getActivity()).updateMOP(rtrDTO);
                                // The checklist entry comes from the arguments under "entity".
                                // When it is null the MOP update is still saved, but the screen
                                // stays open.
                                CheckListLogDTO entity = (CheckListLogDTO) getArguments().getSerializable("entity");
                                if (entity != null) {
                                    CheckListFragment fragment = new CheckListFragment();
                                    // A new CheckListFragment instance is used only to call
                                    // updateCompleted on the entry; it is never shown.
                                    fragment.updateCompleted(entity);
                                    Log.d("abc", String.valueOf(dbResult));
                                    getActivity().getSupportFragmentManager().popBackStack();

                                }
                            } catch (Exception e) {
                                // Any exception in this block, such as a failed update or absent
                                // arguments, still pops the screen.
                                getActivity().getSupportFragmentManager().popBackStack();
                                e.printStackTrace();
                            }
                            dialog.cancel();

                        }
                    });
                    //when click NO
                    builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.show();
                } else if (radioValueNo.isChecked()) {
                    // A No answer is saved at once, with no confirmation, before the arguments are
                    // read.
                    mopValue = "0";
                    rtrDTO.setMopAdherenceStatus(mopValue);
                    rtrDTO.setOffline("true");
                    long dbResult = new RetailerDataLoader(getActivity()).updateMOP(rtrDTO);
                    try {
                        CheckListLogDTO entity = (CheckListLogDTO) getArguments().getSerializable("entity");
                        if (entity != null) {
                            CheckListFragment fragment = new CheckListFragment();
                            fragment.updateCompleted(entity);
                            Log.d("abc", String.valueOf(dbResult));
                            getActivity().getSupportFragmentManager().popBackStack();
                        }
                    } catch (Exception e) {
                        // Here the update has already run outside the try, so only reading the
                        // arguments or completing the entry can land in this handler.
                        getActivity().getSupportFragmentManager().popBackStack();
                        e.printStackTrace();
                    }

                }
            }
        });
    }
}
