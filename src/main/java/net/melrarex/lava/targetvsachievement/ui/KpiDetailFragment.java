/*
 * Shows the KPI details of one Users entry: name, outlet, retailer code, DAR, DRR, achievement,
 * target, and current and previous month activation scores. The entry, title and report type go
 * through the private constructor into fields. onCreateView calls initView, which binds the views,
 * sets the RU status section by role and report type, and wires the RU status button.
 * onActivityCreated then calls setValues to fill the texts and to hide the score rows that have
 * nothing to show. setValues runs after initView and sets ruStatus visibility again, so its result
 * is what remains on screen.
 */
package net.melrarex.lava.targetvsachievement.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.rustatus.view.RuStatusFragment;
import net.melrarex.lava.targetvsachievement.model.Users;
import net.melrarex.lava.views.DashboardActivity;

public class KpiDetailFragment extends Fragment {
    private Users users;
    private String title;
    TextView txtName;
    TextView txtDar;
    TextView txtDrr;
    TextView txtAchievement;
    TextView txtAchievementPercentage;
    TextView txtTarget;
    private LinearLayout ruStatus;
    TextView txtRoleName;
    TextView txtFeaturePhone;
    TextView txtSmartPhone;
    TextView txtTscoreCurrentMonth;
    TextView txtTscoreLastMonth;
    private TextView txt_date;
    private TextView txtOutletName, txtRetailerCode;
    private String reportFor;
    private LinearLayout lay_mtd_tscore_value;
    private LinearLayout lay_mtd_tscore;
    private LinearLayout lay_last_month_tscore;
    private LinearLayout lay_last_month_tscore_value;

    private TextView txtLastMonthFeaturePhone;
    private TextView txtLastMonthSmartPhone;
    private LinearLayout roleNameLayout;

    /**
     * Values are held in fields, not in the argument bundle, which newInstance leaves empty.
     */
    private KpiDetailFragment(Users users, String title, String reportFor) {
        this.users = users;
        this.title = title;
        this.reportFor = reportFor;
    }

