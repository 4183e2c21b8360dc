/*
 * Stores and reads feedback in two tables of a Room database: FeedBackInfoStubs, with columns for
 * feedback type, retailer code, text, a sync flag and keyValue, and FinalFeedBackSync, with
 * retailer code, final feedback, visit time and coordinates. The constructor builds two insertion
 * adapters and three delete statements once, all tied to the same database. Each write method runs
 * its adapter or statement inside a transaction that commits only if the call returns normally.
 * Each read method binds at most one argument, runs a pooled query, copies every cursor row into a
 * new model object, and closes the cursor and releases the query in a finally block.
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

import net.melrarex.lava.marketvisit.finalfeedback.model.InnerJoinFinalFeedBackStubs;
import net.melrarex.lava.marketvisit.model.FeedBackInfoStubs;
import net.melrarex.lava.marketvisit.model.FinalFeedBackSync;

/**
 * All adapters and statements are final and created in the constructor, so one instance serves
 * every call against the database it was given.
 */
public final class FeedbackDAO_Impl implements FeedbackDAO {
  /**
   * Every adapter, shared statement and query in this class runs against this database, and its
   * transaction calls bracket each write.
   */
  private final RoomDatabase __db;

  /**
   * Writes FeedBackInfoStubs rows; insertAll and insertAllFields both use it and differ only in
   * passing one object or a list.
   */
  private final EntityInsertionAdapter __insertionAdapterOfFeedBackInfoStubs;

