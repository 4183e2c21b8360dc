/*
 * Carries MoU results in one object. MouDataAsyncTask fills the agreement, profile and retailer
 * fields, while mouSignAsyncTask fills only the sign response, so in each use the fields that were
 * not set stay null.
 */
package net.melrarex.lava.gstn;

import net.melrarex.lava.dto.MyProfileDTO;
import net.melrarex.lava.dto.RetailerDTO;

public class MouWrapperStub {
    private MyProfileDTO profileData;
    /**
     * Holds the first retailer row read by MouDataAsyncTask.
     */
    private RetailerDTO DBRData;

    private MouSignResponseStub mouSignResponseStub;
    private MoUResponseStubs moUResponseStubs;

    public MyProfileDTO getProfileData() {
        return profileData;
    }

    public RetailerDTO getDBRData() {
        return DBRData;
    }

    public MouSignResponseStub getMouSignResponseStub() {
        return mouSignResponseStub;
    }

    public void setMouSignResponseStub(MouSignResponseStub pMouSignResponseStub) {
        this.mouSignResponseStub = pMouSignResponseStub;
    }

    public MoUResponseStubs getMoUResponseStubs() {
        return moUResponseStubs;
    }

    public void setMoUResponseStubs(MoUResponseStubs moUResponseStubs) {
        this.moUResponseStubs = moUResponseStubs;
    }

    public void setProfileData(MyProfileDTO profileData) {
        this.profileData = profileData;
    }

    public void setDBRData(RetailerDTO DBRData) {
        this.DBRData = DBRData;
    }
}
