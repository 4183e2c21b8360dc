/*
 * Declares storage for KnowYourRetailerStubs records: single inserts, clearing every record, and
 * reads either filtered by retailer code or unfiltered.
 */
package net.melrarex.lava.marketvisit.dao;

import java.util.List;

import net.melrarex.lava.marketvisit.model.KnowYourRetailerStubs;

public interface KnowYourRetailerDAO {

    void insert(KnowYourRetailerStubs knowYourRetailerStubs);

    void deleteAllRecords();

    List<KnowYourRetailerStubs> fetchAllKnowYourRetailerByretailerCode(String code);

    List<KnowYourRetailerStubs> fetchAllKnowYourRetailer();

}
