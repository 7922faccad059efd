/*
 * Reports whether a date string occurs in a fixed comma-separated list of rest days.
 */
package lbtime.tool.com.v8_date.Utils;

//休息日：日期在列表中返回 0，否则返回 -1
public class XIU {
    private String strXIUXI = "2017-05-01,2017-05-28,2017-05-29,2017-05-30";
    private String strDate;

    public XIU(String strYMD) {
        strDate = strYMD;

    }

    public int getXIU() {
        // This is a substring test, so "2017-05-28" is found at index 11 and returns 0, while
        // "2017-06-01" returns -1.
        int start = strXIUXI.indexOf(strDate);
        switch (start) {
            case -1:
                return -1;

            default:
                return 0;
        }
    }

}
