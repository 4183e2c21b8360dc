package net.melrarex.lava.targetvsachievement.presenter;

import io.paperdb.Paper;

import java.util.Calendar;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.network.PaperDbKeys;
import net.melrarex.lava.network.UserAgent;
import net.melrarex.lava.targetvsachievement.model.AroLisResponse;
import net.melrarex.lava.targetvsachievement.model.TargetVsAchievementResponse;

public class KpiRepository {
    public TargetVsAchievementResponse getKpiList(String userName, String aroCode, String reportFor, boolean isNetworkConnected) {
        TargetVsAchievementResponse data = null;
        // Day string in dd-MM-yyyy form. It ends every cache key, so a response cached on one day
        // is not found by a read on the next day.
        String currentTime = DateTimeFormatter.getFormat(Calendar.getInstance().getTimeInMillis(), "dd-MM-yyyy");
        try {
            if (isNetworkConnected) {
                data = UserAgent.getInstance().getKpis(userName,aroCode,reportFor);
                if (data != null) {
                    // The key is aroCode plus reportFor plus the date, or reportFor plus the date,
                    // so each report type for the same ARO and day is kept separately.
                    if (Utilities.isNotNullOrEmpty(aroCode)) {
                        Paper.book(PaperDbKeys.DB_TARGET_VS_ACHIEVEMENT).write(aroCode + reportFor + currentTime, data);
                    } else {
                        Paper.book(PaperDbKeys.DB_TARGET_VS_ACHIEVEMENT).write(reportFor + currentTime, data);
                    }
                }
            } else {
                // The read key must be built exactly as in the write above. For example, aroCode
                // "A1" with reportFor "lc" reads "A1lc" followed by the day string.
                if (Utilities.isNotNullOrEmpty(aroCode)) {
                    data = Paper.book(PaperDbKeys.DB_TARGET_VS_ACHIEVEMENT).read(aroCode + reportFor + currentTime);
                } else {
                    data = Paper.book(PaperDbKeys.DB_TARGET_VS_ACHIEVEMENT).read(reportFor + currentTime);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    public AroLisResponse getAroList(String userName, boolean isNetworkConnected) {
        AroLisResponse data = null;
        String currentTime = DateTimeFormatter.getFormat(Calendar.getInstance().getTimeInMillis(), "dd-MM-yyyy");
        try {
            if (isNetworkConnected) {
                data = UserAgent.getInstance().getAroList(userName);
                if (data != null) {
                    // ARO lists are keyed by user name plus day, in the same book as the KPI
                    // responses.
                    Paper.book(PaperDbKeys.DB_TARGET_VS_ACHIEVEMENT).write(userName + currentTime, data);
                }
            } else {
                data = Paper.book(PaperDbKeys.DB_TARGET_VS_ACHIEVEMENT).read(userName + currentTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }
}
