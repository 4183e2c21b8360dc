package net.melrarex.lava.gstn;

import net.melrarex.lava.dto.GSTNResponseStubs;

/**
 * Reply of retailer/updateretailer; GSTNASyncTask reads it as a GSTNResponseStubs.
 */
public class SaveDetailsResponseStubs extends GSTNResponseStubs {
}
