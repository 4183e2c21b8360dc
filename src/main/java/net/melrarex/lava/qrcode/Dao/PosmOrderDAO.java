/*
 * Room data-access interface for the PosmOrder table: upserts with REPLACE, deletes, filtered
 * reads of whole rows and DISTINCT single-column lists for filters. Several filters select rows
 * whose orderId is among the orderIds of matching rows, so they also return any other rows that
 * share such an orderId.
 */
package net.melrarex.lava.qrcode.Dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.ArrayList;
import java.util.List;

import net.melrarex.lava.qrcode.model.PosmOrder;

@Dao
public interface PosmOrderDAO {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(PosmOrder posmOrderModel);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(ArrayList<PosmOrder> posmOrderModelArrayList);

    @Query("SELECT * FROM PosmOrder")
    List<PosmOrder> getAll();

    /**
     * Compares syncStatus with the argument named orderId; when nothing matches, Room returns an
     * empty list, not null.
     */
    @Query("SELECT * FROM PosmOrder where syncStatus =:orderId")
    List<PosmOrder> getOfflineOrder(String orderId);

    /**
     * Removes every row that carries that orderId, however many there are.
     */
    @Query("Delete FROM PosmOrder where orderId =:orderId")
    void deleteOfflineOrder(String orderId);

    @Query("SELECT * FROM PosmOrder where customerCode =:retailerCode")
    List<PosmOrder> getOfflineOrderByRetailerCode(String retailerCode);

    /**
     * Returns each distinct orderData string for orders of one customer code, with the newest
     * orderDate first.
     */
    @Query("SELECT DISTINCT orderData FROM PosmOrder WHERE orderId IN (SELECT orderId FROM PosmOrder where customerCode=:item) ORDER BY orderDate Desc")
    List<String> getModelForFilterByRetailerCode(String item);

    @Query("SELECT DISTINCT status FROM PosmOrder WHERE orderId IN (SELECT orderId FROM PosmOrder where customerCode=:retailerCode)")
    List<String> getStatusForFilterByRetailerCode(String retailerCode);

    @Query("SELECT DISTINCT orderData FROM PosmOrder ORDER BY orderDate Desc")
    List<String> getModelForFilter();

    @Query("SELECT DISTINCT status FROM PosmOrder")
    List<String> getStatusForFilter();

    @Query("SELECT DISTINCT customerName FROM PosmOrder ORDER BY orderDate Desc")
    List<String> getOutletNameForFilter();

    /**
     * Filters on status. For example, if order A has two rows and only one of them has the given
     * status, both rows of A are returned.
     */
    @Query("SELECT * FROM PosmOrder WHERE orderId IN (SELECT orderId FROM PosmOrder where status=:status)")
    List<PosmOrder> getOrderByModel(String status);

    @Query("SELECT * FROM PosmOrder WHERE orderId IN (SELECT orderId FROM PosmOrder where customerName=:retailer)")
    List<PosmOrder> getOrderByRetailer(String retailer);

    @Query("SELECT * FROM PosmOrder WHERE orderId IN (SELECT orderId FROM PosmOrder where customerName=:retailer and status=:status)")
    List<PosmOrder> getOrderByRetailerAndModel(String retailer, String status);

    @Query("SELECT * FROM PosmOrder WHERE orderId IN (SELECT orderId FROM PosmOrder where customerCode=:retailerCode and status=:status)")
    List<PosmOrder> getOrderByRetailerCodeAndModel(String retailerCode, String status);

    @Query("DELETE FROM PosmOrder")
    void deleteAllEntries();

}
