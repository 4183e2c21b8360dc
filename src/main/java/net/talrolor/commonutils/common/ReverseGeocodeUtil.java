/*
 * Reverse-geocodes coordinates over HTTP. It appends "latitude,longitude" to a caller-supplied
 * request URL, reads the whole JSON response, and scans the address components of the first
 * result. It returns a two-element array of a place label and a postal code, and disconnects the
 * connection in every case.
 */
package net.talrolor.commonutils.common;

import android.net.ParseException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReverseGeocodeUtil {
	public static String[] getAddressByGpsCoordinates(String GEOCODE_REQUEST_URL, String latitude, String longitude)
			throws MalformedURLException, IOException, ParseException {
		String county = "", zipcode = "", city = "", state = "";
		// GEOCODE_REQUEST_URL must end exactly where the coordinate pair belongs, because the pair
		// is appended with no separator.
		URL url = new URL(GEOCODE_REQUEST_URL + latitude + "," + longitude);
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		try {
			// Read from the URL
			InputStream inStream = connection.getInputStream();

			// Collect the whole response before parsing it as JSON
			BufferedReader rd = new BufferedReader(
					new InputStreamReader(inStream));
			// The first line seeds the buffer and later lines are joined without newlines, which
			// JSON parsing does not need.
			String line = rd.readLine();
			String newLine = "";
			while ((newLine = rd.readLine()) != null) {
				line += newLine;
			}
			rd.close();

			JSONObject jsonResult = new JSONObject(line);

			JSONArray results = jsonResult.getJSONArray("results");
			JSONArray addressComponents = results.getJSONObject(0)
					.getJSONArray("address_components");
			for (int addressIndex = 0; addressIndex < addressComponents
					.length(); addressIndex++) {
				// Only the first entry of each component's types array is matched. For each field
				// the first matching component wins, because later matches are skipped once the
				// field is non-empty.
				String type = addressComponents.getJSONObject(addressIndex)
						.getJSONArray("types").getString(0);
				// administrative_area_level_2 is the county
				if (type.equalsIgnoreCase("administrative_area_level_2")
						&& county.equalsIgnoreCase("")) {
					county = addressComponents.getJSONObject(addressIndex)
							.getString("long_name");
				}
				if (type.equalsIgnoreCase("postal_code")
						&& zipcode.equalsIgnoreCase("")) {
					zipcode = addressComponents.getJSONObject(addressIndex)
							.getString("long_name");
				}
				if (type.equalsIgnoreCase("locality")
						&& city.equalsIgnoreCase("")) {
					city = addressComponents.getJSONObject(addressIndex)
							.getString("long_name");
				}
				if (type.equalsIgnoreCase("sublocality_level_1")
						&& state.equalsIgnoreCase("")) {
					state = addressComponents.getJSONObject(addressIndex)
							.getString("long_name");
				}
			}
		} catch (JSONException e) {
			// A JSON error leaves the fields empty but still produces an array. I/O errors
			// propagate to the caller after the disconnect.
			e.printStackTrace();
		} finally {
			connection.disconnect();
		}
		String loc = null;
		// The label is the sublocality value plus city, or plus county when no city was found. For
		// example, sublocality A and city B give "A B"; with everything missing the label is a
		// single space.
		if (city!=null && !city.equalsIgnoreCase("")) {
			loc = state + " " + city;
		}
		else {
			loc = state + " " + county;
		}
		return new String[] {loc, zipcode};
	}
}
