/*
 * Copies a bundled JSON list of brand/model records into local storage on a background thread,
 * then saves a preference that says whether storage now holds at least as many records as the
 * asset. doInBackground reads and parses the whole asset first. It then adds each record not
 * marked deleted that is missing from storage, and removes each stored record that is marked
 * deleted. Finally it compares the stored count with the asset count. The task always returns
 * null, and the pre- and post-execute hooks only call the superclass.
 */
package net.melrarex.lava.brnadmodela;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.melrarex.lava.dataloaders.BrandModelDataLoader;
import net.melrarex.lava.dto.BrandModelDTO;

public class BaseBrandModelTask extends AsyncTask<Void, ArrayList<BrandModelDTO>, ArrayList<BrandModelDTO>> {
    private BrandModelListener mBrandModelListener;
    private Context mContext;

    public BaseBrandModelTask(BrandModelListener pSupportedLanguageListener, Context pContext) {
        this.mBrandModelListener = pSupportedLanguageListener;
        this.mContext = pContext;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected ArrayList<BrandModelDTO> doInBackground(Void... params) {
        Log.d("brand model time", "brand model time " + System.currentTimeMillis());
        BrandModelDataLoader brandModelDataLoader = new BrandModelDataLoader(mContext);
        ArrayList<BrandModelDTO> brandModelDTOArrayList = new ArrayList<>();
        try {
            InputStream is = mContext.getAssets().open("brandmodel.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String json = new String(buffer, "UTF-8");
            // Gson turns the whole asset into a list of records. If opening or reading the asset
            // throws IOException, the list stays empty and the sync loop below does nothing.
            brandModelDTOArrayList = new Gson().fromJson(json, new TypeToken<ArrayList<BrandModelDTO>>() {
            }.getType());
            Log.d("", "");
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        for (BrandModelDTO item : brandModelDTOArrayList) {
            if (item != null) {
                // Only the exact value "1" (any case) counts as deleted; every other value means
                // the record should exist.
                if (!item.getIsDeleted().equalsIgnoreCase("1")) {
                    // The existence check uses the brand id and model id together, so re-running
                    // the task does not insert the same pair twice.
                    boolean isHasBrandModel = brandModelDataLoader.isBrandModel(item.getBrandId(), item.getModelId());
                    if (!isHasBrandModel) {
                        brandModelDataLoader.insert(item, "brand_model_schema");
                    }
                } else {
                    boolean isHasBrandModel = brandModelDataLoader.isBrandModel(item.getBrandId(), item.getModelId());
                    if (isHasBrandModel) {
                        brandModelDataLoader.delete(item);
                    }
                }
            }
        }

        ArrayList<BrandModelDTO> storedBrandModelList = brandModelDataLoader.read();
        if (mContext != null) {
            // The asset count includes records marked deleted. For example, with 120 records in
            // the asset, a stored count of 120 or more writes "true" and 119 writes "false".
            if (storedBrandModelList.size() >= brandModelDTOArrayList.size()) {
                PreferenceUtils.setStringPreference(mContext, "brand_model_added", "true");
            } else {
                PreferenceUtils.setStringPreference(mContext, "brand_model_added", "false");
            }
        }
        Log.d("brand model time", "brand model time " + System.currentTimeMillis());
        // The result is always null, so onPostExecute receives null.
        return null;
    }

    @Override
    protected void onPostExecute(ArrayList<BrandModelDTO> dtoArrayList) {
        super.onPostExecute(dtoArrayList);
    }
}
