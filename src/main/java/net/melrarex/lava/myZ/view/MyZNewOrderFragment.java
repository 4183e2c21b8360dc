package net.melrarex.lava.myZ.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import net.melrarex.lava.BuildConfig;
import net.melrarex.lava.R;
import net.melrarex.lava.dto.RetailerDTO;

/**
 * The New Order tab of the myZ order screen: the myZ order page (BuildConfig.MYZ_NEW_ORDER_URL)
 * for this retailer. The page hands the chosen product back as "days,order_id,price,fg_code",
 * which opens MyZDescriptionFragment on the back stack entry named after this class.
 */
public class MyZNewOrderFragment extends Fragment {

    private RetailerDTO retailerDTO;

    public void setRetailerData(RetailerDTO retailerDTO) {
        this.retailerDTO = retailerDTO;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_z_new_order, container, false);
        WebView webView = view.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(this, "Android");
        // The retailer from setRetailerData is lost when the system recreates this fragment.
        if (retailerDTO != null)
            webView.loadUrl(BuildConfig.MYZ_NEW_ORDER_URL + "?retailerCode=" + retailerDTO.getRetailerCode());
        return view;
    }

    /**
     * Called by the order page with the chosen product.
     */
    @JavascriptInterface
    public void placeOrder(final String webData) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyZDescriptionFragment fragment = new MyZDescriptionFragment();
                fragment.setData(retailerDTO, webData);
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.frame_container, fragment).addToBackStack(MyZNewOrderFragment.class.getName());
                ft.commit();
            }
        });
    }
}
