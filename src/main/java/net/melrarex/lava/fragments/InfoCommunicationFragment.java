package net.melrarex.lava.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.InfoCommunicationAdapter;
import net.melrarex.lava.dataloaders.FeatureDataLoader;
import net.melrarex.lava.dataloaders.InfoCommunicationLogDataLoader;
import net.melrarex.lava.dto.FeatureDTO;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

/**
 * Info / Communication menu: the feature rows flagged info_comm_menu = "1", each with its count of
 * unread pushed items; a row's module tag is the fragment class opened by reflection, without
 * arguments (with them, ProductAndPricelistFragment lists the material master instead).
 */
public class InfoCommunicationFragment extends Fragment {

    /**
     * Static so the info screens can redraw the unread counts when they return here.
     */
    public static InfoCommunicationAdapter adapterInfo;
    private Context context;
    private ArrayList<FeatureDTO> list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View vMain = inflater.inflate(R.layout.fragment_reports_main, container, false);
        context = getActivity();
        Utilities.setTrackingInfo("InfoCommunicationFragment", "");
        ((DashboardActivity) context).setFragmentTitle(getString(R.string.actionbar_title_info_communication));
        ((DashboardActivity) context).setActionBarColor(getResources().getString(R.color.theme_color));
        ((DashboardActivity) context).hideShowDrawerIcon();

        ListView infoList = vMain.findViewById(R.id.reports_main_list);
        TextView tVDay = vMain.findViewById(R.id.textview_reports_day);
        TextView tVDate = vMain.findViewById(R.id.textview_reports_date);
        tVDay.setText(Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
        tVDate.setText(DateTimeParser.currentUiDateNoTime(context));

        list = new FeatureDataLoader(context).read("info_comm_menu =? ", new String[]{"1"}, "module_id", null,
                " CAST(info_comm_sequence AS INTEGER)");
        View noRecords = vMain.findViewById(R.id.layout_reports_main_no_records);
        if (list != null && list.size() > 0) {
            adapterInfo = new InfoCommunicationAdapter(context, list);
            infoList.setAdapter(adapterInfo);
            noRecords.setVisibility(View.GONE);
        } else {
            noRecords.setVisibility(View.VISIBLE);
        }

        infoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                callFragmentByQualifiedName(list.get(position).getModuleTag());
            }
        });
        return vMain;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adapterInfo = null;
    }

    private void callFragmentByQualifiedName(String classQualifiedName) {
        try {
            Fragment fragment = (Fragment) Class.forName(classQualifiedName).newInstance();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.content_frame, fragment).addToBackStack(classQualifiedName);
            transaction.commit();
        } catch (java.lang.InstantiationException | IllegalAccessException | ClassNotFoundException e) {
            Utilities.showShortToast(context, "Coming soon...");
        }
    }

    /**
     * The number of unread pushed items (infocommunicationlog rows still marked "NA") of the
     * modules whose tag is moduleTag.
     */
    public static int getEachInfoCount(Context context, String moduleTag) {
        ArrayList<FeatureDTO> modules = new FeatureDataLoader(context).read("module_tag = ? ",
                new String[]{moduleTag}, "module_id", null, null);
        int count = 0;
        if (modules != null) {
            InfoCommunicationLogDataLoader logDataLoader = new InfoCommunicationLogDataLoader(context);
            for (FeatureDTO module : modules) {
                count += logDataLoader.readStatus(module.getModuleId());
            }
        }
        return count;
    }
}
