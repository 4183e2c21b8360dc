/*
 * Room data-access interface for ShelfBillBookCommon rows, which hold two kinds of entry told
 * apart by the type column, 'shelfstock' and 'billbook'. Every read or delete is narrowed to one
 * retailer code and one user id. Unsynced bill-book rows can be read or deleted by a bill-date
 * pattern or by unique_code. One bulk delete removes every row, of either type and for every
 * retailer, whose sync flag is 'true'.
 */
package net.melrarex.lava.marketvisit.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.ArrayList;
import java.util.List;

import net.melrarex.lava.marketvisit.capturesampleru.model.ShelfBillBookCommon;

import static androidx.room.OnConflictStrategy.REPLACE;

@Dao
public interface ShelfBillBookDAO {
    /**
     * These constants match the literals written into the queries below, so changing one without
     * editing the SQL splits the two apart.
     */
    String SHELF_STOCK_TYPE="shelfstock";
    String BILL_BOOK_TYPE="billbook";
    /**
     * REPLACE overwrites any existing row with the same primary key instead of failing, so
     * re-inserting an edited item updates it in place.
     */
    @Insert(onConflict = REPLACE)
    void insertAll(ArrayList<ShelfBillBookCommon> commonArrayList);

    @Insert(onConflict = REPLACE)
    void insertItem(ShelfBillBookCommon commonArrayList);

    @Query("SELECT * FROM ShelfBillBookCommon WHERE type ='shelfstock' AND retailer_code =:retailerCode and  user_id = :userId")
    List<ShelfBillBookCommon> getStockItems(String retailerCode, String userId);

    @Update
    int updateBillBook(ShelfBillBookCommon item);

    /**
     * Ignores retailer, user and type, clearing all rows whose is_sync_with_server column equals
     * the literal 'true'.
     */
    @Query("DELETE FROM ShelfBillBookCommon WHERE is_sync_with_server = 'true'")
    void deleteAllRecord();

    /**
     * LIKE lets the caller pass a pattern such as '2024-05%' to match a whole month, and a string
     * without wildcards matches only that exact max_bill_date.
     */
    @Query("SELECT * FROM ShelfBillBookCommon WHERE retailer_code =:retailerCode  and type ='billbook' and user_id = :userId "+" and is_sync_with_server = 'false'"+" and max_bill_date LIKE :date")
    List<ShelfBillBookCommon> getBillBookOnDate(String retailerCode,String userId, String date);

    @Query("SELECT * FROM ShelfBillBookCommon WHERE retailer_code =:retailerCode and type ='billbook' and user_id = :userId "+" and is_sync_with_server = 'false'")
    List<ShelfBillBookCommon> getBillBookOfRetailer(String retailerCode,String userId);

    @Query("DELETE FROM ShelfBillBookCommon WHERE retailer_code =:retailerCode  and type ='billbook' and user_id = :userId "+" and is_sync_with_server = 'false'"+" and max_bill_date LIKE :date")
    int deleteBillBookOnDate(String retailerCode,String userId, String date);

    /**
     * Unlike the other bill-book queries, this one does not filter on the sync flag, so rows
     * already sent to the server are returned too.
     */
    @Query("SELECT * FROM ShelfBillBookCommon WHERE retailer_code =:retailerCode  and type = 'billbook' and user_id = :userId")
    List<ShelfBillBookCommon> getAlreadyAvailableBillBookData(String retailerCode, String userId);

    @Query("DELETE FROM ShelfBillBookCommon WHERE retailer_code =:retailerCode  and type = 'billbook' and user_id = :userId "+" and is_sync_with_server = 'false'"+" and unique_code = :id")
    int deleteBillBookOnId(String retailerCode,String userId, String id);

    /**
     * Returns both shelf-stock and bill-book rows for the retailer and user, whatever their sync
     * state.
     */
    @Query("SELECT * FROM ShelfBillBookCommon WHERE retailer_code =:retailerCode  and type IN ('shelfstock','billbook') and user_id = :userId")
    List<ShelfBillBookCommon> getBillBookItems(String retailerCode,String userId);
}
