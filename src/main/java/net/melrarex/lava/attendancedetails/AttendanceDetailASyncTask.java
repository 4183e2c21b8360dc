/*
 * Loads one user's attendance for a given date, either from the network or from a Paper cache, and
 * reports progress and results to a PresenterContract. When a connection is available it fetches
 * through the UserAgent singleton and stores the result in the cache. Otherwise it reads the
 * cached copy, or builds an error response if nothing was cached. The presenter sets the request
 * and context, then executes the task, and each callback here is forwarded to that presenter.
 */
package net.melrarex.lava.attendancedetails;

import android.content.Context;

import io.paperdb.Paper;

import java.io.IOException;
import java.util.Map;

import net.talrolor.commonutils.common.NetworkUtil;
import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PaperDbKeys;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;

import okhttp3.RequestBody;

public class AttendanceDetailASyncTask extends NetworkSource<AttendanceDetailResponseStubs> {
    private Context mContext;
    public static final int type_save_info = 1;
    public static final int type_upload = 2;
    AttendanceDetailsRequestStubs mAttendanceDetailsRequestStubs;
    Map<String, RequestBody> mMapDataSet;
    private int mType;
    private PresenterContract presenterContract;

    AttendanceDetailASyncTask(PresenterContract presenterContract) {
        this.presenterContract = presenterContract;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public AttendanceDetailASyncTask setAttendanceDetailsRequest(AttendanceDetailsRequestStubs listStubs) {
        mAttendanceDetailsRequestStubs = listStubs;
        return this;
    }

    @Override
    public void onBeforeRequest(String type) {
        presenterContract.onShowProgress();
    }

    @Override
    public void onAfterRequestCompletes() {
        presenterContract.onHidProgress();
    }

    @Override
    public AttendanceDetailResponseStubs doWebRequest(UserAgent userAgent) throws IOException {
        AttendanceDetailResponseStubs response = null;
        // Cache key is the summary prefix followed directly by the request's date and then its
        // username, so each date and user pair has its own entry in the attendance-summary book.
        String attendanceSummary = PaperDbKeys.KEY_ATTENDANCE_SUMMARY + mAttendanceDetailsRequestStubs.getDate() + mAttendanceDetailsRequestStubs.getUsername();
        // The connectivity check reads mContext, so setContext must have been called before the
        // task runs.
        if (NetworkUtil.isConnected(mContext)) {
            response = UserAgent.getInstance().getAttendanceForMonth(mAttendanceDetailsRequestStubs);
            // Overwrites any earlier cached response for the same key, so the offline branch
            // returns the most recent successful fetch.
            Paper.book(PaperDbKeys.KEY_LOCATION_BOOK_ATTENDANCE_SUMMARY).write(attendanceSummary, response);

        } else {
            response = Paper.book(PaperDbKeys.KEY_LOCATION_BOOK_ATTENDANCE_SUMMARY).read(attendanceSummary);
            // Nothing is cached for this key, so an error response is returned instead of null;
            // the view shows its message.
            if (response == null) {
                response=new AttendanceDetailResponseStubs();
                response.setError(true);
                response.setMsg("Data Not Available Please connect to the network");

            }
        }
        return response;
    }

    @Override
    public void onResponseSuccess(AttendanceDetailResponseStubs response) {
        presenterContract.onDataReady(response);
    }

    @Override
    public void onResponseFailed(Exception exception) {
        presenterContract.onError(exception);

    }
}
