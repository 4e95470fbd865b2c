/*
 * Plain data holder for one resource element, with name, file, image and tag name, each read and
 * written through its own getter and setter.
 */
package com.belmenex.study.dongwu.extra;

import java.io.Serializable;

/**
 * Serializable, so renaming or retyping fields affects reading previously serialized instances;
 * serialVersionUID is fixed at 1L.
 */
public class ResourceEntry implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * ResourceEntryHandler fills only name and file; img and tagName are set only by the
	 * four-argument constructor or by their setters.
	 */
	private String name;
	private String file;
	private String img;
	private String tagName;
	
	/**
	 * ResourceEntryHandler uses this constructor and fills fields one attribute at a time. Any field
	 * it never sets stays null.
	 */
	public ResourceEntry() {

	}

	/**
	 * Sets all four fields without checks, so nulls pass straight through to the getters.
	 */
	public ResourceEntry(String name, String file, String img, String tagName) {
		this.name = name;
		this.file = file;
		this.img = img;
		this.tagName = tagName;
	}

	public String getFile() {
		return file;
	}

	public String getImg() {
		return img;
	}

	public String getName() {
		return name;
	}

	public String getTagName() {
		return tagName;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}
}
