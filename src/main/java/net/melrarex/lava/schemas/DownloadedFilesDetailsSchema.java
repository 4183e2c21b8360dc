/*
 * Names the downloaded_files table and its columns, each row tying a download id and source URL to
 * a file type, a stored path and a status, and builds its create statement through
 * Utilities.generateCreateQuery.
 */
package net.melrarex.lava.schemas;

import net.talrolor.commonutils.common.Utilities;

public class DownloadedFilesDetailsSchema {

    public static final String TABLE = "downloaded_files";

    public static final String ID = "id";
    public static final String USER_ID = "user_id";
    public static final String ROLE = "role";
    public static final String DOWNLOAD_ID = "download_id";
    public static final String SD_PATH = "sd_path";
    public static final String FILE_TYPE = "file_type";
    public static final String DOWNLOAD_STATUS = "download_status";
    public static final String URL_PATH = "url_path";


    /**
     * The argument order places url_path before file_type and sd_path, unlike the declaration
     * order above; the table follows this list.
     */
    public static final String CREATE_TABLE = Utilities.generateCreateQuery(
            TABLE,
            ID,
            USER_ID,
            ROLE,
            DOWNLOAD_ID,
            URL_PATH,
            FILE_TYPE,
            SD_PATH,
            DOWNLOAD_STATUS
            );
}
