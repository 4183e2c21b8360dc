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

import net.melrarex.lava.ImagePathUtilities;
import net.melrarex.lava.R;
import net.melrarex.lava.dto.TrainingDTO;

/**
 * Scheme rows showing title, short description, launch date, a "New" marker for unread items and a
 * thumbnail of the first picture.
 */
public class TrainingAdapter extends BaseAdapter {
    ArrayList<TrainingDTO> arraylist;
    Context context;
    LayoutInflater inflater;
    ArrayList<String> pictures;
    int pixel;

    private ImageView modelImage;
    private TextView schemeDate;
    private TextView schemeInfo;
    private TextView schemeName;
    private TextView schemeNew;


    public TrainingAdapter(Context context, ArrayList<TrainingDTO> arraylist) {

        this.context = context;
        this.arraylist = arraylist;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The thumbnail edge in pixels is computed once from 25 dp, then reused for every row.
        pixel = ImagePathUtilities.dpToPx(25);
    }

    @Override
    public int getCount() {
        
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
    public View getView(final int position, View view, ViewGroup viewGroup) {

        // A fresh row per call means the bold typefaces and "New" label set for unread items
        // cannot carry over to another position. Passing the parent with attachToRoot false
        // applies the row root's layout params.
        View vi = inflater.inflate(R.layout.fragment_scheme_details_list_row, viewGroup,
                false);

        schemeName = (TextView) vi.findViewById(R.id.text_scheme_name);
        schemeInfo = (TextView) vi.findViewById(R.id.text_scheme_info);
        schemeDate = (TextView) vi.findViewById(R.id.text_scheme_date);
        schemeNew = (TextView) vi.findViewById(R.id.text_scheme_new);
        modelImage = (ImageView) vi.findViewById(R.id.imageview_scheme);

        // Status is matched case-insensitively. A null or other status leaves the label and
        // typefaces as inflated.
        String status = arraylist.get(position).getStatus();
        if (status != null && status.equalsIgnoreCase("unread")) {
            schemeNew.setText("New");
            schemeName.setTypeface(null, Typeface.BOLD);
            schemeInfo.setTypeface(null, Typeface.BOLD);
            schemeDate.setTypeface(null, Typeface.BOLD);
        }else if (status != null && status.equalsIgnoreCase("read")) {
            schemeNew.setText(" ");
        }

        // A null or empty title, description or date leaves the layout's default text in place.
        if (arraylist.get(position).getTitle() != null
                && !arraylist.get(position).getTitle().isEmpty()) {
            schemeName.setText(arraylist.get(position).getTitle());
        }

        if (arraylist.get(position).getShortDesc() != null
                && !arraylist.get(position).getShortDesc().isEmpty()) {
            schemeInfo.setText(arraylist.get(position).getShortDesc());
        }

        if (arraylist.get(position).getLaunchDate() != null
                && !arraylist.get(position).getLaunchDate().isEmpty()) {
            String laucnDate = arraylist.get(position).getLaunchDate();
            String launchDate = getLaunchDate(laucnDate);
            schemeDate.setText(launchDate);
        }


        // Collects only non-empty picture fields, in the order 1 to 4. Only the first entry is
        // ever displayed.
        pictures = new ArrayList<>();

        if (arraylist.get(position).getPicture1() != null
                && !arraylist.get(position).getPicture1().isEmpty()) {
            pictures.add(arraylist.get(position).getPicture1());
        }

        if (arraylist.get(position).getPicture2() != null
                && !arraylist.get(position).getPicture2().isEmpty()) {
            pictures.add(arraylist.get(position).getPicture2());
        }

        if (arraylist.get(position).getPicture3() != null
                && !arraylist.get(position).getPicture3().isEmpty()) {
            pictures.add(arraylist.get(position).getPicture3());
        }

        if (arraylist.get(position).getPicture4() != null
                && !arraylist.get(position).getPicture4().isEmpty()) {
            pictures.add(arraylist.get(position).getPicture4());
        }

        if (pictures.size() > 0) {
            // Any first picture whose text contains ".pdf", anywhere in it, gets the PDF icon
            // instead of a network load.
            if (pictures.get(0).contains(".pdf")) {
                modelImage.setImageResource(R.drawable.pdf_icon);
            } else {
                Picasso.with(context).
                        load(pictures.get(0)).
                        placeholder(R.drawable.loadingimage).
                        error(R.drawable.error).
                        fit().
                        into(modelImage);
            }
        }

        if (pictures.size() > 0) {
            // Loads the first picture as a pixel-by-pixel square, with the same placeholder and
            // error images.
            Picasso.with(context).
                    load(pictures.get(0)).
                    placeholder(R.drawable.loadingimage).
                    error(R.drawable.error).
                    resize(pixel, pixel).
                    into(modelImage);
        }

        return vi;
    }

    /**
     * Converts yyyy-MM-dd to dd-MM-yyyy using the default locale and time zone.
     */
    private String getLaunchDate(String laucnDate) {

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            // parse reads from the start of the text and ignores anything after a matched date, so
            // a trailing time part still formats.
            date = dateFormat.parse(laucnDate);
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (java.text.ParseException e) {
            e.printStackTrace();
        }
        // Unparseable dates are shown as received
        if (date == null) {
            return laucnDate;
        }
        SimpleDateFormat dateFormat1 = new SimpleDateFormat("dd-MM-yyyy");
        String launchDate = dateFormat1.format(date);

        return launchDate;
    }
}
