/*
 * Runs one local database operation for the capture screens, picked by a request type string, and
 * returns a BrandModelWrapper to the presenter. The first switch maps each request constant to a
 * small code, and the second switch runs the matching DAO call. reqParams has to match the
 * request: a retailer code String for the two list requests, and a ShelfBillBookCommon for the
 * insert, lookup and update requests. The list requests also fill in any saved feedback text for
 * the retailer. Insert and update requests return an empty wrapper that only signals completion.
 */
package net.melrarex.lava.marketvisit.capturesampleru.task;

import java.io.IOException;
import java.util.List;

import net.melrarex.lava.marketvisit.appdatabase.DataBaseBuilder;
import net.melrarex.lava.marketvisit.capturesampleru.model.BrandModelWrapper;
import net.melrarex.lava.marketvisit.capturesampleru.model.ShelfBillBookCommon;
import net.melrarex.lava.marketvisit.model.FeedBackInfoStubs;
import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;

public class CaptureRuTask extends NetworkSource<BrandModelWrapper> {

    private PresenterContract mCallBack;

    /**
     * These six strings are the only request types the first switch recognises; any other value
     * leads to an empty wrapper.
     */
    public static final String REQ_MY_SHELF_STOCK_List = "req_my_shel_stock_list";
    public static final String REQ_MY_BILL_BOOK_List = "req_my_bill_book_list";
    public static final String REQ_GET_ALREADY_AVAILABLE_DATA_FOR_GIVEN_DATE = "req_to_get_already_avail_data";
    public static final String REQ_INSERT_SHELF_STOCK = "req_insert_shelf_stock";
    public static final String REQ_INSERT_BILL_BOOK = "req_insert_bill_book";
    public static final String REQ_To_UPDATE_DATA = "req_to_update_data";


    private boolean isPullToRefresh;

    /**
     * Its runtime type has to match mReqType, because each case casts it without a check, and a
     * mismatch throws ClassCastException.
     */
    private Object reqParams;

    private String mReqType;


    public CaptureRuTask(String reqType, PresenterContract mCallBack,Object reqParams,boolean isPullToRefresh) {
        this.mReqType = reqType;
        this.mCallBack = mCallBack;
        this.reqParams = reqParams;
        this.isPullToRefresh = isPullToRefresh;

    }

    @Override
    public void onBeforeRequest(String reqType) {
        mCallBack.onShowProgress();
    }

    @Override
    public void onAfterRequestCompletes() {
        mCallBack.onHidProgress();
    }

    @Override
    public BrandModelWrapper doWebRequest(UserAgent agent) throws IOException {
        BrandModelWrapper response = new BrandModelWrapper();
        // It stays -1 when mReqType matches no constant, so no case in the second switch runs.
        int code = -1;
        // mReqType must not be null, because a switch on a null String throws
        // NullPointerException.
        switch (mReqType) {
            case REQ_MY_SHELF_STOCK_List:
                code = 0;
                break;
            case REQ_MY_BILL_BOOK_List:
                code = 1;
                break;
            case REQ_INSERT_SHELF_STOCK:
                code = 2;
                break;
            case REQ_INSERT_BILL_BOOK:
                code = 3;
                break;
            case REQ_GET_ALREADY_AVAILABLE_DATA_FOR_GIVEN_DATE:
                code = 4;
                break;
            case REQ_To_UPDATE_DATA:
                code = 5;
                break;
        }

        switch (code) {
            case 0:
                String retailerCode = (String) reqParams;
                // Both list requests pass "bill_book" as the category; the shelf list uses
                // getStockItems and the bill book list uses getBillBookItems.
                response.shelfStockList = DataBaseBuilder.getInstance().shelfBillBookDAO().getStockItems(retailerCode,"bill_book");
                // The feedback key is "capturesampleru" followed by the retailer code, and only
                // the first match's text is used.
                List<FeedBackInfoStubs> dataList = DataBaseBuilder.getInstance().feedbackDAO().fetchFeedBackByKeyValue("capturesampleru" + retailerCode);
                if (dataList.size() > 0) {
                    response.setAvailableFeedbackText(dataList.get(0).getFeedback());

                }
                break;

            case 1:
                String retailerCode2 = (String) reqParams;
                response.shelfStockList = DataBaseBuilder.getInstance().shelfBillBookDAO().getBillBookItems(retailerCode2,"bill_book");
                List<FeedBackInfoStubs> dataList2 = DataBaseBuilder.getInstance().feedbackDAO().fetchFeedBackByKeyValue("capturesampleru" + retailerCode2);
                if (dataList2.size() > 0) {
                    response.setAvailableFeedbackText(dataList2.get(0).getFeedback());

                }
                break;
            case 2:
                ShelfBillBookCommon shelfBillBookCommon = (ShelfBillBookCommon) reqParams;
                // No rows come back from an insert, so the wrapper returned for this case is
                // empty.
                DataBaseBuilder.getInstance().shelfBillBookDAO().insertItem(shelfBillBookCommon);
                break;
            case 3:
                ShelfBillBookCommon shelfBillBookCommon2 = (ShelfBillBookCommon) reqParams;
                DataBaseBuilder.getInstance().shelfBillBookDAO().insertItem(shelfBillBookCommon2);
                break;
            case 4:
                ShelfBillBookCommon shelfBillBookCommon3 = (ShelfBillBookCommon) reqParams;
                // Looks up existing rows by the retailer code and date carried in the passed item;
                // its other fields are not used here.
                response.shelfStockList = DataBaseBuilder.getInstance().shelfBillBookDAO().getAlreadyAvailableBillBookData(shelfBillBookCommon3.getRetailerCode(),shelfBillBookCommon3.getDate());
                break;

            case 5:
                ShelfBillBookCommon shelfBillBookCommon4 = (ShelfBillBookCommon) reqParams;
                // The same item goes to updateBillBook first and then to insertItem, and the
                // wrapper stays empty.
                DataBaseBuilder.getInstance().shelfBillBookDAO().updateBillBook(shelfBillBookCommon4);
                DataBaseBuilder.getInstance().shelfBillBookDAO().insertItem(shelfBillBookCommon4);
                break;
        }

        return response;
    }

    @Override
    public void onResponseSuccess(BrandModelWrapper wrapper) {
        mCallBack.onDataReady(wrapper);
    }

    @Override
    public void onResponseFailed(Exception e) {
        mCallBack.onError(e);
    }

}
