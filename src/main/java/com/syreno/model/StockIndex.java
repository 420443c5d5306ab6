/*
 * Holds one quote snapshot for a market index: prices, volume and turnover as doubles, plus a text
 * change percentage. generateByJson fills every field from a parsed key/value map through
 * MapTools, using one key per field with the same name as the field. The other methods read the
 * fields back either raw or as display strings with a label prefix. The volume and turnover
 * strings scale large numbers into 亿 (10^8) or 万 (10^4) units with two decimals.
 */
package com.syreno.model;

import com.syreno.component.tool.MapTools;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.Map;

public class StockIndex implements Serializable {

	private int id;
	private long time;
	private double closePrice;
	private double openPrice;
	private double lastPrice;
	private double hightPirce;
	private double lowPrice;
	private double volumn;
	private double turnover;
	private double rise;
	private String markup;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public double getClosePrice() {
		return closePrice;
	}

	public String getClosePriceString() {
		// Labels closePrice as the latest price, while getCloseLowPriceString labels the same
		// field as the close; the raw double is joined with Java's default number formatting.
		return "最新价 : " + closePrice;
	}

	public void setClosePrice(double closePrice) {
		this.closePrice = closePrice;
	}

	public double getOpenPrice() {
		return openPrice;
	}

	public void setOpenPrice(double openPrice) {
		this.openPrice = openPrice;
	}

	public String getLastPriceString() {
		return "昨日收盘 : " + lastPrice;
	}

	public double getLastPrice() {
		return lastPrice;
	}

	public void setLastPrice(double lastPrice) {
		this.lastPrice = lastPrice;
	}

	public double getHightPirce() {
		return hightPirce;
	}

	public void setHightPirce(double hightPirce) {
		this.hightPirce = hightPirce;
	}

	public double getLowPrice() {
		return lowPrice;
	}

	public String getCloseLowPriceString() {
		return "收盘 : " + closePrice + "  最低 : " + lowPrice;
	}

	public String getOpenHightString() {
		return "开盘 : " + openPrice + "  最高 : " + hightPirce;
	}

	public void setLowPrice(double lowPrice) {
		this.lowPrice = lowPrice;
	}

	public String getVolumnString() {
		DecimalFormat df = new DecimalFormat("######0.00");
		// Picks the unit by strict comparison: values above 100000000 are divided by 10^8 and
		// shown as 亿股, values above 10000 are divided by 10^4 and shown as 万股, and anything else,
		// including exactly 10000, is printed unscaled with default double formatting. For
		// example, 123456789 gives 1.23亿股 and 56789 gives 5.68万股.
		return volumn > 100000000 ? "成交量 : " + df.format(volumn / 100000000)
				+ "亿股" : volumn > 10000 ? "成交量 : "
				+ df.format((volumn / 10000)) + "万股" : "成交量 : " + volumn + "股";
	}

	/**
	 * Uses the same scaling as getVolumnString without the label prefix, so it returns formatted
	 * text rather than the raw double.
	 */
	public String getVolumn() {
		DecimalFormat df = new DecimalFormat("######0.00");
		return volumn > 100000000 ? df.format(volumn / 100000000) + "亿股"
				: volumn > 10000 ? df.format((volumn / 10000)) + "万股" : volumn
						+ "股";
	}

	public void setVolumn(double volumn) {
		this.volumn = volumn;
	}

	public String getTurnoverString() {
		DecimalFormat df = new DecimalFormat("######0.00");
		// Turnover uses the same thresholds as volume with 元 units, so 25000 yields 2.50万元 and 500
		// yields 500.0元.
		return turnover > 100000000 ? "成交额 : " + df.format(turnover / 100000000)
				+ "亿元" : turnover > 10000 ? "成交额 : "
				+ df.format(turnover / 10000) + "万元" : "成交额 : " + turnover + "元";
	}

	public String getTurnover() {
		DecimalFormat df = new DecimalFormat("######0.00");
		return turnover > 100000000 ? df.format(turnover / 100000000) + "亿元"
				: turnover > 10000 ? df.format(turnover / 10000) + "万元"
						: turnover + "元";
	}

	public void setTurnover(double turnover) {
		this.turnover = turnover;
	}

	public String getRiseString() {
		return "涨跌 : " + rise;
	}

	public double getRise() {
		return rise;
	}

	public void setRise(double rise) {
		this.rise = rise;
	}

	public String getMarkupString() {
		// A null markup yields an empty string instead of a labelled line, so callers can show it
		// without a null check.
		return markup == null ? "" : "涨跌幅 : " + markup;
	}

	public String getMarkup() {
		return markup == null ? "" : markup;
	}

	public void setMarkup(String markup) {
		this.markup = markup;
	}

	/**
	 * Reads each value through the typed MapTools getters; what a field gets for a missing or
	 * mistyped key is decided inside those getters.
	 */
	public static StockIndex generateByJson(Map<String, Object> json) {
		StockIndex stockIndex = new StockIndex();
		int id = MapTools.getMapInteger(json, "id");
		long time = MapTools.getMapLong(json, "time");
		double closePrice = MapTools.getMapDouble(json, "closePrice");
		double openPrice = MapTools.getMapDouble(json, "openPrice");
		double lastPrice = MapTools.getMapDouble(json, "lastPrice");
		double hightPirce = MapTools.getMapDouble(json, "hightPirce");
		double lowPrice = MapTools.getMapDouble(json, "lowPrice");
		double volumn = MapTools.getMapDouble(json, "volumn");
		double turnover = MapTools.getMapDouble(json, "turnover");
		double rise = MapTools.getMapDouble(json, "rise");
		String markup = MapTools.getMapString(json, "markup");

		stockIndex.setId(id);
		stockIndex.setTime(time);
		stockIndex.setClosePrice(closePrice);
		stockIndex.setOpenPrice(openPrice);
		stockIndex.setLastPrice(lastPrice);
		stockIndex.setHightPirce(hightPirce);
		stockIndex.setLowPrice(lowPrice);
		stockIndex.setVolumn(volumn);
		stockIndex.setTurnover(turnover);
		stockIndex.setRise(rise);
		stockIndex.setMarkup(markup);

		return stockIndex;
	}
}
