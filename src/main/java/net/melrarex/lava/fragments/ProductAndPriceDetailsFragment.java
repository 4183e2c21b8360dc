/*
 * Shows one product's price record, passed in the arguments under "product_key": its name, its
 * price, its USP and feature text, and up to four pictures that the user steps through with left
 * and right arrows. The arrow listeners move the shared static count, then call setImage, which
 * redraws the counter, the arrows and the picture through a Picasso instance built on first use.
 * Tapping the picture opens the current one in ImageViewActivity. When the device is online and
 * the stored role is Retailer or DSE, checkForPrebooking asks the server whether to show a
 * prebooking link. onResume takes over the back key, and onDestroy resets count and shuts down the
 * Picasso instance.
 */
package net.melrarex.lava.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.FileDownloader;
import net.melrarex.lava.ImagePathUtilities;
import net.melrarex.lava.R;
import net.melrarex.lava.dto.PriceListDTO;
import net.melrarex.lava.marketvisit.salespitch.ui.ImageViewActivity;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

import org.json.JSONObject;

public class ProductAndPriceDetailsFragment extends Fragment {
    private String TAG = "ProductAndPriceDetailsFragment";
    /**
     * Set from the "product_key" argument in onCreateView; when it stays null, the view is
     * returned showing only the day and date.
     */
    PriceListDTO priceListDto;
    private TextView txtDay, txtDate, txtModelName, txtModelPrice, txtUsp, txtPrebook,txtCount, txtFeatures;
    private ImageView imageProduct, imageArrowLeft, imageArrowRight;
    Context context;
    private View linkline;
    /**
     * Holds the non-empty picture URLs in the order picture1 to picture4, skipping blanks, so it
     * has 0 to 4 entries, and count indexes into it.
     */
    ArrayList<String> pictureUrls;
    /**
     * Shared by every instance of this fragment, not per instance. Holds the index of the picture
     * on screen and is reset to 0 in onCreateView and onDestroy, so the arrows, setImage and the
     * full-screen intent all read the same value.
     */
    static int count = 0;
    /**
     * Built once, on the first non-PDF picture setImage loads; onDestroy shuts it down and clears
     * it.
     */
    private Picasso imageLoader;
    /**
     * Assigned only after the price string parses as a long, so an unparsable price leaves it null
     * and the prebooking request is never sent.
     */
    String info_id;
    private String fragmentId;
    private String activityId;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentId = this.getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The next lines cast the host to DashboardActivity, so this fragment must be hosted by
        // that activity or a ClassCastException is thrown.
        context = getActivity();
        ((DashboardActivity) getActivity()).setFragmentTitle(getString(R.string.page_info_product_price));
        ((DashboardActivity)context).setActionBarColor(context.getResources().getString(R.color.theme_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();

        Utilities.setTrackingInfo(TAG,"");
        View view = inflater.inflate(R.layout.fragment_product_price_details, container, false);
        txtDay = view.findViewById(R.id.text_info_communication_day);
        txtDate = view.findViewById(R.id.text_info_communication_date);
        txtModelName = view.findViewById(R.id.text_product_price_details_model_name);
        txtModelPrice = view.findViewById(R.id.text_product_price_details_amount);
        imageProduct = view.findViewById(R.id.image_product_price_details_image);
        imageArrowLeft = view.findViewById(R.id.image_product_price_details_arrowb);
        imageArrowRight = view.findViewById(R.id.image_product_price_details_arrowf);
        txtUsp = view.findViewById(R.id.text_product_price_details_usp_list);
        txtPrebook = view.findViewById(R.id.text_product_prebooking);
        linkline = view.findViewById(R.id.linkline);

        txtCount = (TextView) view.findViewById(R.id.text_count);
        txtFeatures = (TextView) view.findViewById(R.id.text_product_price_details_usp_features_list);
        txtDate.setText(DateTimeParser.currentUiDateNoTime(context));
        // The weekday name comes from the current time in the device's default locale, alongside
        // the date formatted by DateTimeParser.
        txtDay.setText(Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
        if (getArguments() != null) {
            if (getArguments().getSerializable("product_key") != null) {
                priceListDto = (PriceListDTO) getArguments().getSerializable("product_key");
            } else {
                // A bundle without "product_key" only shows this toast, so priceListDto stays null
                // and the early return below is taken.
                Toast.makeText(getActivity(), "No Data in Bundle", Toast.LENGTH_SHORT).show();
            }
        }
        if (priceListDto == null) {
            return view;
        }
        if (priceListDto.getProductPrice() != null && !priceListDto.getProductPrice().isEmpty()) {
            try {
                // A non-numeric price throws here and the catch below swallows it, leaving both
                // the price text and info_id unset. For example, "1500" shows the Rs string plus "
                // 1500", while "0" or a negative value shows an empty price.
                Long productPrice = Long.parseLong(priceListDto.getProductPrice());
                info_id = priceListDto.getProductPriceID();
                if(productPrice > 0){
                    txtModelPrice.setText(getActivity().getResources().getString(R.string.Rs) + " " + priceListDto.getProductPrice());
                }else{
                    txtModelPrice.setText("");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (priceListDto.getProductName() != null && !priceListDto.getProductName().isEmpty()) {
            txtModelName.setText(priceListDto.getProductName());
        }
        if (priceListDto.getUsp() != null && !priceListDto.getUsp().isEmpty()) {
            txtUsp.setText(priceListDto.getUsp());
        }
        if (priceListDto.getFeature() != null && !priceListDto.getFeature().isEmpty()) {
            txtFeatures.setText(priceListDto.getFeature());
        }
        // Gaps among the four picture fields are closed up: if only picture1 and picture3 are set,
        // the list has two entries and the counter reads "1/2".
        pictureUrls = new ArrayList<String>();
        if (priceListDto.getPicture1() != null && !priceListDto.getPicture1().isEmpty()) {
            pictureUrls.add(priceListDto.getPicture1());
        }
        if (priceListDto.getPicture2() != null && !priceListDto.getPicture2().isEmpty()) {
            pictureUrls.add(priceListDto.getPicture2());
        }

        if (priceListDto.getPicture3() != null && !priceListDto.getPicture3().isEmpty()) {
            pictureUrls.add(priceListDto.getPicture3());
        }
        if (priceListDto.getPicture4() != null && !priceListDto.getPicture4().isEmpty()) {
            pictureUrls.add(priceListDto.getPicture4());
        }
        // With 0 or 1 picture, both arrows are hidden, because setImage changes arrow visibility
        // only when there is more than one picture. The counter reads "0/0" or "1/1".
        if (pictureUrls.size() == 0 || pictureUrls.size() == 1) {
            imageArrowLeft.setVisibility(View.GONE);
            imageArrowRight.setVisibility(View.GONE);
            if (pictureUrls.size() == 0) {
                txtCount.setText("0/" + pictureUrls.size());
            } else {
                txtCount.setText("1/" + pictureUrls.size());
            }
        }
        if (pictureUrls.size() > 0) {
            // FileDownloader and setImage below both target imageProduct for the same first
            // picture, and setImage's request is issued last.
            FileDownloader.openDownloadedFileInOffline(context, pictureUrls.get(0), imageProduct);
        }

        // count is static, so it may still hold an index left by an earlier instance. It must be
        // zeroed before setImage(0), which reads it to decide which arrows to show.
        count = 0;
        if (pictureUrls.size() > 0) {
            setImage(0);
        } else {
            // With no pictures, the error drawable is shown; it is a packaged resource, so the
            // offline policy needs no network.
            Picasso.with(getActivity()).load(R.drawable.error).networkPolicy(NetworkPolicy.OFFLINE).into(imageProduct);
        }

        imageArrowRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilities.setTrackingInfo(TAG,"Right Clicked");
                // Stays on the last picture once the end is reached
                if (count < pictureUrls.size() - 1) {
                    count++;
                }

                if (pictureUrls.size() > 0) {
                    FileDownloader.openDownloadedFileInOffline(context, pictureUrls.get(count), imageProduct);

                }
                if (pictureUrls.size() > 0) {
                    setImage(count);
                }
            }
        });

        imageArrowLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilities.setTrackingInfo(TAG,"Left Clicked");
                // count only goes down while it is above 0, so a left click on the first picture
                // reloads picture 0. With three pictures, count 2 becomes 1.
                if (count != 0 && count <= (pictureUrls.size() - 1)) {
                    count--;
                }
                if (pictureUrls.size() > 0) {
                    FileDownloader.openDownloadedFileInOffline(context, pictureUrls.get(count), imageProduct);
                }
                if (pictureUrls.size() > 0) {
                    setImage(count);
                }
            }
        });


        imageProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilities.setTrackingInfo(TAG,"Product Clicked");
                // The full-screen view opens only if the storage-write permission check passes; it
                // receives the picture at the current count as "ImageUrl".
                if (Utilities.checkSinglePermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    if (pictureUrls != null && pictureUrls.size() > 0) {
                        Intent imgIntent = new Intent(getContext(), ImageViewActivity.class);
                        imgIntent.putExtra("ImageUrl", pictureUrls.get(count));
                        startActivity(imgIntent);
                    }
                }

            }
        });

        // The user id and role are read from preferences; the role decides both whether the
        // prebooking check runs and where the prebooking link leads.
        String value = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id));
        String role = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));

        // The request needs all three: a connected network, a role of Retailer or DSE
        // (case-insensitive), and a parsed price ID in info_id.
        if(Utilities.isNetworkConnected(getContext())) {
            if (role.equalsIgnoreCase("Retailer") || role.equalsIgnoreCase("DSE")) {
                if (info_id != null) {
                    checkForPrebooking(value, role);
                }
            }
        }
        return view;
    }

    /**
     * The counter is drawn from item, while the arrows are chosen from count; every caller passes
     * count, so the two agree. With four pictures and item 3, the counter reads "4/4", the right
     * arrow is hidden and the left one shows.
     */
    public void setImage(final int item) {
        // The picture is resized to a square of 200 dp converted to pixels.
        int imageSize= ImagePathUtilities.dpToPx(200);
        txtCount.setText((item + 1) + "/" + pictureUrls.size());
        // The first index hides the left arrow, the last the right one; in between both show.
        if (count == 0 && pictureUrls.size() > 1) {
            imageArrowLeft.setVisibility(View.GONE);
            imageArrowRight.setVisibility(View.VISIBLE);
        } else if (count == (pictureUrls.size() - 1) && pictureUrls.size() > 1) {
            imageArrowRight.setVisibility(View.GONE);
            imageArrowLeft.setVisibility(View.VISIBLE);
        } else if (pictureUrls.size() > 1) {
            imageArrowLeft.setVisibility(View.VISIBLE);
            imageArrowRight.setVisibility(View.VISIBLE);
        }
        // Any URL containing ".pdf" anywhere shows the PDF icon instead, with no network load.
        if (pictureUrls.get(item).contains(".pdf")) {
            imageProduct.setImageResource(R.drawable.pdf_icon);
        } else {
            if (imageLoader == null) {
                // The listener captures imageProduct, so its retry draws into this fragment's
                // image view.
                Picasso.Builder builder = new Picasso.Builder(getContext());
                builder.listener(new Picasso.Listener() {
                    @Override
                    public void onImageLoadFailed(Picasso picasso, Uri uri, Exception exception) {
                        exception.printStackTrace();
                        // On a failure whose message contains "Cannot reset", the same URL is loaded
                        // once more through the same Picasso instance, this time without the resize.
                        if(exception.getMessage() != null && exception.getMessage().contains("Cannot reset")){
                            picasso
                                    .load(uri)
                                    .placeholder(R.drawable.loadingimage)
                                    .error(R.drawable.error)
                                    .into(imageProduct);

                        }
                    }
                });
                imageLoader = builder.build();
            }

            imageLoader
                    .load(pictureUrls.get(item))
                    .resize(imageSize, imageSize)
                    .placeholder(R.drawable.loadingimage)
                    .error(R.drawable.error)
                    .into(imageProduct);

        }
    }
    @Override
    public void onResume() {
        // The root view must be focusable in touch mode and hold focus to receive key events,
        // which the listener needs in order to catch back presses.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of BACK is handled, returning true to consume it. Every other
                // event returns false and falls through to normal handling.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // The adapters are static fields of the list fragments and can be null
                        // when those fragments have not created them, hence the checks before
                        // refreshing them.
                        if(ProductAndPricelistFragment.adapterProductAndPrice != null){
                            ProductAndPricelistFragment.adapterProductAndPrice.notifyDataSetChanged();
                        }
                        if(InfoCommunicationFragment.adapterInfo != null){
                            InfoCommunicationFragment.adapterInfo.notifyDataSetChanged();
                        }
                        getActivity().getSupportFragmentManager().popBackStack();
                        ((DashboardActivity)context).setFragmentTitle("Product & Price List");
                        return true;
                    } else
                        return false;
                } else {
                    return false;
                }
            }
        });
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resetting the static index keeps the next instance from starting on a stale picture.
        count = 0;
        if (imageLoader != null) {
            // Shutting down the Picasso instance releases it; nulling the field makes any later
            // setImage build a new one.
            imageLoader.shutdown();
            imageLoader = null;
        }
    }

    /**
     * The request body re-reads the user id and role from preferences rather than using the
     * parameters, and adds info_id as "info_type_id". The role parameter only decides where the
     * prebooking link leads.
     */
    private void checkForPrebooking(final String id, final String role) {
        HashMap<String, String> data = new HashMap<>();
        data.put(getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
        data.put(getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
        data.put("info_type_id", info_id);
        JSONObject jsonObject = new JSONObject(data);
        Log.e("JSON OBJ", jsonObject.toString());
        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onSuccess(String response) {
                if (response != null) {
                    try {
                        Log.e("Response", response);
                        JSONObject jsonObject = new JSONObject(response);
                        // The response is expected to look like {"Msg":{"prebooking_flag":n}}; a
                        // missing key or bad JSON is caught and logged, leaving the link's
                        // visibility unchanged.
                        JSONObject msgObj = jsonObject.getJSONObject("Msg");
                        int flag = msgObj.getInt("prebooking_flag");
                        // A flag of 1 shows the link and its underline view; any other value hides
                        // both.
                        if (flag == 1) {
                            txtPrebook.setVisibility(View.VISIBLE);
                            linkline.setVisibility(View.VISIBLE);
                            txtPrebook.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Fragment fragment = null;
                                    Bundle bundle = new Bundle();
                                    // Retailers go to order placement with "from" set to
                                    // "Infocomm"; any other role, which here means DSE, goes to
                                    // the retailer contacts list with "from" set to "Prebooking".
                                    if (role.equalsIgnoreCase("Retailer")) {
                                        fragment = new OrderPlacementFragment();
                                        bundle.putString("from", "Infocomm");
                                    } else {
                                        fragment = new MyRetailerContactsFragmentRecyclerView();
                                        bundle.putString("from", "Prebooking");
                                    }
                                    fragment.setArguments(bundle);
                                    // The replacement goes onto the back stack, so pressing back
                                    // returns to this product screen.
                                    getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).addToBackStack("AddPaymentFragment").commit();
                                }
                            });
                        } else {
                            txtPrebook.setVisibility(View.GONE);
                            linkline.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage());
                    }
                }
            }

            @Override
            public void onError(int errorCode) {
                Log.e(TAG, " " + errorCode);
            }
        };
        // The task shows a progress message while it posts data with the basic header set. It runs
        // on the thread-pool executor, so it does not queue behind other AsyncTasks.
        HttpRequestTaskWithProgressBarAndHeaders httpRequestTaskWithProgressBarAndHeaders = new HttpRequestTaskWithProgressBarAndHeaders(getActivity(), callback, getResources().getString(R.string.progress_bar_msg), data, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
        // The endpoint is the base URL joined to the prebooking path, both trimmed of surrounding
        // whitespace.
        String url = getResources().getString(R.string.url_base).trim() + getResources().getString(R.string.url_prebook_infocomm).trim();
        httpRequestTaskWithProgressBarAndHeaders.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }
}
