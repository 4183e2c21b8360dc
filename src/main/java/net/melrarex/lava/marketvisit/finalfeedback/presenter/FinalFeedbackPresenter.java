/*
 * Presenter that starts background tasks for feedback submission and OTP generation or checking,
 * and relays their callbacks to the view. Each task receives this presenter as its listener, so
 * progress, data and error events flow task to presenter to ViewContract. The lifecycle hooks keep
 * no state and do nothing.
 */
package net.melrarex.lava.marketvisit.finalfeedback.presenter;

import android.os.AsyncTask;

import net.melrarex.lava.marketvisit.finalfeedback.model.FinalFeedbackRequestStubs;
import net.melrarex.lava.marketvisit.finalfeedback.model.GenrateOtpRequest;
import net.melrarex.lava.marketvisit.finalfeedback.model.MatchOtpRequest;
import net.melrarex.lava.marketvisit.finalfeedback.task.FinalFeedbackTask;
import net.melrarex.lava.marketvisit.finalfeedback.task.OTPTask;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.ViewContract;

public class FinalFeedbackPresenter implements PresenterContract<Object> {

    /**
     * The only state; every callback is forwarded to this view unchanged.
     */
    private ViewContract mListner;
    public FinalFeedbackPresenter(ViewContract viewContract){
        mListner=viewContract;
    }
    @Override
    public void onError(Exception exception) {
        mListner.onError(exception);
    }

    @Override
    public void onShowProgress() {
        mListner.showProgress();
    }

    @Override
    public void onHidProgress() {
        mListner.hideProgress();

    }

    @Override
    public void onDataReady(Object data) {
        mListner.showData(data);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onCreateView() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onReset() {

    }

    /**
     * The concrete class of requestType decides which task runs, and a request of any other type
     * starts nothing. Unboxing isOtpVerify throws a NullPointerException when it is null and a
     * ClassCastException when it is not a Boolean. Each call creates a new task, so two quick
     * calls run two requests at the same time on the shared thread pool.
     */
    @Override
    public void startProcess(Object requestType,Object isOtpVerify) {
        if (requestType instanceof FinalFeedbackRequestStubs) {
            FinalFeedbackRequestStubs mData =(FinalFeedbackRequestStubs) requestType;
            new FinalFeedbackTask(FinalFeedbackPresenter.this, mData).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }else if(requestType instanceof  GenrateOtpRequest){
            GenrateOtpRequest mRequest=(GenrateOtpRequest)requestType;
             // A generate request goes in with a null match request, so the flag must be false for
             // OTPTask to call the generate endpoint.
             new OTPTask(this,mRequest,null, (boolean)isOtpVerify).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }else if(requestType instanceof  MatchOtpRequest){
            MatchOtpRequest mRequest=(MatchOtpRequest) requestType;
            new OTPTask(this,null,mRequest,(boolean)isOtpVerify).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
}