    public static KpiDetailFragment newInstance(Users users, String title, String reportFor) {
        KpiDetailFragment fragment = new KpiDetailFragment(users, title, reportFor);
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_kpi_detail, container, false);
        initView(view);
        return view;
    }

    /**
     * Binds every view and sets role-based visibility before onActivityCreated fills in values.
     */
    private void initView(final View view) {
        txt_date = view.findViewById(R.id.txt_date);
        txtName = (TextView) view.findViewById(R.id.txt_name);
        txtRoleName = (TextView) view.findViewById(R.id.roleName);
        txtDar = (TextView) view.findViewById(R.id.txt_dar);
        txtDrr = (TextView) view.findViewById(R.id.txt_drr);
        txtAchievement = (TextView) view.findViewById(R.id.txt_achievment);
        txtAchievementPercentage = (TextView) view.findViewById(R.id.txt_achievments_percent);
        txtTarget = (TextView) view.findViewById(R.id.txt_target);
        txtOutletName = (TextView) view.findViewById(R.id.txt_outlet_name);
        txtRetailerCode = (TextView) view.findViewById(R.id.txt_retailer_code);
        ruStatus = (LinearLayout) view.findViewById(R.id.ru_status);
        Button btnRuStatus = (Button) view.findViewById(R.id.btn_rustatus);
        txtFeaturePhone = (TextView) view.findViewById(R.id.txt_feature_phone);
        txtSmartPhone = (TextView) view.findViewById(R.id.txt_smart_phone);
        txtLastMonthFeaturePhone = (TextView) view.findViewById(R.id.txt_last_month_feature_phone);
        txtLastMonthSmartPhone = (TextView) view.findViewById(R.id.txt_last_month_smart_phone);
        txtTscoreCurrentMonth = (TextView) view.findViewById(R.id.txt_tscore_current_month_percent);
        txtTscoreLastMonth = (TextView) view.findViewById(R.id.txt_tscore_last_month_percent);
        lay_mtd_tscore_value = (LinearLayout) view.findViewById(R.id.lay_mtd_tscore_value);
        lay_mtd_tscore = (LinearLayout) view.findViewById(R.id.lay_mtd_tscore);
        lay_last_month_tscore_value = (LinearLayout) view.findViewById(R.id.lay_last_month_tscore_values);
        lay_last_month_tscore = (LinearLayout) view.findViewById(R.id.lay_last_month_tscore);
        roleNameLayout = (LinearLayout) view.findViewById(R.id.roleNameLayout);
        // Show or hide RU status and role name depending on the user's role and the report type.
        String role = PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.user_role));
        // An RTR user viewing an RTR report has RU status, its button and the role name row
        // hidden. An RTR user viewing any other report keeps the role name row but not RU status.
        // Every other role sees all three.
        if (role.equalsIgnoreCase(getString(R.string.role_rtr)) && reportFor.equalsIgnoreCase(getString(R.string.role_rtr))) {
            ruStatus.setVisibility(View.GONE);
            btnRuStatus.setVisibility(View.GONE);
            roleNameLayout.setVisibility(View.GONE);
        } else if (role.equalsIgnoreCase(getString(R.string.role_rtr))) {
            ruStatus.setVisibility(View.GONE);
            btnRuStatus.setVisibility(View.GONE);
            roleNameLayout.setVisibility(View.VISIBLE);
        } else {
            ruStatus.setVisibility(View.VISIBLE);
            btnRuStatus.setVisibility(View.VISIBLE);
            roleNameLayout.setVisibility(View.VISIBLE);
        }


        btnRuStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button does nothing unless both the user and its retailer code are non-null.
                if (users != null) {
                    String retailerCode = users.getRetailer_code();
                    if (retailerCode != null) {
                        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                        // replace removes this detail view while RU status is shown; the back
                        // stack entry lets Back bring it back.
                        fragmentTransaction.replace(R.id.content_frame, new RuStatusFragment(retailerCode, null));
                        fragmentTransaction.addToBackStack("ValidateRuStatusFragment");
                        fragmentTransaction.commit();
                    }
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When users is null, setValues is skipped and every value view keeps its layout default.
        txt_date.setText(DateTimeParser.currentUiSyncTime(getContext()));
        if (users != null)
            setValues();
    }

    private void setValues() {
        String role = PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.user_role));

        // LRE users get "CC Name"; lc and RTR users get "LC Name". RO, DM and ZM users get "LC
        // Name" only for an "lc" report; otherwise the layout text stays.
        if (role.equalsIgnoreCase("LRE")) {
            txtRoleName.setText("CC Name");
        } else if (role.equalsIgnoreCase("lc") ||
                role.equalsIgnoreCase(getString(R.string.role_rtr))) {
            txtRoleName.setText("LC Name");
        } else if (role.equalsIgnoreCase("RO") || role.equalsIgnoreCase("DM") || role.equalsIgnoreCase("ZM")) {
            if (reportFor.equalsIgnoreCase("lc")) {
                txtRoleName.setText("LC Name");
            }
        }
        // Outlet and retailer code are set with a ": " prefix only when present, so a null field
        // keeps the layout text.
        if (users.getRetailer_outlet() != null)
            txtOutletName.setText(": " + users.getRetailer_outlet());
        if (users.getRetailer_code() != null)
            txtRetailerCode.setText(": " + users.getRetailer_code());

        // This overrides the visibility set in initView: LRE and lc users lose ruStatus, and every
        // other role, RTR included, sees it. The RU button keeps its initView state.
        if (role.equalsIgnoreCase("LRE") || role.equalsIgnoreCase("lc")) {
            ruStatus.setVisibility(View.GONE);
        } else {
            ruStatus.setVisibility(View.VISIBLE);
        }
        txtName.setText(": " + users.getUserName());
        // DAR, DRR, achievement and target are shown as the raw strings from the entry.
        txtDar.setText(users.getDar());
        txtDrr.setText(users.getDrr());
        txtAchievement.setText(users.getAchievement());
        txtAchievementPercentage.setText(users.getAchievementPercentage());
        txtTarget.setText(users.getTarget());
        // A score of "0" is not written, so that view keeps its layout text. For example, smart
        // "0" and feature "3" sets only the feature phone text, and the value row stays visible.
        if (users.getT_score() != null && users.getT_score().getCurrent_month() != null) {
            if (Utilities.isNotNullOrEmpty(users.getT_score().getCurrent_month().getS_activation_score()) &&
                    !users.getT_score().getCurrent_month().getS_activation_score().equalsIgnoreCase("0"))
                txtSmartPhone.setText(users.getT_score().getCurrent_month().getS_activation_score());
            if (Utilities.isNotNullOrEmpty(users.getT_score().getCurrent_month().getF_activation_score()) &&
                    !users.getT_score().getCurrent_month().getF_activation_score().equalsIgnoreCase("0"))
                txtFeaturePhone.setText(users.getT_score().getCurrent_month().getF_activation_score());
            // The total is shown whenever it is non-empty, including "0".
            if (Utilities.isNotNullOrEmpty(users.getT_score().getCurrent_month().getTotal_activation_score()))
                txtTscoreCurrentMonth.setText(users.getT_score().getCurrent_month().getTotal_activation_score());
           /*
             Hide current month values when both feature and smart phone scores are zero
             */
            if (Utilities.isNotNullOrEmpty(users.getT_score().getCurrent_month().getF_activation_score()) &&
                    users.getT_score().getCurrent_month().getF_activation_score().equalsIgnoreCase("0")
                    && Utilities.isNotNullOrEmpty(users.getT_score().getCurrent_month().getS_activation_score()) &&
                    users.getT_score().getCurrent_month().getS_activation_score().equalsIgnoreCase("0")) {
                // Only when both scores are the string "0" is the value row hidden. Empty or null
                // scores do not hide it, and lay_mtd_tscore itself is left as laid out.
                lay_mtd_tscore_value.setVisibility(View.GONE);
            }
        } else {
            // With no T score or no current month data, only the current month value row is
            // hidden.
            lay_mtd_tscore_value.setVisibility(View.GONE);
        }

        // The previous month follows the same rules as the current month, writing to the
        // last-month views.
        if (users.getT_score() != null && users.getT_score().getPrevious_month() != null) {
            if (Utilities.isNotNullOrEmpty(users.getT_score().getPrevious_month().getS_activation_score()) &&
                    !users.getT_score().getPrevious_month().getS_activation_score().equalsIgnoreCase("0"))
                txtLastMonthSmartPhone.setText(users.getT_score().getPrevious_month().getS_activation_score());
            if (Utilities.isNotNullOrEmpty(users.getT_score().getPrevious_month().getF_activation_score()) &&
                    !users.getT_score().getPrevious_month().getF_activation_score().equalsIgnoreCase("0"))
                txtLastMonthFeaturePhone.setText(users.getT_score().getPrevious_month().getF_activation_score());
            if (Utilities.isNotNullOrEmpty(users.getT_score().getPrevious_month().getTotal_activation_score()))
                txtTscoreLastMonth.setText(users.getT_score().getPrevious_month().getTotal_activation_score());
           /*
            Hide last month values when both feature and smart phone scores are zero
             */
            if (Utilities.isNotNullOrEmpty(users.getT_score().getPrevious_month().getF_activation_score()) &&
                    users.getT_score().getPrevious_month().getF_activation_score().equalsIgnoreCase("0")
                    && Utilities.isNotNullOrEmpty(users.getT_score().getPrevious_month().getS_activation_score()) &&
                    users.getT_score().getPrevious_month().getS_activation_score().equalsIgnoreCase("0")) {

                // Hidden only when both the previous month feature and smart phone scores are
                // exactly "0".
                lay_last_month_tscore_value.setVisibility(View.GONE);
            }

        } else {

            // A missing previous month hides only the last-month value row; lay_last_month_tscore
            // stays as laid out.
            lay_last_month_tscore_value.setVisibility(View.GONE);
        }


    }

    @Override
    public void onResume() {
        // Sets the title given to newInstance each time the detail screen is resumed.
        super.onResume();
        ((DashboardActivity) getActivity()).setFragmentTitle(title);
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
    }

    @Override
    public void onStop() {
        super.onStop();
        // RO, DM and RTR users get "Tertiary" back on leaving, the same title the CC list passes
        // to this screen; other roles get the "PREVIOUS_TITLE" argument.
        String role = PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.user_role));
        if (role.equalsIgnoreCase(getString(R.string.role_ro)) || role.equalsIgnoreCase("DM") || role.equalsIgnoreCase(getString(R.string.role_rtr))) {
            ((DashboardActivity) getActivity()).setFragmentTitle("Tertiary");
            ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        } else {
            ((DashboardActivity) getActivity()).setFragmentTitle(getArguments().getString("PREVIOUS_TITLE"));
            ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        }
    }
}
