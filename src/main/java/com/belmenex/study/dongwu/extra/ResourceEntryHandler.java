package com.belmenex.study.dongwu.extra;

import android.util.Log;

import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that appends one LoseWeight per resource element to the list passed in. The list is
 * owned and created by the caller.
 */
public class LoseWeight_Handler extends DefaultHandler {
	private List<LoseWeight> loseWeightInfo;
	private LoseWeight loseWeight;

	public LoseWeight_Handler(List<LoseWeight> loseWeightInfo) {
		this.loseWeightInfo = loseWeightInfo;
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
			
			loseWeight = new LoseWeight();
			
			for (int i = 0; i < attributes.getLength(); i++) {
				tag = new String[] { attributes.getLocalName(i),
						attributes.getValue(i) };

				Log.e("moon", "startElement" + tag[0] + "=" + tag[1]);
				// Only name and file are read, so img and tagName stay null.
				if (tag[0].equals("name")) {
					loseWeight.setName(tag[1]);
				} else if (tag[0].equals("file")) {
					loseWeight.setFile(tag[1]);
				}
			}
			// A resource element with no attributes still adds an entry with null fields, and
			// duplicate entries are kept.
			loseWeightInfo.add(loseWeight);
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
