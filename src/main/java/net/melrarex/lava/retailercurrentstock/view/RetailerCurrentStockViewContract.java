/*
 * Callbacks a current-stock screen implements so the presenter can toggle progress, show the
 * fetched response and report errors through ErrorContract.
 */
package net.melrarex.lava.retailercurrentstock.view;

import net.melrarex.lava.network.ErrorContract;
import net.melrarex.lava.retailercurrentstock.RetailerCurrentStockResponseWrapper;

public interface RetailerCurrentStockViewContract extends ErrorContract {
    void showProgress();
    void hideProgress();
    void showData(RetailerCurrentStockResponseWrapper response);

}
