/*
 * Shows the details of one scheme: today's weekday and date, the title, the long description, and
 * a picture viewer over the scheme's non-empty picture URLs. Forward and back arrows step through
 * the pictures and wrap around at both ends. The scheme comes in through newInstance into a field,
 * and setData reads it once onCreateView has bound the views. The list ar and the index count are
 * shared by the arrow listeners, setImage and imageClick. setImage shows a PDF icon or loads the
 * picture through a lazily built Picasso instance, which onDestroy shuts down.
 */
package net.melrarex.lava.marketvisit.salespitch.ui;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import net.melrarex.lava.marketvisit.salespitch.model.SchemeDetailStub;
import net.melrarex.lava.parser.DateTimeParser;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SchemeDetailViewFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SchemeDetailViewFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    /**
     * Held only in this field, not in the arguments Bundle. When it is null, as after recreation,
     * setData shows only the date.
     */
    SchemeDetailStub processAndPolicyDTO;


    TextView txtDay,txtTitle;
    TextView txtDate, txtlongDesc;
    ImageView imageScheme;
    ImageView imageF, imageB;
    ArrayList<String> ar;
    /**
     * Index into ar of the picture currently shown. It is changed by the arrow listeners and reset
     * to 0 only in onDestroy.
     */
    int count = 0;
    /**
     * Built on the first non-PDF setImage call and shut down and cleared in onDestroy, so the next
     * use builds a new one.
     */
    private Picasso picasso;

    public SchemeDetailViewFragment() {
    }


    /**
     * The stub goes straight into a field, and only param2 is placed in the arguments Bundle.
     */
    public static SchemeDetailViewFragment newInstance(SchemeDetailStub stub, String param2) {
        SchemeDetailViewFragment fragment = new SchemeDetailViewFragment();
        fragment.setProcessAndPolicyDTO(stub);
        Bundle args = new Bundle();
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.scheme_detail_view, container, false);
        txtDay               = (TextView)  view.findViewById(R.id.text_info_communication_day);
        txtDate              =(TextView)   view.findViewById(R.id.text_info_communication_date);
        imageScheme          =(ImageView)  view.findViewById(R.id.image_scheme_detail_image);

        txtTitle             =(TextView)  view.findViewById(R.id.text_scheme_detail_model_name);

        txtlongDesc          =(TextView)  view.findViewById(R.id.text_scheme_detail_model_desc);
        imageB               =(ImageView)view.findViewById(R.id.image_arrowf);
        imageF               =  (ImageView)view.findViewById(R.id.image_arrowb);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setData();
    }

    void setData(){



        // The date and the long weekday name in the default locale are set before the null check,
        // so they appear even when no scheme was supplied.
        String date = DateTimeParser.currentUiDateNoTime(null);
        txtDate.setText(date);
        txtDay.setText(Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
        if (processAndPolicyDTO == null) {
            return;
        }


        // The list is rebuilt from pictures 1 to 4 on each setData call, skipping null or empty
        // URLs and keeping their order.
        ar = new ArrayList<>();

        if (processAndPolicyDTO.getPicture1()!=null&&!processAndPolicyDTO.getPicture1().isEmpty()) {
            ar.add(processAndPolicyDTO.getPicture1());
        }
        if (processAndPolicyDTO.getPicture2()!=null&&!processAndPolicyDTO.getPicture2().isEmpty()) {
            ar.add(processAndPolicyDTO.getPicture2());
        }

        if (processAndPolicyDTO.getPicture3()!=null&&!processAndPolicyDTO.getPicture3().isEmpty()) {
            ar.add(processAndPolicyDTO.getPicture3());
        }
        if (processAndPolicyDTO.getPicture4()!=null&&!processAndPolicyDTO.getPicture4().isEmpty()) {
            ar.add(processAndPolicyDTO.getPicture4());
        }
        // With zero or one picture there is nothing to step through, so both arrows are hidden.
        // With two or more they keep their layout visibility.
        if(ar.size()==0 || ar.size()==1){
            imageB.setVisibility(View.GONE);
            imageF.setVisibility(View.GONE);
        }

        if (ar.size() > 0){
            FileDownloader.openDownloadedFileInOffline(getContext(), ar.get(0), imageScheme);
        }

        if (ar.size() > 0) {
            setImage(0);
        } else {
            // With no pictures the main image shows the error drawable instead.
            Picasso.with(getActivity()).load(R.drawable.error).into(imageScheme);
        }


        imageF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Move to the next picture, wrapping around to the first
                if (count < (ar.size() - 1)){
                    count++;
                } else if (count == (ar.size() -1)) {
                    count = 0;
                }

                if (ar.size()> 0) {
                    FileDownloader.openDownloadedFileInOffline(getContext(), ar.get(count), imageScheme);
                }
                if (ar.size() > 0) {
                    setImage(count);
                }
            }
        });

        imageB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Move to the previous picture, wrapping around to the last

                if(count==0){
                    count=ar.size()-1;
                }else if(count<=(ar.size()-1)){
                    count--;
                }

                if (ar.size()>0) {
                    FileDownloader.openDownloadedFileInOffline(getContext(), ar.get(count), imageScheme);
                }


                if (ar.size()>0) {
                    setImage(count);
                }

            }
        });
        // Null or empty text leaves the layout's default in place.
        if(processAndPolicyDTO.getTitle()!=null && !processAndPolicyDTO.getTitle().isEmpty()){
            txtTitle.setText(processAndPolicyDTO.getTitle());
        }

        if(processAndPolicyDTO.getLongDesc()!=null && !processAndPolicyDTO.getLongDesc().isEmpty()){
           txtlongDesc.setText(processAndPolicyDTO.getLongDesc());

        }



        imageScheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // imageClick runs only when Utilities.checkSinglePermission returns true for
                // WRITE_EXTERNAL_STORAGE; otherwise the tap does nothing here.
                if (Utilities.checkSinglePermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    imageClick();
                }
            }
        });

    }

    /**
     * The position must be a valid index into ar. Images are requested as a 200 dp square.
     */
    public void setImage(final int position) {
        int pixel =  ImagePathUtilities.dpToPx(200);
        // The ".pdf" check matches anywhere in the URL, so a URL with ".pdf" followed by a query
        // string also shows the PDF icon.
        if (ar.get(position).contains(".pdf")) {
            imageScheme.setImageResource(R.drawable.pdf_icon);
        } else {

            // One Picasso is built on first use and kept. On a "Cannot reset" failure the same URL
            // is loaded again without resize.
            if (picasso == null) {
            // The listener is attached at build time, so it applies to every load made through
            // this instance.
            final Picasso.Builder builder = new Picasso.Builder(getContext());

            // Retry without resizing when the stream could not be reset
            builder.listener(new Picasso.Listener() {
                @Override
                public void onImageLoadFailed(Picasso picasso, Uri uri, Exception exception) {
                    exception.printStackTrace();
                    if (exception.getMessage() != null && exception.getMessage().contains("Cannot reset")) {

                        // Reloads the URI that Picasso reports as failed, without resize, into the
                        // main image, with the same placeholder and error drawables.
                        picasso.load(uri)
                                .placeholder(R.drawable.loadingimage)
                                .error(R.drawable.error)
                                .into(imageScheme);
                    }
                }
            });
            picasso = builder.build();
            }

            picasso.load(ar.get(position))
                    .resize(pixel, pixel)
                    .placeholder(R.drawable.loadingimage)
                    .error(R.drawable.error)
                    .into(imageScheme);

        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the picture index for the next time this fragment is used, and releases the
        // Picasso instance.
        count = 0;
        if (picasso != null) {
            picasso.shutdown();
            picasso = null;
        }
    }


    private void imageClick(){
        if (ar != null && ar.size() > 0) {
            String url = null;
            // A single picture is always opened; otherwise the picture at the current index is
            // opened.
            if (ar.size() == 1) {
                url = ar.get(0);
            }else {
                url = ar.get(count);
            }

            PreferenceManager.getDefaultSharedPreferences(getActivity());
            Intent i = new Intent(getContext(), ImageViewActivity.class);
            // The viewer activity receives the chosen URL under the extra key "ImageUrl".
            i.putExtra("ImageUrl", url);
            startActivity(i);
        }
    }



    /**
     * Must be called before setData runs for any scheme content to appear; a null value leaves
     * only the date and weekday.
     */
    public void setProcessAndPolicyDTO(SchemeDetailStub processAndPolicyDTO) {
        this.processAndPolicyDTO = processAndPolicyDTO;
    }
}