  /**
   * Writes FinalFeedBackSync rows; only insertFinalFeedBack uses it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfFinalFeedBackSync;

  /**
   * Holds a DELETE with no WHERE clause, so running it clears every row of FinalFeedBackSync.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllFeedbackIfSyncedToServer;

  /**
   * Clears every row of FeedBackInfoStubs, whatever their isSyncedWithServer value.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllIndividualFeedback;

  /**
   * Deletes FinalFeedBackSync rows for one retailer code; FeedBackInfoStubs rows for that retailer
   * stay in place.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteFeedbackIfSyncedWithServerByRetailerCode;

  /**
   * Builds the adapters and delete statements up front so each DAO call reuses them instead of
   * rebuilding their SQL.
   */
  public FeedbackDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFeedBackInfoStubs = new EntityInsertionAdapter<FeedBackInfoStubs>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, a row that clashes with an existing one on a primary-key or
        // unique constraint replaces it instead of failing; bind fills the five placeholders in
        // this column order.
        return "INSERT OR REPLACE INTO `FeedBackInfoStubs`(`typeOfFeedBack`,`retailerCode`,`feedback`,`isSyncedWithServer`,`keyValue`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FeedBackInfoStubs value) {
        // Indices are 1-based and must match the column list in createQuery; a null getter result
        // is stored as SQL NULL, and every column is bound as text, isSyncedWithServer included.
        if (value.getTypeOfFeedBack() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTypeOfFeedBack());
        }
        if (value.getRetailerCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRetailerCode());
        }
        if (value.getFeedback() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFeedback());
        }
        if (value.getIsSyncedWithServer() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIsSyncedWithServer());
        }
        if (value.getKeyValue() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getKeyValue());
        }
      }
    };
    this.__insertionAdapterOfFinalFeedBackSync = new EntityInsertionAdapter<FinalFeedBackSync>(__db) {
      @Override
      public String createQuery() {
        // Same replace-on-conflict rule as the FeedBackInfoStubs adapter, with this table's five
        // columns in the order bind uses.
        return "INSERT OR REPLACE INTO `FinalFeedBackSync`(`retailerCode`,`finalFeedBack`,`finalVisitTime`,`finaLatitude`,`finalLongitude`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FinalFeedBackSync value) {
        // Position 1 is retailerCode, the column that the delete-by-code statement and every read
        // of this table filter on; nulls again become SQL NULL.
        if (value.getRetailerCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getRetailerCode());
        }
        if (value.getFinalFeedBack() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFinalFeedBack());
        }
        if (value.getFinalVisitTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFinalVisitTime());
        }
        if (value.getFinaLatitude() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFinaLatitude());
        }
        if (value.getFinalLongitude() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFinalLongitude());
        }
      }
    };
    // acquire on each of these statements hands out a compiled statement for its SQL, and each
    // caller below must release it when done.
    this.__preparedStmtOfDeleteAllFeedbackIfSyncedToServer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM FinalFeedBackSync";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllIndividualFeedback = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM FeedBackInfoStubs";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteFeedbackIfSyncedWithServerByRetailerCode = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The one placeholder is bound by deleteFeedbackIfSyncedWithServerByRetailerCode before
        // each run.
        String _query = "DELETE FROM FinalFeedBackSync where retailerCode =?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final FeedBackInfoStubs feedbackInfo) {
    // setTransactionSuccessful is reached only if the insert returns normally; endTransaction in
    // finally then commits, or rolls back if the insert threw, and the exception still propagates.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFeedBackInfoStubs.insert(feedbackInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllFields(final List<FeedBackInfoStubs> feedbackInfo) {
    __db.beginTransaction();
    try {
      // The list form runs one insert per element inside this single transaction, so either every
      // row lands or, on any failure, none do; an empty list writes nothing.
      __insertionAdapterOfFeedBackInfoStubs.insert(feedbackInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertFinalFeedBack(final FinalFeedBackSync finalFeedBackSync) {
    __db.beginTransaction();
    try {
      // A later call whose row clashes on a key replaces the earlier row, per the adapter's INSERT
      // OR REPLACE.
      __insertionAdapterOfFinalFeedBackSync.insert(finalFeedBackSync);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllFeedbackIfSyncedToServer() {
    // The statement is acquired before the transaction begins and released after it ends, in
    // finally, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllFeedbackIfSyncedToServer.acquire();
    __db.beginTransaction();
    try {
      // Removes every FinalFeedBackSync row; the row count that executeUpdateDelete returns is
      // discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllFeedbackIfSyncedToServer.release(_stmt);
    }
  }

  @Override
  public void deleteAllIndividualFeedback() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllIndividualFeedback.acquire();
    __db.beginTransaction();
    try {
      // Empties FeedBackInfoStubs only; afterwards both join reads return empty lists because no
      // left-hand rows remain, even if FinalFeedBackSync still has rows.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllIndividualFeedback.release(_stmt);
    }
  }

  @Override
  public void deleteFeedbackIfSyncedWithServerByRetailerCode(String retailerCode) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFeedbackIfSyncedWithServerByRetailerCode.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null code binds SQL NULL, and retailerCode = NULL is never true in SQL, so a null
      // argument deletes no rows.
      if (retailerCode == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, retailerCode);
      }
      // Example: with FinalFeedBackSync rows for codes R1, R1 and R2, passing R1 removes two rows
      // and leaves the R2 row.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFeedbackIfSyncedWithServerByRetailerCode.release(_stmt);
    }
  }

  @Override
  public List<FeedBackInfoStubs> fetchFeedBackByRetailerCode(String code) {
    final String _sql = "SELECT  * FROM FeedBackInfoStubs where retailerCode =? ";
    // Takes a pooled query with room for one bound argument; it is released with the cursor in
    // finally, even when mapping throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As in the deletes, a null code matches nothing, so the result is an empty list, not the rows
    // whose retailerCode is NULL.
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indices are looked up once before the loop; getColumnIndexOrThrow throws
      // IllegalArgumentException if a column is absent, so a schema mismatch surfaces here.
      final int _cursorIndexOfTypeOfFeedBack = _cursor.getColumnIndexOrThrow("typeOfFeedBack");
      final int _cursorIndexOfRetailerCode = _cursor.getColumnIndexOrThrow("retailerCode");
      final int _cursorIndexOfFeedback = _cursor.getColumnIndexOrThrow("feedback");
      final int _cursorIndexOfIsSyncedWithServer = _cursor.getColumnIndexOrThrow("isSyncedWithServer");
      final int _cursorIndexOfKeyValue = _cursor.getColumnIndexOrThrow("keyValue");
      // Pre-sized to the row count; with no matching rows the loop never runs and an empty list,
      // not null, is returned.
      final List<FeedBackInfoStubs> _result = new ArrayList<FeedBackInfoStubs>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FeedBackInfoStubs _item;
        _item = new FeedBackInfoStubs();
        final String _tmpTypeOfFeedBack;
        _tmpTypeOfFeedBack = _cursor.getString(_cursorIndexOfTypeOfFeedBack);
        _item.setTypeOfFeedBack(_tmpTypeOfFeedBack);
        final String _tmpRetailerCode;
        _tmpRetailerCode = _cursor.getString(_cursorIndexOfRetailerCode);
        _item.setRetailerCode(_tmpRetailerCode);
        final String _tmpFeedback;
        _tmpFeedback = _cursor.getString(_cursorIndexOfFeedback);
        _item.setFeedback(_tmpFeedback);
        final String _tmpIsSyncedWithServer;
        _tmpIsSyncedWithServer = _cursor.getString(_cursorIndexOfIsSyncedWithServer);
        _item.setIsSyncedWithServer(_tmpIsSyncedWithServer);
        final String _tmpKeyValue;
        _tmpKeyValue = _cursor.getString(_cursorIndexOfKeyValue);
        _item.setKeyValue(_tmpKeyValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<InnerJoinFinalFeedBackStubs> fetchFeedBackByInnerJoiningRetailerCode(String code) {
    // Each pair of a FeedBackInfoStubs row and a FinalFeedBackSync row sharing the given code
    // yields one item: 3 feedback rows and 1 final row for that code give 3 items, and a code with
    // feedback but no final row gives none.
    final String _sql = "SELECT  * FROM FeedBackInfoStubs as f inner join FinalFeedBackSync  as t on f.retailerCode = t.retailerCode where f.retailerCode =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTypeOfFeedBack = _cursor.getColumnIndexOrThrow("typeOfFeedBack");
      final int _cursorIndexOfRetailerCode = _cursor.getColumnIndexOrThrow("retailerCode");
      final int _cursorIndexOfFeedback = _cursor.getColumnIndexOrThrow("feedback");
      // Both tables supply a retailerCode column, but both lookups pass the same name and so
      // resolve to the same index; the join condition makes the two values equal, so the second
      // setRetailerCode writes the same string again.
      final int _cursorIndexOfRetailerCode1 = _cursor.getColumnIndexOrThrow("retailerCode");
      final int _cursorIndexOfFinalVisitTime = _cursor.getColumnIndexOrThrow("finalVisitTime");
      final int _cursorIndexOfFinaLatitude = _cursor.getColumnIndexOrThrow("finaLatitude");
      final int _cursorIndexOfFinalLongitude = _cursor.getColumnIndexOrThrow("finalLongitude");
      final List<InnerJoinFinalFeedBackStubs> _result = new ArrayList<InnerJoinFinalFeedBackStubs>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final InnerJoinFinalFeedBackStubs _item;
        // Only the columns looked up above are copied: feedback type and text from the
        // FeedBackInfoStubs side, visit time and coordinates from the FinalFeedBackSync side.
        _item = new InnerJoinFinalFeedBackStubs();
        final String _tmpTypeOfFeedBack;
        _tmpTypeOfFeedBack = _cursor.getString(_cursorIndexOfTypeOfFeedBack);
        _item.setTypeOfFeedBack(_tmpTypeOfFeedBack);
        final String _tmpRetailerCode;
        _tmpRetailerCode = _cursor.getString(_cursorIndexOfRetailerCode);
        _item.setRetailerCode(_tmpRetailerCode);
        final String _tmpFeedback;
        _tmpFeedback = _cursor.getString(_cursorIndexOfFeedback);
        _item.setFeedback(_tmpFeedback);
        final String _tmpRetailerCode1;
        _tmpRetailerCode1 = _cursor.getString(_cursorIndexOfRetailerCode1);
        _item.setRetailerCode(_tmpRetailerCode1);
        final String _tmpFinalVisitTime;
        _tmpFinalVisitTime = _cursor.getString(_cursorIndexOfFinalVisitTime);
        _item.setFinalVisitTime(_tmpFinalVisitTime);
        final String _tmpFinaLatitude;
        _tmpFinaLatitude = _cursor.getString(_cursorIndexOfFinaLatitude);
        _item.setFinaLatitude(_tmpFinaLatitude);
        final String _tmpFinalLongitude;
        _tmpFinalLongitude = _cursor.getString(_cursorIndexOfFinalLongitude);
        _item.setFinalLongitude(_tmpFinalLongitude);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<InnerJoinFinalFeedBackStubs> fetchFeedBackByInnerJoin() {
    // Same join with no filter and no bound arguments, so it covers every retailer code present in
    // both tables; rows whose retailerCode is NULL never satisfy the join condition.
    final String _sql = "SELECT  * FROM FeedBackInfoStubs as f inner join FinalFeedBackSync  as t on f.retailerCode = t.retailerCode ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTypeOfFeedBack = _cursor.getColumnIndexOrThrow("typeOfFeedBack");
      final int _cursorIndexOfRetailerCode = _cursor.getColumnIndexOrThrow("retailerCode");
      final int _cursorIndexOfFeedback = _cursor.getColumnIndexOrThrow("feedback");
      final int _cursorIndexOfRetailerCode1 = _cursor.getColumnIndexOrThrow("retailerCode");
      final int _cursorIndexOfFinalVisitTime = _cursor.getColumnIndexOrThrow("finalVisitTime");
      final int _cursorIndexOfFinaLatitude = _cursor.getColumnIndexOrThrow("finaLatitude");
      final int _cursorIndexOfFinalLongitude = _cursor.getColumnIndexOrThrow("finalLongitude");
      // Pre-sized to the joined row count; row order is whatever SQLite returns, as the query has
      // no ORDER BY.
      final List<InnerJoinFinalFeedBackStubs> _result = new ArrayList<InnerJoinFinalFeedBackStubs>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final InnerJoinFinalFeedBackStubs _item;
        _item = new InnerJoinFinalFeedBackStubs();
        final String _tmpTypeOfFeedBack;
        _tmpTypeOfFeedBack = _cursor.getString(_cursorIndexOfTypeOfFeedBack);
        _item.setTypeOfFeedBack(_tmpTypeOfFeedBack);
        final String _tmpRetailerCode;
        _tmpRetailerCode = _cursor.getString(_cursorIndexOfRetailerCode);
        _item.setRetailerCode(_tmpRetailerCode);
        final String _tmpFeedback;
        _tmpFeedback = _cursor.getString(_cursorIndexOfFeedback);
        _item.setFeedback(_tmpFeedback);
        final String _tmpRetailerCode1;
        _tmpRetailerCode1 = _cursor.getString(_cursorIndexOfRetailerCode1);
        _item.setRetailerCode(_tmpRetailerCode1);
        final String _tmpFinalVisitTime;
        _tmpFinalVisitTime = _cursor.getString(_cursorIndexOfFinalVisitTime);
        _item.setFinalVisitTime(_tmpFinalVisitTime);
        final String _tmpFinaLatitude;
        _tmpFinaLatitude = _cursor.getString(_cursorIndexOfFinaLatitude);
        _item.setFinaLatitude(_tmpFinaLatitude);
        final String _tmpFinalLongitude;
        _tmpFinalLongitude = _cursor.getString(_cursorIndexOfFinalLongitude);
        _item.setFinalLongitude(_tmpFinalLongitude);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FeedBackInfoStubs> fetchFeedBackByKeyValue(String code) {
    // Filters on keyValue instead of retailerCode; the five-column copy that follows matches
    // fetchFeedBackByRetailerCode.
    final String _sql = "SELECT  * FROM FeedBackInfoStubs where keyValue =? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key binds SQL NULL and so matches no rows.
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTypeOfFeedBack = _cursor.getColumnIndexOrThrow("typeOfFeedBack");
      final int _cursorIndexOfRetailerCode = _cursor.getColumnIndexOrThrow("retailerCode");
      final int _cursorIndexOfFeedback = _cursor.getColumnIndexOrThrow("feedback");
      final int _cursorIndexOfIsSyncedWithServer = _cursor.getColumnIndexOrThrow("isSyncedWithServer");
      final int _cursorIndexOfKeyValue = _cursor.getColumnIndexOrThrow("keyValue");
      final List<FeedBackInfoStubs> _result = new ArrayList<FeedBackInfoStubs>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FeedBackInfoStubs _item;
        _item = new FeedBackInfoStubs();
        final String _tmpTypeOfFeedBack;
        _tmpTypeOfFeedBack = _cursor.getString(_cursorIndexOfTypeOfFeedBack);
        _item.setTypeOfFeedBack(_tmpTypeOfFeedBack);
        final String _tmpRetailerCode;
        _tmpRetailerCode = _cursor.getString(_cursorIndexOfRetailerCode);
        _item.setRetailerCode(_tmpRetailerCode);
        final String _tmpFeedback;
        _tmpFeedback = _cursor.getString(_cursorIndexOfFeedback);
        _item.setFeedback(_tmpFeedback);
        final String _tmpIsSyncedWithServer;
        _tmpIsSyncedWithServer = _cursor.getString(_cursorIndexOfIsSyncedWithServer);
        _item.setIsSyncedWithServer(_tmpIsSyncedWithServer);
        final String _tmpKeyValue;
        _tmpKeyValue = _cursor.getString(_cursorIndexOfKeyValue);
        _item.setKeyValue(_tmpKeyValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FeedBackInfoStubs> getFeedBack(String retailerCode) {
    // Same filter and mapping as fetchFeedBackByRetailerCode, the SQL differing only in
    // whitespace, so both return the same rows for the same code.
    final String _sql = "SELECT * FROM FeedBackInfoStubs where retailerCode =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (retailerCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, retailerCode);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTypeOfFeedBack = _cursor.getColumnIndexOrThrow("typeOfFeedBack");
      final int _cursorIndexOfRetailerCode = _cursor.getColumnIndexOrThrow("retailerCode");
      final int _cursorIndexOfFeedback = _cursor.getColumnIndexOrThrow("feedback");
      final int _cursorIndexOfIsSyncedWithServer = _cursor.getColumnIndexOrThrow("isSyncedWithServer");
      final int _cursorIndexOfKeyValue = _cursor.getColumnIndexOrThrow("keyValue");
      final List<FeedBackInfoStubs> _result = new ArrayList<FeedBackInfoStubs>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FeedBackInfoStubs _item;
        _item = new FeedBackInfoStubs();
        final String _tmpTypeOfFeedBack;
        _tmpTypeOfFeedBack = _cursor.getString(_cursorIndexOfTypeOfFeedBack);
        _item.setTypeOfFeedBack(_tmpTypeOfFeedBack);
        final String _tmpRetailerCode;
        _tmpRetailerCode = _cursor.getString(_cursorIndexOfRetailerCode);
        _item.setRetailerCode(_tmpRetailerCode);
        final String _tmpFeedback;
        _tmpFeedback = _cursor.getString(_cursorIndexOfFeedback);
        _item.setFeedback(_tmpFeedback);
        final String _tmpIsSyncedWithServer;
        _tmpIsSyncedWithServer = _cursor.getString(_cursorIndexOfIsSyncedWithServer);
        _item.setIsSyncedWithServer(_tmpIsSyncedWithServer);
        final String _tmpKeyValue;
        _tmpKeyValue = _cursor.getString(_cursorIndexOfKeyValue);
        _item.setKeyValue(_tmpKeyValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public FinalFeedBackSync getFinalFeedBack(String code) {
    // No LIMIT is applied; if several rows share the code, only the one the cursor reaches first
    // is returned.
    final String _sql = "SELECT * FROM FinalFeedBackSync where retailerCode =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfRetailerCode = _cursor.getColumnIndexOrThrow("retailerCode");
      final int _cursorIndexOfFinalFeedBack = _cursor.getColumnIndexOrThrow("finalFeedBack");
      final int _cursorIndexOfFinalVisitTime = _cursor.getColumnIndexOrThrow("finalVisitTime");
      final int _cursorIndexOfFinaLatitude = _cursor.getColumnIndexOrThrow("finaLatitude");
      final int _cursorIndexOfFinalLongitude = _cursor.getColumnIndexOrThrow("finalLongitude");
      final FinalFeedBackSync _result;
      // moveToFirst is false on an empty result, so an absent or null code yields null rather than
      // an empty object, and callers must check for it.
      if(_cursor.moveToFirst()) {
        _result = new FinalFeedBackSync();
        final String _tmpRetailerCode;
        _tmpRetailerCode = _cursor.getString(_cursorIndexOfRetailerCode);
        _result.setRetailerCode(_tmpRetailerCode);
        final String _tmpFinalFeedBack;
        _tmpFinalFeedBack = _cursor.getString(_cursorIndexOfFinalFeedBack);
        _result.setFinalFeedBack(_tmpFinalFeedBack);
        final String _tmpFinalVisitTime;
        _tmpFinalVisitTime = _cursor.getString(_cursorIndexOfFinalVisitTime);
        _result.setFinalVisitTime(_tmpFinalVisitTime);
        final String _tmpFinaLatitude;
        _tmpFinaLatitude = _cursor.getString(_cursorIndexOfFinaLatitude);
        _result.setFinaLatitude(_tmpFinaLatitude);
        final String _tmpFinalLongitude;
        _tmpFinalLongitude = _cursor.getString(_cursorIndexOfFinalLongitude);
        _result.setFinalLongitude(_tmpFinalLongitude);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs on every path, including when a column lookup throws, so neither the cursor nor the
      // pooled query is left open.
      _cursor.close();
      _statement.release();
    }
  }
}
