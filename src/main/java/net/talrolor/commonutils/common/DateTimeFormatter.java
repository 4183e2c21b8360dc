/*
 * Static helpers on SimpleDateFormat and Calendar that convert date strings between patterns,
 * parse them to Date or epoch milliseconds, compare dates, and build greeting and relative "Posted
 * ... ago" text. Each call builds its own formatter with the default locale and time zone, so no
 * formatter state is shared between calls. Most parsing helpers catch failures and return a
 * fallback instead of throwing: an empty string, 0, false, null or the current date, depending on
 * the method.
 */
package net.talrolor.commonutils.common;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimeFormatter {
	/**
	 * Pattern strings passed to the helpers below. Several names share the same pattern.
	 */
	public static final String DATE_FORMAT = "dd MMMM yyyy";
	public static final String HEADER_DATE_FORMAT = "dd/MM/yyyy";
	public static final String DATE_FORMAT_DATEPICKER = "yyyy-MM-dd";
	public static final String DATE_FROM_SERVER = "yyyy-MM-dd";
	public static final String INBOX_REQUEST_DATE_ORIG = "MM/dd/yyyy hh:mm:ss aaa";
	public static final String TIME_HOUR_MINUTE_WITH_AMPM = "hh:mm aaa";
	public static final String REQUEST_DATE_REQ = "dd MMMM";
	public static final String TIME_HOUR_MINUTE = "HH:mm";
	public static final String TIME_HOUR = "HH";
	public static final String TIME = "HH:mm:ss";
	public static final String REQUEST_DATE_ORIG = "dd/MM/yyyy hh:mm:ss";
	public static final String CURR_DATE = "ddMMyyyyHHmmss";
	public static final String LST_INST_DATE = "dd-MM-yyyy";
	public static final String DISBURSEMENT_DATE_FRMT = "dd-MM-yyyy";
	public static final String CALL_LOG_DISPLAY_DATE = "dd-MM-yyyy HH:mm:ss";
	public static final String CALL_LOG_DISPLAY_DATE_LOG = "dd-MM-yyyy HH:mm:ss:SSS";
	public static final String DOB_ORIGINAL = "MM/dd/yyyy hh:mm:ss aaa";
	public static final String EMI_START = "dd MMM yyyy";
	public static final String EMI_LAST_DATE = "MM/dd/yyyy hh:mm:ss aaa";
	public static final String EMI_TRANSACTION_DATE = "dd.MM.yyyy";
	public static final String DATE_FORMAT_CURRENT_TIME_STAMP = "yyyy-MM-dd HH:mm:ss";
	public static final String INSURANCE_CAL_DOB = "MM/dd/yyyy";
	public static final String CALENDAR_CALL_LOG_DATE = "dd/MM/yyyy-hh-mm-ss";
	public static final String CALENDAR_HISTORY_DATE = "dd MMM yyyy hh:mm:ss aaa";

	/**
	 * Parses dateString with fromFormat and prints it with toFormat. For example, a yyyy-MM-dd
	 * value printed with dd/MM/yyyy reverses the field order. Any parse or pattern error yields an
	 * empty string.
	 */
	public static String FormatDate(String fromFormat, String dateString, String toFormat){
		String convertedDate = "";
		try {
			Date date = new SimpleDateFormat(fromFormat).parse(dateString);
			SimpleDateFormat dateFormat = new SimpleDateFormat(toFormat);
			convertedDate = dateFormat.format(date);
		} catch (Exception e) {
			convertedDate = "";
			e.printStackTrace();
		}
		return convertedDate;
	}

	public static String getCurrentDate(String format){
		final SimpleDateFormat dateFormat = new SimpleDateFormat(format);
		Date returnDateObj = new Date();
		return dateFormat.format(returnDateObj);
	}
	/**
	 * Returns 0 on any parse or pattern failure, which callers cannot tell apart from the epoch
	 * itself.
	 */
	public static long getDateMiliseconds(String format,String date){

		try {
			final SimpleDateFormat sdf = new SimpleDateFormat(format);

			Date mDate = sdf.parse(date);
			long timeInMilliseconds = mDate.getTime();
			return timeInMilliseconds ;
		} catch (Exception e) {

		}
		return 0;
	}
	/**
	 * True only when inputDate is strictly earlier than current, with both parsed as DATE_FORMAT.
	 * Equal dates or unparseable input give false.
	 */
	public static boolean isLatest (String inputDate, String current) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);

			Date firstDate = sdf.parse(inputDate);
			Date secondDate = sdf.parse(current);


			if (firstDate.compareTo(secondDate) < 0) {
				return true;
			}
		} catch (ParseException e) {

		}
		return false;
	}

	public static Date returnDateObject(String date, String format){

		Date mDate = null;

		// When Utilities.isNotNullOrEmpty rejects date, parsing is skipped and null is returned; a
		// parse failure also leaves null.
		if(Utilities.isNotNullOrEmpty(date)){
			final SimpleDateFormat simpleDtFrmt = new SimpleDateFormat(format);
			try {
				mDate = simpleDtFrmt.parse(date);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return mDate;
	}

	public static String getCurrentTimeText(){
		String timeText = "";
		Date currentTime = new Date();
		SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
		String formattedDate = df.format(currentTime);
		String[] parts = formattedDate.split(":");
		// Hours 0 to 11 give Morning, 12 to 15 Afternoon, and 16 to 23 Evening. For example, 15:59
		// is Afternoon and 16:00 is Evening.
		if(Integer.parseInt(parts[0]) < 12){
			timeText = "Morning";
		}else if(Integer.parseInt(parts[0]) < 16){
			timeText = "Afternoon";
		}else{
			timeText = "Evening";
		}
		return timeText;
	}

	public static String getPostDateTime(String datetimeval){
		String result = "";
		try{
			// Input must carry a numeric zone offset, such as +0530, after the seconds.
			SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
			String inActiveDateTime = datetimeval;
			Date date1 = format1.parse(inActiveDateTime);
			Date date2 = new Date();
			long millis = date2.getTime() - date1.getTime();
			// formatElapsedTime renders the seconds as MM:SS under an hour and as H:MM:SS
			// otherwise, with no day field. The hour part therefore holds the whole elapsed time
			// in hours, and the split length shows which parts exist.
			String durationStr = DateUtils.formatElapsedTime(millis/1000);
			String[] arr = durationStr.split(":");
			String hour = "0", minutes = "0", second = "0";
			if(arr.length == 3){
				hour = arr[0];
				minutes = arr[1];
				second = arr[2];
			}else if(arr.length == 2){
				minutes = arr[0];
				second = arr[1];
			}else{
				second = arr[1];
			}
			// Under an hour the text counts minutes, or seconds when minutes are zero. The
			// singular word is used only for exactly 1.
			if(Integer.parseInt(hour) == 0) {
				if(Integer.parseInt(minutes) == 0){
					if(Integer.parseInt(second) == 1) {
						result = "Posted " + second + " Second ago";
					}else {
						result = "Posted " + second + " Seconds ago";
					}
				}else{
					if(Integer.parseInt(minutes) == 1) {
						result = "Posted " + minutes + " Minute ago";
					}else {
						result = "Posted " + minutes + " Minutes ago";
					}
				}
			}else {
				// Hours above 24 become days, above 720 become 30-day months, and above 8760
				// become 365-day years, each by integer division. For example, 50 hours gives 2
				// Days and 800 hours gives 1 Month. Exactly 24 gives 24 Hours.
				if(Integer.parseInt(hour) > 24){
					if(Integer.parseInt(hour) > 24 * 30){
						if(Integer.parseInt(hour) > 24 * 365){
							if((Integer.parseInt(hour) / (24 * 365)) == 1) {
								result = "Posted " + (Integer.parseInt(hour) / (24 * 365)) + " Year ago";
							}else{
								result = "Posted " + (Integer.parseInt(hour) / (24 * 365)) + " Years ago";
							}
						}else{
							if((Integer.parseInt(hour) / (24 * 30)) == 1) {
								result = "Posted " + (Integer.parseInt(hour) / (24 * 30)) + " Month ago";
							}else{
								result = "Posted " + (Integer.parseInt(hour) / (24 * 30)) + " Months ago";
							}
						}
					}else{
						if((Integer.parseInt(hour) / 24) == 1) {
							result = "Posted " + (Integer.parseInt(hour) / 24) + " Day ago";
						}else{
							result = "Posted " + (Integer.parseInt(hour) / 24) + " Days ago";
						}

					}
				}else{
					if(Integer.parseInt(hour) == 1) {
						result = "Posted " + hour + " Hour ago";
					}else {
						result = "Posted " + hour + " Hours ago";
					}
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Counts month steps from d1's midnight until it reaches or passes d2's midnight, so a partial
	 * month counts as a whole one. For example, the 10th of one month to the 11th of the next
	 * gives 2. A d2 not after d1 gives 0.
	 */
	public static long monthsBetween (Date d1, Date d2){
		long months = 0;
		Calendar c1 = getDatePart(d1);
		Calendar c2 = getDatePart(d2);
		while (c1.before(c2)) {
			months++;
			c1.add(Calendar.MONTH,1);
		}
		return months;
	}

	/**
	 * Zeroes the time of day in the default time zone, so comparisons of the returned calendars
	 * ignore hours.
	 */
	public static Calendar getDatePart(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal;
	}
	/**
	 * month is zero-based as in Calendar. The age drops by one when this year's birthday has not
	 * yet come, e.g. birth month 5 against current month 3.
	 */
	public static int getAge(int year, int month, int day){
		int age = 0;
		Calendar now = Calendar.getInstance();
		Calendar dob = Calendar.getInstance();
		dob.set(year, month, day);
		int year1 = now.get(Calendar.YEAR);
		int year2 = dob.get(Calendar.YEAR);
		age = year1 - year2;
		int month1 = now.get(Calendar.MONTH);
		int month2 = dob.get(Calendar.MONTH);
		if (month2 > month1 || (month2 == month1
				&& dob.get(Calendar.DAY_OF_MONTH) > now.get(Calendar.DAY_OF_MONTH))) {
			age--;
		}
		age = Integer.parseInt(Integer.valueOf(age).toString());
		return age;
	}
	public static String getFormat(long timeInMilliseconds,String fromat){
		SimpleDateFormat formatter = new SimpleDateFormat(fromat);
		Calendar.getInstance();
		// format accepts the long, boxed as a Number, and treats it as epoch milliseconds.
		return formatter.format(timeInMilliseconds);
	}
	public static Date getFormattedDate(Calendar calendar, String format){
		Date formattedDate = null;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			// Formatting and then reparsing truncates the time to what the pattern keeps;
			// yyyy-MM-dd, for instance, yields midnight of that day. Failure falls back to the
			// current time.
			formattedDate = sdf.parse(sdf.format(calendar.getTime()));
		} catch (Exception e) {
			formattedDate = new Date();
			e.printStackTrace();
		}
		return formattedDate;
	}

	public static Boolean isDateInCurrentMonth(Date eventDate){
		if(eventDate != null){
			Calendar cal1 = Calendar.getInstance();
			Calendar cal2 = Calendar.getInstance();

			cal1.setTime(eventDate);
			cal2.setTime(new Date());

			// The year must match too, so the same month of another year returns false. A null
			// date returns false.
			boolean sameYear = cal1.get(Calendar.YEAR) == cal2
					.get(Calendar.YEAR);
			boolean sameMonth = cal1.get(Calendar.MONTH) == cal2
					.get(Calendar.MONTH);

			return sameYear && sameMonth;
		}
		return false;
	}
}
