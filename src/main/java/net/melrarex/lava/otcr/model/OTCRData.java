/*
 * Adds a list of request records to the shared response base; the list stays null until it is set.
 */
package net.melrarex.lava.otcr.model;

import java.util.ArrayList;

import net.melrarex.lava.calllogs.models.BaseResponse;

public class OTCRData extends BaseResponse {
	private ArrayList<OTCRDEtalRequest> data;

	public ArrayList<OTCRDEtalRequest> getData() {
		return data;
	}

	public void setData(ArrayList<OTCRDEtalRequest> data) {
		this.data = data;
	}
}
