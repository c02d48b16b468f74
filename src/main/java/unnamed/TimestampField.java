/*
 * Treats a long value as an unsigned 32-bit count of seconds, keeps a Date in step with it, and
 * formats that Date in GMT as date, time or date-and-time text. The formats come either from
 * DateFormat styles for a locale or from explicit patterns with strict parsing. A timestamp of
 * zero formats as an empty string.
 */
package unnamed;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A long value encoding a java timestamp -- ie number of seconds since
 * January 1, 1970.
 */
public class TimestampField extends LongValue {

  public Date date;
  public DateFormat dateFormat, timeFormat, dateTimeFormat;

  public TimestampField(int dateStyle) { this(dateStyle, dateStyle); }

  public TimestampField(int dateStyle, int timeStyle) {
    this(dateStyle, timeStyle, Locale.getDefault());
  }

  public TimestampField(int dateStyle, int timeStyle, Locale locale) {
    date = new Date();
    dateFormat = DateFormat.getDateInstance(dateStyle, locale);
    // All three formats use GMT, so the text does not depend on the host's time zone.
    dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    timeFormat = DateFormat.getTimeInstance(timeStyle, locale);
    timeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    dateTimeFormat = DateFormat.getDateTimeInstance(dateStyle, timeStyle,
                                                    locale);
    dateTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
  }

  /**
   * Create a timestamp field with a particular format pattern and locale.
   */
  public TimestampField(String datePattern, String timePattern, Locale locale) {
    date = new Date();
    dateFormat = new SimpleDateFormat(datePattern, locale);
    dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    // Only this pattern constructor turns off leniency; the style constructors keep DateFormat's
    // default.
    dateFormat.setLenient(false); // use strict parsing.
    timeFormat = new SimpleDateFormat(timePattern, locale);
    timeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    timeFormat.setLenient(false); // use strict parsing.
    // The combined pattern is the date pattern, one space, then the time pattern.
    dateTimeFormat = new SimpleDateFormat(datePattern + " " + timePattern,
                                          locale);
    dateTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    dateTimeFormat.setLenient(false); // use strict parsing.
  }

  public void load(VarBind2 resultSet) throws VarBindException {
    super.load(resultSet);
    // Keeps the low 32 bits as an unsigned number, e.g. -1 becomes 4294967295, then seconds become
    // milliseconds for the Date.
    value = value & 0xFFFFFFFFL;  // ignore sign bit
    date.setTime(value * 1000);
  }

  public String getDateText() {
    // Zero means no time is set; a value such as 4294967296 also masks to 0 and shows as empty.
    if (date.getTime() == 0L) return "";
    else return dateFormat.format(date);
  }

  public String getDateTimeText() {
    if (date.getTime() == 0L) return "";
    else return dateTimeFormat.format(date);
  }

  public String getTimeText() {
    if (date.getTime() == 0L) return "";
    else return timeFormat.format(date);
  }

  public void setValue(long value) {
    super.setValue(value);
    // The base class stores the value first, then it is masked to 32 bits the same way load does.
    super.value = super.value & 0xFFFFFFFFL; // ignore sign bit
    date.setTime(this.value * 1000);
  }
}
