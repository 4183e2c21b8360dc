/*
 * Background task that either generates or checks a market-visit OTP and reports the result to a
 * PresenterContract. Either way the reply is typed as BaseResponse, and progress and error
 * callbacks are forwarded just as in the feedback task.
 */
package net.melrarex.lava.marketvisit.finalfeedback.task;

import java.io.IOException;

import net.melrarex.lava.calllogs.models.BaseResponse;
import net.melrarex.lava.marketvisit.finalfeedback.model.GenrateOtpRequest;
import net.melrarex.lava.marketvisit.finalfeedback.model.MatchOtpRequest;
import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;

public class OTPTask extends NetworkSource<BaseResponse> {

    PresenterContract mListner;
    GenrateOtpRequest genrateOtpRequest;
    MatchOtpRequest matchOtpRequest;
    boolean isVerifyOtp;


    /**
     * The presenter passes exactly one of the two requests, leaving the other null.
     */
    public OTPTask(PresenterContract mListner, GenrateOtpRequest genrateOtpRequest, MatchOtpRequest matchOtpRequest, boolean isVerifyOtp){
        this.mListner=mListner;
        this.genrateOtpRequest=genrateOtpRequest;
        this.matchOtpRequest=matchOtpRequest;
        this.isVerifyOtp=isVerifyOtp;

    }
    @Override
    public void onBeforeRequest(String requestInfo) {
        mListner.onShowProgress();
    }

    @Override
    public void onAfterRequestCompletes() {
        mListner.onHidProgress();

    }

    @Override
    public BaseResponse doWebRequest(UserAgent userAgent) throws IOException {
        return isVerifyOtp ? userAgent.matchOtpForMarketVisit(matchOtpRequest) : userAgent.generateOtpForMarketVisit(genrateOtpRequest);
    }

    @Override
    public void onResponseSuccess(BaseResponse response) {
        mListner.onDataReady(response);
    }

    @Override
    public void onResponseFailed(Exception exception) {
        mListner.onError(exception);

    }
}
