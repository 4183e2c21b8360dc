/*
 * Fills a local Paper key-value book with HTML product descriptions keyed by code strings, then
 * looks those descriptions up by code. A single method writes every entry, one blocking write per
 * key, into the book named by PaperDbKeys.DB_FG_CODE; the lookup method reads from that same book.
 * The book is the only state the two methods share, so a lookup finds a description only after the
 * writing method has run at least once, in this run or an earlier one, because Paper keeps its
 * books on disk. Paper itself must be initialized before either method is called.
 */
package net.melrarex.lava.myZ.model;

import io.paperdb.Paper;

import net.melrarex.lava.network.PaperDbKeys;

/**
 * Holds no fields, so separate instances all act on the same stored book, and any instance can
 * write while another reads. Each description value is a string of HTML, mostly a ul element whose
 * li items give one phone variant's memory, cameras, display, battery, processor, box contents and
 * colour. The variants differ in RAM size, storage size, selfie camera, rear camera setup, colour
 * and whether a fingerprint line is present. Values are stored exactly as written, with no parsing
 * or checks, so whatever reads them gets the same text back unchanged.
 */
public class FgCodeDescription {

    /**
     * Writes each code and its description into the book, one Paper write per call, in source
     * order, on the calling thread. A write to a key that already holds a value replaces it, so
     * running this again rewrites the same entries rather than adding copies. If one key were
     * written twice here, the later value would be the one kept. Keys are lower-case strings with
     * no surrounding spaces, which is the form the lookup method expects after trimming. The block
     * comment above each write names only colour and storage; RAM and camera differences are
     * visible only in the HTML. A new code must be added here before it can be found.
     */
    public void setFgCodeDescription(){
        // Red 32GB
        Paper.book(PaperDbKeys.DB_FG_CODE).write("111lsmflez93zf",
                "<ul style=\"font-family:'Courier New' data-mce-fragment=\"1\"\">\n" +
                        " <li>3GB RAM and 32GB ROM, Expandable Upto 512 GB\u00a0</li>\n" +
                        "\n" +
                        "<li>16MP Powerful Selfie camera</li>\n" +
                        "\n" +
                        "<li>13MP + 5MP + 2MP AI Triple Rear Camera</li>\n" +
                        "<li>Ultra-wide mode, Beauty Mode, HDR Mode, Burst Mode, Night Mode, AI Scene Detection, Bokeh Mode, Slow-Motion Mode</li>\n" +
                        "<li>6.517\" HD+ IPS Display and 20:9 Notch with 2.5D curved screen\u00a0</li>\n" +
                        "<li>Corning Gorilla\u00a0Glass 3 protection</li>\n" +
                        "<li>5000 mAh (Typ) Li-Polymer battery</li>\n" +
                        "<li>2.3 GHz Octa core Mediatek Helio G35 processor</li>\n" +
                        "<li>Fingerprint Sensor</li>\n" +
                        "<li>Handset, USB Type-C Cable, Charger, SIM Ejector Pin, Back Cover</li>\n" +
                        "<li>Product Color- Red</li>\n" +
                        "</ul>\n");


        // Red 128GB
        Paper.book(PaperDbKeys.DB_FG_CODE).write("111lsmflez93zn",
                "<ul data-mce-fragmen=\"\"1\"\">\n" +
                        "<li>6GB RAM and 128GB ROM, Expandable Upto 512 GB\u00a0</li>\n" +
                        "<li>16MP Powerful Selfie camera</li>\n" +
                        "<li>13MP + 5MP + 2MP AI Triple Rear Camera</li>\n" +
                        "<li>Ultra-wide mode, Beauty Mode, HDR Mode, Burst Mode, Night Mode, AI Scene Detection, Bokeh Mode, Slow-Motion Mode</li>\n" +
                        "<li>6.517\" HD+ IPS Display and 20:9 Notch with 2.5D curved screen\u00a0</li>\n" +
                        "<li>Corning Gorilla Glass 3 protection</li>\n" +
                        "<li>5000 mAh (Typ) Li-Polymer battery</li>\n" +
                        "<li>2.3 GHz Octa core Mediatek Helio G35 processor</li>\n" +
                        "<li>Fingerprint Sensor</li>\n" +
                        "<li>Handset, USB Type-C Cable, Charger, SIM Ejector Pin, Back Cover</li>\n" +
                        "<li>Product Color- Red</li>\n" +
                        "</ul>\n");

        // Red 64GB
        Paper.book(PaperDbKeys.DB_FG_CODE).write("111lsmflez93zm",
                "\"<ul>\n" +
                        "<li>6GB RAM and 64GB ROM, Expandable Upto 512 GB\u00a0</li>\n" +
                        "<li>16MP Powerful Selfie camera</li>\n" +
                        "<li>13MP + 5MP + 2MP AI Triple Rear Camera</li>\n" +
                        "<li>Ultra-wide mode, Beauty Mode, HDR Mode, Burst Mode, Night Mode, AI Scene Detection, Bokeh Mode, Slow-Motion Mode</li>\n" +
                        "<li>6.517\" HD+ IPS Display and 20:9 Notch with 2.5D curved screen\u00a0</li>\n" +
                        "<li>Corning Gorilla Glass 3 protection</li>\n" +
                        "<li>5000 mAh (Typ) Li-Polymer battery</li>\n" +
                        "<li>2.3 GHz Octa core Mediatek Helio G35 processor</li>\n" +
                        "<li>Fingerprint Sensor</li>\n" +
                        "<li>Handset, USB Type-C Cable, Charger, SIM Ejector Pin, Back Cover</li>\n" +
                        "<li>Product Color- Red</li>\n" +
                        "</ul>\"");

        // Red 32GB
        Paper.book(PaperDbKeys.DB_FG_CODE).write("111lsmflez93zl",
                "<ul data-mce-fragmen=\"\"1\"\">\n" +
                        "<li>6GB RAM and 32GB ROM, Expandable Upto 512 GB\u00a0</li>\n" +
                        "<li>16MP Powerful Selfie camera</li>\n" +
                        "<li>13MP + 5MP + 2MP AI Triple Rear Camera</li>\n" +
                        "<li>Ultra-wide mode, Beauty Mode, HDR Mode, Burst Mode, Night Mode, AI Scene Detection, Bokeh Mode, Slow-Motion Mode</li>\n" +
                        "<li>6.517\" HD+ IPS Display and 20:9 Notch with 2.5D curved screen\u00a0</li>\n" +
                        "<li>Corning Gorilla Glass 3 protection</li>\n" +
                        "<li>5000 mAh (Typ) Li-Polymer battery</li>\n" +
                        "<li>2.3 GHz Octa core Mediatek Helio G35 processor</li>\n" +
                        "<li>Fingerprint Sensor</li>\n" +
                        "<li>Handset, USB Type-C Cable, Charger, SIM Ejector Pin, Back Cover</li>\n" +
                        "<li>Product Color- Red</li>\n" +
                        "</ul>\"\n" +
                        "\n" +
                        "");
        // Red 128GB
        Paper.book(PaperDbKeys.DB_FG_CODE).write("111lsmflez93zk",
                "<ul data-mce-fragmen=\"\"1\"\">\n" +
                        "<li>4GB RAM and 128GB ROM, Expandable Upto 512 GB\u00a0</li>\n" +
                        "<li>16MP Powerful Selfie camera</li>\n" +
                        "<li>13MP + 5MP + 2MP AI Triple Rear Camera</li>\n" +
                        "<li>Ultra-wide mode, Beauty Mode, HDR Mode, Burst Mode, Night Mode, AI Scene Detection, Bokeh Mode, Slow-Motion Mode</li>\n" +
                        "<li>6.517\" HD+ IPS Display and 20:9 Notch with 2.5D curved screen\u00a0</li>\n" +
                        "<li>Corning Gorilla\u00a0Glass 3 protection</li>\n" +
                        "<li>5000 mAh (Typ) Li-Polymer battery</li>\n" +
                        "<li>2.3 GHz Octa core Mediatek Helio G35 processor</li>\n" +
                        "<li>Fingerprint Sensor</li>\n" +
                        "<li>Handset, USB Type-C Cable, Charger, SIM Ejector Pin, Back Cover</li>\n" +
                        "<li>Product Color- Red</li>\n" +
                        "</ul>\n");

        // Red 64GB
        Paper.book(PaperDbKeys.DB_FG_CODE).write("111lsmflez93zj",
                "<ul data-mce-fragmen=\"\"1\"\">\n" +
                        "<li>4GB RAM and 64GB ROM, Expandable Upto 512 GB\u00a0</li>\n" +
                        "<li>16MP Powerful Selfie camera</li>\n" +
                        "<li>13MP + 5MP + 2MP AI Triple Rear Camera</li>\n" +
                        "<li>Ultra-wide mode, Beauty Mode, HDR Mode, Burst Mode, Night Mode, AI Scene Detection, Bokeh Mode, Slow-Motion Mode</li>\n" +
                        "<li>6.517\" HD+ IPS Display and 20:9 Notch with 2.5D curved screen\u00a0</li>\n" +
                        "<li>Corning Gorilla\u00a0Glass 3 protection</li>\n" +
                        "<li>5000 mAh (Typ) Li-Polymer battery</li>\n" +
                        "<li>2.3 GHz Octa core Mediatek Helio G35 processor</li>\n" +
                        "<li>Fingerprint Sensor</li>\n" +
                        "<li>Handset, USB Type-C Cable, Charger, SIM Ejector Pin, Back Cover</li>\n" +
                        "<li>Product Color- Red</li>\n" +
                        "</ul>\n");
        // Red 32GB
        Paper.book(PaperDbKeys.DB_FG_CODE).write("111lsmflez93zi",
                "\"<ul>\n" +
                        "<li>4GB RAM and 32GB ROM, Expandable Upto 512 GB\u00a0</li>\n" +
                        "<li>16MP Powerful Selfie camera</li>\n" +
                        "<li>13MP + 5MP + 2MP AI Triple Rear Camera</li>\n" +
                        "<li>Ultra-wide mode, Beauty Mode, HDR Mode, Burst Mode, Night Mode, AI Scene Detection, Bokeh Mode, Slow-Motion Mode</li>\n" +
                        "<li>6.517\" HD+ IPS Display and 20:9 Notch with 2.5D curved screen\u00a0</li>\n" +
                        "<li>Corning Gorilla\u00a0Glass 3 protection</li>\n" +
                        "<li>5000 mAh (Typ) Li-Polymer battery</li>\n" +
                        "<li>2.3 GHz Octa core Mediatek Helio G35 processor</li>\n" +
                        "<li>Fingerprint Sensor</li>\n" +
                        "<li>Handset, USB Type-C Cable, Charger, SIM Ejector Pin, Back Cover</li>\n" +
                        "<li>Product Color- Red</li>\n" +
                        "</ul>\n");
        // Red 128GB
        Paper.book(PaperDbKeys.DB_FG_CODE).write("111lsmflez93zh",
                "\"<ul>\n" +
                        "<li>3GB RAM and 128GB ROM, Expandable Upto 512 GB\u00a0</li>\n" +
                        "<li>16MP Powerful Selfie camera</li>\n" +
                        "<li>13MP + 5MP + 2MP AI Triple Rear Camera</li>\n" +
                        "<li>Ultra-wide mode, Beauty Mode, HDR Mode, Burst Mode, Night Mode, AI Scene Detection, Bokeh Mode, Slow-Motion Mode</li>\n" +
                        "<li>6.517\" HD+ IPS Display and 20:9 Notch with 2.5D curved screen\u00a0</li>\n" +
                        "<li>Corning Gorilla\u00a0Glass 3 protection</li>\n" +
                        "<li>5000 mAh (Typ) Li-Polymer battery</li>\n" +
                        "<li>2.3 GHz Octa core Mediatek Helio G35 processor</li>\n" +
                        "<li>Fingerprint Sensor</li>\n" +
                        "<li>Handset, USB Type-C Cable, Charger, SIM Ejector Pin, Back Cover</li>\n" +
                        "<li>Product Color- Red</li>\n" +
                        "</ul>\n" +
                        "<p>\u00a0</p>\"\n");
        // Red 64GB
        Paper.book(PaperDbKeys.DB_FG_CODE).write("111lsmflez93zg",
                "<ul data-mce-fragmen=\"\"1\"\">\n" +
                        "<li data-mce-fragment=\"\"1\"\">3GB RAM and 64GB ROM, Expandable Upto 512 GB\u00a0</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">16MP Powerful Selfie camera</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">13MP + 5MP + 2MP AI Triple Rear Camera</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">Ultra-wide mode, Beauty Mode, HDR Mode, Burst Mode, Night Mode, AI Scene Detection, Bokeh Mode, Slow-Motion Mode</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">6.517\" HD+ IPS Display and 20:9 Notch with 2.5D curved screen\u00a0</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">Corning Gorilla\u00a0Glass 3 protection</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">5000 mAh (Typ) Li-Polymer battery</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">2.3 GHz Octa core Mediatek Helio G35 processor</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">Fingerprint Sensor</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">Handset, USB Type-C Cable, Charger, SIM Ejector Pin, Back Cover</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">Product Color- Red</li>\n" +
                        "</ul>\n" +
                        "<p data-mce-fragment=\"\"1\"\">\u00a0</p>\"\n");

        // Red 128GB
        Paper.book(PaperDbKeys.DB_FG_CODE).write("111lsmflez93ze",
                "<ul data-mce-fragmen=\"\"1\"\">\n" +
                        "<li data-mce-fragment=\"\"1\"\">6GB RAM and 128GB ROM, Expandable Upto 512 GB\u00a0</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">16MP Powerful Selfie camera</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">13MP + 2MP AI Dual Rear Camera</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">Beauty Mode, HDR Mode, Night Mode, AI Scene Detection, Bokeh Mode, Slow-Motion Mode</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">6.517\" HD+ IPS Display and 20:9 Notch with 2.5D curved screen\u00a0</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">Corning Gorilla\u00a0Glass 3 protection</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">5000 mAh (Typ) Li-Polymer battery</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">2.3 GHz Octa core Mediatek Helio G35 processor</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">Fingerprint Sensor</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">Handset, USB Type-C Cable, Charger, SIM Ejector Pin, Back Cover</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">Product Color- Red</li>\n" +
                        "</ul>\n");
        // Red 64GB
        Paper.book(PaperDbKeys.DB_FG_CODE).write("111lsmflez93zd",
                "<ul data-mce-fragmen=\"\"1\"\">\n" +
                        "<li>6GB RAM and 64GB ROM, Expandable Upto 512 GB\u00a0</li>\n" +
                        "<li>16MP Powerful Selfie camera</li>\n" +
                        "<li>13MP + 2MP AI Dual Rear Camera</li>\n" +
                        "<li>Beauty Mode, HDR Mode, Night Mode, AI Scene Detection, Bokeh Mode, Slow-Motion Mode</li>\n" +
                        "<li>6.517\" HD+ IPS Display and 20:9 Notch with 2.5D curved screen\u00a0</li>\n" +
                        "<li>Corning Gorilla\u00a0Glass 3 protection</li>\n" +
                        "<li>5000 mAh (Typ) Li-Polymer battery</li>\n" +
                        "<li>2.3 GHz Octa core Mediatek Helio G35 processor</li>\n" +
                        "<li>Fingerprint Sensor</li>\n" +
                        "<li>Handset, USB Type-C Cable, Charger, SIM Ejector Pin, Back Cover</li>\n" +
                        "<li>Product Color- Red</li>\n" +
                        "</ul>\n");
        // Red 32GB
        Paper.book(PaperDbKeys.DB_FG_CODE).write("111lsmflez93zc",
                "<ul data-mce-fragmen=\"\"1\"\">\n" +
                        "<li data-mce-fragment=\"\"1\"\">6GB RAM and 32GB ROM, Expandable Upto 512 GB\u00a0</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">16MP Powerful Selfie camera</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">13MP + 2MP AI Dual Rear Camera</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">Beauty Mode, HDR Mode, Night Mode, AI Scene Detection, Bokeh Mode, Slow-Motion Mode</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">6.517\" HD+ IPS Display and 20:9 Notch with 2.5D curved screen\u00a0</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">Corning Gorilla\u00a0Glass 3 protection</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">5000 mAh (Typ) Li-Polymer battery</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">2.3 GHz Octa core Mediatek Helio G35 processor</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">Fingerprint Sensor</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">Handset, USB Type-C Cable, Charger, SIM Ejector Pin, Back Cover</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">Product Color- Red</li>\n" +
                        "</ul>\n");
        // Red 128GB
        Paper.book(PaperDbKeys.DB_FG_CODE).write("111lsmflez93zb",
                "<ul data-mce-fragmen=\"\"1\"\">\n" +
                        "<li>4GB RAM and 128GB ROM, Expandable Upto 512 GB\u00a0</li>\n" +
                        "<li>16MP Powerful Selfie camera</li>\n" +
                        "<li>13MP + 2MP AI Dual Rear Camera</li>\n" +
                        "<li>Beauty Mode, HDR Mode, Night Mode, AI Scene Detection, Bokeh Mode, Slow-Motion Mode</li>\n" +
                        "<li>6.517\" HD+ IPS Display and 20:9 Notch with 2.5D curved screen\u00a0</li>\n" +
                        "<li>Corning Gorilla\u00a0Glass 3 protection</li>\n" +
                        "<li>5000 mAh (Typ) Li-Polymer battery</li>\n" +
                        "<li>2.3 GHz Octa core Mediatek Helio G35 processor</li>\n" +
                        "<li>Fingerprint Sensor</li>\n" +
                        "<li>Handset, USB Type-C Cable, Charger, SIM Ejector Pin, Back Cover</li>\n" +
                        "<li>Product Color- Red</li>\n" +
                        "</ul>\n");
        // Red 64GB
        Paper.book(PaperDbKeys.DB_FG_CODE).write("111lsmflez93za",
                "<ul data-mce-fragmen=\"\"1\"\">\n" +
                        "<li>4GB RAM and 64GB ROM, Expandable Upto 512 GB\u00a0</li>\n" +
                        "<li>16MP Powerful Selfie camera</li>\n" +
                        "<li>13MP + 2MP AI Dual Rear Camera</li>\n" +
                        "<li>Beauty Mode, HDR Mode, Night Mode, AI Scene Detection, Bokeh Mode, Slow-Motion Mode</li>\n" +
                        "<li>6.517\" HD+ IPS Display and 20:9 Notch with 2.5D curved screen\u00a0</li>\n" +
                        "<li>Corning Gorilla\u00a0Glass 3 protection</li>\n" +
                        "<li>5000 mAh (Typ) Li-Polymer battery</li>\n" +
                        "<li>2.3 GHz Octa core Mediatek Helio G35 processor</li>\n" +
                        "<li>Fingerprint Sensor</li>\n" +
                        "<li>Handset, USB Type-C Cable, Charger, SIM Ejector Pin, Back Cover</li>\n" +
                        "<li>Product Color- Red</li>\n" +
                        "</ul>\n");

        // Red 32GB
        Paper.book(PaperDbKeys.DB_FG_CODE).write("111lsmflez93yz",
                "<ul data-mce-fragmen=\"\"1\"\">\n" +
                        "<li>4GB RAM and 32GB ROM, Expandable Upto 512 GB\u00a0</li>\n" +
                        "<li>16MP Powerful Selfie camera</li>\n" +
                        "<li>13MP + 2MP AI Dual Rear Camera</li>\n" +
                        "<li>Beauty Mode, HDR Mode, Night Mode, AI Scene Detection, Bokeh Mode, Slow-Motion Mode</li>\n" +
                        "<li>6.517\" HD+ IPS Display and 20:9 Notch with 2.5D curved screen\u00a0</li>\n" +
                        "<li>Corning Gorilla\u00a0Glass 3 protection</li>\n" +
                        "<li>5000 mAh (Typ) Li-Polymer battery</li>\n" +
                        "<li>2.3 GHz Octa core Mediatek Helio G35 processor</li>\n" +
                        "<li>Fingerprint Sensor</li>\n" +
                        "<li>Handset, USB Type-C Cable, Charger, SIM Ejector Pin, Back Cover</li>\n" +
                        "<li>Product Color- Red</li>\n" +
                        "</ul>\n");

        // Red 128GB
        Paper.book(PaperDbKeys.DB_FG_CODE).write("111lsmflez93yy",
                "<ul data-mce-fragmen=\"\"1\"\">\n" +
                        "<li data-mce-fragment=\"\"1\"\">3GB RAM and 128GB ROM, Expandable Upto 512 GB\u00a0</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">16MP Powerful Selfie camera</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">13MP + 2MP AI Dual Rear Camera</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">Beauty Mode, HDR Mode, Night Mode, AI Scene Detection, Bokeh Mode, Slow-Motion Mode</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">6.517\" HD+ IPS Display and 20:9 Notch with 2.5D curved screen\u00a0</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">Corning Gorilla\u00a0Glass 3 protection</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">5000 mAh (Typ) Li-Polymer battery</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">2.3 GHz Octa core Mediatek Helio G35 processor</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">Fingerprint Sensor</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">Handset, USB Type-C Cable, Charger, SIM Ejector Pin, Back Cover</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">Product Color- Red</li>\n" +
                        "</ul>\n");
        // Red 64GB
        Paper.book(PaperDbKeys.DB_FG_CODE).write("111lsmflez93yx",
                "<ul data-mce-fragmen=\"\"1\"\">\n" +
                        "<li>3GB RAM and 64GB ROM, Expandable Upto 512 GB\u00a0</li>\n" +
                        "<li>16MP Powerful Selfie camera</li>\n" +
                        "<li>13MP + 2MP AI Dual Rear Camera</li>\n" +
                        "<li>Beauty Mode, HDR Mode, Night Mode, AI Scene Detection, Bokeh Mode, Slow-Motion Mode</li>\n" +
                        "<li>6.517\" HD+ IPS Display and 20:9 Notch with 2.5D curved screen\u00a0</li>\n" +
                        "<li>Corning Gorilla\u00a0Glass 3 protection</li>\n" +
                        "<li>5000 mAh (Typ) Li-Polymer battery</li>\n" +
                        "<li>2.3 GHz Octa core Mediatek Helio G35 processor</li>\n" +
                        "<li>Fingerprint Sensor</li>\n" +
                        "<li>Handset, USB Type-C Cable, Charger, SIM Ejector Pin, Back Cover</li>\n" +
                        "<li>Product Color- Red</li>\n" +
                        "</ul>\n");
        // Red 32GB
        Paper.book(PaperDbKeys.DB_FG_CODE).write("111lsmflez93yw",
                "<ul data-mce-fragmen=\"\"1\"\">\n" +
                        "<li>3GB RAM and 32GB ROM, Expandable Upto 512 GB\u00a0</li>\n" +
                        "<li>16MP Powerful Selfie camera</li>\n" +
                        "<li>13MP + 2MP AI Dual Rear Camera</li>\n" +
                        "<li>Beauty Mode, HDR Mode, Night Mode, AI Scene Detection, Bokeh Mode, Slow-Motion Mode</li>\n" +
                        "<li>6.517\" HD+ IPS Display and 20:9 Notch with 2.5D curved screen\u00a0</li>\n" +
                        "<li>Corning Gorilla\u00a0Glass 3 protection</li>\n" +
                        "<li>5000 mAh (Typ) Li-Polymer battery</li>\n" +
                        "<li>2.3 GHz Octa core Mediatek Helio G35 processor</li>\n" +
                        "<li>Fingerprint Sensor</li>\n" +
                        "<li>Handset, USB Type-C Cable, Charger, SIM Ejector Pin, Back Cover</li>\n" +
                        "<li>Product Color- Red</li>\n" +
                        "</ul>\n");

        // Red 128GB
        Paper.book(PaperDbKeys.DB_FG_CODE).write("111lsmflez93yv",
                "<ul data-mce-fragmen=\"\"1\"\">\n" +
                        "<li>2GB RAM and 128GB ROM, Expandable Upto 512 GB\u00a0</li>\n" +
                        "<li>16MP Powerful Selfie camera</li>\n" +
                        "<li>13MP + 2MP AI Dual Rear Camera</li>\n" +
                        "<li>Beauty Mode, HDR Mode, Night Mode, AI Scene Detection, Bokeh Mode, Slow-Motion Mode</li>\n" +
                        "<li>6.517\" HD+ IPS Display and 20:9 Notch with 2.5D curved screen\u00a0</li>\n" +
                        "<li>Corning Gorilla\u00a0Glass 3 protection</li>\n" +
                        "<li>5000 mAh (Typ) Li-Polymer battery</li>\n" +
                        "<li>2.3 GHz Octa core Mediatek Helio G35 processor</li>\n" +
                        "<li>Handset, USB Type-C Cable, Charger, SIM Ejector Pin, Back Cover</li>\n" +
                        "<li>Product Color- Red</li>\n" +
                        "</ul>\n");
        // Red 64GB
        Paper.book(PaperDbKeys.DB_FG_CODE).write("111lsmflez93yu",
                "<ul data-mce-fragmen=\"\"1\"\">\n" +
                        "<li>2GB RAM and 64GB ROM, Expandable Upto 512 GB\u00a0</li>\n" +
                        "<li>16MP Powerful Selfie camera</li>\n" +
                        "<li>13MP + 2MP AI Dual Rear Camera</li>\n" +
                        "<li>Beauty Mode, HDR Mode, Night Mode, AI Scene Detection, Bokeh Mode, Slow-Motion Mode</li>\n" +
                        "<li>6.517\" HD+ IPS Display and 20:9 Notch with 2.5D curved screen\u00a0</li>\n" +
                        "<li>Corning Gorilla\u00a0Glass 3 protection</li>\n" +
                        "<li>5000 mAh (Typ) Li-Polymer battery</li>\n" +
                        "<li>2.3 GHz Octa core Mediatek Helio G35 processor</li>\n" +
                        "<li>Handset, USB Type-C Cable, Charger, SIM Ejector Pin, Back Cover</li>\n" +
                        "<li>Product Color- Red</li>\n" +
                        "</ul>\n");
        // Red 32GB
        Paper.book(PaperDbKeys.DB_FG_CODE).write("111lsmflez93yt",
                "<ul data-mce-fragmen=\"\"1\"\">\n" +
                        "<li>2GB RAM and 32GB ROM, Expandable Upto 512 GB\u00a0</li>\n" +
                        "<li>16MP Powerful Selfie camera</li>\n" +
                        "<li>13MP + 2MP AI Dual Rear Camera</li>\n" +
                        "<li>Beauty Mode, HDR Mode, Night Mode, AI Scene Detection, Bokeh Mode, Slow-Motion Mode</li>\n" +
                        "<li>6.517\" HD+ IPS Display and 20:9 Notch with 2.5D curved screen\u00a0</li>\n" +
                        "<li>Corning Gorilla\u00a0Glass 3 protection</li>\n" +
                        "<li>5000 mAh (Typ) Li-Polymer battery</li>\n" +
                        "<li>2.3 GHz Octa core Mediatek Helio G35 processor</li>\n" +
                        "<li>Handset, USB Type-C Cable, Charger, SIM Ejector Pin, Back Cover</li>\n" +
                        "<li>Product Color- Red</li>\n" +
                        "</ul>\n");
        // Red 128GB
        Paper.book(PaperDbKeys.DB_FG_CODE).write("111lsmflez93ys",
                "<ul data-mce-fragmen=\"\"1\"\">\n" +
                        "<li>6GB RAM and 128GB ROM, Expandable Upto 512 GB\u00a0</li>\n" +
                        "<li>8MP Powerful Selfie camera</li>\n" +
                        "<li>13MP + 2MP AI Dual Rear Camera</li>\n" +
                        "<li>Beauty Mode, HDR Mode, Night Mode, AI Scene Detection, Bokeh Mode, Slow-Motion Mode</li>\n" +
                        "<li>6.517\" HD+ IPS Display and 20:9 Notch with 2.5D curved screen\u00a0</li>\n" +
                        "<li>Corning Gorilla\u00a0Glass 3 protection</li>\n" +
                        "<li>5000 mAh (Typ) Li-Polymer battery</li>\n" +
                        "<li>2.3 GHz Octa core Mediatek Helio G35 processor</li>\n" +
                        "<li>Handset, USB Type-C Cable, Charger, SIM Ejector Pin, Back Cover</li>\n" +
                        "<li>Product Color- Red</li>\n" +
                        "</ul>\n");
        // Red 64GB
        Paper.book(PaperDbKeys.DB_FG_CODE).write("111lsmflez93yr",
                "<ul data-mce-fragmen=\"\"1\"\">\n" +
                        "<li>6GB RAM and 64GB ROM, Expandable Upto 512 GB\u00a0</li>\n" +
                        "<li>8MP Powerful Selfie camera</li>\n" +
                        "<li>13MP + 2MP AI Dual Rear Camera</li>\n" +
                        "<li>Beauty Mode, HDR Mode, Night Mode, AI Scene Detection, Bokeh Mode, Slow-Motion Mode</li>\n" +
                        "<li>6.517\" HD+ IPS Display and 20:9 Notch with 2.5D curved screen\u00a0</li>\n" +
                        "<li>Corning Gorilla\u00a0Glass 3 protection</li>\n" +
                        "<li>5000 mAh (Typ) Li-Polymer battery</li>\n" +
                        "<li>2.3 GHz Octa core Mediatek Helio G35 processor</li>\n" +
                        "<li>Handset, USB Type-C Cable, Charger, SIM Ejector Pin, Back Cover</li>\n" +
                        "<li>Product Color- Red</li>\n" +
                        "</ul>\n");
        // Red 32GB
        Paper.book(PaperDbKeys.DB_FG_CODE).write("111lsmflez93yq",
                "<ul data-mce-fragmen=\"\"1\"\">\n" +
                        "<li>6GB RAM and 32GB ROM, Expandable Upto 512 GB\u00a0</li>\n" +
                        "<li>8MP Powerful Selfie camera</li>\n" +
                        "<li>13MP + 2MP AI Dual Rear Camera</li>\n" +
                        "<li>Beauty Mode, HDR Mode, Night Mode, AI Scene Detection, Bokeh Mode, Slow-Motion Mode</li>\n" +
                        "<li>6.517\" HD+ IPS Display and 20:9 Notch with 2.5D curved screen\u00a0</li>\n" +
                        "<li>Corning Gorilla\u00a0Glass 3 protection</li>\n" +
                        "<li>5000 mAh (Typ) Li-Polymer battery</li>\n" +
                        "<li>2.3 GHz Octa core Mediatek Helio G35 processor</li>\n" +
                        "<li>Handset, USB Type-C Cable, Charger, SIM Ejector Pin, Back Cover</li>\n" +
                        "<li>Product Color- Red</li>\n" +
                        "</ul>\n");
        // Red 128GB
        Paper.book(PaperDbKeys.DB_FG_CODE).write("111lsmflez93yp",
                "<ul data-mce-fragmen=\"\"1\"\">\n" +
                        "<li>4GB RAM and 128GB ROM, Expandable Upto 512 GB\u00a0</li>\n" +
                        "<li>8MP Powerful Selfie camera</li>\n" +
                        "<li>13MP + 2MP AI Dual Rear Camera</li>\n" +
                        "<li>Beauty Mode, HDR Mode, Night Mode, AI Scene Detection, Bokeh Mode, Slow-Motion Mode</li>\n" +
                        "<li>6.517\" HD+ IPS Display and 20:9 Notch with 2.5D curved screen\u00a0</li>\n" +
                        "<li>Corning Gorilla\u00a0Glass 3 protection</li>\n" +
                        "<li>5000 mAh (Typ) Li-Polymer battery</li>\n" +
                        "<li>2.3 GHz Octa core Mediatek Helio G35 processor</li>\n" +
                        "<li>Handset, USB Type-C Cable, Charger, SIM Ejector Pin, Back Cover</li>\n" +
                        "<li>Product Color- Red</li>\n" +
                        "</ul>\n");
        // Red 64GB
        Paper.book(PaperDbKeys.DB_FG_CODE).write("111lsmflez93yo",
                "<ul data-mce-fragmen=\"\"1\"\">\n" +
                        "<li>4GB RAM and 64GB ROM, Expandable Upto 512 GB\u00a0</li>\n" +
                        "<li>8MP Powerful Selfie camera</li>\n" +
                        "<li>13MP + 2MP AI Dual Rear Camera</li>\n" +
                        "<li>Beauty Mode, HDR Mode, Night Mode, AI Scene Detection, Bokeh Mode, Slow-Motion Mode</li>\n" +
                        "<li>6.517\" HD+ IPS Display and 20:9 Notch with 2.5D curved screen\u00a0</li>\n" +
                        "<li>Corning Gorilla\u00a0Glass 3 protection</li>\n" +
                        "<li>5000 mAh (Typ) Li-Polymer battery</li>\n" +
                        "<li>2.3 GHz Octa core Mediatek Helio G35 processor</li>\n" +
                        "<li>Handset, USB Type-C Cable, Charger, SIM Ejector Pin, Back Cover</li>\n" +
                        "<li>Product Color- Red</li>\n" +
                        "</ul>\n");
        // Red 32GB
        Paper.book(PaperDbKeys.DB_FG_CODE).write("111lsmflez93yn",
                "<ul data-mce-fragmen=\"\"1\"\">\n" +
                        "<li>4GB RAM and 32GB ROM, Expandable Upto 512 GB\u00a0</li>\n" +
                        "<li>8MP Powerful Selfie camera</li>\n" +
                        "<li>13MP + 2MP AI Dual Rear Camera</li>\n" +
                        "<li>Beauty Mode, HDR Mode, Night Mode, AI Scene Detection, Bokeh Mode, Slow-Motion Mode</li>\n" +
                        "<li>6.517\" HD+ IPS Display and 20:9 Notch with 2.5D curved screen\u00a0</li>\n" +
                        "<li>Corning Gorilla\u00a0Glass 3 protection</li>\n" +
                        "<li>5000 mAh (Typ) Li-Polymer battery</li>\n" +
                        "<li>2.3 GHz Octa core Mediatek Helio G35 processor</li>\n" +
                        "<li>Handset, USB Type-C Cable, Charger, SIM Ejector Pin, Back Cover</li>\n" +
                        "<li>Product Color- Red</li>\n" +
                        "</ul>\n");
        // Red 64GB
        Paper.book(PaperDbKeys.DB_FG_CODE).write("111lsmflez93ym",
                "<ul data-mce-fragmen=\"\"1\"\">\n" +
                        "<li>3GB RAM and 64GB ROM, Expandable Upto 512 GB\u00a0</li>\n" +
                        "<li>8MP Powerful Selfie camera</li>\n" +
                        "<li>13MP + 2MP AI Dual Rear Camera</li>\n" +
                        "<li>Beauty Mode, HDR Mode, Night Mode, AI Scene Detection, Bokeh Mode, Slow-Motion Mode</li>\n" +
                        "<li>6.517\" HD+ IPS Display and 20:9 Notch with 2.5D curved screen\u00a0</li>\n" +
                        "<li>Corning Gorilla\u00a0Glass 3 protection</li>\n" +
                        "<li>5000 mAh (Typ) Li-Polymer battery</li>\n" +
                        "<li>2.3 GHz Octa core Mediatek Helio G35 processor</li>\n" +
                        "<li>Handset, USB Type-C Cable, Charger, SIM Ejector Pin, Back Cover</li>\n" +
                        "<li>Product Color- Red</li>\n" +
                        "</ul>\n");
        // Red 32GB
        Paper.book(PaperDbKeys.DB_FG_CODE).write("111lsmflez93yk",
                "<ul data-mce-fragmen=\"\"1\"\">\n" +
                        "<li>3GB RAM and 32GB ROM, Expandable Upto 512 GB\u00a0</li>\n" +
                        "<li>8MP Powerful Selfie camera</li>\n" +
                        "<li>13MP + 2MP AI Dual Rear Camera</li>\n" +
                        "<li>Beauty Mode, HDR Mode, Night Mode, AI Scene Detection, Bokeh Mode, Slow-Motion Mode</li>\n" +
                        "<li>6.517\" HD+ IPS Display and 20:9 Notch with 2.5D curved screen\u00a0</li>\n" +
                        "<li>Corning Gorilla\u00a0Glass 3 protection</li>\n" +
                        "<li>5000 mAh (Typ) Li-Polymer battery</li>\n" +
                        "<li>2.3 GHz Octa core Mediatek Helio G35 processor</li>\n" +
                        "<li>Handset, USB Type-C Cable, Charger, SIM Ejector Pin, Back Cover</li>\n" +
                        "<li>Product Color- Red</li>\n" +
                        "</ul>\n");
        // Red 128GB
        Paper.book(PaperDbKeys.DB_FG_CODE).write("111lsmflez93yj",
                "<ul data-mce-fragmen=\"\"1\"\">\n" +
                        "<li>2GB RAM and 128GB ROM, Expandable Upto 512 GB\u00a0</li>\n" +
                        "<li>8MP Powerful Selfie camera</li>\n" +
                        "<li>13MP + 2MP AI Dual Rear Camera</li>\n" +
                        "<li>Beauty Mode, HDR Mode, Night Mode, AI Scene Detection, Bokeh Mode, Slow-Motion Mode</li>\n" +
                        "<li>6.517\" HD+ IPS Display and 20:9 Notch with 2.5D curved screen\u00a0</li>\n" +
                        "<li>Corning Gorilla\u00a0Glass 3 protection</li>\n" +
                        "<li>5000 mAh (Typ) Li-Polymer battery</li>\n" +
                        "<li>2.3 GHz Octa core Mediatek Helio G35 processor</li>\n" +
                        "<li>Handset, USB Type-C Cable, Charger, SIM Ejector Pin, Back Cover</li>\n" +
                        "<li>Product Color- Red</li>\n" +
                        "</ul>\n");
        //  Red 64GB
        Paper.book(PaperDbKeys.DB_FG_CODE).write("111lsmflez93yi",
                "<ul data-mce-fragmen=\"\"1\"\">\n" +
                        "<li>2GB RAM and 64GB ROM, Expandable Upto 512 GB\u00a0</li>\n" +
                        "<li>8MP Powerful Selfie camera</li>\n" +
                        "<li>13MP + 2MP AI Dual Rear Camera</li>\n" +
                        "<li>Beauty Mode, HDR Mode, Night Mode, AI Scene Detection, Bokeh Mode, Slow-Motion Mode</li>\n" +
                        "<li>6.517\" HD+ IPS Display and 20:9 Notch with 2.5D curved screen\u00a0</li>\n" +
                        "<li>Corning Gorilla\u00a0Glass 3 protection</li>\n" +
                        "<li>5000 mAh (Typ) Li-Polymer battery</li>\n" +
                        "<li>2.3 GHz Octa core Mediatek Helio G35 processor</li>\n" +
                        "<li>Handset, USB Type-C Cable, Charger, SIM Ejector Pin, Back Cover</li>\n" +
                        "<li>Product Color- Red</li>\n" +
                        "</ul>\n");
        //  Red 32GB
        Paper.book(PaperDbKeys.DB_FG_CODE).write("111lsmflez93yh",
                "<ul data-mce-fragmen=\"\"1\"\">\n" +
                        "<li>2GB RAM and 32GB ROM, Expandable Upto 512 GB\u00a0</li>\n" +
                        "<li>8MP Powerful Selfie camera</li>\n" +
                        "<li>13MP + 2MP AI Dual Rear Camera</li>\n" +
                        "<li>Beauty Mode, HDR Mode, Night Mode, AI Scene Detection, Bokeh Mode, Slow-Motion Mode</li>\n" +
                        "<li>6.517\" HD+ IPS Display and 20:9 Notch with 2.5D curved screen\u00a0</li>\n" +
                        "<li>Corning Gorilla\u00a0Glass 3 protection</li>\n" +
                        "<li>5000 mAh (Typ) Li-Polymer battery</li>\n" +
                        "<li>2.3 GHz Octa core Mediatek Helio G35 processor</li>\n" +
                        "<li>Handset, USB Type-C Cable, Charger, SIM Ejector Pin, Back Cover</li>\n" +
                        "<li>Product Color- Red</li>\n" +
                        "</ul>\n");

        /******************************  Blue Color  ********************/

        // Blue 128GB
        Paper.book(PaperDbKeys.DB_FG_CODE).write("111lsmflez93yg",
                "<ul data-mce-fragmen=\"\"1\"\">\n" +
                        "<li>6GB RAM and 128GB ROM, Expandable Upto 512 GB\u00a0</li>\n" +
                        "<li>16MP Powerful Selfie camera</li>\n" +
                        "<li>13MP + 5MP + 2MP AI Triple Rear Camera</li>\n" +
                        "<li>Ultra-wide mode, Beauty Mode, HDR Mode, Burst Mode, Night Mode, AI Scene Detection, Bokeh Mode, Slow-Motion Mode</li>\n" +
                        "<li>6.517\" HD+ IPS Display and 20:9 Notch with 2.5D curved screen\u00a0</li>\n" +
                        "<li>Corning Gorilla Glass 3 protection</li>\n" +
                        "<li>5000 mAh (Typ) Li-Polymer battery</li>\n" +
                        "<li>2.3 GHz Octa core Mediatek Helio G35 processor</li>\n" +
                        "<li>Fingerprint Sensor</li>\n" +
                        "<li>Handset, USB Type-C Cable, Charger, SIM Ejector Pin, Back Cover</li>\n" +
                        "<li>Product Color- Blue</li>\n" +
                        "</ul>\n");

        // Blue 64GB
        Paper.book(PaperDbKeys.DB_FG_CODE).write("111lsmflez93yf",
                "\"<ul>\n" +
                        "<li>6GB RAM and 64GB ROM, Expandable Upto 512 GB\u00a0</li>\n" +
                        "<li>16MP Powerful Selfie camera</li>\n" +
                        "<li>13MP + 5MP + 2MP AI Triple Rear Camera</li>\n" +
                        "<li>Ultra-wide mode, Beauty Mode, HDR Mode, Burst Mode, Night Mode, AI Scene Detection, Bokeh Mode, Slow-Motion Mode</li>\n" +
                        "<li>6.517\" HD+ IPS Display and 20:9 Notch with 2.5D curved screen\u00a0</li>\n" +
                        "<li>Corning Gorilla Glass 3 protection</li>\n" +
                        "<li>5000 mAh (Typ) Li-Polymer battery</li>\n" +
                        "<li>2.3 GHz Octa core Mediatek Helio G35 processor</li>\n" +
                        "<li>Fingerprint Sensor</li>\n" +
                        "<li>Handset, USB Type-C Cable, Charger, SIM Ejector Pin, Back Cover</li>\n" +
                        "<li>Product Color- Blue</li>\n" +
                        "</ul>\n");
        // Blue 32GB
        Paper.book(PaperDbKeys.DB_FG_CODE).write("111lsmflez93ye",
                "<ul data-mce-fragmen=\"\"1\"\">\n" +
                        "<li>6GB RAM and 32GB ROM, Expandable Upto 512 GB\u00a0</li>\n" +
                        "<li>16MP Powerful Selfie camera</li>\n" +
                        "<li>13MP + 5MP + 2MP AI Triple Rear Camera</li>\n" +
                        "<li>Ultra-wide mode, Beauty Mode, HDR Mode, Burst Mode, Night Mode, AI Scene Detection, Bokeh Mode, Slow-Motion Mode</li>\n" +
                        "<li>6.517\" HD+ IPS Display and 20:9 Notch with 2.5D curved screen\u00a0</li>\n" +
                        "<li>Corning Gorilla Glass 3 protection</li>\n" +
                        "<li>5000 mAh (Typ) Li-Polymer battery</li>\n" +
                        "<li>2.3 GHz Octa core Mediatek Helio G35 processor</li>\n" +
                        "<li>Fingerprint Sensor</li>\n" +
                        "<li>Handset, USB Type-C Cable, Charger, SIM Ejector Pin, Back Cover</li>\n" +
                        "<li>Product Color- Blue</li>\n" +
                        "</ul>\n");
        // Blue 128GB
        Paper.book(PaperDbKeys.DB_FG_CODE).write("111lsmflez93yd",
                "<ul data-mce-fragmen=\"\"1\"\">\n" +
                        "<li>4GB RAM and 128GB ROM, Expandable Upto 512 GB\u00a0</li>\n" +
                        "<li>16MP Powerful Selfie camera</li>\n" +
                        "<li>13MP + 5MP + 2MP AI Triple Rear Camera</li>\n" +
                        "<li>Ultra-wide mode, Beauty Mode, HDR Mode, Burst Mode, Night Mode, AI Scene Detection, Bokeh Mode, Slow-Motion Mode</li>\n" +
                        "<li>6.517\" HD+ IPS Display and 20:9 Notch with 2.5D curved screen\u00a0</li>\n" +
                        "<li>Corning Gorilla\u00a0Glass 3 protection</li>\n" +
                        "<li>5000 mAh (Typ) Li-Polymer battery</li>\n" +
                        "<li>2.3 GHz Octa core Mediatek Helio G35 processor</li>\n" +
                        "<li>Fingerprint Sensor</li>\n" +
                        "<li>Handset, USB Type-C Cable, Charger, SIM Ejector Pin, Back Cover</li>\n" +
                        "<li>Product Color- Blue</li>\n" +
                        "</ul>\n");
        // Blue 64GB
        Paper.book(PaperDbKeys.DB_FG_CODE).write("111lsmflez93yc",
                "<ul data-mce-fragmen=\"\"1\"\">\n" +
                        "<li>4GB RAM and 64GB ROM, Expandable Upto 512 GB\u00a0</li>\n" +
                        "<li>16MP Powerful Selfie camera</li>\n" +
                        "<li>13MP + 5MP + 2MP AI Triple Rear Camera</li>\n" +
                        "<li>Ultra-wide mode, Beauty Mode, HDR Mode, Burst Mode, Night Mode, AI Scene Detection, Bokeh Mode, Slow-Motion Mode</li>\n" +
                        "<li>6.517\" HD+ IPS Display and 20:9 Notch with 2.5D curved screen\u00a0</li>\n" +
                        "<li>Corning Gorilla\u00a0Glass 3 protection</li>\n" +
                        "<li>5000 mAh (Typ) Li-Polymer battery</li>\n" +
                        "<li>2.3 GHz Octa core Mediatek Helio G35 processor</li>\n" +
                        "<li>Fingerprint Sensor</li>\n" +
                        "<li>Handset, USB Type-C Cable, Charger, SIM Ejector Pin, Back Cover</li>\n" +
                        "<li>Product Color- Blue</li>\n" +
                        "</ul>\n");
        // Blue 32GB
        Paper.book(PaperDbKeys.DB_FG_CODE).write("111lsmflez93yb",
                "\"<ul>\n" +
                        "<li>4GB RAM and 32GB ROM, Expandable Upto 512 GB\u00a0</li>\n" +
                        "<li>16MP Powerful Selfie camera</li>\n" +
                        "<li>13MP + 5MP + 2MP AI Triple Rear Camera</li>\n" +
                        "<li>Ultra-wide mode, Beauty Mode, HDR Mode, Burst Mode, Night Mode, AI Scene Detection, Bokeh Mode, Slow-Motion Mode</li>\n" +
                        "<li>6.517\" HD+ IPS Display and 20:9 Notch with 2.5D curved screen\u00a0</li>\n" +
                        "<li>Corning Gorilla\u00a0Glass 3 protection</li>\n" +
                        "<li>5000 mAh (Typ) Li-Polymer battery</li>\n" +
                        "<li>2.3 GHz Octa core Mediatek Helio G35 processor</li>\n" +
                        "<li>Fingerprint Sensor</li>\n" +
                        "<li>Handset, USB Type-C Cable, Charger, SIM Ejector Pin, Back Cover</li>\n" +
                        "<li>Product Color- Blue</li>\n" +
                        "</ul>\n");
        // Blue 128GB
        Paper.book(PaperDbKeys.DB_FG_CODE).write("111lsmflez93ya",
                "\"<ul>\n" +
                        "<li>3GB RAM and 128GB ROM, Expandable Upto 512 GB\u00a0</li>\n" +
                        "<li>16MP Powerful Selfie camera</li>\n" +
                        "<li>13MP + 5MP + 2MP AI Triple Rear Camera</li>\n" +
                        "<li>Ultra-wide mode, Beauty Mode, HDR Mode, Burst Mode, Night Mode, AI Scene Detection, Bokeh Mode, Slow-Motion Mode</li>\n" +
                        "<li>6.517\" HD+ IPS Display and 20:9 Notch with 2.5D curved screen\u00a0</li>\n" +
                        "<li>Corning Gorilla\u00a0Glass 3 protection</li>\n" +
                        "<li>5000 mAh (Typ) Li-Polymer battery</li>\n" +
                        "<li>2.3 GHz Octa core Mediatek Helio G35 processor</li>\n" +
                        "<li>Fingerprint Sensor</li>\n" +
                        "<li>Handset, USB Type-C Cable, Charger, SIM Ejector Pin, Back Cover</li>\n" +
                        "<li>Product Color- Blue</li>\n" +
                        "</ul>\n" +
                        "<p>\u00a0</p>\"\n");
        // Blue 64GB
        Paper.book(PaperDbKeys.DB_FG_CODE).write("111lsmflez93xz",
                "<ul data-mce-fragmen=\"\"1\"\">\n" +
                        "<li data-mce-fragment=\"\"1\"\">3GB RAM and 64GB ROM, Expandable Upto 512 GB\u00a0</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">16MP Powerful Selfie camera</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">13MP + 5MP + 2MP AI Triple Rear Camera</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">Ultra-wide mode, Beauty Mode, HDR Mode, Burst Mode, Night Mode, AI Scene Detection, Bokeh Mode, Slow-Motion Mode</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">6.517\" HD+ IPS Display and 20:9 Notch with 2.5D curved screen\u00a0</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">Corning Gorilla\u00a0Glass 3 protection</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">5000 mAh (Typ) Li-Polymer battery</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">2.3 GHz Octa core Mediatek Helio G35 processor</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">Fingerprint Sensor</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">Handset, USB Type-C Cable, Charger, SIM Ejector Pin, Back Cover</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">Product Color- Blue</li>\n" +
                        "</ul>\n" +
                        "<p data-mce-fragment=\"\"1\"\">\u00a0</p>\"\n");
        // Blue 32GB
        Paper.book(PaperDbKeys.DB_FG_CODE).write("111lsmflez93xy",
                "<ul data-mce-fragmen=\"\"1\"\">\n" +
                        "<li>3GB RAM and 32GB ROM, Expandable Upto 512 GB\u00a0</li>\n" +
                        "<li>16MP Powerful Selfie camera</li>\n" +
                        "<li>13MP + 5MP + 2MP AI Triple Rear Camera</li>\n" +
                        "<li>Ultra-wide mode, Beauty Mode, HDR Mode, Burst Mode, Night Mode, AI Scene Detection, Bokeh Mode, Slow-Motion Mode</li>\n" +
                        "<li>6.517\" HD+ IPS Display and 20:9 Notch with 2.5D curved screen\u00a0</li>\n" +
                        "<li>Corning Gorilla\u00a0Glass 3 protection</li>\n" +
                        "<li>5000 mAh (Typ) Li-Polymer battery</li>\n" +
                        "<li>2.3 GHz Octa core Mediatek Helio G35 processor</li>\n" +
                        "<li>Fingerprint Sensor</li>\n" +
                        "<li>Handset, USB Type-C Cable, Charger, SIM Ejector Pin, Back Cover</li>\n" +
                        "<li>Product Color- Blue</li>\n" +
                        "</ul>\n");
        // Blue 128GB
        Paper.book(PaperDbKeys.DB_FG_CODE).write("111lsmflez93xx",
                "<ul data-mce-fragmen=\"\"1\"\">\n" +
                        "<li data-mce-fragment=\"\"1\"\">6GB RAM and 128GB ROM, Expandable Upto 512 GB\u00a0</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">16MP Powerful Selfie camera</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">13MP + 2MP AI Dual Rear Camera</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">Beauty Mode, HDR Mode, Night Mode, AI Scene Detection, Bokeh Mode, Slow-Motion Mode</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">6.517\" HD+ IPS Display and 20:9 Notch with 2.5D curved screen\u00a0</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">Corning Gorilla\u00a0Glass 3 protection</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">5000 mAh (Typ) Li-Polymer battery</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">2.3 GHz Octa core Mediatek Helio G35 processor</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">Fingerprint Sensor</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">Handset, USB Type-C Cable, Charger, SIM Ejector Pin, Back Cover</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">Product Color- Blue</li>\n" +
                        "</ul>\n");
        // Blue 64GB
        Paper.book(PaperDbKeys.DB_FG_CODE).write("111lsmflez93xw",
                "<ul data-mce-fragmen=\"\"1\"\">\n" +
                        "<li>6GB RAM and 64GB ROM, Expandable Upto 512 GB\u00a0</li>\n" +
                        "<li>16MP Powerful Selfie camera</li>\n" +
                        "<li>13MP + 2MP AI Dual Rear Camera</li>\n" +
                        "<li>Beauty Mode, HDR Mode, Night Mode, AI Scene Detection, Bokeh Mode, Slow-Motion Mode</li>\n" +
                        "<li>6.517\" HD+ IPS Display and 20:9 Notch with 2.5D curved screen\u00a0</li>\n" +
                        "<li>Corning Gorilla\u00a0Glass 3 protection</li>\n" +
                        "<li>5000 mAh (Typ) Li-Polymer battery</li>\n" +
                        "<li>2.3 GHz Octa core Mediatek Helio G35 processor</li>\n" +
                        "<li>Fingerprint Sensor</li>\n" +
                        "<li>Handset, USB Type-C Cable, Charger, SIM Ejector Pin, Back Cover</li>\n" +
                        "<li>Product Color- Blue</li>\n" +
                        "</ul>\n");
        // Blue 32GB
        Paper.book(PaperDbKeys.DB_FG_CODE).write("111lsmflez93xv",
                "<ul data-mce-fragmen=\"\"1\"\">\n" +
                        "<li data-mce-fragment=\"\"1\"\">6GB RAM and 32GB ROM, Expandable Upto 512 GB\u00a0</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">16MP Powerful Selfie camera</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">13MP + 2MP AI Dual Rear Camera</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">Beauty Mode, HDR Mode, Night Mode, AI Scene Detection, Bokeh Mode, Slow-Motion Mode</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">6.517\" HD+ IPS Display and 20:9 Notch with 2.5D curved screen\u00a0</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">Corning Gorilla\u00a0Glass 3 protection</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">5000 mAh (Typ) Li-Polymer battery</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">2.3 GHz Octa core Mediatek Helio G35 processor</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">Fingerprint Sensor</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">Handset, USB Type-C Cable, Charger, SIM Ejector Pin, Back Cover</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">Product Color- Blue</li>\n" +
                        "</ul>\n");
        // Blue 128GB
        Paper.book(PaperDbKeys.DB_FG_CODE).write("111lsmflez93xu",
                "<ul data-mce-fragmen=\"\"1\"\">\n" +
                        "<li>4GB RAM and 128GB ROM, Expandable Upto 512 GB\u00a0</li>\n" +
                        "<li>16MP Powerful Selfie camera</li>\n" +
                        "<li>13MP + 2MP AI Dual Rear Camera</li>\n" +
                        "<li>Beauty Mode, HDR Mode, Night Mode, AI Scene Detection, Bokeh Mode, Slow-Motion Mode</li>\n" +
                        "<li>6.517\" HD+ IPS Display and 20:9 Notch with 2.5D curved screen\u00a0</li>\n" +
                        "<li>Corning Gorilla\u00a0Glass 3 protection</li>\n" +
                        "<li>5000 mAh (Typ) Li-Polymer battery</li>\n" +
                        "<li>2.3 GHz Octa core Mediatek Helio G35 processor</li>\n" +
                        "<li>Fingerprint Sensor</li>\n" +
                        "<li>Handset, USB Type-C Cable, Charger, SIM Ejector Pin, Back Cover</li>\n" +
                        "<li>Product Color- Blue</li>\n" +
                        "</ul>\n");
        // Blue 64GB
        Paper.book(PaperDbKeys.DB_FG_CODE).write("111lsmflez93xt",
                "<ul data-mce-fragmen=\"\"1\"\">\n" +
                        "<li>4GB RAM and 64GB ROM, Expandable Upto 512 GB\u00a0</li>\n" +
                        "<li>16MP Powerful Selfie camera</li>\n" +
                        "<li>13MP + 2MP AI Dual Rear Camera</li>\n" +
                        "<li>Beauty Mode, HDR Mode, Night Mode, AI Scene Detection, Bokeh Mode, Slow-Motion Mode</li>\n" +
                        "<li>6.517\" HD+ IPS Display and 20:9 Notch with 2.5D curved screen\u00a0</li>\n" +
                        "<li>Corning Gorilla\u00a0Glass 3 protection</li>\n" +
                        "<li>5000 mAh (Typ) Li-Polymer battery</li>\n" +
                        "<li>2.3 GHz Octa core Mediatek Helio G35 processor</li>\n" +
                        "<li>Fingerprint Sensor</li>\n" +
                        "<li>Handset, USB Type-C Cable, Charger, SIM Ejector Pin, Back Cover</li>\n" +
                        "<li>Product Color- Blue</li>\n" +
                        "</ul>\n");
        // Blue 32GB
        Paper.book(PaperDbKeys.DB_FG_CODE).write("111lsmflez93xs",
                "<ul data-mce-fragmen=\"\"1\"\">\n" +
                        "<li>4GB RAM and 32GB ROM, Expandable Upto 512 GB\u00a0</li>\n" +
                        "<li>16MP Powerful Selfie camera</li>\n" +
                        "<li>13MP + 2MP AI Dual Rear Camera</li>\n" +
                        "<li>Beauty Mode, HDR Mode, Night Mode, AI Scene Detection, Bokeh Mode, Slow-Motion Mode</li>\n" +
                        "<li>6.517\" HD+ IPS Display and 20:9 Notch with 2.5D curved screen\u00a0</li>\n" +
                        "<li>Corning Gorilla\u00a0Glass 3 protection</li>\n" +
                        "<li>5000 mAh (Typ) Li-Polymer battery</li>\n" +
                        "<li>2.3 GHz Octa core Mediatek Helio G35 processor</li>\n" +
                        "<li>Fingerprint Sensor</li>\n" +
                        "<li>Handset, USB Type-C Cable, Charger, SIM Ejector Pin, Back Cover</li>\n" +
                        "<li>Product Color- Blue</li>\n" +
                        "</ul>\n");
        // Blue 128GB
        Paper.book(PaperDbKeys.DB_FG_CODE).write("111lsmflez93xr",
                "<ul data-mce-fragmen=\"\"1\"\">\n" +
                        "<li data-mce-fragment=\"\"1\"\">3GB RAM and 128GB ROM, Expandable Upto 512 GB\u00a0</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">16MP Powerful Selfie camera</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">13MP + 2MP AI Dual Rear Camera</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">Beauty Mode, HDR Mode, Night Mode, AI Scene Detection, Bokeh Mode, Slow-Motion Mode</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">6.517\" HD+ IPS Display and 20:9 Notch with 2.5D curved screen\u00a0</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">Corning Gorilla\u00a0Glass 3 protection</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">5000 mAh (Typ) Li-Polymer battery</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">2.3 GHz Octa core Mediatek Helio G35 processor</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">Fingerprint Sensor</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">Handset, USB Type-C Cable, Charger, SIM Ejector Pin, Back Cover</li>\n" +
                        "<li data-mce-fragment=\"\"1\"\">Product Color- Blue</li>\n" +
                        "</ul>\n");
        // Blue 64GB
        Paper.book(PaperDbKeys.DB_FG_CODE).write("111lsmflez93xq",
                "<ul data-mce-fragmen=\"\"1\"\">\n" +
                        "<li>3GB RAM and 64GB ROM, Expandable Upto 512 GB\u00a0</li>\n" +
                        "<li>16MP Powerful Selfie camera</li>\n" +
                        "<li>13MP + 2MP AI Dual Rear Camera</li>\n" +
                        "<li>Beauty Mode, HDR Mode, Night Mode, AI Scene Detection, Bokeh Mode, Slow-Motion Mode</li>\n" +
                        "<li>6.517\" HD+ IPS Display and 20:9 Notch with 2.5D curved screen\u00a0</li>\n" +
                        "<li>Corning Gorilla\u00a0Glass 3 protection</li>\n" +
                        "<li>5000 mAh (Typ) Li-Polymer battery</li>\n" +
                        "<li>2.3 GHz Octa core Mediatek Helio G35 processor</li>\n" +
                        "<li>Fingerprint Sensor</li>\n" +
                        "<li>Handset, USB Type-C Cable, Charger, SIM Ejector Pin, Back Cover</li>\n" +
                        "<li>Product Color- Blue</li>\n" +
                        "</ul>\n");
        // Blue 32GB
        Paper.book(PaperDbKeys.DB_FG_CODE).write("111lsmflez93xp",
                "<ul data-mce-fragmen=\"\"1\"\">\n" +
                        "<li>3GB RAM and 32GB ROM, Expandable Upto 512 GB\u00a0</li>\n" +
                        "<li>16MP Powerful Selfie camera</li>\n" +
                        "<li>13MP + 2MP AI Dual Rear Camera</li>\n" +
                        "<li>Beauty Mode, HDR Mode, Night Mode, AI Scene Detection, Bokeh Mode, Slow-Motion Mode</li>\n" +
                        "<li>6.517\" HD+ IPS Display and 20:9 Notch with 2.5D curved screen\u00a0</li>\n" +
                        "<li>Corning Gorilla\u00a0Glass 3 protection</li>\n" +
                        "<li>5000 mAh (Typ) Li-Polymer battery</li>\n" +
                        "<li>2.3 GHz Octa core Mediatek Helio G35 processor</li>\n" +
                        "<li>Fingerprint Sensor</li>\n" +
                        "<li>Handset, USB Type-C Cable, Charger, SIM Ejector Pin, Back Cover</li>\n" +
                        "<li>Product Color- Blue</li>\n" +
                        "</ul>\n");
        // Blue 128GB
        Paper.book(PaperDbKeys.DB_FG_CODE).write("111lsmflez93xo",
                "<ul data-mce-fragmen=\"\"1\"\">\n" +
                        "<li>2GB RAM and 128GB ROM, Expandable Upto 512 GB\u00a0</li>\n" +
                        "<li>16MP Powerful Selfie camera</li>\n" +
                        "<li>13MP + 2MP AI Dual Rear Camera</li>\n" +
                        "<li>Beauty Mode, HDR Mode, Night Mode, AI Scene Detection, Bokeh Mode, Slow-Motion Mode</li>\n" +
                        "<li>6.517\" HD+ IPS Display and 20:9 Notch with 2.5D curved screen\u00a0</li>\n" +
                        "<li>Corning Gorilla\u00a0Glass 3 protection</li>\n" +
                        "<li>5000 mAh (Typ) Li-Polymer battery</li>\n" +
                        "<li>2.3 GHz Octa core Mediatek Helio G35 processor</li>\n" +
                        "<li>Handset, USB Type-C Cable, Charger, SIM Ejector Pin, Back Cover</li>\n" +
                        "<li>Product Color- Blue</li>\n" +
                        "</ul>\n");
        // Blue 64GB
        Paper.book(PaperDbKeys.DB_FG_CODE).write("111lsmflez93xn",
                "<ul data-mce-fragmen=\"\"1\"\">\n" +
                        "<li>2GB RAM and 64GB ROM, Expandable Upto 512 GB\u00a0</li>\n" +
                        "<li>16MP Powerful Selfie camera</li>\n" +
                        "<li>13MP + 2MP AI Dual Rear Camera</li>\n" +
                        "<li>Beauty Mode, HDR Mode, Night Mode, AI Scene Detection, Bokeh Mode, Slow-Motion Mode</li>\n" +
                        "<li>6.517\" HD+ IPS Display and 20:9 Notch with 2.5D curved screen\u00a0</li>\n" +
                        "<li>Corning Gorilla\u00a0Glass 3 protection</li>\n" +
                        "<li>5000 mAh (Typ) Li-Polymer battery</li>\n" +
                        "<li>2.3 GHz Octa core Mediatek Helio G35 processor</li>\n" +
                        "<li>Handset, USB Type-C Cable, Charger, SIM Ejector Pin, Back Cover</li>\n" +
                        "<li>Product Color- Blue</li>\n" +
                        "</ul>\n");
        // Blue 32GB
        Paper.book(PaperDbKeys.DB_FG_CODE).write("111lsmflez93xm",
                "<ul data-mce-fragmen=\"\"1\"\">\n" +
                        "<li>2GB RAM and 32GB ROM, Expandable Upto 512 GB\u00a0</li>\n" +
                        "<li>16MP Powerful Selfie camera</li>\n" +
                        "<li>13MP + 2MP AI Dual Rear Camera</li>\n" +
                        "<li>Beauty Mode, HDR Mode, Night Mode, AI Scene Detection, Bokeh Mode, Slow-Motion Mode</li>\n" +
                        "<li>6.517\" HD+ IPS Display and 20:9 Notch with 2.5D curved screen\u00a0</li>\n" +
                        "<li>Corning Gorilla\u00a0Glass 3 protection</li>\n" +
                        "<li>5000 mAh (Typ) Li-Polymer battery</li>\n" +
                        "<li>2.3 GHz Octa core Mediatek Helio G35 processor</li>\n" +
                        "<li>Handset, USB Type-C Cable, Charger, SIM Ejector Pin, Back Cover</li>\n" +
                        "<li>Product Color- Blue</li>\n" +
                        "</ul>\n");
        // Blue 128GB
        Paper.book(PaperDbKeys.DB_FG_CODE).write("111lsmflez93xl",
                "<ul data-mce-fragmen=\"\"1\"\">\n" +
                        "<li>6GB RAM and 128GB ROM, Expandable Upto 512 GB\u00a0</li>\n" +
                        "<li>8MP Powerful Selfie camera</li>\n" +
                        "<li>13MP + 2MP AI Dual Rear Camera</li>\n" +
                        "<li>Beauty Mode, HDR Mode, Night Mode, AI Scene Detection, Bokeh Mode, Slow-Motion Mode</li>\n" +
                        "<li>6.517\" HD+ IPS Display and 20:9 Notch with 2.5D curved screen\u00a0</li>\n" +
                        "<li>Corning Gorilla\u00a0Glass 3 protection</li>\n" +
                        "<li>5000 mAh (Typ) Li-Polymer battery</li>\n" +
                        "<li>2.3 GHz Octa core Mediatek Helio G35 processor</li>\n" +
                        "<li>Handset, USB Type-C Cable, Charger, SIM Ejector Pin, Back Cover</li>\n" +
                        "<li>Product Color- Blue</li>\n" +
                        "</ul>\n");
        // Blue 64GB
        Paper.book(PaperDbKeys.DB_FG_CODE).write("111lsmflez93xk",
                "<ul data-mce-fragmen=\"\"1\"\">\n" +
                        "<li>6GB RAM and 64GB ROM, Expandable Upto 512 GB\u00a0</li>\n" +
                        "<li>8MP Powerful Selfie camera</li>\n" +
                        "<li>13MP + 2MP AI Dual Rear Camera</li>\n" +
                        "<li>Beauty Mode, HDR Mode, Night Mode, AI Scene Detection, Bokeh Mode, Slow-Motion Mode</li>\n" +
                        "<li>6.517\" HD+ IPS Display and 20:9 Notch with 2.5D curved screen\u00a0</li>\n" +
                        "<li>Corning Gorilla\u00a0Glass 3 protection</li>\n" +
                        "<li>5000 mAh (Typ) Li-Polymer battery</li>\n" +
                        "<li>2.3 GHz Octa core Mediatek Helio G35 processor</li>\n" +
                        "<li>Handset, USB Type-C Cable, Charger, SIM Ejector Pin, Back Cover</li>\n" +
                        "<li>Product Color- Blue</li>\n" +
                        "</ul>\n");
        // Blue 32GB
        Paper.book(PaperDbKeys.DB_FG_CODE).write("111lsmflez93xj",
                "<ul data-mce-fragmen=\"\"1\"\">\n" +
                        "<li>6GB RAM and 32GB ROM, Expandable Upto 512 GB\u00a0</li>\n" +
                        "<li>8MP Powerful Selfie camera</li>\n" +
                        "<li>13MP + 2MP AI Dual Rear Camera</li>\n" +
                        "<li>Beauty Mode, HDR Mode, Night Mode, AI Scene Detection, Bokeh Mode, Slow-Motion Mode</li>\n" +
                        "<li>6.517\" HD+ IPS Display and 20:9 Notch with 2.5D curved screen\u00a0</li>\n" +
                        "<li>Corning Gorilla\u00a0Glass 3 protection</li>\n" +
                        "<li>5000 mAh (Typ) Li-Polymer battery</li>\n" +
                        "<li>2.3 GHz Octa core Mediatek Helio G35 processor</li>\n" +
                        "<li>Handset, USB Type-C Cable, Charger, SIM Ejector Pin, Back Cover</li>\n" +
                        "<li>Product Color- Blue</li>\n" +
                        "</ul>\n");
        // Blue 128GB
        Paper.book(PaperDbKeys.DB_FG_CODE).write("111lsmflez93xi",
                "<ul data-mce-fragmen=\"\"1\"\">\n" +
                        "<li>4GB RAM and 128GB ROM, Expandable Upto 512 GB\u00a0</li>\n" +
                        "<li>8MP Powerful Selfie camera</li>\n" +
                        "<li>13MP + 2MP AI Dual Rear Camera</li>\n" +
                        "<li>Beauty Mode, HDR Mode, Night Mode, AI Scene Detection, Bokeh Mode, Slow-Motion Mode</li>\n" +
                        "<li>6.517\" HD+ IPS Display and 20:9 Notch with 2.5D curved screen\u00a0</li>\n" +
                        "<li>Corning Gorilla\u00a0Glass 3 protection</li>\n" +
                        "<li>5000 mAh (Typ) Li-Polymer battery</li>\n" +
                        "<li>2.3 GHz Octa core Mediatek Helio G35 processor</li>\n" +
                        "<li>Handset, USB Type-C Cable, Charger, SIM Ejector Pin, Back Cover</li>\n" +
                        "<li>Product Color- Blue</li>\n" +
                        "</ul>\n");
        // Blue 64GB
        Paper.book(PaperDbKeys.DB_FG_CODE).write("111lsmflez93xh",
                "<ul data-mce-fragmen=\"\"1\"\">\n" +
                        "<li>4GB RAM and 64GB ROM, Expandable Upto 512 GB\u00a0</li>\n" +
                        "<li>8MP Powerful Selfie camera</li>\n" +
                        "<li>13MP + 2MP AI Dual Rear Camera</li>\n" +
                        "<li>Beauty Mode, HDR Mode, Night Mode, AI Scene Detection, Bokeh Mode, Slow-Motion Mode</li>\n" +
                        "<li>6.517\" HD+ IPS Display and 20:9 Notch with 2.5D curved screen\u00a0</li>\n" +
                        "<li>Corning Gorilla\u00a0Glass 3 protection</li>\n" +
                        "<li>5000 mAh (Typ) Li-Polymer battery</li>\n" +
                        "<li>2.3 GHz Octa core Mediatek Helio G35 processor</li>\n" +
                        "<li>Handset, USB Type-C Cable, Charger, SIM Ejector Pin, Back Cover</li>\n" +
                        "<li>Product Color- Blue</li>\n" +
                        "</ul>\n");
        // Blue 32GB
        Paper.book(PaperDbKeys.DB_FG_CODE).write("111lsmflez93xg",
                "<ul data-mce-fragmen=\"\"1\"\">\n" +
                        "<li>4GB RAM and 32GB ROM, Expandable Upto 512 GB\u00a0</li>\n" +
                        "<li>8MP Powerful Selfie camera</li>\n" +
                        "<li>13MP + 2MP AI Dual Rear Camera</li>\n" +
                        "<li>Beauty Mode, HDR Mode, Night Mode, AI Scene Detection, Bokeh Mode, Slow-Motion Mode</li>\n" +
                        "<li>6.517\" HD+ IPS Display and 20:9 Notch with 2.5D curved screen\u00a0</li>\n" +
                        "<li>Corning Gorilla\u00a0Glass 3 protection</li>\n" +
                        "<li>5000 mAh (Typ) Li-Polymer battery</li>\n" +
                        "<li>2.3 GHz Octa core Mediatek Helio G35 processor</li>\n" +
                        "<li>Handset, USB Type-C Cable, Charger, SIM Ejector Pin, Back Cover</li>\n" +
                        "<li>Product Color- Blue</li>\n" +
                        "</ul>\n");
        // Blue 128GB
        Paper.book(PaperDbKeys.DB_FG_CODE).write("111lsmflez93xf",
                "<ul data-mce-fragmen=\"\"1\"\">\n" +
                        "<li>3GB RAM and 128GB ROM, Expandable Upto 512 GB\u00a0</li>\n" +
                        "<li>8MP Powerful Selfie camera</li>\n" +
                        "<li>13MP + 2MP AI Dual Rear Camera</li>\n" +
                        "<li>Beauty Mode, HDR Mode, Night Mode, AI Scene Detection, Bokeh Mode, Slow-Motion Mode</li>\n" +
                        "<li>6.517\" HD+ IPS Display and 20:9 Notch with 2.5D curved screen\u00a0</li>\n" +
                        "<li>Corning Gorilla\u00a0Glass 3 protection</li>\n" +
                        "<li>5000 mAh (Typ) Li-Polymer battery</li>\n" +
                        "<li>2.3 GHz Octa core Mediatek Helio G35 processor</li>\n" +
                        "<li>Handset, USB Type-C Cable, Charger, SIM Ejector Pin, Back Cover</li>\n" +
                        "<li>Product Color- Blue</li>\n" +
                        "</ul>\n");
        // Blue 64GB
        Paper.book(PaperDbKeys.DB_FG_CODE).write("111lsmflez93xe",
                "<ul data-mce-fragmen=\"\"1\"\">\n" +
                        "<li>3GB RAM and 64GB ROM, Expandable Upto 512 GB\u00a0</li>\n" +
                        "<li>8MP Powerful Selfie camera</li>\n" +
                        "<li>13MP + 2MP AI Dual Rear Camera</li>\n" +
                        "<li>Beauty Mode, HDR Mode, Night Mode, AI Scene Detection, Bokeh Mode, Slow-Motion Mode</li>\n" +
                        "<li>6.517\" HD+ IPS Display and 20:9 Notch with 2.5D curved screen\u00a0</li>\n" +
                        "<li>Corning Gorilla\u00a0Glass 3 protection</li>\n" +
                        "<li>5000 mAh (Typ) Li-Polymer battery</li>\n" +
                        "<li>2.3 GHz Octa core Mediatek Helio G35 processor</li>\n" +
                        "<li>Handset, USB Type-C Cable, Charger, SIM Ejector Pin, Back Cover</li>\n" +
                        "<li>Product Color- Blue</li>\n" +
                        "</ul>\n");
        // Blue 32GB
        Paper.book(PaperDbKeys.DB_FG_CODE).write("111lsmflez93xd",
                "<ul data-mce-fragmen=\"\"1\"\">\n" +
                        "<li>3GB RAM and 32GB ROM, Expandable Upto 512 GB\u00a0</li>\n" +
                        "<li>8MP Powerful Selfie camera</li>\n" +
                        "<li>13MP + 2MP AI Dual Rear Camera</li>\n" +
                        "<li>Beauty Mode, HDR Mode, Night Mode, AI Scene Detection, Bokeh Mode, Slow-Motion Mode</li>\n" +
                        "<li>6.517\" HD+ IPS Display and 20:9 Notch with 2.5D curved screen\u00a0</li>\n" +
                        "<li>Corning Gorilla\u00a0Glass 3 protection</li>\n" +
                        "<li>5000 mAh (Typ) Li-Polymer battery</li>\n" +
                        "<li>2.3 GHz Octa core Mediatek Helio G35 processor</li>\n" +
                        "<li>Handset, USB Type-C Cable, Charger, SIM Ejector Pin, Back Cover</li>\n" +
                        "<li>Product Color- Blue</li>\n" +
                        "</ul>\n");
        // Blue 128GB
        Paper.book(PaperDbKeys.DB_FG_CODE).write("111lsmflez93xc",
                "<ul data-mce-fragmen=\"\"1\"\">\n" +
                        "<li>2GB RAM and 128GB ROM, Expandable Upto 512 GB\u00a0</li>\n" +
                        "<li>8MP Powerful Selfie camera</li>\n" +
                        "<li>13MP + 2MP AI Dual Rear Camera</li>\n" +
                        "<li>Beauty Mode, HDR Mode, Night Mode, AI Scene Detection, Bokeh Mode, Slow-Motion Mode</li>\n" +
                        "<li>6.517\" HD+ IPS Display and 20:9 Notch with 2.5D curved screen\u00a0</li>\n" +
                        "<li>Corning Gorilla\u00a0Glass 3 protection</li>\n" +
                        "<li>5000 mAh (Typ) Li-Polymer battery</li>\n" +
                        "<li>2.3 GHz Octa core Mediatek Helio G35 processor</li>\n" +
                        "<li>Handset, USB Type-C Cable, Charger, SIM Ejector Pin, Back Cover</li>\n" +
                        "<li>Product Color- Blue</li>\n" +
                        "</ul>\n");
        // Blue 64GB
        Paper.book(PaperDbKeys.DB_FG_CODE).write("111lsmflez93xb",
                "<ul data-mce-fragmen=\"\"1\"\">\n" +
                        "<li>2GB RAM and 64GB ROM, Expandable Upto 512 GB\u00a0</li>\n" +
                        "<li>8MP Powerful Selfie camera</li>\n" +
                        "<li>13MP + 2MP AI Dual Rear Camera</li>\n" +
                        "<li>Beauty Mode, HDR Mode, Night Mode, AI Scene Detection, Bokeh Mode, Slow-Motion Mode</li>\n" +
                        "<li>6.517\" HD+ IPS Display and 20:9 Notch with 2.5D curved screen\u00a0</li>\n" +
                        "<li>Corning Gorilla\u00a0Glass 3 protection</li>\n" +
                        "<li>5000 mAh (Typ) Li-Polymer battery</li>\n" +
                        "<li>2.3 GHz Octa core Mediatek Helio G35 processor</li>\n" +
                        "<li>Handset, USB Type-C Cable, Charger, SIM Ejector Pin, Back Cover</li>\n" +
                        "<li>Product Color- Blue</li>\n" +
                        "</ul>\n");
        // Blue 32GB
        Paper.book(PaperDbKeys.DB_FG_CODE).write("111lsmflez93xa",
                "<ul data-mce-fragmen=\"\"1\"\">\n" +
                        "<li>2GB RAM and 32GB ROM, Expandable Upto 512 GB\u00a0</li>\n" +
                        "<li>8MP Powerful Selfie camera</li>\n" +
                        "<li>13MP + 2MP AI Dual Rear Camera</li>\n" +
                        "<li>Beauty Mode, HDR Mode, Night Mode, AI Scene Detection, Bokeh Mode, Slow-Motion Mode</li>\n" +
                        "<li>6.517\" HD+ IPS Display and 20:9 Notch with 2.5D curved screen\u00a0</li>\n" +
                        "<li>Corning Gorilla\u00a0Glass 3 protection</li>\n" +
                        "<li>5000 mAh (Typ) Li-Polymer battery</li>\n" +
                        "<li>2.3 GHz Octa core Mediatek Helio G35 processor</li>\n" +
                        "<li>Handset, USB Type-C Cable, Charger, SIM Ejector Pin, Back Cover</li>\n" +
                        "<li>Product Color- Blue</li>\n" +
                        "</ul>\n");

    }

    /**
     * Returns the stored HTML description for a code, or whatever Paper gives for a key never
     * written, which for this read form is null, so callers must handle a missing description. The
     * code is trimmed of leading and trailing whitespace before the lookup, so " 111lsmflez93zf "
     * finds the entry stored under "111lsmflez93zf". Matching is otherwise exact and
     * case-sensitive: "111LSMFLEZ93ZF" would not match, because trim changes no letters. A null
     * code throws a NullPointerException from the trim call before the book is touched.
     */
    public String getFgCodeDescription(String code) {
        // The read uses the same book name as the writes in setFgCodeDescription; if either book
        // name changed without the other, every lookup would miss.
        return Paper.book(PaperDbKeys.DB_FG_CODE).read(code.trim());
    }
}
