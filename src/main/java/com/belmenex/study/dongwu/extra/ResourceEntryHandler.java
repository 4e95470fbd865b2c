/*
 * Receives SAX callbacks. Each resource start tag makes a fresh ResourceEntry, copies its name and
 * file attributes into it and appends it to the caller's list, which therefore fills in document
 * order. The other callbacks only call up to DefaultHandler, so text content and end tags add
 * nothing to the list.
 */
package com.belmenex.study.dongwu.extra;

import android.util.Log;

import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that appends one ResourceEntry per resource element to the list passed in. The list is
 * owned and created by the caller.
 */
public class ResourceEntryHandler extends DefaultHandler {
	private List<ResourceEntry> resourceEntries;
	/**
	 * The entry being filled. It is replaced at every resource start, so attribute values never
	 * carry over from one element to the next.
	 */
	private ResourceEntry resourceEntry;

	public ResourceEntryHandler(List<ResourceEntry> resourceEntries) {
		this.resourceEntries = resourceEntries;
	}
	
	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		String[] tag;
		Log.d("moon", "localName =" + localName);

		// The match uses localName, which a parser fills only when namespace processing is on.
		// Otherwise it may be empty and nothing is added.
		if (localName.equals("resource")) {
			
			resourceEntry = new ResourceEntry();
			
			for (int i = 0; i < attributes.getLength(); i++) {
				// Attribute names are matched by local name too, so they depend on the same
				// namespace setting as the element match.
				tag = new String[] { attributes.getLocalName(i),
						attributes.getValue(i) };

				Log.e("moon", "startElement" + tag[0] + "=" + tag[1]);
				// Only name and file are read, so img and tagName stay null.
				if (tag[0].equals("name")) {
					resourceEntry.setName(tag[1]);
				} else if (tag[0].equals("file")) {
					resourceEntry.setFile(tag[1]);
				}
			}
			// A resource element with no attributes still adds an entry with null fields, and
			// duplicate entries are kept.
			resourceEntries.add(resourceEntry);
		}
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endDocument();
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
	}

}
