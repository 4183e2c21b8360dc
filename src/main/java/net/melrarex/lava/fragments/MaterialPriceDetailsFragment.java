/*
 * Shows the details of one material item. It reads a MaterialMasterDTO from the arguments under
 * "MATERIALMASTER", sets the dashboard title and colour, and fills in today's date, weekday, item
 * name and item description. An image area has forward and back arrows that step a static index,
 * count, through imageUrls. setImage then updates the "n/total" counter and which arrows are
 * visible.
 */
package net.melrarex.lava.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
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

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.melrarex.lava.ImagePathUtilities;
import net.melrarex.lava.R;
import net.melrarex.lava.dto.MaterialMasterDTO;
import net.melrarex.lava.views.DashboardActivity;

public class MaterialPriceDetailsFragment extends Fragment {

    TextView txtDay, txtDate;
    Context context;
    ImageView imageScheme;
    MaterialMasterDTO materialMasterDTO;

    private ImageView imageF, imageB;
    private TextView txtTitle, txtlongDesc;
    ArrayList<String> imageUrls;
    /**
     * Static, so one value is shared by every instance of this fragment and carries over from one
     * opening of the screen to the next.
     */
    static int count = 0;
    private String fragmentId;
    private String activityId;

    private TextView txtCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentId = (getClass().getSimpleName());
        activityId = (getActivity().getClass().getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The host must be a DashboardActivity, or these casts throw ClassCastException.
        context = getActivity();
        ((DashboardActivity) context).setFragmentTitle("Product & Price List Details");
        ((DashboardActivity) context).setActionBarColor(context.getResources().getString(R.color.theme_color));
        View rootView = inflater.inflate(R.layout.fragment_scheme_details, container, false);

        txtDay = rootView.findViewById(R.id.text_info_communication_day);
        txtDate = rootView.findViewById(R.id.text_info_communication_date);
        imageScheme = rootView.findViewById(R.id.image_scheme_detail_image);
        txtTitle = rootView.findViewById(R.id.text_scheme_detail_model_name);
        txtlongDesc = rootView.findViewById(R.id.text_scheme_detail_model_desc);
        // The back field takes the view with id image_arrowf and the forward field takes
        // image_arrowb, so the click listeners below follow the field, not the id.
        imageB = rootView.findViewById(R.id.image_arrowf);
        imageF = rootView.findViewById(R.id.image_arrowb);
        // Day and month are two digits each, followed by a four-digit year, with slashes between
        // them.
        txtDate.setText(DateTimeFormatter.getCurrentDate("dd/MM/yyyy"));
        // The full weekday name in the device's default locale.
        txtDay.setText(Calendar.getInstance()
                .getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
        txtCount = rootView.findViewById(R.id.text_count);
        // A missing "MATERIALMASTER" entry only shows a toast and leaves materialMasterDTO unset.
        if (getArguments() != null) {
            if (getArguments().getSerializable("MATERIALMASTER") != null) {
                materialMasterDTO = (MaterialMasterDTO) getArguments().getSerializable("MATERIALMASTER");
            } else {
                Toast.makeText(getActivity(), "No Data Found", Toast.LENGTH_SHORT).show();
            }
        }
        imageUrls = new ArrayList<>();
        // With zero or one image there is nothing to step through, so both arrows are hidden and
        // the counter reads "0/0" or "1/1".
        if (imageUrls.size() == 0 || imageUrls.size() == 1) {
            imageB.setVisibility(View.GONE);
            imageF.setVisibility(View.GONE);
            if (imageUrls.size() == 0)
                txtCount.setText("" + 0 + "/" + imageUrls.size());
            else
                txtCount.setText("" + 1 + "/" + imageUrls.size());
        }
        if (imageUrls.size() > 0) {
            // A one-off Picasso instance whose listener prints load failures. It shows the first
            // URL, a loading drawable while fetching and the error drawable if the load fails.
            Picasso.Builder builder = new Picasso.Builder(context);
            builder.listener(new Picasso.Listener() {
                @Override
                public void onImageLoadFailed(Picasso picasso, Uri uri, Exception e) {

                    e.printStackTrace();
                }
            });
            builder.build().load(imageUrls.get(0)).placeholder(R.drawable.loadingimage)
                    .error(R.drawable.error).into(imageScheme);

        }
        imageF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Forward stops at the last index rather than wrapping. With 3 images, count moves
                // 0→1→2 and then stays at 2.
                if (count < imageUrls.size() - 1) {
                    count++;
                } else if (count == imageUrls.size() - 1) {
                    count = imageUrls.size() - 1;
                }
                // The counter and arrows are updated before the new image is requested.
                setImage(count);
                if (imageUrls.size() > 0) {
                    Picasso.with(getActivity()).load(imageUrls.get(count)).placeholder(R.drawable.loadingimage)
                            .error(R.drawable.error).into(imageScheme);
                }
            }
        });

        imageB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Back stops at 0. Otherwise it decrements, so with 3 images count goes 2→1→0 and
                // then stays at 0.
                if (count == 0) {
                    count = 0;
                } else if (count <= imageUrls.size() - 1) {
                    count = count - 1;
                }
                setImage(count);
                if (imageUrls.size() > 0) {
                    Picasso.with(getActivity()).load(imageUrls.get(count)).placeholder(R.drawable.loadingimage)
                            .error(R.drawable.error).into(imageScheme);
                }
            }
        });

        // Title and description are only overwritten when non-empty; otherwise the layout's own
        // text stays.
        if (materialMasterDTO.getItemName() != null && !materialMasterDTO.getItemName().isEmpty()) {
            txtTitle.setText(materialMasterDTO.getItemName());
        }
        if (materialMasterDTO.getItemDescription() != null && !materialMasterDTO.getItemDescription().isEmpty()) {
            txtlongDesc.setText(materialMasterDTO.getItemDescription());
        }
        return rootView;
    }

    public void setImage(int positiion) {
        int width = ImagePathUtilities.dpToPx(200);
        // The counter uses the argument plus one, so position 1 of 3 shows "2/3".
        txtCount.setText("" + (positiion + 1) + "/" + imageUrls.size());
        // Arrow visibility is decided from the static count, not from the argument. At the first
        // image only forward shows, at the last only back shows, and only when there are at least
        // two images.
        if (count == 0 && imageUrls.size() > 1) {
            imageB.setVisibility(View.GONE);
            imageF.setVisibility(View.VISIBLE);
        } else if (count == imageUrls.size() - 1 && imageUrls.size() > 1) {

            imageF.setVisibility(View.GONE);
            imageB.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {


        // Makes the root view able to take focus in touch mode and gives it focus each time the
        // fragment resumes.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        super.onResume();


    }
}
