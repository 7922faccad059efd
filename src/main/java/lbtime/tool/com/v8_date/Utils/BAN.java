/*
 * Reports whether a date string occurs in a fixed list of adjusted workdays.
 */
package lbtime.tool.com.v8_date.Utils;

//调休上班日：日期在列表中返回 1，否则返回 -1
public class BAN {
    private String strSHANGBAN = "2017-05-27";
    private String strDate;

    public BAN(String strYMD) {
        strDate = strYMD;

    }

    public int getBAN() {
        // This is a substring test, so "2017-05-27" gives index 0 and returns 1, and so does a
        // partial date such as "05-27".
        int start = strSHANGBAN.indexOf(strDate);
        switch (start) {
            case -1:
                return -1;

            default:
                return 1;
             }

    }

}
