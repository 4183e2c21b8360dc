/*
 * Declares bulk insert, full delete and read-all operations for stored retailer rows.
 */
package net.melrarex.lava.marketvisit.dao;

import java.util.ArrayList;
import java.util.List;

import net.melrarex.lava.marketvisit.model.RetailerApiStubs;

public interface RetailerDAO {
    void insertAll(ArrayList<RetailerApiStubs> retailerApiStubsArrayList);

    void deleteAllRecords();

    List<RetailerApiStubs> fetchAllRetailer();

}
