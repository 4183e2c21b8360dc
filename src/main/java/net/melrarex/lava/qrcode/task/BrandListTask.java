/*
 * Loads the brand list for a presenter, from the server when the device is online or from the
 * local Paper cache when it is not. An online result that is not null overwrites the cache, so the
 * offline path returns whatever the last successful online call stored. Brands are sorted before
 * the result is returned, and the result or any exception is handed to the presenter callbacks.
 */
package net.melrarex.lava.qrcode.task;

import io.paperdb.Paper;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;

import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PaperDbKeys;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;
import net.melrarex.lava.qrcode.model.PromotorsResponse;

public class BrandListTask extends NetworkSource<PromotorsResponse> {

    public PresenterContract callback;
    private boolean isNetworkConnected;

    public BrandListTask(PresenterContract callback, boolean isNetworkConnected) {
        this.callback = callback;
        this.isNetworkConnected = isNetworkConnected;
    }

    @Override
    public void onBeforeRequest(String message) {
        callback.onShowProgress();
    }

    @Override
    public void onAfterRequestCompletes() {
        callback.onHidProgress();

    }

    @Override
    public PromotorsResponse doWebRequest(UserAgent ua) throws IOException {
        PromotorsResponse promotorsResponse = new PromotorsResponse();
        // isNetworkConnected is fixed when the task is built, so a task made while online still
        // calls the server even if the connection drops later.
        if (isNetworkConnected) {
            promotorsResponse = ua.getBrandList();
            if (promotorsResponse != null) {
                Paper.book(PaperDbKeys.DB_BRAND).write(PaperDbKeys.KEY_BRAND, promotorsResponse);
            }
        } else {
            // Gives null when nothing has been cached yet, and the sort below is then skipped.
            promotorsResponse = Paper.book(PaperDbKeys.DB_BRAND).read(PaperDbKeys.KEY_BRAND);
        }
        if (promotorsResponse != null && promotorsResponse.getBrand() != null && promotorsResponse.getBrand().size() > 0) {
            Collections.sort(promotorsResponse.getBrand(), new SortByName());
        }
        return promotorsResponse;
    }

    @Override
    public void onResponseSuccess(PromotorsResponse result) {
        callback.onDataReady(result);
    }

    @Override
    public void onResponseFailed(Exception ex) {
        callback.onError(ex);
    }

    /**
     * Uses natural String order, which is case-sensitive: "Zeta" sorts before "alpha".
     */
    class SortByName implements Comparator<String> {
        public int compare(String c1, String c2) {
            return c1.compareTo(c2);
        }
    }
}
