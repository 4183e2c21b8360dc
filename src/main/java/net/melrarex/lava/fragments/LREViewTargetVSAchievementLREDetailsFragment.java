package net.melrarex.lava.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import net.melrarex.lava.R;
import net.melrarex.lava.dto.LREViewTargetVSAchievementDTO;
import net.melrarex.lava.views.DashboardActivity;

/**
 * One LRE's target vs achievement row (argument "TempLreTargetData"), opened from
 * LREViewTargetVsAchievementFragment: the KPI head with its weight, target, achievement and
 * last month's figures.
 */
public class LREViewTargetVSAchievementLREDetailsFragment extends Fragment {

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((DashboardActivity) getActivity()).setFragmentTitle(getString(R.string.target_vs_achievement));
        view = inflater.inflate(R.layout.fragment_lre_target_vs_achievement_details, container, false);
        LREViewTargetVSAchievementDTO dto = (LREViewTargetVSAchievementDTO) getArguments().getSerializable("TempLreTargetData");
        if (dto != null) {
            show(R.id.textview_lre_name, "", dto.getLREName());
            show(R.id.textview_kpi_heads, "KPI: ", dto.getKPIHeads());
            show(R.id.textview_weight, "Weight: ", dto.getWeight());
            show(R.id.textview_target, "Target: ", dto.getTarget());
            show(R.id.textview_achievement, "Achievement: ", dto.getAchievement());
            show(R.id.textview_achievement_percentage, "Achievement %: ", dto.getAchievementPercentage());
            show(R.id.textview_last_month_target, "Last Month Target: ", dto.getLastMonthTarget());
            show(R.id.textview_last_month_achievement, "Last Month Achievement: ", dto.getLastMonthAchievement());
            show(R.id.textview_overall_score, "Overall Score: ", dto.getOverallScore());
        }
        return view;
    }

    private void show(int id, String label, String value) {
        ((TextView) view.findViewById(id)).setText(label + (value == null ? "" : value));
    }
}
