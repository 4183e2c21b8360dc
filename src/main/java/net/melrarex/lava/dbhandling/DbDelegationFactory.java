/*
 * Turns an integer id into a delegate object. getDelegateFactory switches over seventeen
 * consecutive ids, 1000 to 1016, and for each returns whatever the matching delegate class's
 * static getInstance() gives back. Ids outside that range fall to the default case and yield null.
 * The result is typed as Object, so callers must cast it to the delegate type that matches the id
 * they passed; a mismatched cast fails with ClassCastException. This class never reads the two
 * String fields; they are key names kept next to the ids.
 */
package net.melrarex.lava.dbhandling;

import net.melrarex.lava.dbhandling.attendance.AttendanceHistoryObserverDelegate;
import net.melrarex.lava.dbhandling.attendance.MarkAttendanceObserverDelegate;
import net.melrarex.lava.dbhandling.beatplan.BeatPlanObserverDelegate;
import net.melrarex.lava.dbhandling.billbook.BillBookEntryDelegate;
import net.melrarex.lava.dbhandling.billbook.BillBookListDelegate;
import net.melrarex.lava.dbhandling.billbook.BillBookListSummaryDelegate;
import net.melrarex.lava.dbhandling.manualtertiary.MyTertiaryListPunchObserverDelegate;
import net.melrarex.lava.dbhandling.manualtertiary.MyTertiaryPunchDetailsDelegate;
import net.melrarex.lava.dbhandling.manualtertiary.PunchTertiaryAllDetailsDelegate;
import net.melrarex.lava.dbhandling.mytertiary.MyTertiaryListObserverDelegate;
import net.melrarex.lava.dbhandling.mytertiary.MyTertiaryObserverDelegate;
import net.melrarex.lava.dbhandling.mytertiary.RegisterTertiaryIMEISearchDelegate;
import net.melrarex.lava.dbhandling.mytertiary.RegisterTertiaryIMEISearchPunchDelegate;
import net.melrarex.lava.dbhandling.profile.ProfileObserverDelegate;
import net.melrarex.lava.dbhandling.readystock.DSECurrentStockDelegate;
import net.melrarex.lava.dbhandling.readystock.ReadyOrderDeliveryDelegate;
import net.melrarex.lava.dbhandling.retailer.RetailerObserverDelegate;

public class DbDelegationFactory {

  /**
   * Its value is lowercase and differs from the constant's name, so text matches must use the
   * value.
   */
  public static final String DB_OPERATION_DATA = "db_operation_data";

  public static final String DB_OPERATION_TYPE_KEY = "db_operation_type";

  /**
   * Ids run upward by one from 1000. A new id must not equal an existing one, since Java rejects
   * duplicate case labels in the switch below.
   */
  public static final int RETAILER_THREAD_LOADER = 1000;

  public static final int BEATPLAN_THREAD_LOADER = 1001;

  public static final int MYPROFILE_THREAD_LOADER = 1002;

  public static final int MARKATTENDENCE_THREAD_LOADER = 1003;

  public static final int HISTORY_ATTENDENCE_THREAD_LOADER = 1004;

  public static final int MY_TERTIARY_LIST_THREAD_LOADER = 1005;

  public static final int MY_TERTIARY_THREAD_LOADER = 1006;

  public static final int REGISTER_TERTIARY_THREAD_LOADER = 1007;

  public static final int MY_TERTIARY_LIST_PUNCH_THREAD_LOADER = 1008;

  public static final int REGISTER_PUNCH_TERTIARY_THREAD_LOADER = 1009;

  public static final int MY_TERTIARY_PUNCH_DETAILS__THREAD_LOADER = 1010;

  public static final int PUNCH_ALL_DETAILS_TERTIARY_THREAD_LOADER = 1011;

  public static final int BILL_BOOK_THREAD_LOADER = 1012;

  public static final int BILL_BOOK_SUMMARY_THREAD_LOADER = 1013;

  public static final int BILL_BOOK_ENTRY_THREAD_LOADER = 1014;

  public static final int READY_ORDER_DELIVERY_THREAD_LOADER = 1015;

  public static final int DSE_CURRENT_STOCK_THREAD_LOADER = 1016;

  /**
   * The private constructor stops the class being instantiated from outside, so it is used through
   * its static members.
   */
  private DbDelegationFactory() {
  }

  public static Object getDelegateFactory(int operationId) {
    // Stays null when no case matches, and that null is what callers receive for an unknown id
    // such as 999 or 1017.
    Object operationObj = null;
    // Only the matching case's getInstance runs on a given call; every case ends in break, so
    // control never falls into the next delegate.
    switch (operationId) {
      case RETAILER_THREAD_LOADER:
        operationObj = RetailerObserverDelegate.getInstance();
        break;
      case BEATPLAN_THREAD_LOADER:
        operationObj = BeatPlanObserverDelegate.getInstance();
        break;
      case MYPROFILE_THREAD_LOADER:
        operationObj = ProfileObserverDelegate.getInstance();
        break;
      case MARKATTENDENCE_THREAD_LOADER:
        operationObj = MarkAttendanceObserverDelegate.getInstance();
        break;
      case HISTORY_ATTENDENCE_THREAD_LOADER:
        operationObj = AttendanceHistoryObserverDelegate.getInstance();
        break;
      case MY_TERTIARY_LIST_THREAD_LOADER:
        operationObj = MyTertiaryListObserverDelegate.getInstance();
        break;
      case MY_TERTIARY_THREAD_LOADER:
        operationObj = MyTertiaryObserverDelegate.getInstance();
        break;
      case REGISTER_TERTIARY_THREAD_LOADER:
        // Example: getDelegateFactory(1007) lands here and returns
        // RegisterTertiaryIMEISearchDelegate.getInstance().
        operationObj = RegisterTertiaryIMEISearchDelegate.getInstance();
        break;
      case MY_TERTIARY_LIST_PUNCH_THREAD_LOADER:
        operationObj = MyTertiaryListPunchObserverDelegate.getInstance();
        break;
      case REGISTER_PUNCH_TERTIARY_THREAD_LOADER:
        operationObj = RegisterTertiaryIMEISearchPunchDelegate.getInstance();
        break;
      case MY_TERTIARY_PUNCH_DETAILS__THREAD_LOADER:
        operationObj = MyTertiaryPunchDetailsDelegate.getInstance();
        break;
      case PUNCH_ALL_DETAILS_TERTIARY_THREAD_LOADER:
        operationObj = PunchTertiaryAllDetailsDelegate.getInstance();
        break;
      case BILL_BOOK_THREAD_LOADER:
        operationObj = BillBookListDelegate.getInstance();
        break;
      case BILL_BOOK_SUMMARY_THREAD_LOADER:
        operationObj = BillBookListSummaryDelegate.getInstance();
        break;
      case BILL_BOOK_ENTRY_THREAD_LOADER:
        operationObj = BillBookEntryDelegate.getInstance();
        break;
      case READY_ORDER_DELIVERY_THREAD_LOADER:
        operationObj = ReadyOrderDeliveryDelegate.getInstance();
        break;
      case DSE_CURRENT_STOCK_THREAD_LOADER:
        operationObj = DSECurrentStockDelegate.getInstance();
        break;
      // Unknown ids leave operationObj untouched and throw nothing, so callers must check for null
      // before casting or using the result.
      default:
        break;
    }

    return operationObj;
  }
}
