/*
 * Stores and reads cached visit feedback in two SQLite tables through the Room library.
 * LastThreeFeedbackResponseMarketVisitStubs holds one row per visit, and LastThreeFeedbackDetails
 * holds the feedback lines, matched on visitId against marketVisitId. The constructor builds one
 * insertion adapter per table and four reusable delete statements over the shared database handle.
 * Each write method runs inside its own transaction, and the two reads bind one key, walk a cursor
 * and copy every column into a new model object. To clear one retailer,
 * deleteVisitDetailsOfRetailer must run before deleteVisitsOfRetailer, because its subquery looks
 * up the visit ids in the visit table.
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

import net.melrarex.lava.marketvisit.lastthreefeedback.model.LastThreeFeedbackDetails;
import net.melrarex.lava.marketvisit.lastthreefeedback.model.LastThreeFeedbackResponseMarketVisitStubs;

public final class LastThreeFeedbackDAO_Impl implements LastThreeFeedbackDAO {
  /**
   * Database handle shared by every adapter, statement and query below; all transactions and
   * cursors come from it.
   */
  private final RoomDatabase __db;

  /**
   * Writes visit rows; its bind method fills the eight placeholders in the same order as the
   * column list in createQuery, so a column change must touch both together.
   */
  private final EntityInsertionAdapter __insertionAdapterOfLastThreeFeedbackResponseMarketVisitStubs;

  private final EntityInsertionAdapter __insertionAdapterOfLastThreeFeedbackDetails;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllVisit;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllVisitDetails;

  private final SharedSQLiteStatement __preparedStmtOfDeleteVisitsOfRetailer;

  private final SharedSQLiteStatement __preparedStmtOfDeleteVisitDetailsOfRetailer;

  public LastThreeFeedbackDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLastThreeFeedbackResponseMarketVisitStubs = new EntityInsertionAdapter<LastThreeFeedbackResponseMarketVisitStubs>(__db) {
      @Override
      public String createQuery() {
        // The last placeholder wraps id in nullif, so an id of 0 is written as NULL, which for an
        // integer primary key lets SQLite pick a new key, while any other id is kept and OR
        // REPLACE overwrites a row that collides on it. Example: two stubs with id 0 become two
        // new rows, while a stub with id 7 replaces row 7 if it exists.
        return "INSERT OR REPLACE INTO `LastThreeFeedbackResponseMarketVisitStubs`(`captureLocation`,`dateTime`,`designation`,`userName`,`userId`,`marketVisitId`,`retailerCode`,`id`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          LastThreeFeedbackResponseMarketVisitStubs value) {
        // Null fields go through bindNull instead of bindString, so a missing value is stored as
        // SQL NULL.
        if (value.getCaptureLocation() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCaptureLocation());
        }
        if (value.getDateTime() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDateTime());
        }
        if (value.getDesignation() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDesignation());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserName());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserId());
        }
        if (value.getMarketVisitId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMarketVisitId());
        }
        if (value.getRetailerCode() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRetailerCode());
        }
        // id is a primitive and always bound as a number, so 0 is the value that reaches the
        // nullif in the query.
        stmt.bindLong(8, value.getId());
      }
    };
    this.__insertionAdapterOfLastThreeFeedbackDetails = new EntityInsertionAdapter<LastThreeFeedbackDetails>(__db) {
      @Override
      public String createQuery() {
        // Here the key is primaryKeyId at position 5 and gets the nullif rule, while the text id
        // at position 1 is stored as given.
        return "INSERT OR REPLACE INTO `LastThreeFeedbackDetails`(`id`,`visitId`,`feedbackType`,`feedbackText`,`primaryKeyId`) VALUES (?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LastThreeFeedbackDetails value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getVisitId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVisitId());
        }
        if (value.getFeedbackType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFeedbackType());
        }
        if (value.getFeedbackText() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFeedbackText());
        }
        stmt.bindLong(5, value.getPrimaryKeyId());
      }
    };
    // Empties only the visit table; the detail table is cleared separately by
    // deleteAllVisitDetails.
    this.__preparedStmtOfDeleteAllVisit = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM LastThreeFeedbackResponseMarketVisitStubs";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllVisitDetails = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM LastThreeFeedbackDetails";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteVisitsOfRetailer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM LastThreeFeedbackResponseMarketVisitStubs where retailerCode =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteVisitDetailsOfRetailer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The subquery reads marketVisitId values from the visit table, so details are found only
        // while that retailer's visit rows still exist; if deleteVisitsOfRetailer runs first, the
        // details stay behind.
        final String _query = "DELETE FROM LastThreeFeedbackDetails where visitId IN (Select marketVisitId from LastThreeFeedbackResponseMarketVisitStubs where retailerCode =?)";
        return _query;
      }
    };
  }

  @Override
  public void insertAllVisits(List<LastThreeFeedbackResponseMarketVisitStubs> stubs) {
    // The whole list goes in one transaction: if any insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row of this call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLastThreeFeedbackResponseMarketVisitStubs.insert(stubs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllVisitDetails(List<LastThreeFeedbackDetails> details) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfLastThreeFeedbackDetails.insert(details);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllVisit() {
    // acquire borrows the shared compiled statement, and release in the finally block returns it
    // even when the delete throws, so later calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllVisit.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllVisit.release(_stmt);
    }
  }

  @Override
  public void deleteAllVisitDetails() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllVisitDetails.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllVisitDetails.release(_stmt);
    }
  }

  @Override
  public void deleteVisitsOfRetailer(String retailerCode) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteVisitsOfRetailer.acquire();
    int _argIndex = 1;
    // A null code is bound as SQL NULL, and retailerCode = NULL is never true in SQL, so the
    // delete then removes no rows.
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
      __preparedStmtOfDeleteVisitsOfRetailer.release(_stmt);
    }
  }

  /**
   * Removes detail rows whose visitId belongs to any visit of the given retailer; a null code or a
   * retailer with no visits deletes nothing.
   */
  @Override
  public void deleteVisitDetailsOfRetailer(String retailerCode) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteVisitDetailsOfRetailer.acquire();
    int _argIndex = 1;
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
      __preparedStmtOfDeleteVisitDetailsOfRetailer.release(_stmt);
    }
  }

  @Override
  public List<LastThreeFeedbackResponseMarketVisitStubs> fetchAllLastThreeVisitFeedback(
      String retailerCode) {
    // The query has no ORDER BY, so rows come back in whatever order SQLite returns them; a null
    // code matches nothing and yields an empty list.
    final String _sql = "Select *from LastThreeFeedbackResponseMarketVisitStubs where retailerCode =?";
    // One bind slot is reserved for the single placeholder; the pooled query object is handed back
    // by release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (retailerCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, retailerCode);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow throws if the table lacks a column, so a renamed or dropped column
      // fails here before any row is read.
      final int _cursorIndexOfCaptureLocation = _cursor.getColumnIndexOrThrow("captureLocation");
      final int _cursorIndexOfDateTime = _cursor.getColumnIndexOrThrow("dateTime");
      final int _cursorIndexOfDesignation = _cursor.getColumnIndexOrThrow("designation");
      final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("userName");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfMarketVisitId = _cursor.getColumnIndexOrThrow("marketVisitId");
      final int _cursorIndexOfRetailerCode = _cursor.getColumnIndexOrThrow("retailerCode");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      // Sized from the row count; when nothing matches, an empty list is returned, never null.
      final List<LastThreeFeedbackResponseMarketVisitStubs> _result = new ArrayList<LastThreeFeedbackResponseMarketVisitStubs>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LastThreeFeedbackResponseMarketVisitStubs _item;
        _item = new LastThreeFeedbackResponseMarketVisitStubs();
        final String _tmpCaptureLocation;
        // getString yields null for a NULL column, so fields stored as NULL by the insert come
        // back as null.
        _tmpCaptureLocation = _cursor.getString(_cursorIndexOfCaptureLocation);
        _item.setCaptureLocation(_tmpCaptureLocation);
        final String _tmpDateTime;
        _tmpDateTime = _cursor.getString(_cursorIndexOfDateTime);
        _item.setDateTime(_tmpDateTime);
        final String _tmpDesignation;
        _tmpDesignation = _cursor.getString(_cursorIndexOfDesignation);
        _item.setDesignation(_tmpDesignation);
        final String _tmpUserName;
        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        _item.setUserName(_tmpUserName);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpMarketVisitId;
        _tmpMarketVisitId = _cursor.getString(_cursorIndexOfMarketVisitId);
        _item.setMarketVisitId(_tmpMarketVisitId);
        final String _tmpRetailerCode;
        _tmpRetailerCode = _cursor.getString(_cursorIndexOfRetailerCode);
        _item.setRetailerCode(_tmpRetailerCode);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released in finally, so both are freed even when a
      // column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LastThreeFeedbackDetails> fetchAllVisitFeedbackDetails(String details) {
    // The argument is compared with visitId, the same column the retailer delete links to
    // marketVisitId, so the caller passes a visit id here.
    final String _sql = "Select *from LastThreeFeedbackDetails where visitId =? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (details == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, details);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfVisitId = _cursor.getColumnIndexOrThrow("visitId");
      final int _cursorIndexOfFeedbackType = _cursor.getColumnIndexOrThrow("feedbackType");
      final int _cursorIndexOfFeedbackText = _cursor.getColumnIndexOrThrow("feedbackText");
      final int _cursorIndexOfPrimaryKeyId = _cursor.getColumnIndexOrThrow("primaryKeyId");
      final List<LastThreeFeedbackDetails> _result = new ArrayList<LastThreeFeedbackDetails>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LastThreeFeedbackDetails _item;
        _item = new LastThreeFeedbackDetails();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpVisitId;
        _tmpVisitId = _cursor.getString(_cursorIndexOfVisitId);
        _item.setVisitId(_tmpVisitId);
        final String _tmpFeedbackType;
        _tmpFeedbackType = _cursor.getString(_cursorIndexOfFeedbackType);
        _item.setFeedbackType(_tmpFeedbackType);
        final String _tmpFeedbackText;
        _tmpFeedbackText = _cursor.getString(_cursorIndexOfFeedbackText);
        _item.setFeedbackText(_tmpFeedbackText);
        final int _tmpPrimaryKeyId;
        _tmpPrimaryKeyId = _cursor.getInt(_cursorIndexOfPrimaryKeyId);
        _item.setPrimaryKeyId(_tmpPrimaryKeyId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
