/*
 * Shows price drop entries as list rows. Unread entries get a New label and bold text, the launch
 * date is reformatted, and the first non-empty of four picture fields becomes a thumbnail. The
 * list comes in through the constructor and is read by index. getView inflates a fresh row on
 * every call and reuses no view. getLaunchDate turns yyyy-MM-dd into dd-MM-yyyy and returns the
 * input unchanged when parsing fails.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.melrarex.lava.FileDownloader;
import net.melrarex.lava.ImagePathUtilities;
import net.melrarex.lava.R;
import net.melrarex.lava.dto.PriceDropInfoDTO;

public class PriceDropAdapter extends BaseAdapter {

    /**
     * Overwritten on each getView call, so these always point at the row built most recently.
     */
    private TextView schemeName, schemeInfo, schemeDate, schemeNew;
    private ImageView modelImage;
    ArrayList<PriceDropInfoDTO> arraylist;
    Context context;
    LayoutInflater inflater;
    /**
     * Rebuilt per row; holds that row's non-empty picture fields in the order 1 to 4.
     */
    ArrayList<String> ar;
    int pixel;

    public PriceDropAdapter(Context context, ArrayList<PriceDropInfoDTO> arraylist) {
        this.context = context;
        this.arraylist = arraylist;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Thumbnail side in pixels, converted once from 25 dp.
        pixel = ImagePathUtilities.dpToPx(25);
    }

    @Override
    public int getCount() {
        // The list is held by reference, so the owner's changes show after notifyDataSetChanged.
        return arraylist.size();
    }

    @Override
    public Object getItem(int position) {
        return arraylist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is ignored; every call inflates a new row and looks up its views again.
        View itemView = inflater.inflate(R.layout.fragment_scheme_details_list_row, parent, false);
        schemeName = (TextView) itemView.findViewById(R.id.text_scheme_name);
        schemeInfo = (TextView) itemView.findViewById(R.id.text_scheme_info);
        schemeDate = (TextView) itemView.findViewById(R.id.text_scheme_date);
        schemeNew = (TextView) itemView.findViewById(R.id.text_scheme_new);
        modelImage = (ImageView) itemView.findViewById(R.id.imageview_scheme);

        String status = arraylist.get(position).getStatus();
        // Matched ignoring case; null or any other status leaves the label as the layout sets it.
        if (status != null && status.equalsIgnoreCase("unread")) {
            schemeNew.setText("New");
            schemeName.setTypeface(null, Typeface.BOLD);
            schemeInfo.setTypeface(null, Typeface.BOLD);
            schemeDate.setTypeface(null, Typeface.BOLD);

        } else if (status != null && status.equalsIgnoreCase("read")) {
            schemeNew.setText(" ");
        }


        // A null or empty title or description leaves the layout's default text in place.
        if (arraylist.get(position).getTitle() != null && !arraylist.get(position).getTitle().isEmpty()) {
            schemeName.setText(arraylist.get(position).getTitle());
        }

        if (arraylist.get(position).getShortDesc() != null && !arraylist.get(position).getShortDesc().isEmpty()) {
            schemeInfo.setText(arraylist.get(position).getShortDesc());
        }

        String date = arraylist.get(position).getLaunchDate();
        if (date != null && !date.isEmpty()) {
            // A value that fails to parse is shown exactly as stored.
            date = getLaunchDate(date);
            schemeDate.setText(date);
        }

        ar = new ArrayList<>();
        if (arraylist.get(position).getPicture1() != null && !arraylist.get(position).getPicture1().isEmpty()) {
            ar.add(arraylist.get(position).getPicture1());
        }

        if (arraylist.get(position).getPicture2() != null && !arraylist.get(position).getPicture2().isEmpty()) {
            ar.add(arraylist.get(position).getPicture2());
        }

        if (arraylist.get(position).getPicture3() != null && !arraylist.get(position).getPicture3().isEmpty()) {
            ar.add(arraylist.get(position).getPicture3());
        }

        if (arraylist.get(position).getPicture4() != null && !arraylist.get(position).getPicture4().isEmpty()) {
            ar.add(arraylist.get(position).getPicture4());
        }

        // Only the first collected picture is ever used; pictures 2 to 4 are shown only when the
        // earlier fields are empty.
        if (ar.size() > 0) {
            FileDownloader.openDownloadedFileInOffline(context, ar.get(0), modelImage);
        }

        if (ar.size() > 0) {

            // Any URL containing ".pdf", not just one ending in it, gets the static PDF icon with
            // no network load.
            if (ar.get(0).contains(".pdf")) {
                modelImage.setImageResource(R.drawable.pdf_icon);
            }else{
                // Picasso shows the loading drawable while fetching and the error drawable on
                // failure, resized to pixel by pixel.
                Picasso.with(context)
                        .load(ar.get(0))
                        .placeholder(R.drawable.loadingimage)
                        .error(R.drawable.error)
                        .resize(pixel, pixel)                        // optional
                        .into(modelImage);
            }
        }

        return itemView;
    }

    private String getLaunchDate(String date) {

        // SimpleDateFormat is lenient by default and parse reads only from the start, so text
        // after a valid date is ignored and an out-of-range month rolls over.
        SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date inputDate = null;

        try {
            inputDate = inputDateFormat.parse(date);
        } catch (ParseException p) {
            p.printStackTrace();
        } catch (java.text.ParseException e) {
            e.printStackTrace();
        }

        // Unparseable dates are shown as received
        if (inputDate == null) {
            return date;
        }

        // Only the field order changes: day and year swap ends, still with dashes.
        SimpleDateFormat outputDateFormat = new SimpleDateFormat("dd-MM-yyyy");
        String outputDate = outputDateFormat.format(inputDate);
        return outputDate;
    }
}
