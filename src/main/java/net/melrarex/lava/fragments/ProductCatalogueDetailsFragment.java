/*
 * Shows the details of one catalogue product taken from the fragment arguments: it fills the text
 * fields, collects the non-empty photo URLs in slot order, and lets the two arrows cycle through
 * them with wraparound. Each photo change passes the current URL to
 * FileDownloader.openDownloadedFileInOffline and then to setImage, which loads it through a
 * Picasso instance built on first use. Tapping the image starts a download of the photo on screen.
 * The back key, handled from onResume, refreshes the adapters of the two list fragments and pops
 * the back stack. onDestroy resets the shared index and shuts Picasso down.
 */
package net.melrarex.lava.fragments;

import android.Manifest;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.FileDownloader;
import net.melrarex.lava.ImagePathUtilities;
import net.melrarex.lava.R;
import net.melrarex.lava.downloadmanager.DownloadManage;
import net.melrarex.lava.dto.ProductCatalogueDTO;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

public class ProductCatalogueDetailsFragment extends Fragment {
    Context context;
    ProductCatalogueDTO productCatalogueDto;
    /**
     * Non-empty photo URLs in slot order 1 to 4, rebuilt for every new view; every value of count
     * indexes into this list.
     */
    ArrayList<String> photoUrls;
    private String fragmentId;
    private String activityId;
    private TextView txtDate, txtDay,txtModelName,txtModelPrice,txtUsp,txtFeatures;
    private ImageView imageArrowLeft,imageArrowRight,imageProduct;
    /**
     * Built on the first non-PDF photo in setImage and reused afterwards; shut down and cleared in
     * onDestroy.
     */
    private Picasso picasso;
    /**
     * Index of the photo on screen, shared by both arrows and the tap-to-download handler. It is
     * static, so all instances share it; each new view resets it to the first photo.
     */
    static int count=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentId = getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       // The host activity is later cast to DashboardActivity, so this fragment only works inside
       // that activity.
       context = getActivity();
        View rootView = inflater.inflate(R.layout.fragment_product_price_details, container, false);

        txtDay = (TextView) rootView.findViewById(R.id.text_info_communication_day);
        txtDate = (TextView) rootView.findViewById(R.id.text_info_communication_date);
        txtModelName = (TextView)rootView.findViewById(R.id.text_product_price_details_model_name);
        txtModelPrice = (TextView)rootView.findViewById(R.id.text_product_price_details_amount);
        imageProduct = (ImageView)rootView.findViewById(R.id.image_product_price_details_image);
        imageArrowLeft = (ImageView)rootView.findViewById(R.id.image_product_price_details_arrowb);
        imageArrowRight = (ImageView)rootView.findViewById(R.id.image_product_price_details_arrowf);
        txtUsp = (TextView)rootView.findViewById(R.id.text_product_price_details_usp_list);
        txtFeatures = (TextView)rootView.findViewById(R.id.text_product_price_details_usp_features_list);

