/*
 * Mutable holder for a card's int id, an int image id, a name and a catalog file name string. The
 * constructor sets all four fields, and each field has a plain getter and setter.
 */
package com.belmenex.study.dongwu.extra;

public class Card {
	private String catelogFileName;
	private int id;
	private int imgId;
	private String name;

	/**
	 * Stores the arguments as given with no checks, so name and catelogFileName may be null.
	 */
	public Card(int id, int imgId, String name, String catelogFileName) {
		this.id = id;
		this.imgId = imgId;
		this.name = name;
		this.catelogFileName = catelogFileName;
	}

	public String getCatelogFileName() {
		return catelogFileName;
	}

	public int getId() {
		return id;
	}

	public int getImgId() {
		return imgId;
	}

	public String getName() {
		return name;
	}

	public void setCatelogFileName(String catelogFileName) {
		this.catelogFileName = catelogFileName;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImgId(int imgId) {
		this.imgId = imgId;
	}

	public void setName(String name) {
		this.name = name;
	}

}
