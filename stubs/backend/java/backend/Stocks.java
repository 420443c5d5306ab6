package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.temporal.IsoFields;

/**
 * The index series of the backend stand-in, computed from the daily quotes of the data file
 * ([date, open, high, low, close, volume, turnover]) and the last day's time-share points
 * ([time, price, volume]): days as they are, weeks and months from the days, the time-share of
 * the last day; each point carries its change against the previous close.
 */
class Stocks {

    private static final ZoneOffset CHINA = ZoneOffset.ofHours(8);
    private final JSONObject stocks;

    Stocks(JSONObject stocks) {
        this.stocks = stocks;
    }

    /**
     * The last day's points: open from that day, the previous close from the day before, the
     * day's high, low, volume and turnover so far.
     */
    JSONArray timeShare(String code) throws Services.Refused {
        JSONObject stock = stock(code);
        JSONArray days = stock.getJSONArray("days");
        JSONArray lastDay = days.getJSONArray(days.size() - 1);
        double previous = days.size() > 1 ? days.getJSONArray(days.size() - 2).getDoubleValue(4) : lastDay.getDoubleValue(1);
        LocalDate date = LocalDate.parse(lastDay.getString(0));
        double high = 0, low = Double.MAX_VALUE, turnover = 0;
        long volume = 0;
        JSONArray result = new JSONArray();
        for (Object item : stock.getJSONArray("timeShare")) {
            JSONArray point = (JSONArray) item;
            double price = point.getDoubleValue(1);
            high = Math.max(high, price);
            low = Math.min(low, price);
            volume += point.getLongValue(2);
            turnover += point.getLongValue(2) * price;
            long time = date.atTime(LocalTime.parse(point.getString(0))).toEpochSecond(CHINA);
            result.add(index(result.size() + 1, time, lastDay.getDoubleValue(1), previous, price, high, low, volume, turnover));
        }
        return result;
    }

    /** timeCycle: "day", "week", "month", or "cheng_zhi" for the days of the composite index. */
    JSONArray days(String code, String timeCycle) throws Services.Refused {
        JSONArray result = new JSONArray();
        JSONArray group = null;
        String key = null;
        double previous = 0;
        for (Object item : stock(code).getJSONArray("days")) {
            JSONArray day = (JSONArray) item;
            LocalDate date = LocalDate.parse(day.getString(0));
            String dayKey = timeCycle.equals("week") ? date.get(IsoFields.WEEK_BASED_YEAR) + "-" + date.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR)
                    : timeCycle.equals("month") ? date.getYear() + "-" + date.getMonthValue() : day.getString(0);
            if (group != null && !dayKey.equals(key)) {
                previous = add(result, group, previous);
                group = null;
            }
            if (group == null) {
                group = new JSONArray();
                key = dayKey;
            }
            group.add(day);
        }
        if (group != null) {
            add(result, group, previous);
        }
        return result;
    }

    /** Adds the candle of a group of days, and gives back its close. */
    private static double add(JSONArray result, JSONArray group, double previous) {
        JSONArray first = group.getJSONArray(0), last = group.getJSONArray(group.size() - 1);
        double high = 0, low = Double.MAX_VALUE;
        long volume = 0;
        double turnover = 0;
        for (Object item : group) {
            JSONArray day = (JSONArray) item;
            high = Math.max(high, day.getDoubleValue(2));
            low = Math.min(low, day.getDoubleValue(3));
            volume += day.getLongValue(5);
            turnover += day.getDoubleValue(6);
        }
        long time = LocalDate.parse(first.getString(0)).atStartOfDay().toEpochSecond(CHINA);
        double close = last.getDoubleValue(4);
        result.add(index(result.size() + 1, time, first.getDoubleValue(1), previous == 0 ? first.getDoubleValue(1) : previous,
                close, high, low, volume, turnover));
        return close;
    }

    private static JSONObject index(int id, long time, double open, double previous, double close, double high,
                                    double low, long volume, double turnover) {
        JSONObject index = new JSONObject();
        index.put("id", id);
        index.put("time", time);
        index.put("openPrice", open);
        index.put("lastPrice", previous);
        index.put("closePrice", close);
        index.put("hightPirce", high);
        index.put("lowPrice", low);
        index.put("volumn", volume);
        index.put("turnover", turnover);
        double rise = Math.round((close - previous) * 100) / 100.0;
        index.put("rise", rise);
        index.put("markup", String.format("%+.2f%%", previous == 0 ? 0 : rise * 100 / previous));
        return index;
    }

    private JSONObject stock(String code) throws Services.Refused {
        JSONObject stock = stocks.getJSONObject(code);
        if (stock == null) {
            throw new Services.Refused("没有该指数: " + code);
        }
        return stock;
    }
}
