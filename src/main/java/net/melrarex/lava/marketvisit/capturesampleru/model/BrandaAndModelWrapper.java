/*
 * Holds the same brand maps and model list as BrandModelWrapper, without its shelf stock list or
 * feedback text.
 */
package net.melrarex.lava.marketvisit.capturesampleru.model;

import java.util.ArrayList;
import java.util.HashMap;

import net.melrarex.lava.dto.BrandModelDTO;

public class BrandaAndModelWrapper {
    public HashMap<String,ArrayList<BrandModelDTO>> brandDetailsListMap;
    public HashMap<String, ArrayList<String>> brandListMap;
    public ArrayList<String> models;
}
