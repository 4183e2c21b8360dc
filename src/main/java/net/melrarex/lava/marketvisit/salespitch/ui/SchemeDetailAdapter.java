/*
 * Builds one list row per scheme entry. Each row gets an unread marker, a title, a short
 * description, a reformatted launch date and a small thumbnail taken from the first non-empty
 * picture URL. getView inflates a new row on every call and points the shared view fields at it,
 * so those fields only ever refer to the most recent row. getLaunchDate is the helper that turns
 * the stored date text into the displayed form.
 */
package net.melrarex.lava.marketvisit.salespitch.ui;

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

import net.melrarex.lava.ImagePathUtilities;
import net.melrarex.lava.R;
import net.melrarex.lava.marketvisit.salespitch.model.SchemeDetailStub;

public class SchemeDetailAdapter  extends BaseAdapter{
    Context context;

    LayoutInflater inflater;
    ArrayList<SchemeDetailStub> arraylist;
    private TextView schemeName, schemeInfo, schemeDate, schemeNew;
    private ImageView modelImage;
    ArrayList<String> ar;
    /**
     * Thumbnail edge in pixels, computed once from 25 dp and used as both the width and the height
     * of the Picasso resize.
     */
    private final int pixel;

    public SchemeDetailAdapter(Context context, ArrayList<SchemeDetailStub> arraylist) {
        this.context = context;
        this.arraylist = arraylist;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.pixel = ImagePathUtilities.dpToPx(25);
    }

    public int getCount() {
        return arraylist.size();
    }

    public Object getItem(int position) {
        return arraylist.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View view, ViewGroup parent) {

        // The recycled view argument is discarded, so every call inflates a fresh row, and the
        // fields below are repointed to it.
        view = inflater.inflate(R.layout.salespich_scheme_row_view, parent, false);

        // Locate the TextViews
        schemeName = (TextView) view.findViewById(R.id.text_scheme_name);

        schemeInfo = (TextView) view.findViewById(R.id.text_scheme_info);
        schemeDate = (TextView) view.findViewById(R.id.text_scheme_date);
        schemeNew = (TextView) view.findViewById(R.id.text_scheme_new);
        modelImage = (ImageView) view.findViewById(R.id.imageview_scheme);
        String  s = arraylist.get(position).getStatus();

        // The match ignores case, so "UNREAD" also counts as unread. A null or any other status
        // skips both branches, leaving the layout's text and default typeface.
        if(s!=null && s.equalsIgnoreCase("unread")){
                schemeNew.setText("New");
                schemeName.setTypeface(null, Typeface.BOLD);
                schemeInfo.setTypeface(null, Typeface.BOLD);
                schemeDate.setTypeface(null, Typeface.BOLD);

        }else if(s!=null && s.equalsIgnoreCase("read")){
            schemeNew.setText(" ");
        }

        String schemeName1 = arraylist.get(position).getTitle();
        // A null or empty title leaves whatever text the layout defines. The description and date
        // checks below follow the same rule.
        if(schemeName1!=null && !schemeName1.isEmpty()){
            schemeName.setText(arraylist.get(position).getTitle());
        }

        String schemeInfo1 = arraylist.get(position).getShortDesc();
        if(schemeInfo1!=null && !schemeInfo1.isEmpty()){
            schemeInfo.setText(arraylist.get(position).getShortDesc());

        }

        String launchDate = arraylist.get(position).getLaunchDate();
        if(launchDate!=null && !launchDate.isEmpty()){
          String lDate = getLaunchDate(launchDate);
            schemeDate.setText(lDate);

        }
        // Collects the non-empty picture URLs in the order picture1 to picture4. For example, if
        // picture1 is empty, picture2 is "a" and picture4 is "b", then ar becomes [a, b] and the
        // thumbnail loads "a".
        ar = new ArrayList<>();

        if (arraylist.get(position).getPicture1()!=null&&!arraylist.get(position).getPicture1().isEmpty()) {
            ar.add(arraylist.get(position).getPicture1());
        }
        if (arraylist.get(position).getPicture2()!=null&&!arraylist.get(position).getPicture2().isEmpty()) {
            ar.add(arraylist.get(position).getPicture2());
        }

        if (arraylist.get(position).getPicture3()!=null&&!arraylist.get(position).getPicture3().isEmpty()) {
            ar.add(arraylist.get(position).getPicture3());
        }
        if (arraylist.get(position).getPicture4()!=null&&!arraylist.get(position).getPicture4().isEmpty()) {
            ar.add(arraylist.get(position).getPicture4());
        }

        // Only the first picture is shown as the row thumbnail
        if (ar.size()>0) {
            // Shows the loading drawable until the load finishes and the error drawable if it
            // fails. With no pictures no load is made, and the ImageView keeps its layout content.
            Picasso.with(context)
                    .load(ar.get(0))
                    .placeholder(R.drawable.loadingimage)
                    .error(R.drawable.error)
                    .resize(pixel, pixel)
                    .into(modelImage);
        }

        return view;
    }

    /**
     * Rewrites a yyyy-MM-dd value into dd-MM-yyyy by swapping the day and year positions, and
     * returns the input unchanged when it cannot be parsed.
     */
    private String getLaunchDate(String launchDate) {

        SimpleDateFormat original_date= new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        // java.text.ParseException is what parse throws when the text does not start with a
        // matching date. In that case date stays null and the fallback below applies.
        try {
            date= original_date.parse(launchDate);
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (java.text.ParseException e) {
            e.printStackTrace();
        }
        // An unparseable value is shown exactly as stored rather than blanked.
        if (date == null) {
            return launchDate;
        }
        SimpleDateFormat after_date= new SimpleDateFormat("dd-MM-yyyy");


        String la=after_date.format(date);

        return la;
    }
}
