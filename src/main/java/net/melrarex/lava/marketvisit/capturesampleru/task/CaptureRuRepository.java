/*
 * Holds the local storage logic shared by the bill book capture tasks. validateDataForBillBook
 * walks every day from the start date through the end date and keeps each day with no bill book
 * rows for the retailer; getDateDiff gives the number of days in the range, and addDaysToDate
 * formats each day the same way the DAO date query takes it. addBillBook keeps a growing
 * per-retailer list of entries in a Paper book by reading it, appending and writing it back.
 */
package net.melrarex.lava.marketvisit.capturesampleru.task;

import io.paperdb.Paper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.marketvisit.appdatabase.DataBaseBuilder;
import net.melrarex.lava.marketvisit.capturesampleru.model.ShelfBillBookCommon;
import net.melrarex.lava.network.PaperDbKeys;
import net.melrarex.lava.parser.DateTimeParser;

public class CaptureRuRepository {

    public ArrayList<String> validateDataForBillBook(String startDate,String endDate, String retailerCode ){
        ArrayList<String> listOfAvailableDate = new ArrayList<>();
        // A null result from this query yields an empty list; otherwise each day in the range is
        // checked separately below.
        List<ShelfBillBookCommon> shelfStockList = DataBaseBuilder.getInstance().shelfBillBookDAO().getBillBookOfRetailer(retailerCode, "bill_book");
        if (shelfStockList != null){
            if (Utilities.isNotNullOrEmpty(startDate) && Utilities.isNotNullOrEmpty(endDate)){
                Date fromDate = DateTimeParser.getDateObjectFromString(startDate);
                Date toDate = DateTimeParser.getDateObjectFromString(endDate);
                // The loop runs from 0 through diff inclusive, so a range from the 1st to the 3rd
                // checks three days.
                long diff = getDateDiff(fromDate,toDate);

                // collect every date in the range that has no bill book entry yet
                for (int i=0;i<=diff;i++ ){
                    String availableDate = addDaysToDate(fromDate,i);
                    if (Utilities.isNotNullOrEmpty(availableDate)){
                        List<ShelfBillBookCommon> shelfStockListByDate = DataBaseBuilder.getInstance().shelfBillBookDAO().getBillBookOnDate(retailerCode, "bill_book",availableDate);
                        // A day counts as available when its query returns null or no rows.
                        if (shelfStockListByDate == null || shelfStockListByDate.size() == 0){
                            listOfAvailableDate.add(availableDate);
                        }
                    }
                }
            }
        }else {
            listOfAvailableDate =   new ArrayList<>();
        }


        return listOfAvailableDate;
    }

    public long getDateDiff(Date fromDate, Date toDate) {

        long res = toDate.getTime() - fromDate.getTime();

        // The millisecond gap is divided by one day and rounded, not truncated, so the 1st to the
        // 3rd gives 172,800,000 / 86,400,000.0 = 2.0, giving 2, and a 23-hour day still rounds to
        // 1.
        long days = res != 0 ? Math.round(res / (1000 * 60 * 60 * 24.0)) : 0;

        return Math.abs(days);

    }

    /**
     * Adds the given number of days with Calendar, so month and year rollover are handled, then
     * formats the date with the DB date format used for the per-day lookup.
     */
    private String addDaysToDate(Date myDate,int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(myDate);
        calendar.add(Calendar.DATE, day);
        return  DateTimeParser.parseInDbFormat(calendar.getTime());
    }
    public Boolean addBillBook(List<ShelfBillBookCommon> dataSet,String retailerCode, boolean isnetworkConnected) throws IOException {
        // Stored entries come first and the new ones are appended after them; nothing is
        // deduplicated, so submitting the same entries twice stores them twice.
        List<ShelfBillBookCommon> dataList = Paper.book(PaperDbKeys.DB_CAPTURE_RU).read(retailerCode);
        if (dataList != null){
            dataList.addAll(dataSet);
            dataSet = dataList;
        }
        // The whole list is rewritten under the retailer code, which replaces the previous value.
        Paper.book(PaperDbKeys.DB_CAPTURE_RU).write(retailerCode,dataSet);


        return  true;
    }

}
