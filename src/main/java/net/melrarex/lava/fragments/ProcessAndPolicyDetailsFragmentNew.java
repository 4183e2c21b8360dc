/*
 * Shows one process-and-policy entry from the arguments with a small carousel over its up to four
 * non-empty picture URLs. The forward and back arrows wrap a shared index around the list, and
 * each step both calls FileDownloader and loads that URL through setImage. Tapping the image
 * downloads the current URL when storage permission is granted. The host must be a
 * DashboardActivity, whose title, colour and drawer icon are set here and whose title is reset
 * when back is pressed. A lazily built Picasso instance is shut down in onDestroy.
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
import android.widget.Toast;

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
import net.melrarex.lava.dto.ProcessAndPolicyDTO;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

public class ProcessAndPolicyDetailsFragmentNew extends Fragment {

    Context context;
    ProcessAndPolicyDTO processAndPolicyDTO;
    TextView txtDay, txtDate;
    /**
     * The single view that every image load targets, from the arrows, the initial load and the
     * failure retry.
     */
    ImageView imageScheme;
    /**
     * Rebuilt on each onCreateView; count always indexes into this list.
     */
    ArrayList<String> imageUrls;
    private ImageView imageB, imageF;
    /**
     * Index of the image being shown. Each instance keeps its own, and it is reset to 0 whenever
     * the view is built.
     */
    int count = 0;
    /**
     * Built by the first setImage call for a non-PDF URL and released in onDestroy.
     */
    private Picasso schemePicasso;

    private TextView txtTitle, txtlongDesc;
    private String fragmentId, activityId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentId = getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // These casts fail with a ClassCastException unless the hosting activity is a
        // DashboardActivity.
        context = getActivity();
        ((DashboardActivity) context).setFragmentTitle(getString(R.string.page_process_policy));
        ((DashboardActivity) context).setActionBarColor(context.getResources().getString(R.color.theme_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();

        Utilities.setTrackingInfo(ProcessAndPolicyDetailsFragmentNew.class.getSimpleName(), "");
        View view = inflater.inflate(R.layout.fragment_scheme_details, container, false);
        txtDay = (TextView) view.findViewById(R.id.text_info_communication_day);
        txtDate = (TextView) view.findViewById(R.id.text_info_communication_date);
        imageScheme = (ImageView) view.findViewById(R.id.image_scheme_detail_image);
        txtTitle = (TextView) view.findViewById(R.id.text_scheme_detail_model_name);
        txtlongDesc = (TextView) view.findViewById(R.id.text_scheme_detail_model_desc);
        // imageB is the back arrow and imageF the forward arrow, as the click listeners below
        // show, whatever the view ids are called.
        imageB = (ImageView) view.findViewById(R.id.image_arrowf);
        imageF = (ImageView) view.findViewById(R.id.image_arrowb);
        txtDate.setText((DateTimeParser.currentUiDateNoTime(ProcessAndPolicyDetailsFragmentNew.this.context)));
        txtDay.setText(Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));

        Bundle args = getArguments();
        if (args != null) {
            // When the key is missing, only a toast is shown; the picture checks below still read
            // processAndPolicyDTO.
            if (getArguments().getSerializable("process_key") != null) {
                processAndPolicyDTO = (ProcessAndPolicyDTO) getArguments().getSerializable("process_key");
            } else {

                Toast.makeText(getActivity(), "No Data in Bundle", Toast.LENGTH_SHORT).show();

            }
        }

        // URLs are added in picture1 to picture4 order, skipping null or empty ones, so the list
        // holds zero to four entries.
        imageUrls = new ArrayList<String>();

        if (processAndPolicyDTO.getPicture1() != null && !processAndPolicyDTO.getPicture1().isEmpty())
            imageUrls.add(processAndPolicyDTO.getPicture1());

        if (processAndPolicyDTO.getPicture2() != null && !processAndPolicyDTO.getPicture2().isEmpty())
            imageUrls.add(processAndPolicyDTO.getPicture2());

        if (processAndPolicyDTO.getPicture3() != null && !processAndPolicyDTO.getPicture3().isEmpty())
            imageUrls.add(processAndPolicyDTO.getPicture3());

        if (processAndPolicyDTO.getPicture4() != null && !processAndPolicyDTO.getPicture4().isEmpty())
            imageUrls.add(processAndPolicyDTO.getPicture4());

        // With fewer than two images there is nothing to step through, so both arrows are hidden.
        if(imageUrls.size()==0 || imageUrls.size()==1){
            imageB.setVisibility(View.GONE);
            imageF.setVisibility(View.GONE);
        }
        if (imageUrls.size() > 0) {
            FileDownloader.openDownloadedFileInOffline(context, imageUrls.get(0), imageScheme);
        }
        count = 0;
        if (imageUrls.size() > 0) {
            setImage(0);
        } else {
            // With no URLs at all, the error drawable fills the image view.
            Picasso.with(getActivity()).load(R.drawable.error).into(imageScheme);
        }
        imageF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The forward step wraps at the end. With 3 images, count goes from 0 to 1 to 2,
                // then back to 0.
                if (count < imageUrls.size() - 1) {
                    count = count + 1;
                } else if (count == imageUrls.size() - 1) {
                    count = 0;
                }
                if (imageUrls.size() > 0) {
                    FileDownloader.openDownloadedFileInOffline(context, imageUrls.get(count), imageScheme);
                }
                if (imageUrls.size() > 0) {
                    setImage(count);
                }

            }
        });
        imageB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The back step wraps at the start. With 3 images, count 0 becomes 2, and then 2
                // becomes 1.
                if (count == 0) {
                    count = imageUrls.size() - 1;

                } else if (count <= imageUrls.size() - 1) {
                    count = count - 1;
                }
                if (imageUrls.size() > 0) {
                    FileDownloader.openDownloadedFileInOffline(context, imageUrls.get(count), imageScheme);
                }
                if (imageUrls.size() > 0) {
                    setImage(count);
                }

            }
        });

        // A null or empty title or description leaves the layout's existing text in place.
        if (processAndPolicyDTO.getTitle() != null && !processAndPolicyDTO.getTitle().isEmpty()) {
            txtTitle.setText(processAndPolicyDTO.getTitle());
        }
        if (processAndPolicyDTO.getLongDesc() != null && !processAndPolicyDTO.getLongDesc().isEmpty()) {
            txtlongDesc.setText(processAndPolicyDTO.getLongDesc());
        }

        imageScheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL at the current index is downloaded, which is the image on screen after
                // any arrow steps.
                if(Utilities.checkSinglePermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) && imageUrls !=null && imageUrls.size()>0) {
                    new DownloadManage().DownloadData(getContext(), imageUrls.get(count));
                }
            }
        });
        return view;
    }

    /**
     * Any URL containing ".pdf" shows a fixed PDF icon and is not loaded. Every other URL is
     * loaded into imageScheme, resized to a 200dp square.
     */
    public void setImage(int position) {
        // Converts 200dp to pixels for the target size of the resize.
        int sizeImage=ImagePathUtilities.dpToPx(200);
        if (imageUrls.get(position).contains(".pdf")) {
            imageScheme.setImageResource(R.drawable.pdf_icon);
        } else {

            // One Picasso instance is built on first use and reused; its failure listener retries
            // the failed URI on the same instance.
            if (schemePicasso == null) {
                Picasso.Builder builder = new Picasso.Builder(context);
                builder.listener(new Picasso.Listener() {
                    @Override
                    public void onImageLoadFailed(Picasso picasso, Uri uri, Exception exception) {
                        // Every failure is printed, but only one whose message contains "Cannot
                        // reset" is retried.
                        exception.printStackTrace();
                        // Retry without resizing when the stream could not be reset
                        if (exception.getMessage() != null && exception.getMessage().contains("Cannot reset")) {
                            // The retry loads the same URI into imageScheme with no resize call.
                            picasso.load(uri).placeholder(R.drawable.loadingimage).error(R.drawable.error).into(imageScheme);

                        }
                    }
                });
                schemePicasso = builder.build();
            }
            schemePicasso.load(imageUrls.get(position)).resize(sizeImage,sizeImage).placeholder(R.drawable.loadingimage).error(R.drawable.error).into(imageScheme);
        }

    }

    @Override
    public void onResume() {
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the release of the back key is handled. ACTION_DOWN returns false and
                // passes on to other handlers.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (ProcessAndPolicyListFragment.adapterProcessAndPolicy != null) {
                        ProcessAndPolicyListFragment.adapterProcessAndPolicy.notifyDataSetChanged();
                    }
                    if (InfoCommunicationFragment.adapterInfo != null) {
                        InfoCommunicationFragment.adapterInfo.notifyDataSetChanged();
                    }
                    getActivity().getSupportFragmentManager().popBackStack();
                    ((DashboardActivity) context).setFragmentTitle("Process And Policy");

                    return true;
                }
                return false;
            }
        });
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Shutting the Picasso instance down and clearing the field means the next setImage call
        // builds a fresh one with its own listener.
        super.onDestroy();
        // Resets the index to the first image.
        count = 0;
        if (schemePicasso != null) {
            schemePicasso.shutdown();
            schemePicasso = null;
        }

    }

}
