/*
 * Room database declaration that groups the DAOs for retailer, feedback, placement, shelf and bill
 * book, asset and POSM data.
 */
package net.melrarex.lava.marketvisit.appdatabase;

import androidx.room.RoomDatabase;

import net.melrarex.lava.marketvisit.dao.AssetPlacementDAO;
import net.melrarex.lava.marketvisit.dao.FeedbackDAO;
import net.melrarex.lava.marketvisit.dao.KnowYourRetailerDAO;
import net.melrarex.lava.marketvisit.dao.LastThreeFeedbackDAO;
import net.melrarex.lava.marketvisit.dao.PlaceMentNormsDAO;
import net.melrarex.lava.marketvisit.dao.RetailerDAO;
import net.melrarex.lava.marketvisit.dao.ShelfBillBookDAO;
import net.melrarex.lava.qrcode.Dao.MaterialDao;
import net.melrarex.lava.qrcode.Dao.PosmOrderDAO;

/**
 * Room supplies the concrete subclass, so each abstract method returns a DAO bound to this
 * database. Instances are obtained through DataBaseBuilder.getInstance().
 */
public abstract class AppDataBase extends RoomDatabase {
    public abstract KnowYourRetailerDAO knowYourRetailerDAO();

    public abstract PlaceMentNormsDAO placementNormDAO();

    public abstract MaterialDao materialDao();

    public abstract PosmOrderDAO posmOrderDAO();

    public abstract ShelfBillBookDAO shelfBillBookDAO();

    public abstract RetailerDAO retailerDAO();

    public abstract AssetPlacementDAO assetPlacementDAO();

    public abstract FeedbackDAO feedbackDAO();

    public abstract LastThreeFeedbackDAO lastThreeFeedbackDAO();
}