        txtDate.setText(DateTimeParser.currentUiDateNoTime(context));
        txtDay.setText(Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
        Bundle bundle = getArguments();

        // "product_key" is the key the catalogue list uses when it opens this screen; only that
        // path sets the title and action bar colour.
        if (bundle != null&& getArguments().getSerializable("product_key")!=null) {
            ((DashboardActivity) context).setFragmentTitle(getString(R.string.page_product_catalogue));
            ((DashboardActivity) context).setActionBarColor(context.getResources().getString(R.color.theme_color));
            productCatalogueDto = (ProductCatalogueDTO)getArguments().getSerializable("product_key");

        }
        // "Model" is read after "product_key", so it wins when both are present. The drawer is
        // locked closed whenever any arguments exist.
        if(bundle!=null) {
            if (getArguments().getSerializable("Model") != null) {
                productCatalogueDto = (ProductCatalogueDTO) getArguments().getSerializable("Model");
            }
            ((DashboardActivity) getActivity()).hideShowDrawerIcon();
            DashboardActivity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
        // Each field is set only for a non-null, non-empty value; otherwise the layout's own text
        // stays.
        if(productCatalogueDto.getPrice()!=null && !(productCatalogueDto.getPrice().isEmpty()))
            txtModelPrice.setText(getActivity().getResources().getString(R.string.Rs)+" "+productCatalogueDto.getPrice());

        if(productCatalogueDto.getItemName()!=null && !productCatalogueDto.getItemName().isEmpty())
            txtModelName.setText(productCatalogueDto.getItemName());

        if(productCatalogueDto.getUsp()!=null && !productCatalogueDto.getUsp().isEmpty())
            txtUsp.setText(productCatalogueDto.getUsp());

        if(productCatalogueDto.getFeature()!=null && !productCatalogueDto.getFeature().isEmpty())
        txtFeatures.setText(productCatalogueDto.getFeature());

        // Rebuilding the list and zeroing the static index makes each new view start at the first
        // photo, whatever an earlier instance left behind.
        photoUrls = new ArrayList<>();
        count = 0;

        if(productCatalogueDto.getPhotoURL1()!=null && !productCatalogueDto.getPhotoURL1().isEmpty())
            photoUrls.add(productCatalogueDto.getPhotoURL1());

        if(productCatalogueDto.getPhotoURL2()!=null && !productCatalogueDto.getPhotoURL2().isEmpty())
            photoUrls.add(productCatalogueDto.getPhotoURL2());

        if(productCatalogueDto.getPhotoURL3()!=null && !productCatalogueDto.getPhotoURL3().isEmpty())
            photoUrls.add(productCatalogueDto.getPhotoURL3());

        if(productCatalogueDto.getPhotoURL4()!=null && !productCatalogueDto.getPhotoURL4().isEmpty())
            photoUrls.add(productCatalogueDto.getPhotoURL4());

        // With zero or one photo both arrows are GONE, so their handlers can only run when there
        // are two or more photos.
        if(photoUrls.size()==0 || photoUrls.size()==1){
            imageArrowLeft.setVisibility(View.GONE);
            imageArrowRight.setVisibility(View.GONE);
    }
        if(photoUrls.size()>0) {
            FileDownloader.openDownloadedFileInOffline(context, photoUrls.get(0), imageProduct);
        }
        if (photoUrls.size() > 0) {
            setImage(0);

        } else {

            // With no photos, the error drawable is shown through Picasso's default instance
            // rather than the lazily built one.
            Picasso.with(getActivity()).load(R.drawable.error).into(imageProduct);
        }

        imageArrowRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The index wraps forward. With 3 photos, count goes 0 → 1 → 2 → 0.
                if (count < photoUrls.size()-1) {
                    count = count + 1;
                } else if (count == photoUrls.size() - 1) {
                    count = 0;
                }

                if (photoUrls.size() > 0) {
                    FileDownloader.openDownloadedFileInOffline(context, photoUrls.get(count), imageProduct);
                }
                if (photoUrls.size() > 0) {

                    setImage(count);
                }


            }
        });

        imageArrowLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The index wraps backward. With 3 photos, count goes 0 → 2 → 1 → 0.
                if(count==0){
                    count=photoUrls.size()-1;
                }
                else if(count<=photoUrls.size() - 1) {
                    count = count - 1;
                }

                if (photoUrls.size() > 0) {
                    FileDownloader.openDownloadedFileInOffline(context, photoUrls.get(count), imageProduct);
                }

                if (photoUrls.size() > 0) {

                    setImage(count);
                }
            }
        });

        imageProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The download runs only when WRITE_EXTERNAL_STORAGE is granted according to
                // Utilities.checkSinglePermission. It uses the shared count, so it fetches the
                // photo currently shown.
                if (Utilities.checkSinglePermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (photoUrls != null && photoUrls.size() > 0)
                        new DownloadManage().DownloadData(getContext(), photoUrls.get(count));
                }
            }
        });


        return rootView;
    }

    /**
     * The parameter count hides the static field of the same name, so callers pass the index
     * explicitly.
     */
    public void setImage(final int count) {
        int longSideOfImage = ImagePathUtilities.dpToPx(200);
        // Any URL containing ".pdf" anywhere gets the PDF icon and is never loaded as an image.
        if(photoUrls.get(count).contains(".pdf")){
            imageProduct.setImageResource(R.drawable.pdf_icon);
        }else {
            if (picasso == null) {
            Picasso.Builder builder = new Picasso.Builder(context);

            // The listener is attached to the builder, so the unresized retry below goes through
            // this same instance and listener.
            builder.listener(new Picasso.Listener() {
                @Override
                public void onImageLoadFailed(Picasso picasso, Uri uri, Exception exception) {
                    exception.printStackTrace();
                    // Retry without resizing when the stream could not be reset
                    if (exception.getMessage() != null && exception.getMessage().contains("Cannot reset")) {
                        picasso.load(uri).placeholder(R.drawable.loadingimage).error(R.drawable.error).into(imageProduct);
                    }
                }
            });
            picasso = builder.build();
            }
            Picasso pic = picasso;
            // The photo is resized to a square of 200 dp per side, shows the loading drawable
            // while it fetches and the error drawable on failure.
            pic.load(photoUrls.get(count)).resize(longSideOfImage, longSideOfImage).placeholder(R.drawable.loadingimage).error(R.drawable.error).into(imageProduct);
        }
    }
    @Override
    public void onResume() {

        // The view must be focusable and focused, or the key listener below would not receive the
        // back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Reacting only on ACTION_UP handles one back press once. The adapters are
                // refreshed only when their fragments have set them; returning true consumes the
                // key.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    if(ProductCatalogueFragment.adapterProductAndPrice!=null)
                    ProductCatalogueFragment.adapterProductAndPrice.notifyDataSetChanged();

                    if(InfoCommunicationFragment.adapterInfo!=null)
                        InfoCommunicationFragment.adapterInfo.notifyDataSetChanged();
                    getActivity().getSupportFragmentManager().popBackStack();
                    ((DashboardActivity) context).setFragmentTitle(getString(R.string.page_product_catalogue));
                    return true;
                }
                return false;
            }
        });
        super.onResume();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // The static index is reset so a later instance starts at the first photo. Shutting
        // Picasso down and nulling the field lets a new instance be built on next use.
        count=0;
        if (picasso != null) {
            picasso.shutdown();
            picasso = null;
        }
    }
}
