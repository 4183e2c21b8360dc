/*
 * Shows one product's details: a header with the date and weekday, the price, name, USP and
 * feature text, and a pager over up to four picture paths with a position counter. The product
 * arrives through newInstance, which sets the field and also stores it in the arguments;
 * onActivityCreated restores it from there when the field is empty and then calls setData. setData
 * builds the picture list ar and wires the arrows, which move count and call setImage to refresh
 * the counter, the arrow visibility and the picture. The Picasso instance built in setImage is
 * kept per fragment and shut down in onDestroy.
 */
package net.melrarex.lava.marketvisit.salespitch.ui;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.FileDownloader;
import net.melrarex.lava.ImagePathUtilities;
import net.melrarex.lava.R;
import net.melrarex.lava.marketvisit.salespitch.model.ProductAndPriceModel;
import net.melrarex.lava.parser.DateTimeParser;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ProductPriceDetailsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ProductPriceDetailsFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private TextView txtDate, txtDay, txtModelName, txtModelPrice, txtUsp, txtFeatures,txtCount;
    private ImageView imageProduct, imageArrowLeft, imageArrowRight;
    /**
     * Must be set through newInstance or a setter before onActivityCreated, because setData reads
     * it without a null check. newInstance also keeps it in the arguments, from which a recreated
     * fragment reads it back.
     */
    ProductAndPriceModel priceListDto;
    ArrayList<String> ar;
    int count = 0;
    private Picasso imageLoader;
    public ProductPriceDetailsFragment() {
        // Required empty public constructor
    }

    public void setSelectedItem(ProductAndPriceModel priceListDto) {
        this.priceListDto = priceListDto;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *@param param2 Parameter 2.
     * @return A new instance of fragment ProductPriceDetailsFragment.
     */
    public static ProductPriceDetailsFragment newInstance(ProductAndPriceModel priceList, String param2) {
        ProductPriceDetailsFragment fragment = new ProductPriceDetailsFragment();
        // The model must be Serializable for putSerializable; the field copy serves the first
        // showing and the argument copy serves a recreated fragment.
        fragment.setPriceListDto(priceList);
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, priceList);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_product_price_details, container, false);
        // Keeps the keyboard hidden while this screen is shown.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Only binds views here; they are filled in onActivityCreated, once the product is known.
        findViews(view);

        return view;
    }

    private void findViews(View view) {
        txtDay = (TextView) view.findViewById(R.id.text_info_communication_day);
        txtDate = (TextView) view.findViewById(R.id.text_info_communication_date);
        txtModelName = (TextView) view.findViewById(R.id.text_product_price_details_model_name);
        txtModelPrice = (TextView) view.findViewById(R.id.text_product_price_details_amount);
        imageProduct = (ImageView) view.findViewById(R.id.image_product_price_details_image);
        imageArrowLeft = (ImageView) view.findViewById(R.id.image_product_price_details_arrowb);
        imageArrowRight = (ImageView) view.findViewById(R.id.image_product_price_details_arrowf);
        txtUsp = (TextView) view.findViewById(R.id.text_product_price_details_usp_list);
        txtFeatures = (TextView) view.findViewById(R.id.text_product_price_details_usp_features_list);
        txtCount = (TextView) view.findViewById(R.id.text_count);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Falls back to the arguments only when nothing was set directly, as happens after
        // recreation through the empty constructor.
        if (priceListDto == null && getArguments() != null) {
            priceListDto = (ProductAndPriceModel) getArguments().getSerializable(ARG_PARAM1);
        }
        setData();
    }

    void setData(){
        txtDate.setText(DateTimeParser.currentUiDateNoTime(null));
        txtDay.setText(Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
        // The price must parse as a whole number: "1500" shows the Rs string, a space and 1500;
        // "0" or a negative value clears the text; a value such as "15.50" throws, is logged, and
        // leaves the layout's text in place.
        if (Utilities.isNotNullOrEmpty(priceListDto.getProductPrice())){
            try {
                long text= Long.parseLong(priceListDto.getProductPrice());
                if (text>0) {
                    txtModelPrice.setText(getResources().getString(R.string.Rs) + " " + text);
                }else{
                    txtModelPrice.setText("");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // An empty name, USP or feature value leaves the layout's default text rather than
        // clearing it.
        if (Utilities.isNotNullOrEmpty(priceListDto.getProductName())){
            txtModelName.setText(priceListDto.getProductName());}

        if (Utilities.isNotNullOrEmpty(priceListDto.getUsp())){
            txtUsp.setText(priceListDto.getUsp());
        }
        if (Utilities.isNotNullOrEmpty(priceListDto.getFeature())){
            txtFeatures.setText(priceListDto.getFeature());
        }
        // Rebuilt on each call, and empty pictures are skipped so the indices stay packed.
        // Example: if only picture2 and picture4 are set, ar has size 2 with picture4 at index 1,
        // and the counter reads 2/2 there.
        ar=new ArrayList<>();
        if(Utilities.isNotNullOrEmpty(priceListDto.getPicture1())){
            ar.add(priceListDto.getPicture1());
        }
        if(Utilities.isNotNullOrEmpty(priceListDto.getPicture2())){
            ar.add(priceListDto.getPicture2());
        }
        if(Utilities.isNotNullOrEmpty(priceListDto.getPicture3())){
            ar.add(priceListDto.getPicture3());
        }
        if(Utilities.isNotNullOrEmpty(priceListDto.getPicture4())){
            ar.add(priceListDto.getPicture4());
        }
        // With no picture or one, both arrows stay hidden, because setImage only changes the
        // arrows when there are at least two; the counter reads 0/0 or 1/1.
        if(ar.size()==0||ar.size()==1){
            imageArrowLeft.setVisibility(View.GONE);
            imageArrowRight.setVisibility(View.GONE);
            if(ar.size()==0){
                txtCount.setText("0/"+ar.size());
            }else {
               txtCount.setText("1/" + ar.size());
            }
        }

        if(ar.size()>0)
        FileDownloader.openDownloadedFileInOffline(getContext(),ar.get(0),imageProduct);
        // Each showing starts at the first picture, and setImage reads count for the arrows, so
        // count must be reset before setImage(0).
        count = 0;
        if(ar.size()>0)
         setImage(0);
        else{
            // With no pictures, the error drawable is shown through the shared Picasso.with
            // instance instead of imageLoader.
            Picasso.with(getContext()).load(R.drawable.error).placeholder(R.drawable.loadingimage).into(imageProduct);
        }

        imageArrowRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps forward but stops at the last index, and at the end the same picture is
                // loaded again. Example: with three pictures and count 2, count stays at 2.
                if(count<ar.size()-1)
                count=count+1;
                if(ar.size()>0) {
                    FileDownloader.openDownloadedFileInOffline(getContext(), ar.get(count), imageProduct);
                    setImage(count);
                }
            }
        });
        imageArrowLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back only when not already at the first picture.
                if(count !=0&&count<=ar.size()-1)
                count=count-1;

                if(ar.size()>0) {
                    FileDownloader.openDownloadedFileInOffline(getContext(), ar.get(count), imageProduct);
                    setImage(count);
                }
            }
        });
        imageProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The viewer opens only when checkSinglePermission returns true for the storage
                // write permission; otherwise the tap does nothing here.
                if(Utilities.checkSinglePermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    imageClick();
                }
            }
        });
    }

    private void imageClick() {
        // Opens the picture being shown; with no pictures a tap does nothing.
        if(ar!=null&&ar.size()>0) {
            String imagePath;
            if(ar.size()==1){
                imagePath=ar.get(0);
            }else{
                imagePath=ar.get(count);
            }
            Intent intent = new Intent(getContext(), ImageViewActivity.class);
            // The path is passed under the "ImageUrl" extra, which the viewer activity must read
            // under the same key.
            intent.putExtra("ImageUrl", imagePath);
            startActivity(intent);
        }
    }



    public void setPriceListDto(ProductAndPriceModel priceListDto) {
        this.priceListDto = priceListDto;
    }
   public void setImage(final int index) {
       // Pictures are resized to a 200 dp square, converted to pixels by ImagePathUtilities.
       int widthPx = ImagePathUtilities.dpToPx(200);
       int heightPx = widthPx;
           // The counter is one-based: index 0 of three pictures reads 1/3.
           txtCount.setText((index+1) + "/" + ar.size());
           // Arrow visibility follows count, not index, so callers pass count. With three
           // pictures, count 0 hides the left arrow, count 2 hides the right one, and count 1
           // shows both.
           if (count == 0 && ar.size()>1) {
               imageArrowLeft.setVisibility(View.GONE);
               imageArrowRight.setVisibility(View.VISIBLE);
           } else if (count == ar.size() - 1&&ar.size()>1) {
               imageArrowRight.setVisibility(View.GONE);
               imageArrowLeft.setVisibility(View.VISIBLE);

           } else if (ar.size()>1) {
               imageArrowLeft.setVisibility(View.VISIBLE);
               imageArrowRight.setVisibility(View.VISIBLE);
           }
      // Any path containing ".pdf" shows a PDF icon instead of being loaded as an image; tapping
      // still passes the path to the viewer.
      if(ar.get(index).contains(".pdf")){
          imageProduct.setImageResource(R.drawable.pdf_icon);
      }else{
           // Built once on first use and reused for later pages, so the failure listener below is
           // registered only once.
           if (imageLoader == null) {
           final Picasso.Builder builder = new Picasso.Builder(getContext());
           builder.listener(new Picasso.Listener() {
               @Override
               public void onImageLoadFailed(Picasso picasso, Uri uri, Exception e) {
                   e.printStackTrace();
                   // A failure whose message contains "Cannot reset" reloads the same path without
                   // the resize, through the same instance and listener.
                   if (e.getMessage() != null && e.getMessage().contains("Cannot reset")) {
                       picasso.load(uri)
                           .placeholder(R.drawable.loadingimage)
                           .error(R.drawable.error)
                           .into(imageProduct);
                   }
               }
           });
           imageLoader = builder.build();
           }
           imageLoader
               .load(ar.get(index))
               .resize(widthPx, heightPx)
               .placeholder(R.drawable.loadingimage)
               .error(R.drawable.error)
               .into(imageProduct);
       }
   }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the per-fragment Picasso instance; clearing the field makes a later setImage
        // build a new one instead of using the shut-down instance.
        if (imageLoader != null) {
            imageLoader.shutdown();
            imageLoader = null;
        }
    }


}
