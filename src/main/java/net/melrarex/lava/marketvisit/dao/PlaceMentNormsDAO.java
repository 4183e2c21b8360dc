/*
 * Declares the operations on stored placement-norm rows: bulk insert, clearing all rows or one
 * retailer's, and reading all rows or one retailer's.
 */
package net.melrarex.lava.marketvisit.dao;

import java.util.ArrayList;
import java.util.List;

import net.melrarex.lava.marketvisit.model.CheckPlaceMentNormsStubs;

public interface PlaceMentNormsDAO {
    void insertAll(ArrayList<CheckPlaceMentNormsStubs> checkPlaceMentNormsStubs);

    void deleteAllEntries();

    void deleteEntriesByRetailer(String retailerCode);

    List<CheckPlaceMentNormsStubs> fetchAllKnowPlacementNorms();

    List<CheckPlaceMentNormsStubs> fetchAllKnowPlacementNormsByRetailer(String retailerCode);

}
