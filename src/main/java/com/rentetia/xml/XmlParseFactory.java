/*
 * Holds one XmlPullParserFactory created when the class loads and hands that same instance to
 * every caller; a creation failure is rethrown during class initialization.
 */
package com.rentetia.xml;

import com.rentetia.exceptions.CxswBaseException;

import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 *
 * @ClassName: XmlParseFactory
 * @Description: 共享的XmlPullParserFactory实例
 *
 */
public class XmlParseFactory {
	private static XmlPullParserFactory factory;
	static{
		try {
			factory = XmlPullParserFactory.newInstance();
		} catch (XmlPullParserException e) {
			throw new CxswBaseException(e);
		}
	}

	public static XmlPullParserFactory getPullInstance(){
		return factory;
	}
}
