/*
 * Caches placement-norm rows in one SQLite table through the Room library, keyed for lookups by
 * retailer code. The constructor prepares one insertion adapter and two reusable delete statements
 * over the shared database handle. Each write runs in its own transaction, while both reads fill a
 * list from a cursor with the same column-to-setter mapping and differ only in the retailer
 * filter.
 */
package net.melrarex.lava.marketvisit.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import net.melrarex.lava.marketvisit.model.CheckPlaceMentNormsStubs;

/**
 * Reads and writes CheckPlaceMentNormsStubs. Inserts replace rows on key conflict. deleteAllEntries
 * clears the whole table, deleteEntriesByRetailer one retailer's rows.
 */
public final class PlaceMentNormsDAO_Impl implements PlaceMentNormsDAO {
  /**
   * Database handle behind every transaction, statement and cursor in this class.
   */
  private final RoomDatabase __db;

  /**
   * Binds each row to the seven placeholders in column-list order, with the key id first and
   * retailerCode last.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCheckPlaceMentNormsStubs;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllEntries;

  private final SharedSQLiteStatement __preparedStmtOfDeleteEntriesByRetailer;

  public PlaceMentNormsDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCheckPlaceMentNormsStubs = new EntityInsertionAdapter<CheckPlaceMentNormsStubs>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so for an integer primary key SQLite picks a
        // new key, while a nonzero id makes OR REPLACE overwrite the stored row with that id.
        // Example: stubs with ids 0, 0 and 12 give two new rows plus row 12, replaced if present
        // or created if not.
        return "INSERT OR REPLACE INTO `CheckPlaceMentNormsStubs`(`id`,`itemCode`,`modelCode`,`color`,`suggestedQuantity`,`currentStock`,`retailerCode`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CheckPlaceMentNormsStubs value) {
        // id is a primitive and always bound as a number, so 0 is the value that reaches the
        // nullif above.
        stmt.bindLong(1, value.getId());
        if (value.getItemCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getItemCode());
        }
        if (value.getModelCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getModelCode());
        }
        if (value.getColor() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getColor());
        }
        // suggestedQuantity is a number, while currentStock below is a nullable string; the fetch
        // methods read each back with the matching getter type.
        stmt.bindLong(5, value.getSuggestedQuantity());
        if (value.getCurrentStock() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCurrentStock());
        }
        if (value.getRetailerCode() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRetailerCode());
        }
      }
    };
    // Clears every retailer's rows; deleteEntriesByRetailer drops only one retailer's.
    this.__preparedStmtOfDeleteAllEntries = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CheckPlaceMentNormsStubs";
        return _query;
      }
    };
    // Reusable delete filtered on one retailer code, bound fresh at each call.
    this.__preparedStmtOfDeleteEntriesByRetailer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CheckPlaceMentNormsStubs where retailerCode =?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(ArrayList<CheckPlaceMentNormsStubs> checkPlaceMentNormsStubs) {
    // One transaction for the whole list: an exception during any insert skips
    // setTransactionSuccessful, so endTransaction rolls back every row of this call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCheckPlaceMentNormsStubs.insert(checkPlaceMentNormsStubs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllEntries() {
    // The compiled statement is borrowed here and given back in finally, so a failed delete does
    // not keep it checked out.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllEntries.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllEntries.release(_stmt);
    }
  }

  @Override
  public void deleteEntriesByRetailer(String retailerCode) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEntriesByRetailer.acquire();
    int _argIndex = 1;
    // A null code binds SQL NULL, and retailerCode = NULL matches nothing, so it deletes no rows
    // rather than all of them.
    if (retailerCode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, retailerCode);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteEntriesByRetailer.release(_stmt);
    }
  }

  @Override
  public List<CheckPlaceMentNormsStubs> fetchAllKnowPlacementNorms() {
    // There is no WHERE or ORDER BY, so every retailer's rows come back, in the order SQLite
    // yields them.
    final String _sql = "SELECT  * FROM CheckPlaceMentNormsStubs";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Each lookup throws if the table lacks that column, before any row is copied.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfItemCode = _cursor.getColumnIndexOrThrow("itemCode");
      final int _cursorIndexOfModelCode = _cursor.getColumnIndexOrThrow("modelCode");
      final int _cursorIndexOfColor = _cursor.getColumnIndexOrThrow("color");
      final int _cursorIndexOfSuggestedQuantity = _cursor.getColumnIndexOrThrow("suggestedQuantity");
      final int _cursorIndexOfCurrentStock = _cursor.getColumnIndexOrThrow("currentStock");
      final int _cursorIndexOfRetailerCode = _cursor.getColumnIndexOrThrow("retailerCode");
      // Capacity is taken from the row count; an empty table gives an empty list, never null.
      final List<CheckPlaceMentNormsStubs> _result = new ArrayList<CheckPlaceMentNormsStubs>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CheckPlaceMentNormsStubs _item;
        _item = new CheckPlaceMentNormsStubs();
        final int _tmpId;
        // id and suggestedQuantity come back through getInt, and the text columns through
        // getString, which returns null for NULL values.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpItemCode;
        _tmpItemCode = _cursor.getString(_cursorIndexOfItemCode);
        _item.setItemCode(_tmpItemCode);
        final String _tmpModelCode;
        _tmpModelCode = _cursor.getString(_cursorIndexOfModelCode);
        _item.setModelCode(_tmpModelCode);
        final String _tmpColor;
        _tmpColor = _cursor.getString(_cursorIndexOfColor);
        _item.setColor(_tmpColor);
        final int _tmpSuggestedQuantity;
        _tmpSuggestedQuantity = _cursor.getInt(_cursorIndexOfSuggestedQuantity);
        _item.setSuggestedQuantity(_tmpSuggestedQuantity);
        final String _tmpCurrentStock;
        _tmpCurrentStock = _cursor.getString(_cursorIndexOfCurrentStock);
        _item.setCurrentStock(_tmpCurrentStock);
        final String _tmpRetailerCode;
        _tmpRetailerCode = _cursor.getString(_cursorIndexOfRetailerCode);
        _item.setRetailerCode(_tmpRetailerCode);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled query are freed in finally, even if a lookup or a setter throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CheckPlaceMentNormsStubs> fetchAllKnowPlacementNormsByRetailer(String retailerCode) {
    // Same mapping as fetchAllKnowPlacementNorms but limited to one retailer; a null code binds
    // NULL and returns an empty list.
    final String _sql = "SELECT  * FROM CheckPlaceMentNormsStubs where retailerCode =? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (retailerCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, retailerCode);
    }
    // The query runs only after the code is bound, since the cursor is built from the statement's
    // current arguments.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfItemCode = _cursor.getColumnIndexOrThrow("itemCode");
      final int _cursorIndexOfModelCode = _cursor.getColumnIndexOrThrow("modelCode");
      final int _cursorIndexOfColor = _cursor.getColumnIndexOrThrow("color");
      final int _cursorIndexOfSuggestedQuantity = _cursor.getColumnIndexOrThrow("suggestedQuantity");
      final int _cursorIndexOfCurrentStock = _cursor.getColumnIndexOrThrow("currentStock");
      final int _cursorIndexOfRetailerCode = _cursor.getColumnIndexOrThrow("retailerCode");
      final List<CheckPlaceMentNormsStubs> _result = new ArrayList<CheckPlaceMentNormsStubs>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CheckPlaceMentNormsStubs _item;
        _item = new CheckPlaceMentNormsStubs();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpItemCode;
        _tmpItemCode = _cursor.getString(_cursorIndexOfItemCode);
        _item.setItemCode(_tmpItemCode);
        final String _tmpModelCode;
        _tmpModelCode = _cursor.getString(_cursorIndexOfModelCode);
        _item.setModelCode(_tmpModelCode);
        final String _tmpColor;
        _tmpColor = _cursor.getString(_cursorIndexOfColor);
        _item.setColor(_tmpColor);
        final int _tmpSuggestedQuantity;
        _tmpSuggestedQuantity = _cursor.getInt(_cursorIndexOfSuggestedQuantity);
        _item.setSuggestedQuantity(_tmpSuggestedQuantity);
        final String _tmpCurrentStock;
        _tmpCurrentStock = _cursor.getString(_cursorIndexOfCurrentStock);
        _item.setCurrentStock(_tmpCurrentStock);
        final String _tmpRetailerCode;
        _tmpRetailerCode = _cursor.getString(_cursorIndexOfRetailerCode);
        _item.setRetailerCode(_tmpRetailerCode);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
