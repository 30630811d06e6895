/*
 * Plain data holder for a named, categorized group of Items with a label, a sort index and
 * free-form string params; it only stores values and validates nothing.
 */
package com.renvozo.realtime.model;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 分组（Group）
 * Group中包含Item
 */
public class Group {
	private String name = null;// 名称
	private String category = null;// 分类目录
	/**
	 * Starts empty, but setItems replaces the reference, so the group shares whatever list the
	 * caller passes in.
	 */
	ArrayList<Item> items = new ArrayList<Item>();// 在该Group中的Item集
	private String label = null;/*标签*/
	/**
	 * Defaults to -1 until setIndex is called.
	 */
	private int index = -1;/*排列顺序*/

	/**
	 * Null until setParams is called, so readers must check for null.
	 */
	HashMap<String, String> params = null;// 其他属性

	public String getLabel() {
		return label;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setItems(ArrayList<Item> items) {
		this.items = items;
	}

	public void setParams(HashMap<String, String> params) {
		this.params = params;
	}

	public int getIndex() {
		return index;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getCategory() {
		return category;
	}

	public ArrayList<Item> getItems() {
		return items;
	}

	public HashMap<String, String> getParams() {
		return params;
	}

}
