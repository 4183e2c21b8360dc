/*
 * Shows one message's details: title, long description, today's date and weekday, and up to four
 * pictures taken from a MessageFromLavaDTO passed under "message_key". The pictures are browsed
 * one at a time with arrows that wrap around, using a static index, count. Each step passes the
 * URL to FileDownloader.openDownloadedFileInOffline and then to setImage, which shows a PDF icon
 * or loads the image through a lazily built Picasso. Tapping the image starts a download of the
 * current file. The back key refreshes two list adapters and pops the fragment. onDestroy resets
 * count and shuts down the Picasso instance.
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
import net.melrarex.lava.dto.MessageFromLavaDTO;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

public class MessageFromLavaDetailsFragment extends Fragment {

    MessageFromLavaDTO messageFromLavaDTO;
    TextView txtDay, txtDate;
    Context context;
    ImageView imageScheme;
    private ImageView imageF, imageB;
    private TextView txtTitle, txtlongDesc;
    ArrayList<String> imageUrls;
    /**
     * Static and shared by every instance; onDestroy sets it back to 0.
     */
    static int count = 0;

    private String fragmentId;
    private String activityId;
    /**
     * Built on first use in setImage, reused for every later load, and shut down and cleared in
     * onDestroy.
     */
    private Picasso picasso;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentId = (getClass().getSimpleName());
        activityId = (getActivity().getClass().getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        context = getActivity();
        ((DashboardActivity) context).setFragmentTitle(getActivity().getResources().getString(R.string.actionbar_title_message_from_lava));
        ((DashboardActivity) context).setActionBarColor(context.getResources().getString(R.color.theme_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        View rootView = inflater.inflate(R.layout.fragment_scheme_details, container, false);

        Utilities.setTrackingInfo("MessageFromLavaDetailsFragment", "");

        txtDay = rootView.findViewById(R.id.text_info_communication_day);
        txtDate = rootView.findViewById(R.id.text_info_communication_date);
        imageScheme = rootView.findViewById(R.id.image_scheme_detail_image);
        imageB = rootView.findViewById(R.id.image_arrowf);
        imageF = rootView.findViewById(R.id.image_arrowb);
        txtTitle = rootView.findViewById(R.id.text_scheme_detail_model_name);
        txtlongDesc = rootView.findViewById(R.id.text_scheme_detail_model_desc);
        txtDate.setText(DateTimeParser.currentUiDateNoTime(context));
        txtDay.setText(Calendar.getInstance()
                .getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
        if (getArguments() != null) {
            if (getArguments().getSerializable("message_key") != null) {
                messageFromLavaDTO = (MessageFromLavaDTO) getArguments()
                        .getSerializable("message_key");
            } else {
                Toast.makeText(getActivity(), "No Data in Bundle", Toast.LENGTH_SHORT).show();
            }
        }
        imageUrls = new ArrayList<String>();
        // Picture slots are checked in order 1 to 4, and null or empty ones are skipped. If only
        // picture1 and picture3 are set, the list has two entries and picture3 sits at index 1.
        if (messageFromLavaDTO.getPicture1() != null && !messageFromLavaDTO.getPicture1().isEmpty())
            imageUrls.add(messageFromLavaDTO.getPicture1());
        if (messageFromLavaDTO.getPicture2() != null && !messageFromLavaDTO.getPicture2().isEmpty())
            imageUrls.add(messageFromLavaDTO.getPicture2());
        if (messageFromLavaDTO.getPicture3() != null && !messageFromLavaDTO.getPicture3().isEmpty())
            imageUrls.add(messageFromLavaDTO.getPicture3());
        if (messageFromLavaDTO.getPicture4() != null && !messageFromLavaDTO.getPicture4().isEmpty())
            imageUrls.add(messageFromLavaDTO.getPicture4());

        // Fewer than two pictures means nothing to browse, so both arrows are hidden.
        if (imageUrls.size() == 0 || imageUrls.size() == 1) {
            imageB.setVisibility(View.GONE);
            imageF.setVisibility(View.GONE);
        }
        // The first picture goes to FileDownloader first, and setImage(0) runs on the same
        // ImageView afterwards.
        if (imageUrls.size() > 0)
            FileDownloader.openDownloadedFileInOffline(context, imageUrls.get(0), imageScheme);

        if (imageUrls.size() > 0) {
            setImage(0);
        } else {
            // With no pictures at all, the error drawable is shown in place of an image.
            Picasso.with(getActivity()).load(R.drawable.error).into(imageScheme);
        }

        imageF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forward wraps around. With 3 pictures, count goes 0→1→2→0.
                if (count < imageUrls.size() - 1) {
                    count++;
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
                // Back wraps the other way: from 0 it jumps to the last index, 2 when there are 3
                // pictures, and otherwise it decrements.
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

        if (messageFromLavaDTO.getTitle() != null && !messageFromLavaDTO.getTitle().isEmpty())
            txtTitle.setText(messageFromLavaDTO.getTitle());
        if (messageFromLavaDTO.getLongDesc() != null && !messageFromLavaDTO.getLongDesc().isEmpty()) {
            txtlongDesc.setText(messageFromLavaDTO.getLongDesc());
        }

        // Tapping the image downloads the picture at the current count, but only when the
        // write-storage permission check returns true and the list is non-empty.
        imageScheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utilities.checkSinglePermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (imageUrls != null && imageUrls.size() > 0) {
                        DownloadManage downloadManage = new DownloadManage();
                        downloadManage.DownloadData(getContext(), imageUrls.get(count));

                    }
                }
            }
        });
        return rootView;
    }

    public void setImage(int position) {
        int width = ImagePathUtilities.dpToPx(200);
        // Any URL containing ".pdf" anywhere, not only at the end, gets the PDF icon and is not
        // loaded as an image.
        if (imageUrls.get(position).contains(".pdf")) {
            imageScheme.setImageResource(R.drawable.pdf_icon);
        } else {
            if (picasso == null) {
                Picasso.Builder builder = new Picasso.Builder(context);
                builder.listener(new Picasso.Listener() {
                    @Override
                    public void onImageLoadFailed(Picasso picasso, Uri uri, Exception e) {

                        e.printStackTrace();
                        // The listener's picasso parameter hides the field. A failure whose
                        // message contains "Cannot reset" reloads the same URI through that
                        // instance, so a repeated failure with that message triggers another
                        // retry.
                        if (e.getMessage() != null && e.getMessage().contains("Cannot reset")) {
                            picasso.load(uri)
                                    .placeholder(R.drawable.loadingimage).error(R.drawable.error).into(imageScheme);
                        }
                    }
                });
                picasso = builder.build();
            }
            // The size from dpToPx(200) is used for both width and height, so every loaded image
            // is resized to a square.
            picasso.load(imageUrls.get(position))
                    .resize(width, width).placeholder(R.drawable.loadingimage).error(R.drawable.error).into(imageScheme);
        }
    }

    @Override
    public void onResume() {

        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the release of the back key is handled; returning true consumes it, and any
                // other key returns false so normal handling goes on.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                    // Both adapters are static fields of other fragments, and each is refreshed
                    // only if it is currently set.
                    if (MessageFromLavaListFragment.adapterMessageFromLava != null) {
                        MessageFromLavaListFragment.adapterMessageFromLava.notifyDataSetChanged();
                    }
                    if (InfoCommunicationFragment.adapterInfo != null) {
                        InfoCommunicationFragment.adapterInfo.notifyDataSetChanged();
                    }
                    // The fragment is popped first, and then the title is restored for the list
                    // screen underneath.
                    getActivity().getSupportFragmentManager().popBackStack();
                    ((DashboardActivity) context).setFragmentTitle(getResources().getString(R.string.actionbar_title_message_from_lava));
                    return true;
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
        // Resetting count here makes the next opened instance start at the first picture.
        count = 0;
        if (picasso != null) {
            // Releases this Picasso instance; clearing the field makes setImage build a new one if
            // it is called again.
            picasso.shutdown();
            picasso = null;
        }
    }
}
