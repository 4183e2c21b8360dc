/*
 * Stores one piece of feedback locally and, for the final feedback type only, tries to push every
 * joined feedback row to the server. A non-final entry is only inserted and waits for the next
 * final submission. For a final entry, both the feedback row and the visit-sync row are written
 * first, then the joined list is read back and sent if the device is online. A reply without an
 * error clears the synced rows, and the outcome is returned as a message and error flag in a
 * wrapper.
 */
package net.melrarex.lava.marketvisit.finalfeedback.repositary;

import java.io.IOException;
import java.util.List;

import net.melrarex.lava.marketvisit.appdatabase.DataBaseBuilder;
import net.melrarex.lava.marketvisit.finalfeedback.model.FeedbackSubmitApiRequestStubs;
import net.melrarex.lava.marketvisit.finalfeedback.model.FinalFeedBackApiResponseStubs;
import net.melrarex.lava.marketvisit.finalfeedback.model.FinalFeedBackWrapperStubs;
import net.melrarex.lava.marketvisit.finalfeedback.model.FinalFeedbackRequestStubs;
import net.melrarex.lava.marketvisit.finalfeedback.model.InnerJoinFinalFeedBackStubs;
import net.melrarex.lava.marketvisit.model.FeedBackInfoStubs;
import net.melrarex.lava.marketvisit.model.FinalFeedBackSync;
import net.melrarex.lava.network.RepositorySource;
import net.melrarex.lava.network.UserAgent;

public class FinalFeedbackRepositary extends RepositorySource {

    public FinalFeedbackRepositary(UserAgent userAgent){
        super(userAgent);
    }

    public FinalFeedBackWrapperStubs fetchInfo(FinalFeedbackRequestStubs finalFeedbackRequest) throws IOException{

        FeedBackInfoStubs mFeedBackInfoStubs=new FeedBackInfoStubs();
        mFeedBackInfoStubs.setRetailerCode(finalFeedbackRequest.getRetailerCode());
        mFeedBackInfoStubs.setFeedback(finalFeedbackRequest.getFeedBackText());
        // The key joins type and retailer code, for example "finalfeedback" and "R001" give
        // "finalfeedbackR001".
        mFeedBackInfoStubs.setKeyValue(finalFeedbackRequest.getTypeOfFeedBack()+finalFeedbackRequest.getRetailerCode());
        mFeedBackInfoStubs.setTypeOfFeedBack(finalFeedbackRequest.getTypeOfFeedBack());

        FinalFeedBackWrapperStubs mWrapperStubs=new FinalFeedBackWrapperStubs();

        // A null feedback type throws a NullPointerException here, before anything is stored.
        if(finalFeedbackRequest.getTypeOfFeedBack().equals("finalfeedback")){
            FinalFeedBackSync mSync=new FinalFeedBackSync();
            mSync.setFinalFeedBack(finalFeedbackRequest.getFeedBackText());
            mSync.setRetailerCode(finalFeedbackRequest.getRetailerCode());
            mSync.setFinalVisitTime(finalFeedbackRequest.getFinalFeedBackVisitTime());
            mSync.setFinaLatitude(finalFeedbackRequest.getLatitude());
            mSync.setFinalLongitude(finalFeedbackRequest.getLongitude());
            // Both inserts come before the join, so the row just written can appear in mList.
            DataBaseBuilder.getInstance().feedbackDAO().insertAll(mFeedBackInfoStubs);
            DataBaseBuilder.getInstance().feedbackDAO().insertFinalFeedBack(mSync);
            List<InnerJoinFinalFeedBackStubs> mList=DataBaseBuilder.getInstance().feedbackDAO().fetchFeedBackByInnerJoin();
            FeedbackSubmitApiRequestStubs mRequest=new FeedbackSubmitApiRequestStubs();
            mRequest.setFeedbacDetails(mList);
            mRequest.setUserId(finalFeedbackRequest.getUserId());
            mRequest.setDateTime("");
            // If the join returns no rows, the wrapper goes back with no message and its error
            // flag unset.
            if(!mList.isEmpty()) {
                if (finalFeedbackRequest.isNetworkConnected()) {
                    // The call uses the agent given to the superclass constructor. Any exception
                    // thrown here leaves fetchInfo after both rows have already been stored.
                    FinalFeedBackApiResponseStubs mResponse = mUserAgent.submitFinalFeedBack(mRequest);
                    if (mResponse != null) {
                        // Local rows are cleared only when the server reports no error, but its
                        // message is passed on with dataError false in either case.
                        if (!mResponse.isError()) {
                            DataBaseBuilder.getInstance().feedbackDAO().deleteAllFeedbackIfSyncedToServer();
                        }
                        mWrapperStubs.setResponseMessage(mResponse.getMessage());
                        mWrapperStubs.setDataError(false);
                    } else {
                        mWrapperStubs.setResponseMessage("Network error occurred please try after some time");
                        mWrapperStubs.setDataError(true);
                    }
                } else {
                    // When offline, the rows stay stored and the call still counts as a success.
                    mWrapperStubs.setResponseMessage("Feedback submitted successfully and sync to server once connectivity available");
                    mWrapperStubs.setDataError(false);

                }
            }

        }else{
            DataBaseBuilder.getInstance().feedbackDAO().insertAll(mFeedBackInfoStubs);
            mWrapperStubs.setDataError(false);
            mWrapperStubs.setResponseMessage("Feedback submitted successfully and sync to server once final feedback submitted ");
        }
        return mWrapperStubs;
    }

}
