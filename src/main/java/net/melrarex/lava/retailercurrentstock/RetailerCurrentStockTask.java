/*
 * Fetches a retailer's stock from the server and mirrors it into two local tables, a main stock
 * table and a temp table, then hands the response to the presenter. doWebRequest performs the
 * network call and every database write. The before and after hooks toggle progress, and the
 * success and failure hooks pass the result or the exception to the presenter. Rows for the
 * retailer code are cleared from both tables before the server records are applied.
 */
package net.melrarex.lava.retailercurrentstock;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;

import net.melrarex.lava.dataloaders.RetailerStockMasterDataLoader;
import net.melrarex.lava.dataloaders.RetailerStockMasterTempDataLoader;
import net.melrarex.lava.dto.RetailerStockMasterDTO;
import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.UserAgent;

public class RetailerCurrentStockTask extends NetworkSource<RetailerCurrentStockResponseWrapper> {
    /**
     * These values are sent to the server, and retailerCode also selects which local rows are
     * cleared.
     */
    private final String userId, retailerCode,syncTime;
    private final RetailerCurrentStockPresenter callBack;
    private final RetailerStockMasterDataLoader rtrStockLoader;
    private final RetailerStockMasterTempDataLoader tempDataLoader;

    public RetailerCurrentStockTask(String userId,  String retailerCode,String syncTime, RetailerCurrentStockPresenter callBack,
                                    RetailerStockMasterDataLoader rtrStockLoader,RetailerStockMasterTempDataLoader tempDataLoader) {
        this.userId = userId;
        this.callBack = callBack;
        this.rtrStockLoader = rtrStockLoader;
        this.tempDataLoader=tempDataLoader;
        this.syncTime=syncTime;
        this.retailerCode = retailerCode;
    }

    @Override
    public void onBeforeRequest(String viewMessage) {
        callBack.onShowProgress();
    }

    @Override
    public void onAfterRequestCompletes() {
        callBack.onHidProgress();
    }

    @Override
    public RetailerCurrentStockResponseWrapper doWebRequest(final UserAgent userAgent) throws IOException {
        RetailerCurrentStockResponseWrapper retailerMasterStock = userAgent.getRetailerMasterStock(userId, retailerCode, syncTime);
        // May be null; the loop below runs only after the null-and-size check.
        ArrayList<RetailerStockMasterDTO> stockMasterDTOS = retailerMasterStock.getData();
        if (retailerMasterStock.getData()!=null){
            Log.d("*** CurrentStock","Web Request Size Stocks "+retailerMasterStock.getData().size());
        }
        // This block always runs, so both tables lose every row with this retailer code even when
        // the response holds no data.
        if (true) {
            String whereClause = "retailer_code = ?";
            String[] whereParams = {retailerCode};
            rtrStockLoader.delete("retailer_stockmaster_schema", whereClause, whereParams);
            tempDataLoader.delete("retailer_stockmaster_temp_schema", whereClause, whereParams);

        }
        if (retailerMasterStock.getData() != null&&retailerMasterStock.getData().size()>0) {
            for (RetailerStockMasterDTO stockMasterDTO : stockMasterDTOS) {
                // Records flagged deleted with "1" always end up deleted from the main table. If
                // their warranty period is "1" they are upserted into the temp table; otherwise
                // they are removed from it. For example, isDeleted "1" with warranty "0" leaves
                // the record in neither table.
                if (stockMasterDTO.getIsDeleted().equalsIgnoreCase("1")) {
                    if (stockMasterDTO.getWarrantyPeriod().equalsIgnoreCase("1")) {
                        // Existence is matched on user id and stock id, so an existing row is
                        // updated rather than inserted twice.
                        if (tempDataLoader.isRetailerStockExists(stockMasterDTO.getUserId(), stockMasterDTO.getStockId())) {
                            tempDataLoader.updateIMEITemp(stockMasterDTO);
                        } else {
                            tempDataLoader.insertTemp(stockMasterDTO, "retailer_stockmaster_temp_schema");
                        }
                    } else if (!stockMasterDTO.getWarrantyPeriod().equalsIgnoreCase("1")) {
                        tempDataLoader.deleteTemp(stockMasterDTO);
                    }
                    rtrStockLoader.delete(stockMasterDTO);
                } else {
                    if (rtrStockLoader.isRetailerStockExists(stockMasterDTO.getUserId(), stockMasterDTO.getStockId())) {
                        rtrStockLoader.updateIMEI(stockMasterDTO);
                    } else {
                        rtrStockLoader.insert(stockMasterDTO, "retailer_stockmaster_schema");
                    }
                }
            }
        }
        // The server response is returned as received, so the view shows what the server sent
        // rather than what was stored.
        return retailerMasterStock;
    }

    @Override
    public void onResponseSuccess(RetailerCurrentStockResponseWrapper result) {
        callBack.onDataReady(result);
    }

    @Override
    public void onResponseFailed(Exception e) {
        callBack.onError(e);
    }
}
