/*
 * Builds today's list of model names and, for each model, its brands from a local brand-model
 * table, then hands the result to the presenter. doWebRequest first reads a BrandModelWrapper
 * cached in a Paper book under today's date. Only on a miss does it query the table: getModel
 * supplies the model names, and getBrandsMap calls getMultipleBrands once per model.
 * getMultipleBrands also fills the shared brandMapList as a side effect, so getBrandsMap has to
 * finish before that map is put in the wrapper. The other overrides show or hide progress and
 * forward the wrapper or the exception to the presenter.
 */
package net.melrarex.lava.marketvisit.capturesampleru.task;

import android.content.Context;

import io.paperdb.Paper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.dataloaders.BrandModelDataLoader;
import net.melrarex.lava.dto.BrandModelDTO;
import net.melrarex.lava.marketvisit.capturesampleru.model.BrandModelWrapper;
import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PaperDbKeys;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;

/*
 * The purpose of this source is to get the model and brand list from db table
 * and return the same to model
 */

public class BrandModelTask extends NetworkSource<BrandModelWrapper> {

    private PresenterContract mCallBack;
    private BrandModelDataLoader dataLoader;
    private Context context;
    /**
     * Maps a model name to its non-empty brand name strings. getBrandsMap resets it and
     * getMultipleBrands fills it; a model gets an entry only when its brand query returned a
     * non-empty list.
     */
    private HashMap<String, ArrayList<String>> brandMapList = new HashMap<>();

    public static final String REQ_MY_RETURN_LIST = "req_my_return_list";
    public static final String REQ_MY_RETURN_DETAILS = "req_my_return_details";
    public static final String REQ_MY_RETURN_RETAILER_STOCK_MODEL = "req_my_return_retailer_stock_model";
    public static final String REQ_MY_RETURN_RETAILER_STOCK_IMEI = "req_my_return_retailer_stock_IMEI";




    public BrandModelTask(String reqType, PresenterContract mCallBack, Context context) {
        this.mCallBack = mCallBack;
        this.context = context;
        dataLoader = new BrandModelDataLoader(this.context);
    }

    @Override
    public void onBeforeRequest(String reqType) {
        mCallBack.onShowProgress();
    }

    @Override
    public void onAfterRequestCompletes() {
        mCallBack.onHidProgress();
    }

    @Override
    public BrandModelWrapper doWebRequest(UserAgent agent) throws IOException {

        // The cache key is today's date as dd-MM-yyyy, so a stored wrapper is reused only on the
        // same calendar day; on the next day the read misses and the table is queried again.
        BrandModelWrapper wrapper = (BrandModelWrapper) Paper.book(PaperDbKeys.DB_BRAND_NAME).read(DateTimeFormatter.getCurrentDate("dd-MM-yyyy"));

        if (wrapper == null) {

            ArrayList<String> modelList = getModel();
            wrapper = new BrandModelWrapper();
            wrapper.models = modelList;
            // This call fills brandMapList as well as returning the DTO map, which is why
            // brandListMap is assigned only after it.
            wrapper.brandDetailsListMap = getBrandsMap(modelList);


            wrapper.brandListMap = brandMapList;


            // Destroying the whole book before writing drops entries kept under earlier dates, so
            // only today's wrapper stays cached.
            Paper.book(PaperDbKeys.DB_BRAND_NAME).destroy();
            Paper.book(PaperDbKeys.DB_BRAND_NAME).write(DateTimeFormatter.getCurrentDate("dd-MM-yyyy"), wrapper);
        }
        return wrapper;
    }

    @Override
    public void onResponseSuccess(BrandModelWrapper wrapper) {
        mCallBack.onDataReady(wrapper);
    }

    @Override
    public void onResponseFailed(Exception e) {
        mCallBack.onError(e);
    }


    private ArrayList<String> getModel() {
        ArrayList<String> models = new ArrayList<>();

        // The single placeholder is bound to "1", so the query skips rows whose is_deleted value
        // equals "1".
        String[] ids = new String[]{"1"};
        ArrayList<BrandModelDTO> brandModelDTOList = dataLoader.read("is_deleted != ? "
                , ids, "model_name", null, "model_name");

        if (brandModelDTOList != null && !brandModelDTOList.isEmpty()) {
            for (BrandModelDTO dto : brandModelDTOList) {
                // Null DTOs and null model names are skipped; when nothing matches, the result is
                // an empty list rather than null.
                if (dto != null && dto.getModelName() != null) {
                    models.add(dto.getModelName());
                }
            }
        }

        return models;
    }//End of getModel

    private HashMap<String, ArrayList<BrandModelDTO>> getBrandsMap(List<String> models) {
        HashMap<String, ArrayList<BrandModelDTO>> mapList = new HashMap<>();
        // Clearing here keeps brands from an earlier build out of the new map, since
        // getMultipleBrands only adds entries.
        brandMapList.clear();
        for (int i = 0; i < models.size(); i++) {
            ArrayList<BrandModelDTO> brands = getMultipleBrands(models.get(i));
            mapList.put(models.get(i), brands);
        }

        return mapList;
    }

    private ArrayList<BrandModelDTO> getMultipleBrands(String model) {
        // This local loader shadows the field, so every model is read through its own loader built
        // from the stored context.
        BrandModelDataLoader dataLoader = new BrandModelDataLoader(context);
        ArrayList<BrandModelDTO> brands = new ArrayList<>();
        brands = dataLoader.read("model_name = ? AND is_deleted != ? "
                , new String[]{model, "1"}, "brand_name",
                null, "brand_name");

        if (brands != null && !brands.isEmpty()) {

            ArrayList<String> brandList = new ArrayList<>();

            Iterator<BrandModelDTO> iterator = brands.iterator();
            while (iterator.hasNext()) {
                BrandModelDTO brandModelDTO = iterator.next();
                // Rows with a null or empty brand name are removed from the DTO list while the
                // names are collected, so both lists keep the same order and length; for brands
                // "A", "" and "B" this gives brandList [A, B] and two DTOs.
                if (Utilities.isNotNullOrEmpty(brandModelDTO.getBrandName())) {
                    brandList.add(brandModelDTO.getBrandName());
                } else {
                    iterator.remove();
                }
            }
            // A model whose query came back null or empty gets no entry here, though getBrandsMap
            // still stores that null or empty value for it.
            brandMapList.put(model, brandList);

        }
        return brands;
    }//end of getMultipleBrands

}
