/*
 * Starts a network request that carries the user's stored id, role and OTP values, and parses the
 * response into a list that it shows in a toast. Right after starting the request, onCreateView
 * also reads a list from the loader and shows it if it is non-empty. Both paths write the same
 * listActivities4 field, so a parsed response replaces whatever the loader read. With no
 * connection, only a message toast appears and no request is made.
 */
package net.melrarex.lava.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.PriceDropProtectionDataLoader;
import net.melrarex.lava.dto.PriceDropProtectionDTO;
import net.melrarex.lava.parser.DataParser;

import org.json.JSONException;

/**
 * Fragment that asks the server for price drop protection data and shows a toast with whatever the
 * loader reads back, then one with the data the server sends.
 */
public class PriceDropProtectionFragment extends Fragment {

    /**
     * Set from getActivity() in onCreateView before any request starts; the connectivity check,
     * the preference reads and the callback's toasts all use it.
     */
    Context context;
    private View mRootView;

    /**
     * Holds the loader's result first, then the parsed server response once onSuccess runs; a
     * failed parse leaves the earlier value in place.
     */
    private ArrayList<PriceDropProtectionDTO> listActivities4;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_price_drop_protection, container, false);
        context = getActivity();
        Utilities.setTrackingInfo(PriceDropProtectionFragment.class.getSimpleName(), "");

        // This only starts the request, and the response is shown later by the callback. The
        // read below does not wait for it, so it shows what the loader holds at this point.
        getPriceDropProtectionData();

        PriceDropProtectionDataLoader priceDropProtectionDataLoader = new PriceDropProtectionDataLoader(context);
        // The read result is assigned straight to the shared field, so the null-and-empty check
        // below guards the toast.
        listActivities4 = priceDropProtectionDataLoader.read();

        if (listActivities4 != null && !listActivities4.isEmpty()) {
            Toast.makeText(context, "Pride Drop Protection data:" + listActivities4.toString(), Toast.LENGTH_LONG).show();
        }




        return  mRootView;
    }







    /**
     * Does nothing but show a toast when offline. Any exception raised while reading preferences
     * or starting the task is printed and swallowed, so it never leaves onCreateView.
     */
    private void getPriceDropProtectionData() {
        if (NetworkUtil.isConnected(context)) {
            try {
                HashMap<String, String> inputValue = new HashMap<>();

                // The same string resource names both the request parameter and the preference
                // key, so each stored value is sent under its own key.
                inputValue.put(getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                inputValue.put(getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
                inputValue.put(getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));

                getPriceDropProtectionList(inputValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, getResources().getString(R.string.Internet_Msg), Toast.LENGTH_LONG).show();
        }
    }


    private void getPriceDropProtectionList(HashMap<String, String> inputValue) {
        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onSuccess(String message) {
                try {
                    // Any of the four caught exceptions skips this assignment and the toast,
                    // leaving listActivities4 unchanged.
                    listActivities4 = DataParser.parsePriceDropProtection(context, message);
                    if (listActivities4 != null && !listActivities4.isEmpty()) {
                        Toast.makeText(context, "Pride Drop Protection data:" + listActivities4.toString(), Toast.LENGTH_LONG).show();
                    }
                } catch (JsonParseException e) {
                    e.printStackTrace();
                } catch (JsonMappingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(int code) {

            }
        };
        // The task gets the hosting activity, the callback, a progress message, the parameter map
        // and the basic header set.
        HttpRequestTaskWithProgressBarAndHeaders task = new HttpRequestTaskWithProgressBarAndHeaders(getActivity(), callback, getResources().getString(R.string.progress_bar_msg),inputValue, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
        // The URL is the trimmed base resource joined to the trimmed endpoint resource, so stray
        // whitespace in either resource cannot end up inside the address.
        task.execute(getResources().getString(R.string.url_base).trim() + getResources().getString(R.string.url_price_drop_protection).trim());
    }


}
