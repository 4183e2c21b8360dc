/*
 * Background job behind the presenter. doWebRequest builds a repository with the supplied
 * UserAgent and returns its result for the stored retailer code. The other overrides pass
 * progress, success and failure to the presenter. It is started with executeOnExecutor, so
 * NetworkSource is an AsyncTask.
 */
package net.melrarex.lava.marketvisit.assetcapture.task;

import java.io.IOException;

import net.melrarex.lava.marketvisit.assetcapture.model.AssetPlacementWrapperStubs;
import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;

public class AssetPlacementTask extends NetworkSource<AssetPlacementWrapperStubs>
{
    PresenterContract mListner;
    String mRetailerCode;

    public AssetPlacementTask(PresenterContract mListner, String mRetailerCode)
    {
        this.mListner = mListner;
        this.mRetailerCode = mRetailerCode;

    }

    @Override
    public void onBeforeRequest(String mParam)
    {
        mListner.onShowProgress();
    }

    @Override
    public void onAfterRequestCompletes()
    {
        mListner.onHidProgress();
    }

    @Override
    public AssetPlacementWrapperStubs doWebRequest(UserAgent mAgent) throws IOException
    {
        AssetPlacementRepository mAssetPlacementRepository = new AssetPlacementRepository(mAgent);
        // A new repository is made for each request, and the retailer code may be null if the
        // fragment received no arguments.
        return mAssetPlacementRepository.fetchInfo(mRetailerCode);
    }

    @Override
    public void onResponseSuccess(AssetPlacementWrapperStubs mAssetPlacementWrapperStubs)
    {
        mListner.onDataReady(mAssetPlacementWrapperStubs);
    }

    @Override
    public void onResponseFailed(Exception e)
    {
        mListner.onError(e);
    }
}
