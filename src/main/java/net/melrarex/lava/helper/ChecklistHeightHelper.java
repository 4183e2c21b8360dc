/*
 * Makes a ListView tall enough to show every row at once by measuring each adapter row, adding the
 * heights and the dividers, and writing the result into the view's layout params. For a payment
 * checklist with three or more rows, the first row's height is left out of the total.
 */
package net.melrarex.lava.helper;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ChecklistHeightHelper {
    private final static String TAG = ChecklistHeightHelper.class.getSimpleName();

    public static void getListViewSize(ListView myListView, boolean isPaymentChecklist) {
        ListAdapter myListAdapter = myListView.getAdapter();
        if (myListAdapter == null) {
            return;
        }
        //measure every item to sum up the total height
        int totalHeight = 0, deletedHeight = 0;
        for (int size = 0; size < myListAdapter.getCount(); size++) {
            View listItem = myListAdapter.getView(size, null, myListView);
            // Passing 0 for both specs means UNSPECIFIED, so each row reports its natural height
            // without any parent limit.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
            // Only at index 0 does totalHeight hold just the first row's height, so deletedHeight
            // is that row alone: with rows of 40, 50 and 60 and a divider of 2, the height is 150
            // + 4 − 40 = 114.
            if (isPaymentChecklist && size == 0 && myListAdapter.getCount() >= 3) {
                Log.d("***" + TAG, "Deleted Height " + totalHeight);
                deletedHeight = totalHeight;
            }
        }

        //apply the computed height to the listview
        ViewGroup.LayoutParams params = myListView.getLayoutParams();
        // n rows have n − 1 dividers between them.
        params.height = totalHeight + (myListView.getDividerHeight() * (myListAdapter
                .getCount() - 1))-deletedHeight;
        myListView.setLayoutParams(params);
        Log.d("***" + TAG, "height of listItem:" + String.valueOf(totalHeight));
    }
}
