/*
 * Holds one user's profile as public fields that fastjson fills from and writes to JSON. Static
 * helpers turn a birthday string into an age in whole years, and turn a numeric user level into
 * badge colors, a badge icon or a label. Unknown levels fall through to a default in each helper.
 */
package com.solnevik.upclub.user;

import android.text.TextUtils;

import com.solnevik.upclub.R;
import com.solnevik.upclub.core.IFastJSON;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class User implements IFastJSON {
    public int id;
    public String phone;
    public String wecharNumber;//微信号
    public String email;//邮箱
    public String accessToken;
    public String headImg;
    public int userLevel;//用户等级
    public String wxOpenId;
    public String cars;
    public String occupation;//职业
    public int edu;//学历
    public int region;//region Code
    public int weight;
    public int height;
    public String birthDay;
    public int gender;
    public String introduction;
    public String requirement;//我的要求
    public List<String> photoWall;
    /**
     * Defaults to 1 when the field is missing from the JSON being parsed.
     */
    public int state = 1;//资料状态，3.审核中
    public String memberTimeLimit;
    public int memberRank;
    public int likeMeNumber;

    /**
     * Computes full years from birthday to today. An empty string returns 0, and a string not
     * matching the pattern logs the stack trace and also returns 0.
     */
    public static int getAge(String birthday) {
        if (TextUtils.isEmpty(birthday)) {
            return (0);
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        try {
            Date date = sdf.parse(birthday);
            Calendar cal = GregorianCalendar.getInstance();
            cal.setTime(date);
            Calendar now = GregorianCalendar.getInstance();
            int yearBirth = cal.get(Calendar.YEAR);
            int monthBirth = cal.get(Calendar.MONTH);
            int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);
            int yearNow = now.get(Calendar.YEAR);
            int monthNow = now.get(Calendar.MONTH);
            int dayOfMonthNow = now.get(Calendar.DAY_OF_MONTH);
            // Starts from the gap between calendar years and subtracts one if this year's birthday
            // is still ahead. Example: a gap of 30 years with the same month, today on day 10 and
            // the birthday on day 15, gives 29.
            int age = yearNow - yearBirth;
            // Calendar.MONTH is zero-based on both sides, so comparing the two values directly
            // still gives the right order.
            if (monthNow < monthBirth) {
                --age;
            } else if (monthNow == monthBirth && dayOfMonthNow < dayOfMonthBirth) {
                --age;
            }
            return age;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns a two-element array: index 0 is the badge background and index 1 is the text color.
     * Levels 2 to 7 each have their own pair; every other value, including 1, gets the default
     * pair.
     */
    public static int[] getVipColor(int userLevel) {
        int rankBgColor;
        int rankTxtColor;
        switch (userLevel) {
            case 2:
                rankBgColor = 0xffb1d1e9;
                rankTxtColor = 0xff71a3d5;
                break;
            case 3:
                rankBgColor = 0xffd5fbf0;
                rankTxtColor = 0xff9baaad;
                break;
            case 4:
                rankBgColor = 0xfffce66a;
                rankTxtColor = 0xfff5a42f;
                break;
            case 5:
                rankBgColor = 0xff97d8ec;
                rankTxtColor = 0xff32acca;
                break;
            case 6:
                rankBgColor = 0xfffefdfa;
                rankTxtColor = 0xffd2c044;
                break;
            case 7:
                rankBgColor = 0xffff34b0;
                rankTxtColor = 0xffff5358;
                break;
            default:
                rankBgColor = 0xffdec8a2;
                rankTxtColor = 0xffcba269;
                break;
        }
        return new int[]{rankBgColor, rankTxtColor};
    }

    /**
     * Returns a drawable resource id. Levels 1 to 6 have their own icons; any other value,
     * including 7, gets the home_icon_rz drawable.
     */
    public static int getVipIcon(int userLevel) {
        int rankIcon;
        switch (userLevel) {
            case 1:
                rankIcon = R.drawable.home_icon_ordinary;
                break;
            case 2:
                rankIcon = R.drawable.home_icon_adcanced;
                break;
            case 3:
                rankIcon = R.drawable.home_icon_silver;
                break;
            case 4:
                rankIcon = R.drawable.home_icon_gold;
                break;
            case 5:
                rankIcon = R.drawable.home_icon_diamond;
                break;
            case 6:
                rankIcon = R.drawable.home_icon_supreme;
                break;
            default:
                rankIcon = R.drawable.home_icon_rz;
                break;
        }
        return rankIcon;
    }

    /**
     * Levels 1 to 6 map to their own tier names; any other value gets the "认证" label, which is
     * also the default-icon case in getVipIcon.
     */
    public static String getVipLevelString(int userLevel) {
        switch (userLevel) {
            case 1:
                return "普通";
            case 2:
                return "高级";
            case 3:
                return "白银";
            case 4:
                return "黄金";
            case 5:
                return "钻石";
            case 6:
                return "至尊";
            default:
                return "认证";
        }

    }
}
