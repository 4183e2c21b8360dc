/*
 * Lists schemes, each row showing a title, short description, launch date and thumbnail, with
 * unread schemes in bold. Each call inflates a new row, and the view fields are reassigned on
 * every call, so they refer to the row bound last. getLaunchDate reformats the date. Up to four
 * picture paths are collected from the item, but only the first is used: it is passed to
 * FileDownloader, then shown as a PDF icon if its path contains ".pdf", or otherwise loaded by
 * Picasso into a square thumbnail.
 */
package net.melrarex.lava.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ParseException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.melrarex.lava.FileDownloader;
import net.melrarex.lava.ImagePathUtilities;
import net.melrarex.lava.R;
import net.melrarex.lava.dto.SchemeInfoDTO;

public class SchemeDetailsAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    TextView schemeName, schemeInfo, schemeDate, schemeNew;
    ImageView modelImage;
    // Arraylist for the total schemes
    ArrayList<SchemeInfoDTO> arraylist;
    Picasso.Builder builder;

    /**
     * Rebuilt on each getView call for the row being bound.
     */
    ArrayList<String> pictures;

    /**
     * Thumbnail edge in pixels, converted from 25dp and used for both width and height in the
     * Picasso resize.
     */
    int pixel;

    public SchemeDetailsAdapter(Context ctx,
                                ArrayList<SchemeInfoDTO> schemesConfig) {
        context = ctx;
        this.arraylist = schemesConfig;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        builder = new Picasso.Builder(context);

        pixel = ImagePathUtilities.dpToPx(25);
    }

    @Override
    public int getCount() {
        return arraylist.size();
    }


    public Object getItem(int position) {
        return arraylist.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so an id identifies the same scheme only while the list
        // order is unchanged.
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // Declare Variables
        View itemView = inflater.inflate(R.layout.fragment_scheme_details_list_row,
                parent, false);
        // Locate the views in the row layout
        schemeName = (TextView) itemView
                .findViewById(R.id.text_scheme_name);
        schemeInfo = (TextView) itemView
                .findViewById(R.id.text_scheme_info);
        schemeDate = (TextView) itemView
                .findViewById(R.id.text_scheme_date);
        schemeNew = (TextView) itemView.findViewById(R.id.text_scheme_new);
        modelImage = (ImageView) itemView
                .findViewById(R.id.imageview_scheme);

        final String statusCheck = arraylist.get(position)
                .getStatus();
        // Status is compared ignoring case; a null or any other status leaves the typefaces and
        // the new-marker text as inflated.
        if (statusCheck != null
                && statusCheck.equalsIgnoreCase("unread")) {
            // Unread schemes are shown in bold
            schemeNew.setText("");
            schemeName.setTypeface(null, Typeface.BOLD);
            schemeInfo.setTypeface(null, Typeface.BOLD);
            schemeDate.setTypeface(null, Typeface.BOLD);

        }
        else if (statusCheck != null
                && statusCheck.equalsIgnoreCase("read")) {
            schemeNew.setText(" ");
        }

        // Capture position and set results to the TextViews
        final String schemeNameBold = arraylist.get(position).getTitle();
        // A null or empty title, description or date leaves the layout's text in place rather than
        // clearing it.
        if (schemeNameBold != null && !schemeNameBold.isEmpty())
            schemeName.setText(arraylist.get(position).getTitle());

        final String schemeInfoValue = arraylist.get(position).getShortDesc();
        if (schemeInfoValue != null && !schemeInfoValue.isEmpty())
            schemeInfo.setText(arraylist.get(position).getShortDesc());

        final String launchDate = arraylist.get(position).getLaunchDate();
        if (launchDate != null && !launchDate.isEmpty()) {

            String reportDateStr = getLaunchDate(launchDate);

            schemeDate.setText(reportDateStr);
        }
        // Pictures are taken in the order 1 to 4, skipping null or empty ones, and only index 0 is
        // displayed.
        pictures = new ArrayList<>();
        if (arraylist.get(position).getPicture1() != null && !arraylist.get(position).getPicture1().isEmpty()) {
            pictures.add(arraylist.get(position).getPicture1());
        }
        if (arraylist.get(position).getPicture2() != null && !arraylist.get(position).getPicture2().isEmpty()) {
            pictures.add(arraylist.get(position).getPicture2());
        }
        if (arraylist.get(position).getPicture3() != null && !arraylist.get(position).getPicture3().isEmpty()) {
            pictures.add(arraylist.get(position).getPicture3());
        }
        if (arraylist.get(position).getPicture4() != null && !arraylist.get(position).getPicture4().isEmpty()) {
            pictures.add(arraylist.get(position).getPicture4());
        }
        //Download file if not present in local storage.
        if (pictures.size() > 0)
            FileDownloader.openDownloadedFileInOffline(context, pictures.get(0), modelImage);
        // If any image available load it
        if (pictures.size() > 0) {

            // If url contains pdf, load pdf icon
            if (pictures.get(0).contains(".pdf")) {
                modelImage.setImageResource(R.drawable.pdf_icon);
            } else {
                // Shows the loading image while fetching and the error image if the load fails.
                RequestCreator creator = Picasso.with(context).load(pictures.get(0))
                        .placeholder(R.drawable.loadingimage)
                        .error(R.drawable.error);
                creator.resize(pixel, pixel).into(modelImage);

            }

        }

        return itemView;
    }

    /**
     * Turns a yyyy-MM-dd string into dd-MM-yyyy, so the year moves from the front to the end and
     * day and month change places. Text that cannot be parsed is returned unchanged. Both formats
     * are created per call, so nothing is shared between rows.
     */
    private String getLaunchDate(String launchDate) {
        Date date = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            date = format.parse(launchDate);
        } catch (ParseException e) {

            e.printStackTrace();
        } catch (java.text.ParseException e) {

            e.printStackTrace();
        }
        // Keep the raw text when it cannot be parsed
        if (date == null) {
            return launchDate;
        }
        SimpleDateFormat postFormater = new SimpleDateFormat(
                "dd-MM-yyyy");

        String reportDateStr = postFormater.format(date);
        return reportDateStr;
    }
}
