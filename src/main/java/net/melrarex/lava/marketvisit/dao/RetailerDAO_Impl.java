/*
 * Caches retailer rows in the RetailerApiStubs table through the Room library. insertAll writes a
 * list in one transaction and replaces rows that conflict, deleteAllRecords empties the table, and
 * fetchAllRetailer reads every row back into new objects. The insert adapter and the delete
 * statement are built once in the constructor and reused on the shared database handle.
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

import net.melrarex.lava.marketvisit.model.RetailerApiStubs;

public final class RetailerDAO_Impl implements RetailerDAO {
  /**
   * Database handle for every transaction and query in this class.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfRetailerApiStubs;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllRecords;

  public RetailerDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRetailerApiStubs = new EntityInsertionAdapter<RetailerApiStubs>(__db) {
      @Override
      public String createQuery() {
        // No nullif here: every column, retailerCode included, is written as given, so which rows
        // OR REPLACE overwrites depends only on the table's primary and unique keys.
        return "INSERT OR REPLACE INTO `RetailerApiStubs`(`retailerCode`,`retailerName`,`retailerOutlet`,`retailerStreet`,`isRetailerHasLre`,`isBillBookCaptured`,`isLcExist`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RetailerApiStubs value) {
        if (value.getRetailerCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getRetailerCode());
        }
        if (value.getRetailerName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRetailerName());
        }
        if (value.getRetailerOutlet() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRetailerOutlet());
        }
        if (value.getRetailerStreet() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRetailerStreet());
        }
        // The three flag fields are stored as strings, not numbers or booleans, and come back
        // unchanged through getString.
        if (value.getIsRetailerHasLre() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIsRetailerHasLre());
        }
        if (value.getIsBillBookCaptured() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getIsBillBookCaptured());
        }
        if (value.getIsLcExist() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIsLcExist());
        }
      }
    };
    this.__preparedStmtOfDeleteAllRecords = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete FROM RetailerApiStubs";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(ArrayList<RetailerApiStubs> retailerApiStubsArrayList) {
    // The list is written in a single transaction; if any row fails, setTransactionSuccessful is
    // skipped and endTransaction rolls back the whole list, so the table keeps its earlier
    // contents.
    __db.beginTransaction();
    try {
      __insertionAdapterOfRetailerApiStubs.insert(retailerApiStubsArrayList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllRecords() {
    // The shared statement is released in finally, so it can be reused after a failed delete.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllRecords.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllRecords.release(_stmt);
    }
  }

  @Override
  public List<RetailerApiStubs> fetchAllRetailer() {
    // There is no filter or ORDER BY, so all retailers come back in the order SQLite returns them.
    final String _sql = "SELECT  * FROM RetailerApiStubs";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Each lookup throws if the column is missing from the table, so the read fails before any
      // row is copied.
      final int _cursorIndexOfRetailerCode = _cursor.getColumnIndexOrThrow("retailerCode");
      final int _cursorIndexOfRetailerName = _cursor.getColumnIndexOrThrow("retailerName");
      final int _cursorIndexOfRetailerOutlet = _cursor.getColumnIndexOrThrow("retailerOutlet");
      final int _cursorIndexOfRetailerStreet = _cursor.getColumnIndexOrThrow("retailerStreet");
      final int _cursorIndexOfIsRetailerHasLre = _cursor.getColumnIndexOrThrow("isRetailerHasLre");
      final int _cursorIndexOfIsBillBookCaptured = _cursor.getColumnIndexOrThrow("isBillBookCaptured");
      final int _cursorIndexOfIsLcExist = _cursor.getColumnIndexOrThrow("isLcExist");
      // Sized to the row count; an empty table gives an empty list, not null.
      final List<RetailerApiStubs> _result = new ArrayList<RetailerApiStubs>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RetailerApiStubs _item;
        _item = new RetailerApiStubs();
        final String _tmpRetailerCode;
        _tmpRetailerCode = _cursor.getString(_cursorIndexOfRetailerCode);
        _item.setRetailerCode(_tmpRetailerCode);
        final String _tmpRetailerName;
        _tmpRetailerName = _cursor.getString(_cursorIndexOfRetailerName);
        _item.setRetailerName(_tmpRetailerName);
        final String _tmpRetailerOutlet;
        _tmpRetailerOutlet = _cursor.getString(_cursorIndexOfRetailerOutlet);
        _item.setRetailerOutlet(_tmpRetailerOutlet);
        final String _tmpRetailerStreet;
        _tmpRetailerStreet = _cursor.getString(_cursorIndexOfRetailerStreet);
        _item.setRetailerStreet(_tmpRetailerStreet);
        final String _tmpIsRetailerHasLre;
        _tmpIsRetailerHasLre = _cursor.getString(_cursorIndexOfIsRetailerHasLre);
        _item.setIsRetailerHasLre(_tmpIsRetailerHasLre);
        final String _tmpIsBillBookCaptured;
        _tmpIsBillBookCaptured = _cursor.getString(_cursorIndexOfIsBillBookCaptured);
        _item.setIsBillBookCaptured(_tmpIsBillBookCaptured);
        final String _tmpIsLcExist;
        _tmpIsLcExist = _cursor.getString(_cursorIndexOfIsLcExist);
        _item.setIsLcExist(_tmpIsLcExist);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally frees both even when a lookup
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
