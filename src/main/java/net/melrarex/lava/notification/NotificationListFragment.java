package net.melrarex.lava.notification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.melrarex.lava.R;
import net.melrarex.lava.dto.InfoCommunicationLogDTO;
import net.melrarex.lava.network.PaperDbKeys;

/**
 * The Notification module (166): the push messages kept in the Paper notification book, newest
 * first.
 */
public class NotificationListFragment extends Fragment {

    public static NotificationListFragment newInstance(String param1, String param2) {
        return new NotificationListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keys are "<millis>##<key>", so a reverse sort puts the newest first.
        List<String> keys = new ArrayList<>(Paper.book(PaperDbKeys.NOTIFICATION_BOOK).getAllKeys());
        Collections.sort(keys, Collections.reverseOrder());
        ArrayList<String> rows = new ArrayList<>();
        for (String key : keys) {
            InfoCommunicationLogDTO info = Paper.book(PaperDbKeys.NOTIFICATION_BOOK).read(key);
            if (info != null) {
                rows.add(info.getTitle() + "\n" + info.getShortDesc() + "\n" + info.getArrivalTimeStamp());
            }
        }
        if (rows.isEmpty()) {
            rows.add(getString(R.string.no_record_found));
        }
        ListView listView = new ListView(getContext());
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, rows));
        return listView;
    }
}
