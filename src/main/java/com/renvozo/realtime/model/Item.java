/*
 * Data holder for one entry of a Group, tying display text and a cover to one Material and a list
 * of Projects, plus free-form string extras. Setters store references as given, and nothing is
 * validated.
 */
package com.renvozo.realtime.model;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 素材单位（Item）
 */
public class Item {
	private String title = null;// 标题

	private String coverUrl = null;// 封面
	/**
	 * Null until setProjects is called, unlike Project's own lists, which start empty.
	 */
	private ArrayList<Project> projects = null;// 视频工程
	private Material material = null;// 素材

	/**
	 * Package-private like Group.params, so code in the model package can read it without the
	 * getter.
	 */
	HashMap<String, String> extras = null;// 其他信息

	private String description = null;// 描述，推荐语等信息
	/**
	 * position and duration both default to -1 until they are set.
	 */
	private int position = -1;// 排列位置
	private int duration = -1;// 持续时间

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setMaterial(Material material) {
		this.material = material;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setProjects(ArrayList<Project> projects) {
		this.projects = projects;
	}

	public void setExtras(HashMap<String, String> extras) {
		this.extras = extras;
	}

	public String getTitle() {
		return title;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public HashMap<String, String> getExtras() {
		return extras;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public int getDuration() {
		return duration;
	}

	public String getDescription() {
		return description;
	}

	public ArrayList<Project> getProjects() {
		return projects;
	}

	public Material getMaterial() {
		return material;
	}

}
